/*
 * Gives the listener the team list and newNum from a team response, and never passes a null list.
 */
package com.taltatia.hot.pocket.life.api

import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.taltatia.hot.pocket.life.api.retrofit2.bean.UserTeamResponse

import io.reactivex.functions.Consumer

 internal class UserTeamInfoSuccessConsumer(private val onSuccessListener: (list: ArrayList<UserTeamResp>, userTeamCount: Int) -> Unit) : Consumer<UserTeamResponse> {
    override fun accept(resp: UserTeamResponse) {
        resp.rows?.let {
            onSuccessListener(it, resp.newNum)
        } ?: let {
            onSuccessListener(arrayListOf(), resp.newNum)
        }
    }
}
