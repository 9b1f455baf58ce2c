/*
 * Builds one clickable entry of the microblog action bar. The constructor inflates a shared item
 * layout, fills its icon and label from the subclass's getIconResId and getLabelText, and sends
 * clicks on the root view to onAction. updateMicroblog and setCallback only store the microblog
 * and menu callback, which subclasses read when they act.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

public abstract class BaseActionItem implements ActionItem
{
    protected Context context;
    protected View rootView;
    protected ImageView icon;
    protected TextView label;
    protected MicroblogActionBar.MenuCallback callback;
    protected MicroblogInfoExt microblog;

    public BaseActionItem(Context context)
    {
        // The context must be set before bindViews, because subclasses such as FavoriteActionItem
        // read it in getLabelText.
        this.context = context;
        View view = View.inflate(context, R.layout.weibo_layout_item_view_more_action, null);
        // bindViews calls the abstract getters from inside this superclass constructor, before any
        // subclass field initializers run. An override therefore sees only default field values
        // here, for example a boolean that is still false.
        bindViews(view);
        setRootView(view);
    }

    private void bindViews(View view)
    {
        icon = (ImageView)view.findViewById(R.id.iv_more_action_icon);
        label = (TextView)view.findViewById(R.id.tv_more_action_name);
        icon.setImageResource(getIconResId());
        label.setText(getLabelText());
    }
    @Override
    public View getView()
    {
        return rootView;
    }

    public void setIconRes(int resId)
    {
        // Negative ids are ignored. Zero and positive ids are passed on to the image view.
        if(resId>=0)
        {
            icon.setImageResource(resId);
        }
    }

    protected void setRootView(View view)
    {
        if (view == null)
        {
            // The root must be non-null because getView returns it and the click listener is
            // attached to it.
            throw new IllegalArgumentException();
        }
        this.rootView = view;

        this.rootView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                onAction();
            }
        });

    }


    @Override
    public void updateMicroblog(MicroblogInfoExt microblog)
    {
        this.microblog = microblog;
    }

    @Override
    public void setCallback(MicroblogActionBar.MenuCallback callback)
    {
        this.callback = callback;
    }

    public void setLabel(String labelText)
    {
        if(label != null)
        {
            label.setText(labelText);
        }
    }
    abstract int getIconResId();
    abstract String getLabelText();
    abstract void onAction();
}
