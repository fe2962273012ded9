/*
 * Stand-in for Umeng share's SHARE_MEDIA (not served by a registry): the share targets.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SMS
}
