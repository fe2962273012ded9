/*
 * Shows the chat conversation list from the EaseUI base fragment with a custom toolbar, an
 * empty-state view, and navigation to a chat screen on tap. initView first runs the base setup,
 * then resizes the toolbar, attaches the empty view and installs the click listener.
 */
package com.taltatia.hot.pocket.life.ui.main

import android.widget.LinearLayout
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.ui.EaseConversationListFragment
import com.milavio.android.support.utils.AppUtils
import com.milavio.android.support.utils.ScreenUtils
import com.taltatia.hot.pocket.life.adapter.MainMsgAdapter
import com.taltatia.hot.pocket.life.ui.chat.ChatActivity
import com.taltatia.hot.pocket.life.widget.AppToolbar
import com.beltano.bdsh.R

class MsgFragment : EaseConversationListFragment() {

    /**
     * Lazy, so the resource lookup runs once, on first use in initView.
     */
    val toolbarHight by lazy {
        AppUtils.getAppContext().resources.getDimensionPixelOffset(R.dimen.toolbar_height)
    }
    val statusHeight by lazy {
        ScreenUtils.getStatusHeight(AppUtils.getAppContext())
    }

    val data = arrayListOf<String>()
    val adapter by lazy {
        MainMsgAdapter(activity!!, data) {

        }
    }

    override fun initView() {
        super.initView()

        // The toolbar grows by the status bar height and pads its content down by the same amount,
        // so a 24 px status bar and a 56 px toolbar give an 80 px bar with the title below the
        // status bar.
        view!!.findViewById<AppToolbar>(R.id.toolbar).layoutParams.height = statusHeight + toolbarHight
        view!!.findViewById<AppToolbar>(R.id.toolbar).setPadding(0, statusHeight, 0, 0)

        view!!.findViewById<AppToolbar>(R.id.toolbar).setTitle(R.string.msg)
        view!!.findViewById<AppToolbar>(R.id.toolbar).setNavigationIcon(R.color.transparent)

        // Any exception while attaching the empty view is swallowed, so the list still works
        // without an empty state.
        try {
            conversationListView.emptyView = view!!.findViewById<LinearLayout>(R.id.layoutEmpty)
        } catch (e: Exception) {
        }

        setConversationListItemClickListener(object : EaseConversationListItemClickListener {
            override fun onListItemClicked(conversation: EMConversation?) {
                // The conversation id is passed as both arguments; a null conversation throws
                // here.
                ChatActivity.startActivity(activity!!, conversation!!.conversationId(), conversation.conversationId())
            }

        });

    }

}
