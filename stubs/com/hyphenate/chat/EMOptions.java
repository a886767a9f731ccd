// Stand-in for the Hyphenate IM SDK (not served here): options given to EMClient.init.
package com.hyphenate.chat;

/**
 * EMClient.init in this stub ignores these options, so setting them changes nothing, unlike in the
 * SDK.
 */
public class EMOptions {
    boolean acceptInvitationAlways, requireAck, requireDeliveryAck, chatroomOwnerLeave, deleteMessagesAsExitGroup,
            autoAcceptGroupInvitation;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeave = value;
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }
}
