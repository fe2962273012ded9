/*
 * Adds nothing of its own; all callback handling comes from the inherited Umeng
 * WXCallbackActivity.
 */
package com.beltano.bdsh.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {

}
