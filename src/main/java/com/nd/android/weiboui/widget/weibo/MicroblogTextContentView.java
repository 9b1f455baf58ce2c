/*
 * Inflates the microblog text layout and exposes its parts as public fields: the main content
 * text, a secret block with a type label and hidden content, a bottom text and a secret display
 * view. Callers fill, show and hide these fields directly, and this class only finds them and sets
 * up link handling.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogTextContentView extends FrameLayout {
    public ProTextView contentView;
    public View secretView;
    public TextView secretTypeView;
    public ProTextView secretContentView;
    public ProTextView bottomContentView;
    public View secretDisplayView;


    public MicroblogTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.weibo_view_microblog_text_content, this);

        contentView = (ProTextView) rootView.findViewById(R.id.protv_content);
        // The shared link movement method from ProTextView handles touches on links inside the
        // content text.
        contentView.setMovementMethod(ProTextView.TextLinkMovementMethod.getSharedInstance());

        secretView = rootView.findViewById(R.id.view_secret);
        secretTypeView = (TextView) rootView.findViewById(R.id.tv_secret_type);
        secretContentView = (ProTextView) rootView.findViewById(R.id.tv_secret_content);
        bottomContentView = (ProTextView) rootView.findViewById(R.id.content_bottom);

        // The secret and bottom texts get the same shared instance as the main content, so links
        // act alike in all three.
        secretContentView.setMovementMethod(ProTextView.TextLinkMovementMethod.getSharedInstance());
        bottomContentView.setMovementMethod(ProTextView.TextLinkMovementMethod.getSharedInstance());

        secretDisplayView = rootView.findViewById(R.id.view_secret_diaplay);
    }
}
