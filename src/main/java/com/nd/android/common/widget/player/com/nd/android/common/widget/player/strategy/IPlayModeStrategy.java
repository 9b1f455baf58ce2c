package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.content.Context;

/**
 * How played audio is routed: through the speaker or the earpiece.
 */
public interface IPlayModeStrategy {

    void openPlayMode(Context context, PlayModeSwitchCallBack callBack);

    void closeMode(boolean isCloseMedia);

    boolean isSpeakerphoneOn();
}
