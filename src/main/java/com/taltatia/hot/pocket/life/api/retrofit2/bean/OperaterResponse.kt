package com.taltatia.hot.pocket.life.api.retrofit2.bean

/**
 * 操作结果的返回，只有成败
 */
class OperaterResponse : BaseResponse()
