/*
 * Feeds a pinned-header list with a group's members, sorted by role id so that each role forms one
 * run of rows. A row shows a section header only where its role title differs from the previous
 * row's. The list's scroll callback asks a PinnedHeaderListView to redraw the pinned header for
 * the first visible row. A row shows the member's card when it has one; otherwise it subscribes to
 * the contact cache's display name, and these subscriptions are kept in one composite so that
 * release can stop them all.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.R;
import com.nd.module_im.common.widget.pinnedListView.PinnedHeaderListView;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * The members of a group, in sections by their role (in the order of the role ids), each shown by
 * its card or else by its user's name.
 */
public class GroupMemberAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {
    private final Context mContext;
    private final long mGroupId;
    private final List<GroupMember> mMembers = new ArrayList<>();
    private final List<RoleInfo> mRoles = new ArrayList<>();
    /**
     * Holds the display-name look-ups of the bound rows; each row's own look-up is also stored on
     * its view so that rebinding the view can drop it.
     */
    private final CompositeSubscription mNameSubscriptions = new CompositeSubscription();
    private int mPinnedHeaderTextColor;
    private int mBackgroundColor;
    private boolean mDepartmentGroup;

    public GroupMemberAdapter(Context context, long groupId) {
        mContext = context;
        mGroupId = groupId;
    }

    public void setPinnedHeaderTextColor(int color) {
        mPinnedHeaderTextColor = color;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setDepartmentGroup(boolean departmentGroup) {
        mDepartmentGroup = departmentGroup;
    }

    /** Shows these members, grouped by role. */
    public void refresh(List<GroupMember> members, List<RoleInfo> roles) {
        mMembers.clear();
        mMembers.addAll(members);
        // Collections.sort is stable, so members that share a role keep the order they arrived in:
        // role ids [3, 1, 3] become [1, 3, 3].
        Collections.sort(mMembers, new Comparator<GroupMember>() {
            @Override
            public int compare(GroupMember a, GroupMember b) {
                return Integer.compare(a.getRoleId(), b.getRoleId());
            }
        });
        mRoles.clear();
        // A null roles list leaves mRoles empty, so every section falls back to the generic member
        // title.
        if (roles != null) {
            mRoles.addAll(roles);
        }
        notifyDataSetChanged();
    }

    /** Stops the name look-ups of the rows. */
    public void release() {
        mNameSubscriptions.clear();
    }

    @Override
    public String getSectionTitle(int position) {
        // A role missing from mRoles or with an empty name gives the generic member title, so all
        // such members share one section.
        int roleId = getItem(position).getRoleId();
        for (RoleInfo role : mRoles) {
            if (role.getId() == roleId && !TextUtils.isEmpty(role.getName())) {
                return role.getName();
            }
        }
        return mContext.getString(R.string.im_chat_group_member);
    }

    @Override
    public int getCount() {
        return mMembers.size();
    }

    @Override
    public GroupMember getItem(int position) {
        return mMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.im_chat_item_group_member, parent, false);
        TextView section = (TextView) view.findViewById(R.id.tvSection);
        final TextView name = (TextView) view.findViewById(R.id.tvName);
        String title = getSectionTitle(position);
        // A header shows at the start of each run of equal titles: with titles [Owner, Admin,
        // Admin], rows 0 and 1 show headers and row 2 hides its own. Adjacent roles with the same
        // name therefore merge into one section.
        boolean first = position == 0 || !title.equals(getSectionTitle(position - 1));
        section.setVisibility(first ? View.VISIBLE : View.GONE);
        section.setText(title);
        section.setTextColor(mPinnedHeaderTextColor);
        section.setBackgroundColor(mBackgroundColor);

        final GroupMember member = getItem(position);
        // Tags the name view with the uri it is now bound to, so that a late display name meant
        // for a recycled row is recognised and dropped.
        name.setTag(member.getUri());
        // A recycled view may still carry the look-up of its previous member; removing it from the
        // composite also unsubscribes it, so it can no longer write into this row.
        Subscription old = (Subscription) view.getTag(R.id.tvName);
        if (old != null) {
            mNameSubscriptions.remove(old);
        }
        // A card (note) is shown as it is and needs no look-up.
        if (!TextUtils.isEmpty(member.getNote())) {
            name.setText(member.getNote());
            return view;
        }
        Subscription subscription = ContactCacheManagerProxy.getInstance()
                .getDisplayName(ContactCacheType.USER, member.getUri()).subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence displayName) {
                        // Applies the name only if the row still shows this member.
                        if (member.getUri().equals(name.getTag())) {
                            name.setText(displayName);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        name.setText(member.getUri());
                    }
                });
        // Stored on the view under the tvName id so that the next bind of this view can find and
        // stop it.
        view.setTag(R.id.tvName, subscription);
        mNameSubscriptions.add(subscription);
        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView can redraw a pinned header; other list types get no pinning.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }
}
