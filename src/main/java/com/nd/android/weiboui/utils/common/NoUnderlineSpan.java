/*
 * A clickable text span that does nothing on click and draws its text in the weibo_no_line_click
 * color with no underline.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

public class NoUnderlineSpan extends ClickableSpan {

    public NoUnderlineSpan(String text) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The color is read from the application context's resources on every draw-state update,
        // not from the widget's context.
        textPaint.setColor(AppFactory.instance().getApplicationContext().getResources().getColor(R.color.weibo_no_line_click));
        textPaint.setUnderlineText(false);
    }

}
