/*
 * Horizontal row that hosts a group view supplied by the user-info component, followed by a top
 * badge icon. init builds the request parameters and the badge once. The first bindMicroblog asks
 * the component manager for a group view keyed by the config's componentKey and the author uid,
 * then inserts it before the badge. Later binds rebind that same group view with new data. The
 * badge is shown only for partition posts outside the detail screen.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nd.android.weiboui.FontSizeUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.IUserInfoGroupView;
import com.nd.sdp.userinfoview.group.di.UserInfoGroupDagger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.weibo.WeiboEnvironment;

import java.util.Map;

import utils.LanguageUtils;
import utils.LogUtils;

/**
 * 基于用户信息组件的容器视图
 */
public class UserConfigContainerView extends LinearLayout implements ContainerView{
    IUserInfoGroupView groupView;
    private ImageView topIcon;
    /**
     * Parameters sent with every group-view request; they are filled once in init, so suid is the
     * user who was current when this view was constructed.
     */
    private Map<String, String> requestParams =new ArrayMap<>(1);


    public UserConfigContainerView(Context context) {
        super(context);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserConfigContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void updatePartitionVisibility(MicroblogInfoExt microblogInfo,ViewConfig viewConfig){
        // Example: a partition post in a list shows the badge, while the same post on the detail
        // screen hides it.
        if(microblogInfo.isUsePartition()&&!viewConfig.isMicroblogDetail) {
            topIcon.setVisibility(View.VISIBLE);

        }else{
            topIcon.setVisibility(View.GONE);
        }
    }

    protected void init(){
        this.setOrientation(HORIZONTAL);
        // A value of -1 is treated as unset, and v_org_id is then left out of the request.
        if(WeiboEnvironment.sentinelId != -1){
            requestParams.put("v_org_id",String.valueOf(WeiboEnvironment.sentinelId));
        }
        requestParams.put("suid",String.valueOf(WeiboEnvironment.getCurrentUid()));
        requestParams.put("type","WEIBO");
        topIcon = new ImageView(getContext());
        String languageType = AppFactory.instance().getAppLanguageType();
        // "default" means follow the system, so the device locale's language code decides which
        // badge image is used.
        if (languageType.equals("default")) {
            languageType = getResources().getConfiguration().locale.getLanguage();
        }

        float drawablePaddingSize = FontSizeUtils.getDimensionFromAttrs(getContext(),
                com.nd.sdp.android.common.res.R.styleable.FontSize,
                com.nd.sdp.android.common.res.R.styleable.FontSize_font_medium);
        // Any language code containing zh gets the Chinese badge; every other language gets the
        // English one.
        Bitmap b0 = languageType.contains("zh")?
                BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top):
                BitmapFactory.decodeResource(getResources(), R.drawable.social_publish_icon_top_en);

        // The badge is scaled so its height equals the medium font size taken from the theme
        // attributes.
        Bitmap b1= ImageUtils.scaleBitmapByHeight(b0, drawablePaddingSize);
        Drawable d = new BitmapDrawable(getResources(), b1);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

        topIcon.setImageDrawable(d);
        LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // For Arabic the margin goes on the start side so it follows right-to-left layout;
        // otherwise a plain left margin is used.
        if(LanguageUtils.isArabic()) {
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding));
        }else{
            layoutParams.leftMargin=getResources().getDimensionPixelOffset(R.dimen.weibo_drawable_padding);
        }
        topIcon.setLayoutParams(layoutParams);
        // Hidden until a bind decides the partition state.
        topIcon.setVisibility(View.GONE);
        this.addView(topIcon);
    }


    @Override
    public void bindMicroblog(MicroblogInfoExt microblogInfo, ViewConfig viewConfig, View childView) {
        Context context = getContext();
        IGroupViewManager viewManager = UserInfoGroupDagger.instance.getUserInfoGroupCmp().manager();
        LogUtils.d("UserConfigContainerView", "microblog: " + microblogInfo.getmDisplayName());
        // Created lazily because it needs the componentKey and uid; index 0 with zero width and
        // weight 1 places it before the badge and lets it take the remaining width.
        if(groupView==null) {
            groupView = viewManager.getGroupView(context, viewConfig.componentKey, microblogInfo.getUid(),
                    requestParams, 0, childView, microblogInfo.getmDisplayName());
            addView(groupView.getView(),0,new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        }else{
            // Reuses the existing group view with the new uid and name instead of adding another
            // view to the row.
            viewManager.bindGroupView(groupView,viewConfig.componentKey,microblogInfo.getUid(),requestParams,0,childView,microblogInfo.getmDisplayName());
        }
        updatePartitionVisibility(microblogInfo,viewConfig);
    }


    @Override
    public void bindInteraction(MicroblogInterActionExt microblogInterAction, ViewConfig viewConfig, View childView) {

    }

    @Override
    public View getView() {
        return this;
    }
}
