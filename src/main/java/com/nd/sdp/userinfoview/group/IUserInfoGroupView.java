package com.nd.sdp.userinfoview.group;

public interface IUserInfoGroupView {
}
