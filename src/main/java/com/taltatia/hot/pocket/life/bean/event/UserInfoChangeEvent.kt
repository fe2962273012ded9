package com.taltatia.hot.pocket.life.bean.event

/**
 * 用户信息更新
 */
class UserInfoChangeEvent {
}
