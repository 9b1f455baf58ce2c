/*
 * Maps a post's heat value onto three tiers set by the PROPERTY_HOT_LEVEL_ONE, TWO and THREE
 * thresholds: copper/bronze from ONE up to TWO, silver from TWO up to THREE, and gold from THREE
 * up. applyLevelBadge styles a row's badge and background for the tier. showLevelChangeTip shows a
 * toast from buildStandingText only when a rise crosses into a higher tier.
 * PROPERTY_HOT_LEVEL_SHOW switches both off.
 */
package com.nd.android.weiboui;

import static com.nd.weibo.WeiboComponent.PROPERTY_HOT_LEVEL_ONE;
import static com.nd.weibo.WeiboComponent.PROPERTY_HOT_LEVEL_SHOW;
import static com.nd.weibo.WeiboComponent.PROPERTY_HOT_LEVEL_THREE;
import static com.nd.weibo.WeiboComponent.PROPERTY_HOT_LEVEL_TWO;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.weibo.WeiboEnvironment;

import java.util.Random;

public class HotLevelHelper {

	/**
	 * 根据热度等级生成提示文字
	 * 
	 */
	private static String buildStandingText(int level) {
		Context context = WeiboEnvironment.context;
		String text = "";
		// random 数
		boolean isRanking = new Random(System.currentTimeMillis()).nextBoolean();

		if(level >= PROPERTY_HOT_LEVEL_ONE && level < PROPERTY_HOT_LEVEL_TWO) {
			if(isRanking) {
				// Only the bronze ranking string is formatted, with the ONE threshold as its
				// argument; the silver and gold ranking strings are used as they are.
				text = String.format(context.getString(R.string.weibo_xiaoyou_bronze_standings), PROPERTY_HOT_LEVEL_ONE);
			} else {
				text = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings),context.getString(R.string.weibo_xiaoyou_bronze));
			}
		} else if(level >= PROPERTY_HOT_LEVEL_TWO && level < PROPERTY_HOT_LEVEL_THREE) {
			if(isRanking) {
				text = context.getString(R.string.weibo_xiaoyou_silver_standings);
			} else {
				text = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings),context.getString(R.string.weibo_xiaoyou_silver));
			}
		} else if(level >= PROPERTY_HOT_LEVEL_THREE) {
			if(isRanking) {
				text = context.getString(R.string.weibo_xiaoyou_golden_standings);
			} else {
				text = String.format(context.getString(R.string.weibo_xiaoyou_rise_standings),context.getString(R.string.weibo_xiaoyou_golden));
			}
		}
		return text;
	}

	public static void applyLevelBadge(int hotLevel, View topLayout, ImageView ivGoldBadge) {
		if (PROPERTY_HOT_LEVEL_SHOW) {
			// Zero means no badge: below ONE it stays zero, which hides the badge while the
			// background falls back to the normal picture.
			int badge = 0;
			int domBg = R.drawable.social_weibo_bg_picture_normal;
			if(hotLevel>=PROPERTY_HOT_LEVEL_ONE && hotLevel <PROPERTY_HOT_LEVEL_TWO){
				badge = R.drawable.social_weibo_bg_medals_copper;
				domBg = R.drawable.social_weibo_bg_picture_copper;
			}else if(hotLevel>=PROPERTY_HOT_LEVEL_TWO && hotLevel <PROPERTY_HOT_LEVEL_THREE){
				badge = R.drawable.social_weibo_bg_medals_silver;
				domBg = R.drawable.social_weibo_bg_picture_silver;
			}else if(hotLevel>=PROPERTY_HOT_LEVEL_THREE){
				badge = R.drawable.social_weibo_icon_medals_gold;
				domBg = R.drawable.social_weibo_bg_picture_gold;
			}
			
			// Each view's tag holds the last drawable id applied to it, so the resource setters
			// run only when the id changes.
			int curBadge = 0;
			if (ivGoldBadge.getTag() != null) {
				curBadge = (Integer) ivGoldBadge.getTag();
			}
			if (badge == 0) {
				ivGoldBadge.setVisibility(View.INVISIBLE);
			} else {
				if(curBadge != badge){
					ivGoldBadge.setImageResource(badge);
				}
				ivGoldBadge.setVisibility(View.VISIBLE);
				ivGoldBadge.setTag(badge);
			}
			
			int currentBg = 0;
			if(topLayout.getTag()!=null){
				currentBg = (Integer) topLayout.getTag();
			}
			if(currentBg != domBg){
				topLayout.setBackgroundResource(domBg);
			}
			topLayout.setTag(badge);
		} else {
			// With the feature off, only the badge is hidden and the background is left untouched.
			ivGoldBadge.setVisibility(View.INVISIBLE);
		}

	}

	public static void showLevelChangeTip(Context context, int oldHotLevel, int hotLevel) {

		if (PROPERTY_HOT_LEVEL_SHOW && hotLevel > oldHotLevel) {
			// 新旧热度是否处于同一等级
			boolean isCompareLeveled = true;
			
			// Finds the old value's tier and checks whether the new value is still under that
			// tier's upper bound; e.g. old just below TWO and new equal to TWO gives false, so the
			// tip shows. An old value at or above THREE keeps it true, so gold never tips again.
			if (oldHotLevel < PROPERTY_HOT_LEVEL_ONE) {
				isCompareLeveled = hotLevel < PROPERTY_HOT_LEVEL_ONE;
			}else if (oldHotLevel < PROPERTY_HOT_LEVEL_TWO) {
				isCompareLeveled = hotLevel < PROPERTY_HOT_LEVEL_TWO;
			}else if (oldHotLevel < PROPERTY_HOT_LEVEL_THREE) {
				isCompareLeveled = hotLevel < PROPERTY_HOT_LEVEL_THREE;
			}

			if (!isCompareLeveled) {
				ToastUtils3.showToast(context, buildStandingText(hotLevel));
			}
		}
	}

}
