/*
 * Prepares the category items shown on the microblog home page from PageSDK data. getCategoryItems
 * flattens the page's categories into one list, dropping square entries and numbering the rest.
 * buildSquareItems builds the square's entries separately, keeping only components that AppFactory
 * can resolve. applyScopeToHotPage then finds the hot-page item by its exact target URI and
 * appends scope parameters to it. Items are modified in place, so the returned lists share objects
 * with their inputs.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 公平PageSDK对于微博HomePage的访问帮助类
 */
public class PageCategoryUtils {

    private static final String TARGET_URI_HOT_PAGE = "cmp://com.nd.social.weibo/weiboHotPage";

    /**
     * 查找热门Item
     */
    public static PageCategoryItem findHotPageItem(List<PageCategoryItem> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (PageCategoryItem item : list) {
            // Matching is exact, so a hot-page URI that already carries a query string, such as
            // one rewritten by applyScopeToHotPage, is no longer found.
            if (TARGET_URI_HOT_PAGE.equals(item.getTargetUri())) {
                return item;
            }
        }

        return null;
    }

    //BEGIN 处理广场
    private static class CategoryEntry {
        public int resId;
        public String itemId;
        public String targetUri;

        public CategoryEntry(int resId, String itemId, String targetUri) {
            this.resId = resId;
            this.itemId = itemId;
            this.targetUri = targetUri;
        }
    }

    /**
     * Starting value for the what numbers assigned by both buildSquareItems and getCategoryItems.
     */
    private static final int INIT_WHAT_VALUE = 0x240;


    public static List<PageCategoryItem> buildSquareItems(Context context) {
        CategoryEntry[] entries = {
                new CategoryEntry(R.string.weibo_square_module_forum, "com.nd.social.forum", "cmp://com.nd.social.forum/forumHotSectionList"),
                new CategoryEntry(R.string.weibo_square_module_news, "com.nd.social.news", "cmp://com.nd.social.news/newsHomePage"),
                new CategoryEntry(R.string.weibo_square_module_action, "com.nd.social.activity", "cmp://com.nd.social.activity/actList"),
        };

        List<PageCategoryItem> res = new ArrayList<>(entries.length);

        // Numbers advance only for added entries: if the forum component is missing, news gets
        // 0x240 and activity gets 0x241.
        int i = INIT_WHAT_VALUE;
        for (CategoryEntry entry : entries) {
            if (!isComponentAvailable(entry.itemId)) {
                continue;
            }
            PageCategoryItem item = new PageCategoryItem();
            item.setItemName(context.getResources().getString(entry.resId));
            item.setTargetType(PageCategoryItem.TargetType.CMP);
            item.setWhat(i++);
            //这个itemId就是组件名
            item.setItemId(entry.itemId);
            item.setTargetUri(entry.targetUri);

            res.add(item);
        }

        return res;
    }

    //判断组件是否可用
    public static boolean isComponentAvailable(final String itemId) {
        // An item counts as available only when its id is non-empty and AppFactory returns a
        // component for it.
        return !TextUtils.isEmpty(itemId) && AppFactory.instance().getComponent(itemId) != null;
    }

    /**
     * 将targetUri中的组件名取出
     */
    public static String extractComponentName(final String targetUri) {
        final String targetUriTmp = targetUri.toLowerCase();
        int start = targetUriTmp.indexOf("cmp://") + "cmp://".length();
        int end = targetUriTmp.indexOf('/', start);

        return targetUriTmp.substring(start, end);
    }

    //END 处理广场

    /**
     * 获取Category(不包含广场)
     */
    public static List<PageCategoryItem> getCategoryItems(PageInfo pageInfo) {
        if (pageInfo == null) {
            return null;
        }

        List<PageCategory> categories = pageInfo.getCategories();
        if (categories == null) {
            return null;
        }

        List<PageCategoryItem> res = new ArrayList<>();

        int size = categories.size();
        int i = INIT_WHAT_VALUE;
        for (int it = 0; it < size; it++) {
            List<PageCategoryItem> itemList = categories.get(it).getItemInfos();
            if (itemList != null) {
                int ft = itemList.size();
                for (int ij = 0; ij < ft; ij++) {
                    PageCategoryItem info = itemList.get(ij);
                    //广场单独处理
                    if (info.getTargetUri() != null && info.getTargetUri().indexOf("/weiboSquareList") != -1) {
                        continue;
                    }

                    info.setTargetType(PageCategoryItem.TargetType.getTargetType(info.getType()));
                    info.setWhat(i);
                    res.add(info);
                    i++;
                }
            }
        }

        return res;
    }

    /**
     * 应用Scope到热点页
     */
    public static List<PageCategoryItem> applyScopeToHotPage(MicroblogScope scope, List<PageCategoryItem> categoryItemList) {
        // A null scope or any branch other than 17 returns the input list untouched.
        if (scope == null || scope.branch != 17) {
            return categoryItemList;
        }

        if (categoryItemList == null) {
            return null;
        }

        PageCategoryItem hotItem = findHotPageItem(categoryItemList);
        if (hotItem == null) {
            return categoryItemList;
        }

        StringBuilder builder = new StringBuilder(hotItem.getTargetUri());
        builder.append("?")
                .append("scope_type").append("=").append(scope.scopeType)
                .append("&")
                .append("scope_id").append("=").append(scope.scopeId);

        // The item inside the caller's list is rewritten, so the same list is returned.
        hotItem.setTargetUri(builder.toString());
        return categoryItemList;
    }
}
