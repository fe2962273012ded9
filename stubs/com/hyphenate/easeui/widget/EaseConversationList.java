/*
 * Stand-in for Hyphenate EaseUI's EaseConversationList (not served by a registry): the list of the
 * chat client's conversations. The stand-in client holds none, so the list stays empty and shows
 * its empty view.
 */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class EaseConversationList extends ListView {
    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
