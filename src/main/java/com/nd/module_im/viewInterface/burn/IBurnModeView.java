package com.nd.module_im.viewInterface.burn;

/**
 * The page that shows whether messages are sent to burn after reading.
 */
public interface IBurnModeView {
    void onBurnModeChanged(boolean burnMode);
}
