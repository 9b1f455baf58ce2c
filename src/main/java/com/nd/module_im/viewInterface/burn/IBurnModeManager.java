package com.nd.module_im.viewInterface.burn;

/**
 * Whether the messages sent to a contact burn after reading.
 */
public interface IBurnModeManager {
    boolean isBurnMode();

    void setBurnMode(boolean burnMode);
}
