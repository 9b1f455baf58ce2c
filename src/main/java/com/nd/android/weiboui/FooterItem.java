/*
 * A base for one footer-bar button over a microblog: it holds an icon and a count text, and shows
 * the count or, at zero or below, a label. On a tap it runs the subclass's primary action if the
 * microblog is valid. The constructor inflates a default layout, wires its icon and count, and
 * attaches it with setView. Subclasses supply the label, icon, count and action through the
 * abstract methods. setMicroblog has to come before counts or taps matter, because both the count
 * and the tap check read the stored microblog.
 */
package com.nd.android.weiboui;

import com.nd.android.weiboui.WeiboFooterBar.MenuListener;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * 底部工具栏选项
 */
public abstract class FooterItem implements FooterItemView{
    protected MicroblogInfoExt microblog;
    protected Context context;
    protected MenuListener listener;
    protected boolean selected = false;
    protected View view;
    protected ImageView icon;
    protected TextView countText;
    
    public FooterItem(Context context) {
        this.context = context;
        View view =  View.inflate(context, R.layout.weibo_layout_footer_item_view, null);
        // initViews calls getIconResource, and setView may be overridden. Both dispatch to the
        // subclass before the subclass's field initializers or constructor body run.
        initViews(view);
        setView(view);
    }
    
    private void initViews(View view) {
        icon = (ImageView) view.findViewById(R.id.iv_footer_icon);
        countText = (TextView) view.findViewById(R.id.tv_footer_count);
        
        icon.setImageResource(getIconResource());
    }
    /**
     * 计数为 0 时显示的文字
     * @return label
     */
    abstract String getLabel();

    /**
     * 图片资源 R.drawable
     * @return <code>int</code>类型的图片资源
     */
    abstract int getIconResource();

    /**
     * 主要动作
     */
    abstract void onPrimaryAction();
    
    abstract long getCount2();
    
    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        // The count is taken from the subclass's getCount2 only after the field is set, because
        // getCount2 implementations read this microblog.
        setCount(getCount2());
    }

    protected void setView(View view) {
        if (view != null) {
            this.view = view;
            this.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!WeiboUtils.isInvalidMicroblog(microblog)) {
                            onPrimaryAction();
                        }
                    }
                });
        }
    }
    
    protected void setIcon(ImageView icon){
        this.icon = icon;
    }
    
    protected void setCountView(TextView countView){
        this.countText = countView;
    }

    @Override
    public View getView() {
        return view;
    }

    public void setCount(long count) {
        if (countText != null) {
            // Zero or a negative count falls to the label, so 0 shows getLabel(), while 1200 shows
            // whatever formatCommentCount returns.
            if (count > 0) {
                countText.setText(WeiboUtils.formatCommentCount(count));
            } else {
                countText.setText(getLabel());
            }
        }
    }

    @Override
    public void setClickListener(View.OnClickListener listener) {
        // This replaces the listener set in setView, so a tap no longer runs the primary action.
        view.setOnClickListener(listener);
    }
    
    @Override
    public void setMenuListener(MenuListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A read-only item shows its count but takes no taps.
     */
    @Override
    public void setReadOnly(boolean readOnly) {
        view.setEnabled(!readOnly);
    }
    
    public void onSelectedChanged(boolean selected) {
        if(icon == null) ;
            
    }
}
