/*
 * Shows a shared-link card inside a post view and opens the link when the card is tapped. The
 * constructor inflates the vsLink stub and finds the title, source and image views. bind parses
 * the microblog's addition JSON into a SharedLinkInfo kept in the link field, and onClick reads
 * that field to choose between opening a component page and opening a web page.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedLinkViewHolder implements  View.OnClickListener {

	private Context context;
	private View container;
	private TextView titleView;
	private TextView sourceView;
	private ImageView imageView;	
	private SharedLinkInfo link;
	
	public SharedLinkViewHolder(Context context, View parentView) {
		this.context = context;
		ViewStub sub = (ViewStub) parentView.findViewById(R.id.vsLink);
		// A ViewStub inflates only once and is then replaced in the view tree, so only one holder
		// can be built per parent view.
		sub.inflate();
		container = parentView.findViewById(R.id.llLinkContainer);
		container.setVisibility(View.VISIBLE);		
		titleView = (TextView) parentView.findViewById(R.id.tvLinkContent);
		sourceView = (TextView) parentView.findViewById(R.id.tvShareFrom);
		imageView = (ImageView) parentView.findViewById(R.id.ivShareImage);
		container.setOnClickListener(this);		
	}
	
	public void bind(MicroblogInfoExt microblogInfo) {
		try {
			// The addition text is parsed as JSON and its "share" object fills the link. A parse
			// error is logged and clears the link, and the views keep their previous content.
			JSONObject addition = new JSONObject(microblogInfo.getAddition());
			// optJSONObject yields null when "share" is absent or is not an object, and that null
			// is passed on to getValueByJson.
			JSONObject shareObject = addition.optJSONObject("share");
			this.link = new SharedLinkInfo();
			link.getValueByJson(shareObject);
			titleView.setText(this.link.sharedContent);
			String shareFrom = this.link.shareFrom;
            // The source is shown only when it is non-empty and is not the text "null" in any
            // letter case; for example, "NULL" hides it.
            if (!TextUtils.isEmpty(shareFrom) && !shareFrom.toLowerCase().equals("null")) {
            	sourceView.setVisibility(View.VISIBLE);
            	sourceView.setText(shareFrom);
            } else {
            	sourceView.setVisibility(View.GONE);
            }
    
            // The default share icon is set before any remote load and stays in place when
            // imageDentryId is empty.
            imageView.setImageResource(R.drawable.weibo_ic_share);
            
            if (!TextUtils.isEmpty(this.link.imageDentryId)) {
                // Builds the content-service download URL for the 80-size rendition of the image
                // dentry.
                String urlDownCs = CsManager.getDownCsUrlByRangeDen(
                		this.link.imageDentryId, CsManager.CS_FILE_SIZE.SIZE_80);
                ImageLoader.getInstance().displayImage(urlDownCs, imageView, WeiboEnvironment.getPlainImageOptions());
            }
		} catch (JSONException e) {			
			this.link = null;
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// A null link, whether because bind was never called or because parsing failed, makes
		// clicks do nothing.
		if (v.getId() == R.id.llLinkContainer && this.link != null) {
			// Component URLs are opened through AppFactory; anything else opens the link's webUrl
			// in a web page.
			if (WeiboUtils.isCmpUrl(this.link.componentUrl)) {
				AppFactory.instance().goPage(context, this.link.componentUrl);
			} else {
				WeiboNavigator.openWebPage(context, this.link.webUrl);
			}		
		}
	}
	
}
