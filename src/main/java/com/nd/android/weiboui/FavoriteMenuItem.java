/*
 * Favorite footer item. Its icon shows whether the bound microblog is favorited, and its count is
 * the favorite count. Its primary action toggles the favorite through a FavoriteAction that is
 * created on first use. After a toggle, the action's callback rebinds the same microblog, which
 * reads the favorite state again and redraws the icon. Microblogs whose publish type is not 0 get
 * a privacy toast instead.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.imapp.fix.Hack;

public final class FavoriteMenuItem extends FooterItem {
    /**
     * Created on the first permitted tap and reused after that, so one callback object serves
     * every toggle.
     */
    private FavoriteAction favoriteDialog;

    public FavoriteMenuItem(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    String getLabel() {
        return context.getString(R.string.weibo_collect);
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        // Missing favorite info counts as not favorited.
        boolean isFav = this.microblog.getFavoriteInfo() != null ? this.microblog.getFavoriteInfo().isFavorite() : false;
        onSelectedChanged(isFav);
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        // The chosen drawable marks a favorited microblog and the normal drawable an unfavorited
        // one.
        icon.setImageResource(selected ? R.drawable.social_weibo_icon_collect_chose :
                R.drawable.social_weibo_icon_collect_normal);
    }

    @Override
    int getIconResource() {
        return R.drawable.social_weibo_icon_collect_normal;
    }

    @Override
    long getCount2() {
        // Missing favorite info gives a count of zero.
        return microblog.getFavoriteInfo() != null ?
                microblog.getFavoriteInfo().getCount() : 0;
    }

    @Override
    void onPrimaryAction() {
        if (microblog.getPublishType() != 0) {
            ToastUtils3.show(context, context.getString(R.string.weibo_privacy_forbid_collect));
        } else {
            if (favoriteDialog == null)
                favoriteDialog = new FavoriteAction() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onFavoriteChanged() {
                        // Rebinding the current object runs setMicroblog again, so the icon
                        // follows whatever favorite state toggleFavorite left on that microblog.
                        FavoriteMenuItem.this.setMicroblog(FavoriteMenuItem.this.microblog);
                    }
                };
            favoriteDialog.toggleFavorite(context, microblog);
        }
    }
}
