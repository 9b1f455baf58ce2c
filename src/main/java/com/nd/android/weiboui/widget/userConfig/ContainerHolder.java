/*
 * Keeps a single container view inside a parent layout and rebuilds it when the guest state
 * reported by WeiboEnvironment changes. Each bind call first runs ensureContainer, which either
 * creates the container through ContainerViewFactory on first use or replaces it after a
 * guest-state switch. The data is then forwarded to whichever container is current. The container
 * is inserted at index 0 with zero width and weight 1, so it fills the horizontal space left by
 * the parent's other children.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.WeiboEnvironment;

/**
 * 在父布局中持有容器视图，访客状态变化时重新创建
 */
public class ContainerHolder {
    private ViewGroup parent;
    private ContainerView containerView;
    /**
     * Guest state at the time the current container was built; it is compared on every bind to
     * detect a switch.
     */
    private boolean lastLegacyMode;
    public ContainerHolder(ViewGroup parent) {
        this.parent = parent;
        lastLegacyMode = WeiboEnvironment.isGuestUser();
    }
    private void ensureContainer(Context context,ViewConfig config,View childView){
        if(containerView==null){
            lastLegacyMode = WeiboEnvironment.isGuestUser();
            containerView = ContainerViewFactory.create(context,config);
            parent.addView(containerView.getView(),0,new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }else{
            // Only a guest-state change causes a rebuild; a later config with a different
            // componentKey keeps the existing container.
            if(lastLegacyMode!=WeiboEnvironment.isGuestUser()){
                lastLegacyMode = WeiboEnvironment.isGuestUser();
                parent.removeView(containerView.getView());
                containerView = ContainerViewFactory.create(context,config);
                parent.addView(containerView.getView(),0,new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                // The child view may still sit inside the discarded container, and Android throws
                // when a view that has a parent is added elsewhere, so it is detached here for the
                // new container's bind to add it.
                if(childView.getParent()!=null && childView.getParent() instanceof ViewGroup){
                    ((ViewGroup)childView.getParent()).removeView(childView);
                }
            }
        }
    }

    public void bindMicroblog(Context context,MicroblogInfoExt microblogInfoExt, ViewConfig viewConfig,View childView){
        ensureContainer(context,viewConfig,childView);
        containerView.bindMicroblog(microblogInfoExt,viewConfig,childView);
    }
    public void bindInteraction(Context context,MicroblogInterActionExt microblogInterAction, ViewConfig viewConfig,View childView){
        ensureContainer(context,viewConfig,childView);
        containerView.bindInteraction(microblogInterAction,viewConfig,childView);
    }
}
