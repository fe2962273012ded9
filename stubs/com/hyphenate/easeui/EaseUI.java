/*
 * Stand-in for Hyphenate's EaseUI (not served by a registry): the chat UI kit's entry point. The
 * stand-in client needs no setup, so init only answers that it is ready.
 */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {
    private static final EaseUI INSTANCE = new EaseUI();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, EMOptions options) {
        return true;
    }
}
