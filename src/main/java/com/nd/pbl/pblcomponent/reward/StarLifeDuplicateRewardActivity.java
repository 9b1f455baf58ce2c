/*
 * Shows a reward prompt whose text comes from a parcelable extra stored under "KEY_REWARD_INFO".
 * The OK button opens the info's component URL through AppFactory and then closes the screen, and
 * the cancel button only closes it. finish is overridden so that every close uses the close
 * animations read from the current theme in onCreate. onCreate reads those animation ids before it
 * can finish early, so a screen closed because its info is missing still uses them.
 */
package com.nd.pbl.pblcomponent.reward;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.home.domain.StarLifeDuplicateRewardInfo;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Singleton;

@Singleton
public class StarLifeDuplicateRewardActivity extends Activity {
	
	private LinearLayout mllDuplicateReward;
	private TextView mtvContent;
	private Button mbtnOk;
	private Button mbtnCancel;
	
	private StarLifeDuplicateRewardInfo mInfo;
	
	/**
	 * Resource ids of the theme's close animations. They are 0 until onCreate reads them, and
	 * finish passes them to overridePendingTransition.
	 */
	protected int activityCloseEnterAnimation;
	protected int activityCloseExitAnimation;	
	
	private View.OnClickListener mClickListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
					if (R.id.starapp_life_btn_duplicate_reward_ok == v.getId()) {
						AppFactory.instance().goPage(StarLifeDuplicateRewardActivity.this, mInfo.getCmpUrl());
						StarLifeDuplicateRewardActivity.this.finish();
					} else if (R.id.starapp_life_btn_duplicate_reward_cancel == v.getId()) {
						StarLifeDuplicateRewardActivity.this.finish();
					}

			}
	};	

	@Override
	public void finish(){
		super.finish();
		// Must run after super.finish so the closing transition uses the theme ids. An id of 0
		// means no animation for that side.
		overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.starapp_life_duplicate_reward);
		mllDuplicateReward = (LinearLayout) this.findViewById(R.id.starapp_life_ll_duplicate_reward_view);
		mtvContent = (TextView) this.findViewById(R.id.starapp_life_tv_duplicate_reward_content);
		mbtnOk = (Button) this.findViewById(R.id.starapp_life_btn_duplicate_reward_ok);
		mbtnCancel = (Button) this.findViewById(R.id.starapp_life_btn_duplicate_reward_cancel);
			
		mbtnOk.setOnClickListener(mClickListener);
		mbtnCancel.setOnClickListener(mClickListener);
		
		// Extras may be missing or may lack the key. mInfo then stays null, and the check at the
		// end of onCreate closes the screen.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			if (bundle.containsKey("KEY_REWARD_INFO")) {
				mInfo = bundle.getParcelable("KEY_REWARD_INFO");
			}
		}
		
		// 从style里面读取当前Activity的退出的动画
		TypedArray activityStyle = getTheme().obtainStyledAttributes(new int[]{ android.R.attr.windowAnimationStyle });
		// Two-step lookup: first the window animation style resource named by the theme, then the
		// two close-animation attributes inside that style. Any attribute not found yields 0.
		int windowAnimationStyleResId = activityStyle.getResourceId(0, 0);
		// Each TypedArray is recycled before the variable is reused for the second lookup.
		activityStyle.recycle();

		activityStyle = getTheme().obtainStyledAttributes(windowAnimationStyleResId, new int[]{
				android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation
		});
		activityCloseEnterAnimation = activityStyle.getResourceId(0, 0);
		activityCloseExitAnimation = activityStyle.getResourceId(1, 0);
		activityStyle.recycle();
		
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.starapp_life_reward_activity_in);
		mllDuplicateReward.startAnimation(animation);
		
		// Runs after the animation ids are read, so the early finish here also applies the close
		// animations.
		if(mInfo != null){
			mtvContent.setText(mInfo.getContent());
		}else{
			this.finish();
		}
	}	
}
