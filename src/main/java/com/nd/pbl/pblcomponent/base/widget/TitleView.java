/*
 * Inflates the title layout into itself. When the context resolves to an activity, it shows that
 * activity's title and makes the left view finish it. Pages then reach the other views, such as
 * the right button, through getView and bindOnClick.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.sdp.star.starmodule.util.DisplayUtil;

/** The PBL pages' title bar: back on the left, the page's title, an optional button on the right. */
public class TitleView extends RelativeLayout {

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayUtil.getLayoutInflater(context).inflate(R.layout.starapp_life_title_view, this, true);
        final Activity activity = DisplayUtil.getActivity(context);
        // Without an activity the title stays as the layout sets it and the left view has no click
        // action.
        if (activity != null) {
            ((TextView) findViewById(R.id.title_view_title)).setText(activity.getTitle());
            bindOnClick(R.id.title_view_left, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
    }

    public View getView(int id) {
        return findViewById(id);
    }

    public void bindOnClick(int id, OnClickListener listener) {
        // The id must exist in the inflated layout, otherwise findViewById returns null and this
        // call throws.
        findViewById(id).setOnClickListener(listener);
    }
}
