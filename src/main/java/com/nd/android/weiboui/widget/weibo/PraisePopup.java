/*
 * A like-count picker that pops up just above an anchor view and reports the chosen amount through
 * PraiseActionListener. showAt reads the remaining and already-given counts from the counter,
 * shows or hides the "max", "threshold" and "cancel" rows and their dividers, then measures the
 * content so it can place the popup above the anchor. onClick passes the tapped row to the
 * listener and then dismisses the popup. It also drops the listener, so setPraiseListener must be
 * called again before the next showAt.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.PrivilegeManager;

import utils.DisplayUtil;

public class PraisePopup extends PopupWindow implements View.OnClickListener{

    /**
     * Receives the user's choice: onPraiseSelected gets the number of likes to add, and
     * onPraiseCancelled means withdrawing likes already given.
     */
    public static interface PraiseActionListener{
        public void onPraiseSelected(int num);
        public void onPraiseCancelled();
    }
    private View contentView;
    private LinearLayout cancelLayout;
    private LinearLayout maxLayout;
    private LinearLayout thresholdLayout;

    private TextView maxText;
    private TextView thresholdText;

    private View thresholdDivider;
    private View cancelDivider;

    private Context context;
    private int popupWidth;
    private int popupHeight;
    private int screenWidth;
    private int horizontalMargin;
    private int verticalOffset;
    private PraiseActionListener listener;
    /**
     * Counter passed to the last showAt; the max row reads its remaining count again at click
     * time.
     */
    private CmtIrtObjectCounter counter;

    public PraisePopup(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.weibo_view_praise_popup, null);
        maxLayout = (LinearLayout) contentView.findViewById(R.id.praise_popup_praise_max);
        maxText = (TextView) contentView.findViewById(R.id.praise_popup_praise_max_tv);

        thresholdLayout = (LinearLayout) contentView.findViewById(R.id.praise_popup_praise_threshold);
        thresholdText = (TextView) contentView.findViewById(R.id.praise_popup_praise_threshold_tv);

        cancelLayout = (LinearLayout) contentView.findViewById(R.id.praise_popup_praise_cancel);

        thresholdDivider = contentView.findViewById(R.id.praise_popup_divider_threshold);
        cancelDivider = contentView.findViewById(R.id.praise_popup_divider_cancel);

        cancelLayout.setOnClickListener(this);
        thresholdLayout.setOnClickListener(this);
        maxLayout.setOnClickListener(this);

        // The content is inflated once and reused; each showAt only changes row visibility and
        // text before measuring again.
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable plus outside-touchable means a touch outside closes the popup without
        // taking focus from the window beneath. PopupWindow needs a non-null background for
        // outside touches to dismiss it.
        this.setFocusable(false);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        // Converts dp to pixels once per popup; verticalOffset is the gap between the popup's
        // bottom edge and the anchor's top edge.
        horizontalMargin = DisplayUtil.dip2px(context, 8.F);
        verticalOffset = DisplayUtil.dip2px(context, 6.F);
    }

    public void showAt(View positionView, CmtIrtObjectCounter counter){

        this.counter = counter;
        int alreadyPraised = counter.getPraisedAlready();
        int remainCount = counter.getPraisedRemain();
        // The max row offers every remaining like, for example "add 25" when 25 remain, and is
        // hidden once none remain.
        if(remainCount > 0){
            //max
            maxLayout.setVisibility(View.VISIBLE);
            maxText.setText(context.getResources().getString(R.string.weibo_privilege_praise_max_rec ,remainCount));

        }else{
            maxLayout.setVisibility(View.GONE);
        }

        // The threshold row appears only for a positive THRESHOLD that is below the remaining
        // count. For example, with THRESHOLD 10 and 25 remaining it offers 10; with 8 remaining it
        // is hidden because the max row already covers that amount.
        if(PrivilegeManager.THRESHOLD > 0 && remainCount <= PrivilegeManager.THRESHOLD
                || PrivilegeManager.THRESHOLD <= 0 ){
            thresholdLayout.setVisibility(View.GONE);
            thresholdDivider.setVisibility(View.GONE);
        }else{
            thresholdLayout.setVisibility(View.VISIBLE);
            thresholdText.setText(context.getResources().getString(R.string.weibo_privilege_praise_threshold,PrivilegeManager.THRESHOLD));
            thresholdDivider.setVisibility(View.VISIBLE);
        }

        // Cancel appears only when the user has already liked. Its divider is needed only when the
        // max row is visible above it.
        if(alreadyPraised > 0){
            cancelLayout.setVisibility(View.VISIBLE);
            if(remainCount > 0){
                cancelDivider.setVisibility(View.VISIBLE);
            }else{
                cancelDivider.setVisibility(View.GONE);
            }
        }else{
            cancelLayout.setVisibility(View.GONE);
            cancelDivider.setVisibility(View.GONE);
        }

        // Measures with UNSPECIFIED so the popup's height is known before it is shown; the
        // vertical position depends on it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWidth = contentView.getMeasuredWidth();
        popupHeight = contentView.getMeasuredHeight();

        //show above
        int[] location = new int[2];
        positionView.getLocationOnScreen(location);

        // Screen coordinates of the anchor minus the popup height and the gap put the popup
        // directly above the anchor, aligned with its left edge.
        showAtLocation(positionView, Gravity.NO_GRAVITY, location[0], location[1] - popupHeight - verticalOffset);
    }

    public void setPraiseListener(PraiseActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if(resId == R.id.praise_popup_praise_cancel){
            //cancel
            listener.onPraiseCancelled();
        }else if(resId == R.id.praise_popup_praise_threshold){
            //threshold
            listener.onPraiseSelected(PrivilegeManager.THRESHOLD);
        }else if(resId == R.id.praise_popup_praise_max){
            //max
            listener.onPraiseSelected(counter.getPraisedRemain());
        }

        // After one choice the listener is cleared and the popup closed, so a later tap on the
        // same popup reaches no listener.
        if(isShowing()){
            listener = null;
            dismiss();
        }
    }
}
