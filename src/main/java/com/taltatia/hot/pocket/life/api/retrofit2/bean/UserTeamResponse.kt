/*
 * Holds a team member list plus a count, alongside the common reply fields.
 */
package com.taltatia.hot.pocket.life.api.retrofit2.bean

import com.taltatia.hot.pocket.life.api.resp.UserTeamResp

/**
 * 我的团队：成员列表与今日新增人数
 */
class UserTeamResponse : BaseResponse() {
    /**
     * Null when the reply omits the list.
     */
    var rows: ArrayList<UserTeamResp>? = null
    var newNum: Int = 0
}
