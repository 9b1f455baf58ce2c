/*
 * Holds a set of selected member URIs together with a selection type and a permission value, and
 * publishes each actual add or remove as an event. Adding a member already present or removing one
 * that is absent changes nothing and emits nothing. canEdit decides from the type and the caller's
 * role in a group whether the set may be edited.
 */
package com.nd.module_im.group.bean;

import android.content.Context;
import android.util.Pair;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SelectionModel {
    private int type = 0; // 0, 允许所有人, 1, 允许管理员, 2, 允许群主
    private List<String> members = new ArrayList<>();
    private int permission;
    /**
     * A PublishSubject only delivers to subscribers present at the time, so changes made before
     * observeChanges is subscribed are not replayed.
     */
    private PublishSubject<Pair<Integer, String>> changes = PublishSubject.create();

    public SelectionModel(int type, List<String> selection, int permission) {
        this.type = type;
        // The elements are copied in, so later changes to the caller's list do not affect this
        // model.
        this.members.addAll(selection);
        this.permission = permission;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // emits (1, member) when a member is added and (2, member) when one is removed
    public Observable<Pair<Integer, String>> observeChanges() {
        return changes;
    }

    public boolean contains(String dentityUri) {
        return this.members.contains(dentityUri);
    }

    public boolean canEdit(Group mGroup, Context mContext) {
        boolean can = true;

        if (getType() == 0) {
            can = true;
        } else {
            // For types 1 and 2 a missing role info means no edit right; any type other than 0, 1
            // or 2 is also denied.
            RoleInfo roleInfo = mGroup.getMyRoleInfo();
            if (roleInfo == null) {
                can = false;
            } else if (getType() == 1) {
                can = roleInfo.isOwner() || roleInfo.isAllowOperateGroupAD();
            } else if (getType() == 2) {
                can = roleInfo.isOwner();
            } else {
                can = false;
            }

        }
        return can;
    }

    public List<String> getMembers() {
        // Returns the internal list itself, so changes made through it bypass the duplicate check
        // and emit no events.
        return members;
    }

    public void addMember(String member) {
        if (!this.members.contains(member)) {
            this.members.add(member);
            this.changes.onNext(Pair.create(1, member));
        }
    }

    public int getType() {
        return type;
    }

    public void removeMember(String member) {
        if (this.members.contains(member)) {
            this.members.remove(member);
            this.changes.onNext(Pair.create(2, member));
        }
    }

    public int getPermission() {
        return permission;
    }
}
