/*
 * Stand-in for Hyphenate EaseUI's EaseConversationListFragment (not served by a registry): inflates
 * the conversation-list layout (ease_fragment_conversation_list, which the app overrides), calls the
 * initView() hook once the activity is created, and hands a tapped conversation to its listener.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.widget.EaseConversationList;

public class EaseConversationListFragment extends Fragment {
    protected EaseConversationList conversationListView;
    private EaseConversationListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    protected void initView() {
        conversationListView = getView().findViewById(R.id.list);
        conversationListView.setOnItemClickListener((parent, view, position, id) -> {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemClicked((EMConversation) parent.getItemAtPosition(position));
            }
        });
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }
}
