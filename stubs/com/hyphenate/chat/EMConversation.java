/*
 * Stand-in for Hyphenate's (Easemob IM) EMConversation (not served by a registry): a chat with one
 * user or group. The stand-in client holds none.
 */
package com.hyphenate.chat;

public class EMConversation {
    private final String conversationId;

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }
}
