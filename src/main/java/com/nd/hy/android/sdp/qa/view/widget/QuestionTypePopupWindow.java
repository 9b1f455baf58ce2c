/*
 * Dropdown popup for choosing between all questions and the user's own questions. initPop must run
 * before showPopupWindow, because it inflates the layout and finds the two text views whose
 * selected state showPopupWindow sets. A click on either entry is turned into a request-type code,
 * 3 for all or 2 for mine, and passed to the listener. The click handling here does not dismiss
 * the popup.
 */
package com.nd.hy.android.sdp.qa.view.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.utils.ViewUtil;
import com.nd.sdp.imapp.fix.Hack;

public class QuestionTypePopupWindow extends PopupWindow implements View.OnClickListener {

    private Activity activity;
    private TextView tvAllQuestion, tvMyQuestion;
    private PopMenuListener popMenuListener;
    private View contentView;

    public QuestionTypePopupWindow(Activity act) {
        super(act);
        activity = act;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void initPop(PopMenuListener listener) {
        contentView = LayoutInflater.from(activity).inflate(R.layout.ele_qa_popup_question_type, null);
        tvAllQuestion = (TextView) contentView.findViewById(R.id.tv_all_question);
        tvMyQuestion = (TextView) contentView.findViewById(R.id.tv_my_question);
        tvAllQuestion.setOnClickListener(this);
        tvMyQuestion.setOnClickListener(this);
        popMenuListener = listener;
        setContentView(contentView);
        // Being focusable and outside-touchable lets a touch outside the popup close it. The fully
        // transparent background drawable set below keeps only the inflated layout visible.
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_all_question) {
            if (popMenuListener != null) {
                // 全部问题
                popMenuListener.onClick(3);
            }
        } else if (id == R.id.tv_my_question) {
            if (popMenuListener != null) {
                // 我的问答
                popMenuListener.onClick(2);
            }
        }
    }

    public void showPopupWindow(int requestType, View v) {

        // Any requestType other than 2, including 3, highlights the all-questions entry.
        if (requestType == 2) {
            tvMyQuestion.setSelected(true);
            tvAllQuestion.setSelected(false);
        } else {
            tvMyQuestion.setSelected(false);
            tvAllQuestion.setSelected(true);
        }
        // A call while the popup is showing dismisses it, so repeated calls from the same anchor
        // toggle it. The -8dp and -42dp offsets move it left of and up from the anchor's
        // bottom-left corner.
        if (!isShowing()){
            showAsDropDown(v, ViewUtil.dpToPx(activity, -8), ViewUtil.dpToPx(activity, -42));
        }else {
            dismiss();
        }

    }

    public interface PopMenuListener {
        /**
         * 参数说明
         * @param requestType 3: 全部问题, 2: 我的问答
         */
        void onClick(int requestType);
    }


}
