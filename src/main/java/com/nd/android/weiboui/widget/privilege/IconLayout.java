/*
 * Displays one selectable layout-style icon as a centered ImageView inside a frame. The image is
 * found by resource name from the bound LayoutBean. Clicks pass through a debounce and then go to
 * a listener that receives that bean. The selection state chooses between the normal and pressed
 * icon, but it only shows once setImageFromDrawbleId is called again.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.DebouncedClickListener;
import com.nd.weibo.WeiboEnvironment;

/**
 * 图片布局样式图标
 */
public class IconLayout extends FrameLayout{
    private LayoutBean layoutBean = null;
    private ImageView iconView;
    private boolean choosed = false;
    private OnIconClickListener listener;
    /**
     * Sends the bean held at click time, so a later setLayoutBean changes what clicks deliver;
     * with no listener, clicks do nothing.
     */
    private DebouncedClickListener clickListener = new DebouncedClickListener() {
        @Override
        protected void onDebouncedClick(View v) {
            if (listener != null) {
                listener.onLayoutClick(layoutBean);
            }
        }
    };
    /**
     * The icon view is built before any bean is set, so no image appears until
     * setImageFromDrawbleId runs.
     */
    public IconLayout(Context context, @NonNull LayoutBean layoutBean, @Nullable OnIconClickListener listener) {
        super(context);
        initView(context);
        this.layoutBean = layoutBean;
        this.listener = listener;
        this.setOnClickListener(clickListener);
    }

    private void initView(Context context) {
        iconView = new ImageView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        iconView.setLayoutParams(lp);
        addView(iconView);
    }

    public LayoutBean getLayoutBean() {
        return layoutBean;
    }

    public void setChoosed(boolean choosed) {
        this.choosed = choosed;
    }

    /**
     * Both icon names must be present even though only one is used; otherwise the current image is
     * left unchanged.
     */
    public void setImageFromDrawbleId() {
        if (layoutBean != null && !TextUtils.isEmpty(layoutBean.getIcon()) && !TextUtils.isEmpty(layoutBean.getPressedIcon())) {
            String temps = choosed ? layoutBean.getPressedIcon() : layoutBean.getIcon();
            // Every ".png" in the name is removed, so "icon.png" is looked up as the drawable
            // named "icon".
            temps = temps.replace(".png", "");

            Context context = WeiboEnvironment.context;
            // getIdentifier returns 0 when the package of WeiboEnvironment.context has no drawable
            // with that name, and the image then stays as it was.
            int sId = context.getResources().getIdentifier(temps, "drawable", context.getPackageName());
            if (sId != 0) {
                Drawable drawable = getResources().getDrawable(sId);
                iconView.setBackgroundDrawable(drawable);
            }
        }
    }

    /**
     * 图标被点击事件监听
     */
    public interface OnIconClickListener {
        void onLayoutClick(LayoutBean view);
    }

    public void setLayoutBean(LayoutBean layoutBean) {
        this.layoutBean = layoutBean;
    }

    public void setListener(OnIconClickListener listener) {
        this.listener = listener;
    }
}
