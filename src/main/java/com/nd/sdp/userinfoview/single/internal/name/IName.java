/*
 * Receiver that reports a user id and is given that user's display name.
 */
package com.nd.sdp.userinfoview.single.internal.name;

public interface IName {
    void setName(String name);

    long getUid();

}
