/*
 * Row for entering a reward amount, with minus and plus buttons, a number field, a radio-style
 * chosen icon and a type label. The buttons step the field by one, and a text watcher then
 * corrects the text. Values starting with 0, values at or below zero and unparsable values become
 * 1. Values above the current reward type's maximum drop to that maximum. getCurrentInfo reads the
 * field into an unlock info and uses 0 when the text does not parse.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

public class SecretRewardSubView extends FrameLayout {
    private ImageView minusIcon;
    private ImageView plusIcon;
    private ImageView chooseIcon;
    private TextView typeText;


    private EditText amountEdit;

    /**
     * Any value other than 0 or 1 skips the upper limit in the watcher.
     */
    private int rewardType = 0;//0 代表阅读激励百分点的值域，1代表阅读激励花的值域

    public SecretRewardSubView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SecretRewardSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_item_secret_reward, this);
        minusIcon = (ImageView) findViewById(R.id.iv_minus);
        plusIcon = (ImageView) findViewById(R.id.iv_plus);
        chooseIcon = (ImageView) findViewById(R.id.iv_secret_choose);
        amountEdit = (EditText) findViewById(R.id.et_num);

        typeText = (TextView) findViewById(R.id.tv_type);

        bindListeners();
    }

    private void bindListeners() {

        minusIcon.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // An empty or non-numeric field counts as 0. For example, an empty field and a
                // minus tap write -1, which the watcher turns into 1.
                int tmpNum = 0;

                try {
                    tmpNum = Integer.valueOf(amountEdit.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // At 1 this writes 0, which the watcher turns back into 1, so the minus button
                // never takes the field below 1.
                tmpNum--;
                amountEdit.setText(String.valueOf(tmpNum));
            }
        });

        plusIcon.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                int tmpNum = 0;

                try {
                    tmpNum = Integer.valueOf(amountEdit.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // At the maximum this writes maximum + 1, and the watcher pulls it back to the
                // maximum.
                tmpNum++;

                amountEdit.setText(String.valueOf(tmpNum));
            }
        });


        // The watcher also sees every write from the buttons and from setEtNum.
        amountEdit.addTextChangedListener(new AmountTextWatcher());

    }

    public void setChosen(boolean chosen) {
        if (chosen) {
            chooseIcon.setImageResource(R.drawable.general_radiobutton_icon_pressed);
        } else {
            chooseIcon.setImageResource(R.drawable.general_radiobutton_icon_normal);
        }
    }

    public SecretUnlockInfo getCurrentInfo() {
        SecretUnlockInfo info = new SecretUnlockInfo();
        int tmpNum = 0;

        try {
            // An empty field is left alone by the watcher, so it reads here as 0.
            tmpNum = Integer.valueOf(amountEdit.getText().toString());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        info.setUnlockNum(tmpNum);
        return info;
    }

    public void setEtNum(int num) {
        // The watcher runs on this text too, so setEtNum(0) ends as 1.
        amountEdit.setText(num + "");
    }

    public void setRewardType(int type) {
        rewardType = type;
    }


    private class AmountTextWatcher implements TextWatcher {
        private AmountTextWatcher() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            int tmpNum = 0;
            try {
                // Empty text is left as is, so the field can be cleared while typing.
                if (s.toString().equals("")) {
                    return;
                }

                // "05" becomes "1", not 5. Each setText here re-enters this watcher, and "1" then
                // passes through unchanged.
                if (s.toString().startsWith("0")) {
                    amountEdit.setText("1");
                    return;
                }

                // A value too large for an int throws here. The catch then writes 0, which the
                // next pass turns into 1.
                tmpNum = Integer.valueOf(s.toString());

                if (tmpNum <= 0) {
                    tmpNum = 1;
                } else {

                    // In-range values return without rewriting, which ends the chain of re-entries
                    // that every setText in this method starts.
                    if (rewardType == 0) {
                        if (tmpNum > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT) {
                            tmpNum = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT;
                        } else {
                            return;
                        }
                    } else if (rewardType == 1) {
                        if (tmpNum > WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT) {
                            tmpNum = WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Reached only for a value that was clamped or that failed to parse.
            amountEdit.setText(tmpNum + "");
        }
    }

    public void setTypeText(String text) {
        typeText.setText(text);
    }
}
