/*
 * Forwards clicks from the footer items to one FooterActionListener. setListener stores the
 * listener, then walks the items the superclass built and checks each item's runtime type.
 * Forward, comment, favorite and share items get a click handler, and the praise item gets a
 * praise listener. Items of any other type get no handler here. rollbackPraise rebinds the praise
 * item to a given microblog so the item redraws from that object's state.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.imapp.fix.Hack;

public class ActionableFooterBar extends WeiboFooterBar {
    /**
     * Read by every bound handler at the moment of the click; null until setListener runs.
     */
    protected FooterActionListener listener;

    public ActionableFooterBar(final Context context, LinearLayout container, MenuListener listener, boolean readOnly) {
        super(context, container, listener, readOnly);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // With no listener nothing is bound, so setListener(null) keeps the handlers attached
        // earlier; those handlers then find a null listener and do nothing.
        if(listener == null) {
            return;
        }

        // items is filled during the superclass constructor, so the list is complete whenever
        // setListener can be called.
        for (final FooterItemView item : items) {
            if (item instanceof ForwardMenuItem) {
                item.setClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // The field is read at click time rather than captured, so a later
                        // setListener redirects clicks to the new listener.
                        if (listener != null) listener.onForwardClick();
                    }
                });
            } else if (item instanceof CommentMenuItem) {
                item.setClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onCommentClick();
                    }
                });
            } else if (item instanceof FavoriteMenuItem) {
                item.setClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onFavoriteClick();
                    }
                });
            } else if (item instanceof PraiseFooterItem) {
                ((PraiseFooterItem) item).setListener(new PraiseFooterItem.PraiseListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onPraise(int i, int pos) {
                        // The two ints from the praise item are passed through unchanged as
                        // selected and position.
                        if (listener != null) listener.onPraiseClick(i, pos);
                    }
                });
            } else if (item instanceof ShareMenuItem) {
                item.setClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onShareClick();
                    }
                });
            }
        }
    }

    /**
     * Handlers are bound only here, so the footer items report no actions to a
     * FooterActionListener until this has been called with a non-null listener.
     */
    public void setListener(FooterActionListener listener) {
        this.listener = listener;
        bindClickListeners();
    }

    /** Shows the microblog's praise state again after a praise the server refused. */
    public void rollbackPraise(com.nd.android.weiboui.bean.MicroblogInfoExt microblog) {
        // getPraiseItem returns null when the menu configuration has no praise entry; the rollback
        // then does nothing.
        PraiseFooterItem item = getPraiseItem();
        if (item != null) {
            item.setMicroblog(microblog);
        }
    }

    /**
     * onPraiseClick receives the praise item's two ints; the other callbacks carry no data.
     */
    public interface FooterActionListener {
        void onFavoriteClick();

        void onPraiseClick(int selected, int position);

        void onForwardClick();

        void onCommentClick();

        void onShareClick();

        void onRewardClick();
    }
}
