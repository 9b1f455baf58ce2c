/*
 * A selectable answer option: a checkbox badge, an order label, a result mark and rich-text
 * content, with a transparent overlay view that receives every tap. A tap on the overlay notifies
 * the checked-change listener, toggles the state through setOptionState, and then calls the click
 * listener. Touches on the overlay copy a pressed look onto the badge, label and content. setMode
 * must run before setOptionItemViewId, because the mode decides whether the index is shown as a
 * letter. In single and judge modes a checked option disables its own overlay, so a second tap
 * cannot clear it; setOptionState(false) or setOptionEnable(true) re-arms it.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.util.html.HtmlTagUtils;
import com.nd.sdp.imapp.fix.Hack;

public class OptionItemView extends LinearLayout implements View.OnClickListener {
    /**
     * Mode values for setMode. Any other value is still stored in mMode but leaves the badge level
     * and letter flag unchanged.
     */
    public final static int MODE_SINGLE = 0x01;
    public final static int MODE_MULTI = 0x02;
    public final static int MODE_JUDGE = 0x03;

    private CheckBox mCbOrder;
    private TextView mTvOrder;
    private ImageView mIvResultMark;
    private PbmRichTextView mRtvContent;
    private View mViewItemClick;

    /**
     * Index of this option among its siblings, -1 until setOptionItemViewId is called; it is
     * passed to the checked-change listener as the checkbox tag.
     */
    private int mOptionItemViewId = -1;
    private boolean mChecked;
    /**
     * Set by setMode: true in single and multi modes, where the index is shown as a letter.
     */
    private boolean mShowAlpha;
    /**
     * Gates toggling in onClick. setOptionEnable keeps it in step with the overlay's visibility
     * and the checkbox's enabled state.
     */
    private boolean mOptionEnable = true;
    private int mMode;

    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    private OnClickListener mOnClickListener;

    public OptionItemView(Context context) {
        super(context);
        initView(context, R.layout.hy_pbm_include_option_item);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, R.layout.hy_pbm_include_option_item);
    }

    public OptionItemView(Context context, @LayoutRes int layoutId) {
        super(context);
        initView(context, layoutId);
    }

    public OptionItemView(Context context, AttributeSet attrs, @LayoutRes int layoutId) {
        super(context, attrs);
        initView(context, layoutId);
    }

    private void initView(Context context, @LayoutRes int layoutId) {
        // 0 is not a valid layout resource, so it falls back to the default option layout.
        if (layoutId == 0) {
            layoutId = R.layout.hy_pbm_include_option_item;
        }
        //inflate include layout
        View include = LayoutInflater.from(context).inflate(layoutId, this);
        // Inflating with this view as root attaches the layout to this LinearLayout, so the
        // lookups search this view's own children; a custom layout has to provide all five ids.
        mCbOrder = (CheckBox) include.findViewById(R.id.cb_option_order);
        mTvOrder = (TextView) include.findViewById(R.id.tv_option_order);
        mIvResultMark = (ImageView) include.findViewById(R.id.iv_option_result_mark);
        mRtvContent = (PbmRichTextView) include.findViewById(R.id.tv_option_content);
        mViewItemClick = include.findViewById(R.id.view_item_click);
        mViewItemClick.setOnClickListener(this);
        mViewItemClick.setOnTouchListener(new OnTouchListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener returns false so the overlay's click handling still runs. MOVE
                // keeps the pressed look, while UP, CANCEL and any other action clear it.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setOptionItemViewPressed(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    default:
                        setOptionItemViewPressed(false);
                        break;
                }
                return false;
            }
        });
        // Goes through the override below, which enables only the overlay.
        setEnabled(true);
    }

    private void setOptionItemViewPressed(boolean pressed) {
        mCbOrder.setPressed(pressed);
        mTvOrder.setPressed(pressed);
        mRtvContent.setPressed(pressed);
    }

    public PbmRichTextView getContentRichTextView(){
        return mRtvContent;
    }

    public int getOptionItemViewId() {
        return mOptionItemViewId;
    }

    @Override
    public void onClick(View v) {
        // The checkbox is tagged with the option index before the listener runs, so one shared
        // listener can tell the options apart. The click listener runs whether or not the option
        // is enabled.
        if (mOptionEnable) {
            if (mOnCheckedChangeListener != null) {
                mCbOrder.setTag(mOptionItemViewId);
                mOnCheckedChangeListener.onCheckedChanged(mCbOrder, true); //checked = true
            }
            setOptionState(!mChecked);
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(OptionItemView.this);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        mViewItemClick.setEnabled(enabled);
    }

    public void setMode(int mode) {
        mMode = mode;
        // Sets the badge background's drawable level: 0 for single, 2 for multi, 1 for judge.
        switch (mode) {
            case MODE_SINGLE:
                mShowAlpha = true;
                mCbOrder.getBackground().setLevel(0);
                break;
            case MODE_MULTI:
                mShowAlpha = true;
                mCbOrder.getBackground().setLevel(2);
                break;
            case MODE_JUDGE:
                mShowAlpha = false;
                mCbOrder.getBackground().setLevel(1);
                break;
            default:
                break;
        }
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mOnCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 设置选项内容，并调整 html 内容，去除原始的空行
     */
    public void setOptionContent(String content) {
        content = HtmlTagUtils.cleanHtmlLineFeed(content);
        mRtvContent.setHtmlFromString(content);
    }

    public void setOptionEnable(boolean enable) {
        // GONE takes the overlay out of touch dispatch, so a disabled option no longer reacts to
        // taps.
        mViewItemClick.setVisibility(enable ? View.VISIBLE : View.GONE);
        mCbOrder.setEnabled(enable);
        mOptionEnable = enable;
    }

    public void setOptionItemViewId(int optionItemViewId) {
        mOptionItemViewId = optionItemViewId;
        if (mShowAlpha) {
            // Index 0 maps to 'A' (65), so index 2 gives 'C'. The label is left as it is in judge
            // mode or before setMode.
            char c = (char) (mOptionItemViewId + 65);
            mTvOrder.setText(String.valueOf(c));
        }
    }

    public void setOptionState(boolean checked) {
        mChecked = checked;
        mCbOrder.setChecked(mChecked);
        mTvOrder.setSelected(mChecked);
        mRtvContent.setSelected(mChecked);
        // Single and judge options lock once checked and unlock when cleared. Multi options stay
        // tappable, so a second tap unchecks them.
        if ((mMode == MODE_SINGLE) || (mMode == MODE_JUDGE)) {
            setOptionEnable(!mChecked);
        }
    }

    public void setRemarkShow(boolean show) {
        mIvResultMark.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
