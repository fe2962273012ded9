/*
 * Opens a single chat with one IM id. The companion puts the id and a title into the intent as
 * extras, and initViews reads them back. With an id, it adds an EaseChatFragment set up for that
 * user to the container.
 */
package com.taltatia.hot.pocket.life.ui.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.hyphenate.easeui.ui.EaseChatFragment
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.beltano.bdsh.R

class ChatActivity : BaseActivity() {

    companion object{
        fun startActivity(activity: Activity, imId:String,title:String){
            val intent = Intent(activity, ChatActivity::class.java)
            intent.putExtra("imId",imId)
            intent.putExtra("title",title)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

    private var imId: String = ""
    override fun getLayoutId(): Int {
       return R.layout.activity_chat
    }

    override fun initViews() {
        //聊天人或群id
        imId = intent.getStringExtra("imId")
        // Without an id there is nobody to chat with, so the activity closes before any title is
        // set or fragment added.
        if (TextUtils.isEmpty(imId)){
            finish()
            return
        }
        //联系人姓名或群聊名称
        val title = intent.getStringExtra("title")
        // A null or empty title shows as an empty title rather than a missing one.
        if (TextUtils.isEmpty(title)){
            setTitle("")
        }else{
            setTitle(title)
        }
        val fragment = EaseChatFragment()
        val bundle = Bundle()
        // single chat
        bundle.putInt("chatType", 1)
        // The chat fragment reads the peer from the userId argument, so the same imId that started
        // the activity picks the conversation.
        bundle.putString("userId", imId)
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction().add(R.id.container, fragment).commit()
    }


}
