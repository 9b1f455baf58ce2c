/*
 * Shows the effect text in a source TextView and its pinyin in a CursorTextView with a blinking
 * cursor, and ends the effect ten seconds after it starts. setEffectText normalises the text and
 * calls setSourcePinyin. setSourcePinyin sizes both views, wraps the source text every 15 entries
 * and passes emotion-decoded text to both views. startAnimator starts the countdown and shows the
 * cursor; when the countdown finishes, it runs setEndState and then setAnimatorEnd.
 */
package com.nd.texteffect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;
import com.nd.texteffect.base.BaseGroupView;
import com.nd.texteffect.base.EffectViewInterface;
import com.nd.texteffect.bean.EffectType;
import com.nd.texteffect.utils.EffectPinyinEngine;
import com.nd.texteffect.utils.EmotionUtils;
import com.nd.texteffect.view.widget.CursorTextView;

import java.util.ArrayList;

/**
 * 拼音效果
 *
 */
public class PinyinView extends BaseGroupView implements EffectViewInterface  {
	private CursorTextView mTvPinyin; //拼音效果（带闪烁的光标）
	private TextView mTvSource;
	private CountDownTimer mCountDownTimer;
    private final int MAX_LINE_TEXT_LENGTH = 15;
	
	public PinyinView(Context context) {
		super(context);
		//从不执行，仅引用Hack类
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public PinyinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

    public PinyinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

	@Override
	public EffectType getEffectType() {
		return EffectType.PINYIN;
	}

	@Override
	public void init() {
		View view = inflate(getContext(), R.layout.texteffect_layout_pinyinview, this);
		mTvSource = (TextView) view.findViewById(R.id.tv_pinyinview_source);
		mTvPinyin = (CursorTextView) view.findViewById(R.id.tv_pinyinview_pinyin);
		
		// Lasts 10 s with an empty tick every second, so only onFinish has any effect.
		mCountDownTimer = new CountDownTimer(10000, 1000) {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void onTick(long millisUntilFinished) {
				
			}
			
			@Override
			public void onFinish() {
				setEndState();
				setAnimatorEnd();
			}
		};
	}

    /**
     * Scales by the String length of mEffectText: up to 3 characters gives 32 dip source and 22
     * dip pinyin, 4 to 15 characters gives 19.2 and 13.2, and longer text gives 16 and 11.
     */
    private void caculteTextSize() {
        float textScale;
        int length = mEffectText.length();
        if (length <= 3) {
            textScale = 2.0f;
        } else if (length <= 15) {
            textScale = 1.2f;
        } else {
            textScale = 1.0f;
        }

        mTvSource.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * textScale);
        mTvPinyin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textScale * 11);
        // Caps the pinyin view at five of its own lines.
        mTvPinyin.setMaxHeight(mTvPinyin.getLineHeight() * 5);
    }
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
    
    /**
     * 设置文字
     */
    private void setSourcePinyin() {
        // Sizes are set first because the decode calls below read the views' text sizes to size
        // emotion images.
        caculteTextSize();

        //一行15个字换行
        StringBuilder sb = new StringBuilder();
        ArrayList<CharSequence> chars = EmotionUtils.CharToArrayList(EmotionManager.getInstance().decode(mEffectText, (int)mTvSource.getTextSize(), (int)mTvSource.getTextSize()));
        if (chars != null && chars.size() > MAX_LINE_TEXT_LENGTH) {
            for (int i = 0; i < chars.size(); i++) {
                sb.append(chars.get(i));
                // Inserts a newline after entries 15, 30 and so on; 20 entries get a single
                // newline after the 15th.
                if (i > 0 && (i + 1) % MAX_LINE_TEXT_LENGTH == 0) {
                    sb.append("\n");
                }
            }
            mEffectText = sb.toString();
        }

        CharSequence sourceSeq = EmotionManager.getInstance().decode(mEffectText, (int)mTvSource.getTextSize(), (int)mTvSource.getTextSize());
        mTvSource.setText(sourceSeq);

        // The pinyin is built from the wrapped text, with a space between words.
        String pinyin = EffectPinyinEngine.toPinyin(mEffectText, " ");
        CharSequence chs = EmotionManager.getInstance().decode(pinyin, (int)mTvPinyin.getTextSize(), (int)mTvPinyin.getTextSize());
        mTvPinyin.setSource(chs);
    }
    
    @Override
    public void setEffectText(String str) {
    	if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.trim())) {
    		 str = getContext().getString(R.string.texteffect_pinyin);
    	}
        // Removing newlines leaves the wrapping in setSourcePinyin as the only source of line
        // breaks.
        str = str.replaceAll("\n", "");

        if (!str.equals(mEffectText)) {
            // Cancelling first stops a countdown started for the previous text from ending the
            // effect for the new text.
            if (mCountDownTimer != null) {
                mCountDownTimer.cancel();
            }

            super.setEffectText(str);
            setSourcePinyin();
            requestLayout();
        }
    }

	@Override
	public void setEndState() {
        super.setEndState();
		// Hides the cursor and cancels the countdown, so a manual end is not followed later by
		// onFinish calling setAnimatorEnd.
		mTvPinyin.dismissCursor();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
	}

	@Override
	public void startAnimator() {
        super.startAnimator();
		mCountDownTimer.start();
		mTvPinyin.showCursor();
	}
}
