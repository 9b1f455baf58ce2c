/*
 * Holds locally created microblog posts in memory, one list per scope, and tells registered
 * listeners when a post is added, removed or changes send status. The lists and the listeners live
 * in static maps keyed by cacheKey, so all receiver instances and static callers share them.
 * onReceive turns broadcasts into cache edits: action 6 inserts a copy of the post into each
 * target scope, 7 removes it from memory and the database, and 8 either drops it or marks it
 * failed. Edits to one scope can also reach the square or default-scope list, as updateSendFailed
 * and removeMicroblog decide.
 */
package com.nd.android.weiboui.business;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.MicroblogInfoDao;
import com.nd.android.weiboui.MicroblogStatusUtils;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalMicroblogManager extends BroadcastReceiver{
    /**
     * Lists are stored by reference: putCache keeps the caller's list, and getVisibleList returns
     * the stored list itself. Later inserts and removals therefore show up in lists already handed
     * out.
     */
    private static Map<String, List<MicroblogInfoExt>>            scopeCache     = new HashMap<String, List<MicroblogInfoExt>>();
    private static Map<String, List<MicroblogChangeListener>>     scopeListeners = new HashMap<String, List<MicroblogChangeListener>>();

    public interface MicroblogChangeListener {
        void onRemoved(MicroblogScope scope, long localCreateAt);
        void onAdded(MicroblogScope scope, MicroblogInfoExt microblogInfo);
        void onStatusChanged(MicroblogScope scope, long localCreateAt, MicroblogInfoExt microblogInfo);
    }

    /**
     * The key leaves out branch, so scopes that differ only in branch share one cache list and one
     * listener list. A scope whose scopeType and scopeId render as 1 and 5 gives "1_5". If its
     * extra object is a MicroblogScopeExtra with isVirtualOrg set, "_true_" and the vorgId are
     * appended. A null scope maps to an empty key.
     */
    public static String cacheKey(MicroblogScope scope) {
        if (scope == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();

        key.append(scope.scopeType).append("_").append(scope.scopeId);
        //如果当前是vorg的微博，那么此处的key需要相对于动态细化
        if(scope.getExtObject()!=null && scope.getExtObject() instanceof  MicroblogScopeExtra &&
                ((MicroblogScopeExtra) scope.getExtObject()).isVirtualOrg) {
            MicroblogScopeExtra scopeExp = ((MicroblogScopeExtra) scope.getExtObject());
            key.append("_").append(scopeExp.isVirtualOrg);
            key.append("_").append(scopeExp.vorgId);
        }
        return key.toString();
    }

    /**
     * Same layout as cacheKey, with branch added after scopeId, so the earlier example with branch
     * 3 gives "1_5_3". Neither map in this class is keyed this way.
     */
    public static String scopeKey(MicroblogScope scope) {
        if (scope == null) {
            return "";
        }
        StringBuilder key = new StringBuilder();

        key.append(scope.scopeType).append("_").append(scope.scopeId).append("_").append(scope.branch);
        if(scope.getExtObject()!=null && scope.getExtObject() instanceof  MicroblogScopeExtra &&
                ((MicroblogScopeExtra) scope.getExtObject()).isVirtualOrg) {
            MicroblogScopeExtra scopeExp = ((MicroblogScopeExtra) scope.getExtObject());
            key.append("_").append(scopeExp.isVirtualOrg);
            key.append("_").append(scopeExp.vorgId);
        }
        return key.toString();
    }

    /**
     * Drops every cached list and every listener registration at once, and no listener is
     * notified.
     */
    public static void clearAll() {
        scopeCache.clear();
        scopeListeners.clear();
    }

    public static void updateSendFailed(MicroblogScope scope, long localCreateAt, boolean isFailed) {
        if(scope == null) {
            return ;
        }

        // The scope's own list is marked first, then at most one more list. If the scope is public
        // and the square scope has a list, that list is picked. A branch of 17 with a cached
        // default-scope list overrides this choice, because the second check runs later and
        // reassigns listToMark.
        List<MicroblogInfoExt> listToMark = getCachedList(scope);
        markFailToSend(listToMark,localCreateAt,isFailed);

        //如果当前的scRope是全站,并且广场已经有本地数据，那么也在广场
        MicroblogScope sqaureScope = MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        listToMark = null;
        if(sqaureScope !=null &&
                scope.isPublicScope() &&
                getCachedList(sqaureScope)!=null) {
            listToMark = getCachedList(sqaureScope);
        }

        //默认广场的数据也一起标记
        if(sqaureScope !=null &&
                scope.branch == 17 &&
                getCachedList(MicroblogScopeHelper.createDefaultScope())!= null ) {
            listToMark = getCachedList(MicroblogScopeHelper.createDefaultScope());
        }

        markFailToSend(listToMark,localCreateAt,isFailed);

    }

    /**
     * There is no duplicate check: a listener added twice is notified twice and needs two
     * removeListener calls.
     */
    public static void addListener(MicroblogScope scope, MicroblogChangeListener listener) {
        if (scope == null || listener == null) {
            return;
        }

        List<MicroblogChangeListener>listeners = getListeners(scope);

        if (listeners == null) {
            listeners = new ArrayList<MicroblogChangeListener>();
            scopeListeners.put(cacheKey(scope), listeners);
        }

        listeners.add(listener);
    }

    public static void removeListener(MicroblogScope scope, MicroblogChangeListener listener) {
        if (scope == null || listener == null) {
            return;
        }

        List<MicroblogChangeListener> listeners = getListeners(scope);
        if (listeners != null && listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public static void putCache(MicroblogScope scope, List<MicroblogInfoExt> microblogList) {
        if (scope == null || microblogList == null) {
            return;
        }

        // Replaces any list already stored under the same key, including one built up by
        // addMicroblog.
        scopeCache.put(cacheKey(scope), microblogList);
    }

    private void removeFromList(List<MicroblogInfoExt>list, long localCreateAt) {
        if (list == null) {
            return;
        }

        int size = list.size();
        // The loop uses the size taken before it starts, so the break right after removal keeps
        // the shifted indices from running past the end. Only the first matching post is removed.
        for (int i = 0 ; i < size ; i ++) {
            if (MicroblogStatusUtils.isSameLocalPost(list.get(i), localCreateAt)) {
                list.remove(i);
                break;
            }
        }
    }

    private static boolean markFailToSend(List<MicroblogInfoExt>list, long localCreateAt,boolean isFailed) {
        if (list == null) {
            return false;
        }

        int size = list.size();
        // Marks only the first match. A match whose PostParam is null is logged and still counts
        // as found, so the method returns true.
        for (int i = 0 ; i < size ; i ++) {
            if (MicroblogStatusUtils.isSameLocalPost(list.get(i), localCreateAt)) {
                PostParam postP = list.get(i).getPostParam();
                if (postP != null) {
                    postP.setIsFailToSend(isFailed);
                } else {
                    WeiboLog.error("LocalMicroblogManager", "刷新本地微博异常，PostParam == null");
                } 
                return true;
            }
        }

        return false;
    }

    /**
     * Special scopes and virtual-organisation scopes always get null, even when addMicroblog has
     * stored a list for them.
     */
    public static List<MicroblogInfoExt> getVisibleList(MicroblogScope scope) {
        if (scope != null && MicroblogScopeHelper.isNotSpecialScope(scope)
            && MicroblogScopeHelper.isVirtualOrgScope(scope) == false) {
            return scopeCache.get(cacheKey(scope));
        } else {
            return null;
        }
    }

    private static List<MicroblogInfoExt> getCachedList(MicroblogScope scope) {
        return scope == null ? null : scopeCache.get(cacheKey(scope));
    }

    private static List<MicroblogChangeListener> getListeners(MicroblogScope scope) {
        return scopeListeners.get(cacheKey(scope));
    }

    public void removeMicroblog(MicroblogScope scope, long localCreateAt) {
        if(scope == null) {
            return ;
        }

        List<MicroblogInfoExt> listToDelete = getCachedList(scope);
        removeFromList(listToDelete,localCreateAt);

        //如果当前的scRope是全站,并且广场已经有本地数据，那么也在广场
        MicroblogScope sqaureScope = MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        listToDelete = null;

        // Unlike updateSendFailed, this uses else-if. When a public scope also has branch 17, the
        // square list is the one chosen.
        if(sqaureScope !=null &&
                scope.isPublicScope() &&
                getCachedList(sqaureScope)!=null) {
            listToDelete = getCachedList(sqaureScope);
        } else if(sqaureScope !=null &&
                scope.branch == 17 &&
                getCachedList(MicroblogScopeHelper.createDefaultScope())!= null ) {
            listToDelete = getCachedList(MicroblogScopeHelper.createDefaultScope());
        }

        removeFromList(listToDelete,localCreateAt);

    }

    public void addMicroblog(MicroblogScope scope, MicroblogInfoExt microblogInfo) {
        if (scope == null || microblogInfo == null) {
            return;
        }

        List<MicroblogInfoExt> listToAdd = getCachedList(scope);
        if (listToAdd == null) {
            listToAdd = new ArrayList<MicroblogInfoExt>();
            scopeCache.put(cacheKey(scope), listToAdd);
        }
        // Inserting at index 0 keeps the newest local post at the head of the list.
        listToAdd.add(0, microblogInfo);
    }

    private void deleteMicroblog(long localId) {
         new MicroblogInfoDao().deleteByTimestamp(localId);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing action extra defaults to 6, the add case.
        int actionType = intent.getIntExtra("broadcast_action_type", 6);

        MicroblogInfoExt microblogInfo = (MicroblogInfoExt) intent
                .getSerializableExtra("topicinfo");
        MicroblogScope scope = (MicroblogScope) intent
                .getSerializableExtra("microblogScope");

        long localCreateAt = intent.getLongExtra(
                "localCreateAt", 0);

        // The post is serialised once so that each target scope and each listener below can get
        // its own parsed copy. A conversion failure only prints a stack trace, and processing
        // carries on.
        String json = "";
        try {
            json = ClientResourceUtils.turnObjectToJsonParams(microblogInfo);
        } catch (ResourceException e) {
            e.printStackTrace();
        }

        switch (actionType) {
        //开始发送，增加本地微博
        case 6: {
            @SuppressWarnings("unchecked")
            List<MicroblogScope> scopeList = (List<MicroblogScope>) intent
                    .getSerializableExtra("scopeList");
            // This case requires the scopeList extra and the post's PostParam to be present. A
            // separate copy per scope matters because the scope fields set below differ per scope.
            // If parsing gives nothing, the same original object is reused for every scope and
            // ends up holding the last scope's values.
            for (MicroblogScope s : scopeList) {
                
                MicroblogInfoExt tempExt = null;
                try {
                    tempExt = ClientResourceUtils.stringToObj(
                            json, MicroblogInfoExt.class);
                } catch (ResourceException e) {
                    // 解析失败时使用原对象
                }
                if (tempExt == null) {
                    tempExt = microblogInfo;
                }
                
                tempExt.setScopeType(s.scopeType);
                tempExt.setScopeId(s.scopeId);
                tempExt.setScopeExtend(s.scopeExtend);
                tempExt.getPostParam().setScope(s);
                
                addMicroblog(s, tempExt);
                List<MicroblogChangeListener> listeners = getListeners(s);
                if (listeners != null && listeners.isEmpty() == false) {
                    for (MicroblogChangeListener listener: listeners) {
                        listener.onAdded(s, tempExt);
                    }
                }
            }
        }
            break;
        case 7: {
            // Memory lists are cleaned first and the database row matching the timestamp second.
            // Listeners are told last, after both removals have been made.
            removeMicroblog(scope, localCreateAt);
            deleteMicroblog(localCreateAt);
            List<MicroblogChangeListener> listeners = getListeners(scope);
            if (listeners != null && listeners.isEmpty() == false) {
                for (MicroblogChangeListener listener: listeners) {
                    listener.onRemoved(scope, localCreateAt);
                }
            }
        }
            break;
        case 8: {
            // If the broadcast carries a post object, the local entry is dropped. Without one, the
            // entry stays and is marked as failed to send.
            if (microblogInfo !=null) {
                removeMicroblog(scope, localCreateAt);
            } else {
                updateSendFailed(scope, localCreateAt, true);
            }
            List<MicroblogChangeListener> listeners = getListeners(scope);
            if (listeners != null && listeners.isEmpty() == false) {
                for (MicroblogChangeListener listener: listeners) {
                    
                    // Each listener gets its own parsed copy. When parsing yields nothing, the
                    // listener gets microblogInfo as is, which can be null on the failure path.
                    MicroblogInfoExt tempExt = null;
                    try {
                        tempExt = ClientResourceUtils.stringToObj(
                                json, MicroblogInfoExt.class);
                    } catch (ResourceException e) {
                        // 解析失败时使用原对象
                    }
                    if (tempExt == null) {
                        tempExt = microblogInfo;
                    }
                    
                    listener.onStatusChanged(scope, localCreateAt, tempExt);
                }
            }
        }
            break;
        default:
            break;
        }
    }
}
