/*
 * Feeds a wheel widget with comment rows, each showing a colored, shortened commenter name and the
 * comment text with emotions drawn as images. setComments stores the list, getItemsCount reports
 * its size, and getItem builds or reuses a row through a view holder. The name is filled in
 * asynchronously: getItem tags the name view with the commenter's uid and hands a
 * NameDisplayListener to UserInfoDisplayManager, which calls back either with a fetched user or
 * for the default display. Both paths end in setNameDisplay.
 */
package com.nd.android.weiboui.adapter;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.ScreenUtils;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;
import utils.UserInfoDisplayManager;

/**
 * 弹幕滚动条adapter
 *
 */

public class BarrageAdapter extends AbstractWheelAdapter {
	
	private List<MicroblogCommentExt> comments;
	
	/**
	 * Shortens the name with WeiboUtils.ellipsize at a limit of 5, picks a color by gender code
	 * and appends a colon, so "abc" shows as "abc:". An empty name falls back to the uid, so uid
	 * 1024 shows as "1024:".
	 */
	private static void setNameDisplay(@NonNull TextView textView, String displayName, int gender, long uid) {
        String name = TextUtils.isEmpty(displayName) ? String.valueOf(uid) : displayName;
        String ellipName = WeiboUtils.ellipsize(name, 5);
        // 1: 男, 2: 女
        if(gender == 1){
        	textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_man));
        }else if(gender == 2){
        	textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_woman));
        }else{
        	textView.setTextColor(textView.getContext().getResources().getColor(R.color.weibo_barrage_name_show_color_other));
        }
        String sStr = ellipName + ":";        
        textView.setText(sStr);
	}
	
	/**
	 * @param 评论数据,弹幕数据
	 */
	public void setComments(List<MicroblogCommentExt> comments){
		// A null list becomes an empty one, so getItemsCount and getItem never see null
		// afterwards. A non-null list is kept by reference, not copied. No change event is raised
		// here.
		if(comments == null){
			this.comments = new ArrayList<MicroblogCommentExt>();
		}else{
			this.comments = comments;
		}
	}

	/**
	 * 获取每个item的显示样式
	 */
	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		View view = convertView;		
		BarrageViewHolder holder;
		// comments starts null, so setComments must run before the wheel asks for any row.
		MicroblogCommentExt comment = comments.get(index);		
		if(view == null){
			holder = new BarrageViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weibo_barrage_list_item, null);
			holder.nameView = (TextView)view.findViewById(R.id.tv_barrage_name);
			holder.contentView = (TextView)view.findViewById(R.id.tv_barrage_content);
			holder.container = (LinearLayout)view.findViewById(R.id.llContainer);
			// Alpha 128 of 255 makes the container background about half transparent; this is set
			// once per inflated row.
			holder.container.getBackground().setAlpha(128);
			view.setTag(holder);
		}else{
			holder = (BarrageViewHolder)view.getTag();
		}
		
		//设置名字的显示
		long uid = comment.getUid();
		// The uid tag lets NameDisplayListener tell whether this recycled view still belongs to
		// the same commenter when the user lookup returns.
		holder.nameView.setTag(uid);
		String displayName = TextUtils.isEmpty(comment.getDisplayName()) ?
                String.valueOf(uid) : comment.getDisplayName();
        UserInfoDisplayManager.getInstance().displayUserMoreInfo(holder.nameView, uid, new NameDisplayListener(uid, displayName));
        
        //设置内容的显示
        String comContent = comment.getContent();
        // URLs are replaced first, then ContentUtils.getOnlyAtContent runs on that result, and
        // only the final text goes to emotion decoding.
        String obtainContent = WeiboUtils.replaceUrlsWithPlaceholder(comContent);
        String gsonContent = ContentUtils.getOnlyAtContent(obtainContent);
        
	 	// The emotion image size scales with screen density: at density 2.0 it is (int)(2.0 * 9.0)
	 	// = 18 pixels.
	 	SpannableString spannableString = WeiboUtils.decodeEmotion(gsonContent,(int)(ScreenUtils.getScreenDensity(AppFactory.instance().getApplicationContext()) * 9.0F));
		holder.contentView.setText(spannableString);

		return view;
	}
	
	private final class BarrageViewHolder{		
		TextView nameView;
		TextView contentView;
		LinearLayout container;
	}
	
	private static class NameDisplayListener implements UserInfoDisplayManager.OnGetUserInfoListener {
        private long uid;
        private String displayName;

        public NameDisplayListener(long uid, String displayName) {
            this.uid = uid;
            this.displayName = displayName;
        }

        @Override
        public void getUserInfo(View view, User user) {
            TextView tv = (TextView) view;
            // Stale callbacks are dropped: the tag, a boxed Long, is compared with the listener's
            // uid, so a view rebound to another commenter is left untouched.
            if (tv != null && user != null && tv.getTag()!= null && tv.getTag().equals(uid)) {
                setNameDisplay(tv, UserLookup.getDisplayName(user), WeiboUtils.getGender(user, 0), uid);
            }
        }

        @Override
        public void setDefaultDisplay(View view) {
            // Fallback path: shows the name chosen in getItem with gender 0, which takes the third
            // color branch.
            setNameDisplay((TextView)view, displayName, 0, uid);
        }
    }

	/**
	 * This adapter keeps its own row styling; this setter and the next five have empty bodies.
	 */
	@Override
	public void setTextColor(int textColor) {

	}

	@Override
	public void setSelectedTextColor(int selectedTextColor) {

	}

	@Override
	public void setTextSize(int textSize) {

	}

	@Override
	public void setCurrentIndex(int currentIndex) {

	}

	@Override
	public void setItemResource(int resource) {

	}

	@Override
	public void setItemHeight(int itemHeight) {

	}

	@Override
	public int getItemsCount() {
		// Returns 0 before setComments has ever run.
		return comments == null ? 0:comments.size();
	}

	@Override
	public void notifyDataChangedEvent() {
		// Only delegates to the base class; setComments raises no event of its own.
		super.notifyDataChangedEvent();
	}

}
