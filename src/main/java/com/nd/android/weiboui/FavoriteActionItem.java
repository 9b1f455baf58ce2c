/*
 * Toggles the favorite state of the current microblog and shows either "collect" or "cancel
 * collect" with the matching icon. The favorited flag is re-read from the microblog's favorite
 * info on each updateMicroblog call, and refreshLabel redraws the item from that flag.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

public class FavoriteActionItem extends BaseActionItem
{
    private boolean favorited;
    private FavoriteAction favoriteAction;

    public FavoriteActionItem(Context context)
    {
        super(context);
    }

    @Override
    public void updateMicroblog(MicroblogInfoExt microblog)
    {
        super.updateMicroblog(microblog);

        if(this.microblog != null && this.microblog.getFavoriteInfo() != null)
        {
            favorited = this.microblog.getFavoriteInfo().isFavorite();
        }
        else
        {
            // A null microblog or missing favorite info counts as not favorited.
            favorited = false;
        }

        refreshLabel();
    }

    @Override
    String getLabelText()
    {
        return context.getString(R.string.weibo_collect);
    }

    @Override
    int getIconResId()
    {
        return favorited ? R.drawable.general_bottom_button_nocollect : R.drawable.general_bottom_button_collect;
    }

    @Override
    void onAction()
    {
        // While the callback reports edit mode, clicks are ignored. A null callback does not block
        // the action.
        if(callback != null && callback.isEditable())
        {
            return;
        }

        if (microblog != null)
        {
            // The FavoriteAction is created on the first click and reused after that. Its
            // onFavoriteChanged override has an empty body.
            if(favoriteAction == null)
            {
                favoriteAction = new FavoriteAction() {
                    @Override
                    public void onFavoriteChanged() {
                    }};
            }
            favoriteAction.toggleFavorite(context, microblog);
        }
    }

    protected void refreshLabel()
    {
        if (favorited)
        {
            setLabel(context.getString(R.string.weibo_cancel_collect));
            setIconRes(R.drawable.general_bottom_button_nocollect);
        }
        else
        {
            setLabel(context.getString(R.string.weibo_collect));
            setIconRes(R.drawable.general_bottom_button_collect);
        }
    }

}
