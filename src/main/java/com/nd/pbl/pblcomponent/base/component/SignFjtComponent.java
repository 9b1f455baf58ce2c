/*
 * Builds a sign-in button for callers that send "event_pblcomponent_get_sign_view", returning it
 * in a map under "button". Its look follows the status from SignCmd: signed shows a disabled-style
 * image that opens the sign page, and unsigned shows a normal image whose click performs "doSign"
 * through SettingCmd. After a successful sign a GIF plays; once it ends, the button switches to
 * the signed state and the sign page opens. No status is requested for guests.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.util.ImageGifLoader;
import com.nd.pbl.pblcomponent.base.util.SupportAnimationListener;
import com.nd.pbl.pblcomponent.command.SettingCmd;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.sign.domain.SignCheckInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SignFjtComponent extends EventReceiver {


    @Override
    public void registerEvent(String eventName) {
        registerEvent(eventName, "event_pblcomponent_get_sign_view");

    }

    @Override
    public MapScriptable receiveEvent(Context context, String eventName, final MapScriptable params) {
        MapScriptable result = null;

        // Only this event is handled; others return null.
        if ("event_pblcomponent_get_sign_view".equals(eventName)) {
            result = getSignView(context, params);
        }

        return result;
    }

    private MapScriptable getSignView(Context context, MapScriptable params) {
        final GifImageView button;
        // A caller may pass its own GifImageView under "button" for reuse; any other value, or
        // none, creates a fresh one.
        if (params != null && params.get("button") instanceof GifImageView) {
            button = (GifImageView) params.get("button");
        } else {
            button = new GifImageView(context);
            // The 32dp minimum gives the view a size before an image is set; it stays invisible
            // until a status response makes it visible, so for guests or a failed check a new
            // button stays hidden.
            button.setMinimumWidth(DisplayUtil.dip2px(context, 32));
            button.setMinimumHeight(DisplayUtil.dip2px(context, 32));
            button.setVisibility(View.INVISIBLE);
        }
        if (!URLParam.isGuest()) {
            SignCmd.checkSignStatus(new StarCallBack<SignCheckInfo>() {
                @Override
                public void onSuccess(SignCheckInfo signCheckInfo) {
                    if (signCheckInfo != null && signCheckInfo.getResult() != null) {

                        // "1" means signed and "0" unsigned; any other value leaves the button as
                        // it was.
                        if ("1".equals(signCheckInfo.getResult().getSign())) {
                            setFjtSignButton(button, true);

                        } else if ("0".equals(signCheckInfo.getResult().getSign())) {
                            setFjtSignButton(button, false);
                        }
                    }
                }
            });
        }

        // The returned button is the same object the status callback configures, so the caller
        // sees later updates in place.
        MapScriptable result = new MapScriptable();
        result.put("button", button);

        return result;
    }

    private void setFjtSignButton(final GifImageView button, boolean isSigned) {
        // Made visible in both states; each call replaces the click listener, so only one handler
        // is active at a time.
        button.setVisibility(View.VISIBLE);
        if (isSigned) {
            ImageGifLoader.displayImage(R.drawable.starapp_life_fjt_sign_button_disabled, button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    URLParam.goPage(button.getContext(), "cmp://com.nd.pbl.pblcomponent/sign");
                }
            });
        } else {
            ImageGifLoader.displayImage(R.drawable.starapp_life_fjt_sign_button_normal, button);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabled while the request runs so further taps cannot send another
                    // "doSign"; it is enabled again on failure or when the animation ends.
                    button.setEnabled(false);
                    SettingCmd.pblDoEvent(new StarCallBack<HashMap>() {
                        @Override
                        public void onFail(Exception e) {
                            button.setEnabled(true);
                            // Calling super keeps the base callback's own failure handling after
                            // re-enabling the button.
                            super.onFail(e);
                        }

                        @Override
                        public void onSuccess(HashMap stringHashMap) {

                            if (button.getLayoutParams() != null) {
                                // Copying the current measured size into the layout params keeps
                                // the GIF, whatever its size, from resizing the button.
                                button.getLayoutParams().width = button.getWidth();
                                button.getLayoutParams().height = button.getHeight();
                            }
                            ImageGifLoader.displayImage(R.drawable.starapp_life_fjt_sign_button_gif, button);

                            final SupportAnimationListener listener = new SupportAnimationListener() {
                                @Override
                                public void onAnimationCompleted() {
                                    button.setEnabled(true);
                                    // Switching to the signed state before navigating means the
                                    // disabled image is showing when the user comes back.
                                    setFjtSignButton(button, true);
                                    URLParam.goPage(button.getContext(), "cmp://com.nd.pbl.pblcomponent/sign");
                                }
                            };
                            // When the drawable is a GifDrawable, the completion steps wait for
                            // its animation to end; otherwise a 2000 ms delay runs the same steps.
                            if (button.getDrawable() instanceof GifDrawable) {
                                ((GifDrawable) button.getDrawable()).addAnimationListener(listener);
                            } else {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onAnimationCompleted();
                                    }

                                }, 2000);
                            }
                        }
                    }, "doSign");

                }
            });
        }
    }
}
