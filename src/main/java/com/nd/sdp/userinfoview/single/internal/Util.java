/*
 * Helpers for user-info views: pixel and text sizes derived from a DBUserInfo, a comma-joined
 * string of view ids, and sortAndQueue, which turns a flat list of DBUserInfo into groups.
 * sortAndQueue sorts the input in place by component key, uid and extra-params string. It then
 * puts each item into the group whose first item matches on those three values, and finally orders
 * each group by its order value; sort, same and sortByOrder are called only from there.
 */
package com.nd.sdp.userinfoview.single.internal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;

import com.nd.ent.EntStringUtil;
import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.UserInfoView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class Util {

    private Util() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Halves the icon size taken from userInfo, casts it to float and converts that many dp to
     * pixels with EntUiUtil.dip2px.
     */
    public static int getIconSize(Context context, @NonNull DBUserInfo userInfo) {
        return EntUiUtil.dip2px(context, (float) (userInfo.getIconSize() / 2));
    }

    /**
     * Measures the first character of the text followed by "...", e.g. "Alice" measures "A...";
     * gives 0 when userInfo is null or its text is empty.
     */
    public static float getTextMinWidth(TextPaint textPaint, @Nullable DBUserInfo userInfo) {
        float result = 0;
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getText())) {
            String text = userInfo.getText().substring(0, 1) + "...";
            result = textPaint.measureText(text);
        }
        return result;
    }

    /**
     * Joins the ids of each view's View with commas, e.g. ids 5 and 9 give "5,9"; a null or empty
     * collection gives an empty string.
     */
    public static String getViewIdString(Collection<? extends UserInfoView> userInfoViews) {
        String viewIds = "";
        if (userInfoViews != null) {
            for (Iterator<? extends UserInfoView> iterator = userInfoViews.iterator(); iterator
                    .hasNext(); ) {
                viewIds += iterator.next().getView().getId();
                if (iterator.hasNext()) {
                    viewIds += ",";
                }
            }
        }
        return viewIds;
    }

    //------------------------------------ sort and queue -----------------------------------------//

    private static boolean same(DBUserInfo dbUserInfo1, DBUserInfo dbUserInfo2) {
        // Items share a group when component key, uid and extra-params string all match, the same
        // three keys the sort orders by.
        return EntStringUtil.equal(dbUserInfo1.getComponentKey(), dbUserInfo2.getComponentKey())
            && dbUserInfo1.getUid() == dbUserInfo2.getUid()
            && EntStringUtil.equal(dbUserInfo1.getExtParamsString(), dbUserInfo2.getExtParamsString());
    }

    private static void sort(List<DBUserInfo> dbUserInfos) {
        // Orders by component key, then uid ascending, then extra-params string, so items that
        // same() treats as equal end up next to each other.
        Collections.sort(dbUserInfos, new Comparator<DBUserInfo>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public int compare(DBUserInfo o1, DBUserInfo o2) {
                int result;
                String component1 = o1.getComponentKey();
                String component2 = o2.getComponentKey();

                if (EntStringUtil.equal(component1, component2)) {
                    long uid1 = o1.getUid();
                    long uid2 = o2.getUid();
                    if (uid1 == uid2) {
                        result = o1.getExtParamsString().compareTo(o2.getExtParamsString());
                    } else {
                        result = uid1 > uid2 ? 1 : -1;
                    }
                } else {
                    result = component1.compareTo(component2);
                }
                return result;
            }
        });
    }

    @NonNull
    public static List<List<DBUserInfo>> sortAndQueue(List<DBUserInfo> dbUserInfoList) {
        List<List<DBUserInfo>> result = new ArrayList<>();

        // Null or empty input yields an empty list; otherwise the caller's list is reordered in
        // place.
        if (dbUserInfoList != null && !dbUserInfoList.isEmpty()) {
            sort(dbUserInfoList);

            for (DBUserInfo dbUserInfo : dbUserInfoList) {

                List<DBUserInfo> dbUserInfos = null;
                // Finds a group by comparing with each group's first item, e.g.
                // (A,1,x),(A,1,x),(A,2,x) gives groups of sizes 2 and 1, in sorted order.
                for (List<DBUserInfo> userInfos : result) {
                    if (same(dbUserInfo, userInfos.get(0))) {
                        dbUserInfos = userInfos;
                        break;
                    }
                }

                if (dbUserInfos == null) {
                    dbUserInfos = new ArrayList<>();
                    result.add(dbUserInfos);
                }
                dbUserInfos.add(dbUserInfo);
            }

            // Runs after grouping, so order only decides position inside a group, never which
            // group an item joins.
            sortByOrder(result);
        }

        return result;
    }

    private static void sortByOrder(List<List<DBUserInfo>> dbUserInfosList) {
        for (List<DBUserInfo> dbUserInfoList : dbUserInfosList) {
            Collections.sort(dbUserInfoList, new Comparator<DBUserInfo>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int compare(DBUserInfo o1, DBUserInfo o2) {
                    return o1.getOrder() - o2.getOrder();
                }
            });
        }
    }
}
