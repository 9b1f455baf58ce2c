/*
 * Builds, converts, copies and classifies the MicroblogScope objects that choose which microblog
 * list is shown. Scopes come from JSON, from factory methods that set fixed scopeType, scopeId and
 * branch combinations, or as copies of the square menu's default scope. buildScopeList marks its
 * built-in scopes as locally created, and getDisplayName uses that mark to swap a stored name for
 * the current resource name. A process-wide static map caches names by scopeId until clearCache
 * runs, and the predicate methods test the same type, id and branch values the factories set.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MicroblogScopeHelper {

    /**
     * Keyed by scopeId and not synchronized. A later scope with the same id overwrites the earlier
     * name. A lookup for an unknown id returns null.
     */
    private static HashMap<String, String> scopeNameCache = new HashMap<>();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Missing keys fall back to type "0", id "0", empty name, branch 1 and unselected, which are
     * the createDefaultScope values. The raw is_local value, of whatever type, becomes the ext
     * object.
     */
    public static MicroblogScope fromJson(JSONObject obj) {
        if (obj == null) {
            return null;
        }

        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = obj.optString("scope_type", "0");
        scope.scopeId = obj.optString("scope_id", "0");
        scope.scopeName = obj.optString("scope_name", "");
        scope.branch = obj.optInt("branch", 1);
        scope.isSelected = obj.optBoolean("is_select", false);
        scope.setExtObject(obj.opt("is_local"));

        return scope;
    }

    /**
     * Writes the six keys fromJson reads. JSONObject.put with a null value removes the key, so a
     * null ext object leaves is_local out. A failed put is only printed, and the partly filled
     * object is still returned.
     */
    public static JSONObject toJson(MicroblogScope scope) {
        if (scope == null) {
            return null;
        }

        JSONObject obj = new JSONObject();
        try {
            obj.put("scope_type", scope.scopeType);
            obj.put("scope_id", scope.scopeId);
            obj.put("scope_name", scope.scopeName);
            obj.put("branch", scope.branch);
            obj.put("is_select", scope.isSelected);
            obj.put("is_local", scope.getExtObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static void cacheScopeNames(List<MicroblogScope> scopeList) {
        if (scopeList == null || scopeList.isEmpty()) {
            return;
        }

        for (MicroblogScope scope : scopeList) {
            cacheScopeName(scope);
        }
    }

    public static void cacheScopeName(MicroblogScope scope) {
        if (scope == null) {
            return;
        }

        scopeNameCache.put(scope.scopeId, scope.scopeName);
    }

    public static String getCachedScopeName(final String scopeId) {
        return scopeNameCache.get(scopeId);
    }

    public static void clearCache() {
        scopeNameCache.clear();
    }

    /**
     * Copies field by field through plain assignment, so reference fields are shared between
     * source and copy.
     */
    public static MicroblogScope copyScope(MicroblogScope scope) {
        if (scope == null) {
            return null;
        }
        MicroblogScope result = new MicroblogScope();
        result.id = scope.id;
        result.branch = scope.branch;
        result.scopeId = scope.scopeId;
        result.scopeType = scope.scopeType;
        result.isSelected = scope.isSelected;
        result.requestFromId = scope.requestFromId;
        result.scopeExtend = scope.scopeExtend;
        result.scopeName = scope.scopeName;
        result.scopeUri = scope.scopeUri;

        return result;
    }

    /** A copy of the scope of the circle list the user is on (the default one), or null. */
    public static MicroblogScope getCurrentListScope(Context context) {
        return copyScope(SquareMenuManager.INSTANCE.getDefaultCircleListScope());
    }

    /**
     * Type "0", id "0", branch 1 is the combination findDefaultScope looks for. ensureSquareScope
     * matches on id and type only. No name is set.
     */
    public static MicroblogScope createDefaultScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeId = "0";
        scope.scopeType = "0";
        scope.branch = 1;
        return scope;
    }

    public static MicroblogScope createFollowScope(Context context) {
        MicroblogScope scope = createDefaultScope();
        scope.branch = 2;
        scope.scopeName = context.getString(R.string.weibo_my_follow);
        return scope;
    }

    public static MicroblogScope createNamedVirtualOrgScope(Context context) {
        MicroblogScope scope = createVirtualOrgScope();
        scope.scopeName = context.getString(R.string.weibo_virtual_org);
        return scope;
    }

    /**
     * The virtual-org marker and id live in the ext object, not in the scope fields. No name is
     * set here; createNamedVirtualOrgScope adds one.
     */
    public static MicroblogScope createVirtualOrgScope() {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = "0";
        scope.scopeId = "0";
        scope.branch = 9;
        MicroblogScopeExtra extra= new MicroblogScopeExtra();
        extra.isVirtualOrg = true;
        extra.vorgId = WeiboEnvironment.getRangeStart();
        scope.setExtObject(extra);
        return scope;
    }

    public static MicroblogScope createPublicScope(Context context) {
        MicroblogScope scope = createDefaultScope();
        scope.scopeName = getPublicTitle(context);
        return scope;
    }

    public static boolean isLocalCreate(MicroblogScope scope) {
        // Only a MicroblogScopeExtra can carry the flag. A scope from fromJson whose is_local held
        // a plain JSON value reads as not local.
        if (scope == null || scope.getExtObject() == null || !(scope.getExtObject() instanceof MicroblogScopeExtra)) {
            return false;
        }
        MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) scope.getExtObject();
        return scopeExtra.isLocalCreate;
    }

    /**
     * Returns the scope's name; locally created scopes take the name of the
     * matching built-in scope.
     */
    public static String getDisplayName(Context context, MicroblogScope scope) {
        // Without a context the built-in list cannot be built, so the stored name is returned as
        // is. For a locally created scope the list is rebuilt on every call, and the first entry
        // that isSameBranch accepts supplies the name. If none matches, the stored name is kept.
        if (scope == null) {
            return "";
        }
        if (context == null) {
            return scope.scopeName;
        }
        if (isLocalCreate(scope)) {
            for (MicroblogScope localScope : buildScopeList(context)) {
                if (localScope.isSameBranch(scope)) {
                    return localScope.scopeName;
                }
            }
        }
        return scope.scopeName;
    }

    public static MicroblogScope createHotScope(Context context) {
        MicroblogScope scope = new MicroblogScope();
        // Type and id "-9", which isNotSpecialScope rejects. The branch keeps its MicroblogScope
        // default.
        scope.scopeType = "-9";
        scope.scopeId = "-9";
        scope.scopeName = context.getString(R.string.weibo_hot_weibo);
        return scope;
    }

    public static MicroblogScope createExcludedScope(Context context) {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeType = "-999";
        scope.scopeId = "-999";
        return scope;
    }

    public static MicroblogScope createHandpickScope(Context context){
        MicroblogScope scope = createDefaultScope();
        // Branch 13 on type and id "0" is the one combination isNotSpecialScope rejects besides
        // the "-9" and "-999" types.
        scope.branch = 13;
        scope.scopeName = context.getString(R.string.weibo_handpick);
        return scope;
    }

    public static boolean isPublicScope(Context context, MicroblogScope scope) {
        // The && binds tighter than ||, so a scope of type "0" with branch 17 also counts as
        // public. If isSameBranch fails and scopeType is null, this throws NullPointerException.
        return scope != null && context != null && (scope.isSameBranch(createPublicScope(context))
                || scope.scopeType.equals("0") && scope.branch == 17);
    }

    public static String getPublicTitle(Context context) {
        String title = WeiboComponent.PROPERTY_PUBLIC_MICROBLOG_TITLE;
        // A non-empty component property wins. Otherwise the string resource is used, and with a
        // null context the empty or null property is returned.
        if (TextUtils.isEmpty(title) && (context != null)) {
            title = context.getString(R.string.weibo_common_weibo);
        }
        return title;
    }

    public static List<MicroblogScope> buildScopeList(Context context) {
        List<MicroblogScope> list = new ArrayList<>();
        // Order is public, follow, hot, then virtual org only when VORGManager reports a non-empty
        // name.
        list.add(createPublicScope(context));
        list.add(createFollowScope(context));
        list.add(createHotScope(context));

        String vorgName = VORGManager.getInstance().getVORGName();
        if (!TextUtils.isEmpty(vorgName)) {
            list.add(createNamedVirtualOrgScope(context));
        }

        for (MicroblogScope scope : list) {
            // Scopes without an ext object get a new MicroblogScopeExtra, so every entry ends up
            // marked isLocalCreate, which getDisplayName relies on.
            MicroblogScopeExtra scopeExtra = (MicroblogScopeExtra) scope.getExtObject();
            if (scopeExtra == null) {
                scopeExtra = new MicroblogScopeExtra();
                scope.setExtObject(scopeExtra);
            }
            scopeExtra.isLocalCreate = true;
        }

        return list;
    }

    /**
     * Mutates and returns the given list, and leaves it untouched when the square menu has no
     * branch-17 entry. An empty list gets only that square scope S. Otherwise the last entry with
     * type "0" and id "0" is moved to follow S at the end, so [A, D, B] becomes [A, B, S, D].
     * Without such an entry, a public scope is appended only if the list already holds its own
     * branch-17 entry.
     */
    public static List<MicroblogScope> ensureSquareScope(Context context, List<MicroblogScope> scopeList) {
        if (scopeList == null) {
            return scopeList;
        }

        MicroblogScope squareScope = findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
        if (squareScope == null) {
            return scopeList;
        }

        if (scopeList.isEmpty()) {
            scopeList.add(squareScope);
        } else {
            MicroblogScope defaultScope = createDefaultScope();
            MicroblogScope exist = null;
            for (MicroblogScope scope : scopeList) {
                if (defaultScope.scopeId.equals(scope.scopeId)
                        && defaultScope.scopeType.equals(scope.scopeType)) {
                    exist = scope;
                }
            }

            if (exist != null) {
                scopeList.remove(exist);
                scopeList.add(squareScope);
                scopeList.add(exist);
            } else {
                MicroblogScope publicScope = findSchoolScope(scopeList);
                if (publicScope != null) {
                    scopeList.add(createPublicScope(context));
                }
            }
        }

        return scopeList;
    }

    /**
     * Returns the first branch-17 entry, the branch createHotSchoolScope uses. Returns null if
     * there is none or the list is null or empty.
     */
    public static MicroblogScope findSchoolScope(List<MicroblogScope> scopeList) {
        if (scopeList == null || scopeList.isEmpty()) {
            return null;
        }

        MicroblogScope schoolScope = null;
        for (MicroblogScope scope : scopeList) {
            if (scope.branch == 17) {
                schoolScope = scope;
                break;
            }
        }

        return schoolScope;
    }

    public static MicroblogScope createHotSchoolScope(Context context) {
        MicroblogScope scope = new MicroblogScope();
        scope.scopeId = "0";
        scope.branch = 17;
        scope.scopeName = context.getString(R.string.weibo_my_school);
        scope.scopeType = "0";
        return scope;
    }

    /**
     * Unlike ensureSquareScope this also checks branch, so a follow scope (branch 2) with the same
     * type and id does not match.
     */
    public static MicroblogScope findDefaultScope(List<MicroblogScope> scopeList) {
        if (scopeList == null || scopeList.isEmpty()) {
            return null;
        }

        MicroblogScope defaultScope = null;
        for (MicroblogScope scope : scopeList) {
            if ("0".equals(scope.scopeType)
                    && "0".equals(scope.scopeId)
                    && scope.branch == 1) {
                defaultScope = scope;
                break;
            }
        }

        return defaultScope;
    }

    public static boolean isNotSpecialScope(MicroblogScope scope) {
        if (scope == null) {
            return false;
        }

        // Calling equals on the literal keeps a null type from throwing, and a null type counts as
        // normal.
        boolean isNormal = !"-9".equals(scope.scopeType)
                && !"-999".equals(scope.scopeType);
        if ("0".equals(scope.scopeType)
                && "0".equals(scope.scopeId)
                && scope.branch == 13) {
            isNormal = false;
        }
        return isNormal;
    }

    public static boolean isVirtualOrgScope(MicroblogScope scope) {
        return scope != null && scope.branch == 16;
    }

    /**
     * A null intent and an absent extra both give defaultValue. An empty string extra is returned
     * as it is.
     */
    public static String getStringExtraOrDefault(Intent intent, @NonNull String name, String defaultValue) {
        String result = defaultValue;
        if (intent != null) {
            String param = intent.getStringExtra(name);
            if (param != null) {
                result = param;
            }
        }

        return result;
    }

}
