package com.nd.android.common.update.interfaces;

/**
 * The app's own look of the update dialog. A resource id or size of 0, a colour of
 * Integer.MAX_VALUE or a null text keeps the dialog's own.
 */
public interface IUpdateDlgCustomBuilt {
    int getDlgBgDrawableResId();

    String getTitleText();

    int getTitleTextColor();

    float getTitleTextSize();

    String getContentText();

    int getContentTextColor();

    float getContentTextSize();

    String getPaidNetworkTipText();

    int getPaidNetworkTipTextColor();

    float getPaidNetworkTipTextSize();

    String getDownFailTipText();

    int getDownFailTextColor();

    float getDownFailTextSize();

    int getBtnCancleBg();

    int getBtnCancleTextColor();

    float getBtnCancleTextSize();

    int getBtnExitBg();

    int getBtnExitTextColor();

    float getBtnExitTextSize();

    int getBtnRetryBgDrawableResId();

    int getBtnRetryTextColor();

    float getBtnRetryTextSize();

    int getBtnUpdateBgDrawableResId();

    int getBtnUpdateTextColor();

    float getBtnUpdateTextSize();
}
