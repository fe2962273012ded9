/*
 * Stand-in for Hyphenate's (Easemob IM) EMClient (not served by a registry). There is no chat
 * server here: login succeeds at once for any user and logout always succeeds.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void login(String userName, String password, EMCallBack callBack) {
        callBack.onSuccess();
    }

    /** Returns 0, the SDK's "no error". */
    public int logout(boolean unbindToken) {
        return 0;
    }
}
