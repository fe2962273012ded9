/*
 * Stand-in for Hyphenate's (Easemob IM) EMOptions (not served by a registry): chat client options.
 */
package com.hyphenate.chat;

public class EMOptions {
    private boolean acceptInvitationAlways = true;

    public boolean getAcceptInvitationAlways() {
        return acceptInvitationAlways;
    }

    public void setAcceptInvitationAlways(boolean accept) {
        acceptInvitationAlways = accept;
    }
}
