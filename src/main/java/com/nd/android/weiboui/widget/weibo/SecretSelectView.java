/*
 * Row with a choose icon and a type label, inflated from its own layout. Only the label can be
 * set, either from a string resource or from a plain string.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class SecretSelectView extends FrameLayout {

    private ImageView chooseIcon;
    private TextView typeText;


    public SecretSelectView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecretSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating into this frame lets the findViewById calls below find the layout's children.
        inflate(getContext(), R.layout.weibo_view_item_secret_select, this);
        chooseIcon = (ImageView) findViewById(R.id.iv_secret_choose);
        typeText = (TextView) findViewById(R.id.tv_type);
    }


    public void setTypeText(int resId) {
        typeText.setText(resId);
    }

    public void setTypeText(String text) {
        typeText.setText(text);
    }
}
