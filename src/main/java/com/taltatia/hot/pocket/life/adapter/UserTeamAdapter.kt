/*
 * Shows UserTeamResp members as rows with an avatar, a mobile number and a display name, reading
 * the caller's list by index. Each ViewHolder keeps its bound member and passes that object, not a
 * position, to one of two callbacks: one for a row tap and one for the modify-remark button. The
 * empty-page drawable and text go to the base class, and init sets the empty notice to its show
 * state before any bind.
 */
package com.taltatia.hot.pocket.life.adapter

import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import com.milavio.android.support.adapter.BaseRecyclerAdapter
import com.milavio.android.support.widget.RecyclerView.BaseViewHolder
import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.item_user_team_list.view.*

import java.util.ArrayList

class UserTeamAdapter(private val activity: Activity, private val data: ArrayList<UserTeamResp>,
                      private val onItemClickListener: (UserTeamResp) -> Unit,
                      private val onModifyItemClickListener: (UserTeamResp) -> Unit) : BaseRecyclerAdapter<UserTeamAdapter.ViewHolder>(activity, R.drawable.empty_page_icon1, R.string.empty_data) {

    init {
        updateEmptyNoticeStatus(EMPTY_NOTICE_SHOW)
    }

    override fun getAdapterItemCount(): Int = data.size

    override fun onBindAdapterViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(data[position])
    }

    override fun onCreateAdapterViewHolder(parent: ViewGroup?, viewType: Int): ViewHolder = ViewHolder(activity, parent, onItemClickListener, onModifyItemClickListener)

    class ViewHolder(private val activity: Activity, parent: ViewGroup?,
                     private val onItemClickListener: (UserTeamResp) -> Unit,
                     onModifyItemClickListener: (UserTeamResp) -> Unit) : BaseViewHolder(activity, parent, R.layout.item_user_team_list), View.OnClickListener {

        // Null until setData; both the row tap and the modify button check it before calling back.
        private var data: UserTeamResp? = null

        init {
            itemView.setOnClickListener(this)
            itemView.btnModifyRemark.setOnClickListener {
                // Hands over the whole member object, so the callback does not depend on the row's
                // position.
                data?.apply { onModifyItemClickListener.invoke(this) }
            }
        }

        fun setData(data: UserTeamResp) {
            this.data = data
            itemView.apply {
                ivAvater.loadImage(data.headImgUrl,
                        R.drawable.ic_default_avatar, R.drawable.ic_default_avatar)
                // An empty mobile clears the text, so a recycled row shows no number from an
                // earlier bind.
                if (!TextUtils.isEmpty(data.mobile)) {
                    tvMobile.text = data.mobile
                } else {
                    tvMobile.text = ""
                }
                // The name is chosen in order remark, realname, nickname; for example, an empty
                // remark with a non-empty realname shows the realname, and the nickname is used
                // even when it is empty.
                val userName = if (!TextUtils.isEmpty(data.remark)) {
                    data.remark
                } else {
                    if (TextUtils.isEmpty(data.realname)) {
                        data.nickname
                    } else {
                        data.realname
                    }
                }
                // The remark label is written even when the name came from realname or nickname.
                tvUserName.text = "备注：$userName"
            }
        }

        override fun onClick(v: View?) {
            data?.apply { onItemClickListener.invoke(this) }
        }

    }

}
