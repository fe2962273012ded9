/*
 * Stand-in for GSYVideoPlayer's VideoAllCallBack (not served by a registry): the player's events.
 * The stand-in player plays nothing, so it has none to report.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
