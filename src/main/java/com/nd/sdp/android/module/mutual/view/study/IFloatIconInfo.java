package com.nd.sdp.android.module.mutual.view.study;

/**
 * A page with the project's floating icon: asks for the icon's information.
 */
public interface IFloatIconInfo {

    void requestFloatIconInfo();
}
