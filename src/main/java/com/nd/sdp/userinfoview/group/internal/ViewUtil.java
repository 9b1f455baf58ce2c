/*
 * Chooses the horizontal gap placed between two adjacent particles from their types, picking one
 * of two dimension resources passed through EntUiUtil.dip2px. A missing particle gives 0.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.R;
import com.nd.sdp.userinfoview.single.internal.view.types.IParticle;

class ViewUtil {

    ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 相邻两个控件之间的外边距，由前后控件的类型决定
     */
    static int getUserInfoMargin(Context context, IParticle prevView, IParticle currentView) {
        if (prevView == null || currentView == null){
            return 0;
        }
        // 前一个类型为2且当前类型为3
        if (prevView.getType() == 2 &&
                currentView.getType() == 3) {
            // Type 2 followed by type 3 uses the icon margin. Any gap after type 3, after type 2
            // otherwise, or before type 2 uses the normal margin. All other pairs, such as type 1
            // followed by type 3, use the icon margin.
            return EntUiUtil.dip2px(context, R.dimen.user_info_view_group_icon_margin_left);
        } else if (prevView.getType() == 3) {
            return EntUiUtil.dip2px(context, R.dimen.user_info_view_group_margin_left);
        } else if (prevView.getType() == 2 &&
                currentView.getType() != 3) {
            return EntUiUtil.dip2px(context, R.dimen.user_info_view_group_margin_left);
        } else if (currentView.getType() == 2) {
            return EntUiUtil.dip2px(context, R.dimen.user_info_view_group_margin_left);
        } else {
            return EntUiUtil.dip2px(context, R.dimen.user_info_view_group_icon_margin_left);
        }
    }
}
