package com.nd.sdp.android.module.mutual.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;

/**
 * The project's floating icon over the study page; shown once its information has come.
 */
public class HomeFloatingView extends ImageView {

    public HomeFloatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateIcon(EleFloatIconInfo info) {
        setVisibility(View.VISIBLE);
    }
}
