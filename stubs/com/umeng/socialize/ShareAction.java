/*
 * Stand-in for Umeng share's ShareAction (not served by a registry). No share platform is on this
 * host: open() shows no board and reports to the listener that the first platform offered is not
 * installed.
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open(ShareBoardConfig config) {
        if (callback == null || displayList.length == 0) return;
        SHARE_MEDIA media = displayList[0];
        callback.onStart(media);
        callback.onError(media, new IllegalStateException(media + " is not installed"));
    }
}
