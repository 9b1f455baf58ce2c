/*
 * Turns a looked-up group into the hint text for a role-change system message, and serves as the
 * flatMap step after GroupLookupFunc in GroupRoleChangeSinglePresenter. A missing group yields a
 * single null item. A role_id of 1 hands off to the presenter's single-name lookup. Any other role
 * gives the self-change text only when the current user's uri is among the members, and a null
 * item otherwise.
 */
package com.nd.module_im.group.systemmsg;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.Log;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

class GroupLoadedFunc implements Func1<Group, Observable<Pair<Boolean, CharSequence>>> {
    /**
     * The presenter is called back only for role_id 1; object is the system message JSON, read for
     * role_id and members.
     */
    private final GroupRoleChangeSinglePresenter presenter;
    private final JSONObject object;
    private final Context context;
    public GroupLoadedFunc(GroupRoleChangeSinglePresenter presenter, JSONObject object, Context context) {
        this.presenter = presenter;
        this.object = object;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<Pair<Boolean, CharSequence>> call(Group group) {
        // A null group, whether the lookup failed or the gid could not be parsed, ends in a null
        // item rather than an error, so subscribers must accept null.
        if (null == group){
            Log.e("supplier", object.toString());
            return Observable.just(null);
        }
        // optInt returns 0 when role_id is absent or not a number, so only an explicit 1 takes
        // this branch.
        if (object.optInt("role_id") ==1){
            return presenter.buildSingleNameObservable(context, object);
        }

        // 其他角色只提示当前用户自己的变更
        JSONArray switchArray = object.optJSONArray("members");

        // The null check in the loop condition sends a missing members array straight to the null
        // result. Uris are compared ignoring case, and an element that cannot be read as a string
        // is logged and skipped.
        for (int i = 0; switchArray != null && i< switchArray.length(); i++){
            try {
                if (switchArray.getString(i).equalsIgnoreCase(IMGlobalVariable.getCurrentUri())){
                    return Observable.just(Pair.create(true, context.getString(R.string.im_chat_role_changed_self)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Log.e("supplier", "get group null 2 :" + object.toString());
        return Observable.just(null);
    }
}
