/*
 * Stand-in for Hyphenate EaseUI's EaseChatFragment (not served by a registry): the chat screen with
 * the user in the "userId" argument. The stand-in chat client holds no messages, so it shows an
 * empty message list.
 */
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

public class EaseChatFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(inflater.getContext());
    }
}
