/*
 * Builds a microblog's bottom toolbar inside a given LinearLayout. The constructor reads feature
 * switches, sizes and orients the container, and adds one equally weighted item per configured
 * menu entry, separated by thin dividers. bindData then hands the microblog to every item, while
 * bindDataExceptPraise skips the praise item. The praise and top-tread items are kept along with
 * their 1-based positions. A click on the container itself removes the items' click listeners when
 * the microblog is absent, invalid or blocked for forwarding.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 微博底部工具栏（赞、转发、评论）的视图处理。
 * 对应的分割线也放在此类。
 */
public class WeiboFooterBar {
    protected Context context;
    protected LinearLayout container;
    protected MicroblogInfoExt microblog;
    protected MenuListener menuListener;
    /**
     * Number of items actually added, which can be fewer than the configured entries when a switch
     * turns one off.
     */
    public int itemCount = 0;
    /**
     * 1-based position of the praise item among the added items; stays 0 when there is none.
     */
    private int praiseIndex = 0;

    public interface MenuListener {
        boolean isForwardBlocked();

        void onItemAction(int index, int flag);

        boolean canShare();
    }

    /**
     * Static, so each construction overwrites the values for all bars; buildMenuItems reads
     * shareEnabled and forwardEnabled.
     */
    private static boolean shareEnabled = false;
    private static boolean forwardEnabled = false;
    private static boolean favoriteEnabled = false;

    private PraiseFooterItem praiseItem = null;
    private StepFooterItem topTreadItem = null;

    protected boolean readOnly = false;

    /**
     * Kept in display order; ActionableFooterBar walks this list to bind its handlers.
     */
    protected List<FooterItemView> items = new ArrayList<FooterItemView>();
    private int topTreadIndex = 0;

    public WeiboFooterBar(Context context, LinearLayout container, MenuListener listener, boolean readOnly) {
        this.context = context;
        this.container = container;
        this.menuListener = listener;

        this.readOnly = readOnly;
        // These must be set before bindClickListeners below, because that call builds the menu
        // that reads them.
        shareEnabled = BottomMenuManager.INSTANCE.isNeedShareFunction();
        forwardEnabled = BottomMenuManager.INSTANCE.isNeedForwardFunction();
        favoriteEnabled = BottomMenuManager.isNeedFavoriteFunction();

        bindClickListeners();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加微博按钮之间的分割线
     */
    private void addSeparator(LinearLayout container) {
        View divider = new View(context);
        divider.setBackgroundResource(R.drawable.weibo_item_bottom_seperator);
        // The divider is 1 pixel wide and a fixed dimension tall, and it has no weight, so the
        // items share the remaining width.
        container.addView(divider, new LinearLayout.LayoutParams(1, context.getResources().getDimensionPixelSize(R.dimen.weibo_footer_break_line_height)));
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // This check runs only when the container itself is clicked. It sets every item's click
        // listener to null, and ActionableFooterBar.setListener is what binds them again.
        container.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // && binds tighter than ||, so isForwardBlocked is asked only when menuListener is
                // non-null.
                if (microblog == null || WeiboUtils.isInvalidMicroblog(microblog)
                        || menuListener != null && menuListener.isForwardBlocked()) {
                    for (FooterItemView item : items) {
                        item.setClickListener((View.OnClickListener) null);
                    }
                }
            }
        });

        // getLayoutParams must return non-null, so the container needs layout params already, e.g.
        // from being inflated inside a parent.
        container.getLayoutParams().height = context.getResources().getDimensionPixelSize(R.dimen.weibo_view_microblog_footer_height);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER_VERTICAL);

        // Building happens here, so every item exists once the constructor returns.
        buildMenuItems();
    }

    /**
     * 根据菜单配置，构造底部工具栏项目
     */
    private void buildMenuItems() {
        // The configured order sets the display order, and names not matched below are skipped.
        List<String> menus = BottomMenuManager.INSTANCE.getWeiboBottomMenuItems();
        itemCount = 0;

        int size = menus.size();
        for (int i = 0; i < size; i++) {
            String menu = menus.get(i);
            FooterItemView item = null;
            // forward and share also need their feature switch, and favorite asks
            // BottomMenuManager directly.
            if ("forward".equals(menu) && forwardEnabled) {
                ForwardMenuItem forwardMenuItem = new ForwardMenuItem(context);
                item = forwardMenuItem;
                item.setMenuListener(menuListener);
            } else if ("favorite".equals(menu) && BottomMenuManager.isNeedFavoriteFunction()) {
                item = new FavoriteMenuItem(context);
            } else if ("comment".equals(menu)) {
                item = new CommentMenuItem(context);

            } else if ("praise".equals(menu)) {
                PraiseFooterItem praiseFooterItem = new PraiseFooterItem(context);
                item = praiseFooterItem;
                item.setMenuListener(menuListener);
                praiseItem = praiseFooterItem;
                // itemCount + 1 gives a 1-based position: with comment then praise, praise gets 2.
                praiseIndex = itemCount + 1;
            } else if ("reward".equals(menu)) {
                item = new RewardFooterItem(context);
            } else if ("share".equals(menu) && shareEnabled) {
                item = new ShareMenuItem(context);
            } else if ("top_tread".equalsIgnoreCase(menu)) {
                // Unlike the other names, "top_tread" matches regardless of case.
                StepFooterItem topTreadItem = new StepFooterItem(context);
                item = topTreadItem;
                item.setMenuListener(menuListener);

                this.topTreadItem = topTreadItem;

                topTreadIndex = itemCount + 1;
            }

            if (item != null) {
                item.setReadOnly(readOnly);

                items.add(item);

                // A width of 0 with weight 1 splits the container width equally among the items.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                params.weight = 1;
                container.addView(item.getView(), params);
                if (i < size - 1) {
                    addSeparator(container);
                }
                ++itemCount;
            }
        }
    }

    public int getPraiseIndex() {
        return praiseIndex;
    }

    /**
     * 绑定数据
     */
    public final void bindData(MicroblogInfoExt microblog) {
        // Kept for the container's click check.
        this.microblog = microblog;
        for (FooterItemView item : items) {
            item.setMicroblog(microblog);
        }
    }

    public int getItemCount() {
       return itemCount;
    }

    /**
     * 数据绑定，点赞数量除外。
     */
    public final void bindDataExceptPraise(MicroblogInfoExt microblog) {
        // Leaves the praise item bound to its earlier microblog, and does not update
        // this.microblog either.
        for (FooterItemView item : items) {
            if(item instanceof PraiseFooterItem) {
                continue;
            }
            item.setMicroblog(microblog);
        }
    }

    /**
     * Null when no praise entry was configured; ActionableFooterBar.rollbackPraise checks for
     * that.
     */
    public PraiseFooterItem getPraiseItem() {
        return praiseItem;
    }

    public StepFooterItem getTopTreadItem() {
        return topTreadItem;
    }

    /**
     * 1-based, like getPraiseIndex; 0 when no top-tread item was added.
     */
    public int getTopTreadIndex() {
        return topTreadIndex;
    }
}
