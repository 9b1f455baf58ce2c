/*
 * Carries a message's local id and conversation id so it can be stored through the ORM annotations
 * and passed to the core service in a Parcel. The local id defaults to a random UUID.
 * writeToParcel and the Parcel constructor move only these two strings.
 */
package com.nd.sdp.core.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import nd.sdp.android.im.core.orm.frame.annotation.Column;
import nd.sdp.android.im.core.orm.frame.annotation.Id;
import nd.sdp.android.im.core.orm.frame.annotation.NoAutoIncrement;

import java.util.UUID;

/**
 * What every message of the IM core is: a message of a conversation with its local id. It crosses
 * to the core service as these two ids, by which the service finds the message.
 */
public class BaseSdpMessage implements IMessage, Parcelable {
    @Id(column = "localMsgId")
    @NoAutoIncrement
    protected String localMsgId = UUID.randomUUID().toString();
    @Column(column = "conversationId")
    protected String conversationId;

    public static final Parcelable.Creator<BaseSdpMessage> CREATOR = new Parcelable.Creator<BaseSdpMessage>() {
        @Override
        public BaseSdpMessage createFromParcel(Parcel source) {
            // Always creates the base class, so a subclass's own fields are not carried by this
            // creator.
            return new BaseSdpMessage(source);
        }

        @Override
        public BaseSdpMessage[] newArray(int size) {
            return new BaseSdpMessage[size];
        }
    };

    public BaseSdpMessage() {
    }

    protected BaseSdpMessage(Parcel in) {
        // Reads must stay in the order writeToParcel uses: local id first, then conversation id.
        this.localMsgId = in.readString();
        this.conversationId = in.readString();
    }

    public String getLocalMsgID() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    @Override
    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(localMsgId);
        dest.writeString(conversationId);
    }
}
