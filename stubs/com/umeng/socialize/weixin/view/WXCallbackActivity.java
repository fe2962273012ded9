/*
 * Stand-in for Umeng share's WXCallbackActivity (not served by a registry): the screen WeChat
 * returns to after a share. No WeChat is on this host, so it is a plain Activity that closes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
