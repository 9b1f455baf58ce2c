/*
 * getFlowView builds an image view that starts gone and adds it to the activity's content view at
 * the bottom end. Callers keep the returned view and later pass it to setVisibility, which shows
 * it on top or hides it. A null view is ignored there.
 */
package com.nd.pbl.pblcomponent.base.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.sdp.star.starmodule.util.DisplayUtil;

/** The sign button floating over a page: added to the page's content, bottom right, hidden at first. */
public class FloatViewUtils {

    public static ImageView getFlowView(Activity activity) {
        ImageView view = new ImageView(activity);
        view.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        // 16dp on the sides and top, four times that (64dp) at the bottom. At density 2 that is
        // about 32px and 128px.
        int margin = DisplayUtil.dip2px(activity, 16);
        params.setMargins(margin, margin, margin, margin * 4);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Without a content view the image is still returned but never attached, so showing it has
        // no effect.
        if (content != null) {
            content.addView(view, params);
        }
        return view;
    }

    public static void setVisibility(ImageView view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                // Raised when shown so views added to the content later do not cover the button.
                view.bringToFront();
            }
        }
    }
}
