/*
 * Fills a given LinearLayout with a horizontal row of action items for one microblog. The item
 * list is fixed at construction: an optional share item comes first, then items named by the
 * action-menu configuration in their listed order, then one owner item chosen by comparing the
 * microblog's uid with the current user. Every item receives the same menu callback and an equal
 * weight. updateMicroblog later pushes a new microblog to the existing items without rebuilding
 * the row.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.widget.LinearLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

public class MicroblogActionBar {

    /**
     * Items query these flags when they act; FavoriteActionItem, for example, checks isEditable
     * and ignores clicks while it is true.
     */
    public interface MenuCallback {

        boolean isEditable();

        boolean isCallTopEnabled();

        boolean isShareEnabled();

        boolean isReportEnabled();

        boolean isFavoriteEnabled();
    }

    protected Context context;
    protected LinearLayout container;
    protected MenuCallback callback;
    protected List<ActionItem> items = new ArrayList<ActionItem>();
    protected MicroblogInfoExt microblog;

    public MicroblogActionBar(Context context, MicroblogInfoExt microblog, LinearLayout container, MenuCallback callback) {
        // The microblog must be non-null because addOwnerItem reads its uid during construction.
        if (container == null || microblog == null) {
            throw new IllegalArgumentException();
        }
        this.context = context;
        this.container = container;
        this.callback = callback;
        this.microblog = microblog;

        initView();
    }

    private void initView() {
        container.setOrientation(LinearLayout.HORIZONTAL);
        buildActionItems();
    }

    private void buildActionItems() {
        addShareItem();

        ActionMenuManager manager = ActionMenuManager.INSTANCE;
        // Names other than "favorite" and "callTop" add nothing. A "favorite" entry is also
        // skipped unless the favorite bottom-menu configuration is on.
        for (String name : ActionMenuManager.getActionMenuItems()) {
            ActionItem item = null;
            switch (name) {
            case "favorite":
                if (ActionMenuManager.isFavoriteBottomMenuConfig()) {
                    item = new FavoriteActionItem(context);
                }
                break;
            case "callTop":
                item = new CallTopActionItem(context);
                break;
            }
            if(item != null){
                items.add(item);
            }
        }

        addOwnerItem();
        layoutItems();
    }

    private void addShareItem() {
        BottomMenuManager manager = BottomMenuManager.INSTANCE;
        if (BottomMenuManager.isNeedShareFunction()) {
            items.add(new ShareActionItem(context));
        }
    }

    private void addOwnerItem() {
        ActionItem item;
        long myUid = WeiboEnvironment.getCurrentUid();
        // If the post's author is the current user, a SelfActionItem is added; any other author
        // gets an OtherActionItem. The choice is made once, here.
        if (microblog.getUid() == myUid) {
            item = new SelfActionItem(context);
        } else {
            item = new OtherActionItem(context);
        }
        items.add(item);
    }

    private void layoutItems() {
        for (ActionItem ai : items) {
            ai.setCallback(callback);
            // Each item gets width 0 and the same weight, so the container width is split evenly;
            // for example, four items each take a quarter.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.weight = 2f;
            container.addView(ai.getView(), params);
        }
    }

    /**
     * The constructor never hands the microblog to the items, so their stored microblog stays null
     * until this method is first called.
     */
    public void updateMicroblog(MicroblogInfoExt microblog) {
        this.microblog = microblog;
        for (ActionItem ai : items) {
            ai.updateMicroblog(microblog);
        }
    }
}
