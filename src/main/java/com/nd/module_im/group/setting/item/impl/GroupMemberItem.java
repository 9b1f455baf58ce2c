/*
 * A group settings row that shows the member count and up to seven member avatars, refreshed while
 * the row lives. bindTitle registers a member-change observer, shows the count from the
 * "member_num" param and starts loadMembers. loadMembers turns each trigger into a member list
 * through LoadMembersFunc on an I/O thread and hands it to MembersLoadAction on the main thread.
 * onDestroy must undo bindTitle: it unregisters the observer and clears the subscriptions.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.widget.SquareImageView;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.setting.item.SettingItemBase;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupMemberItem extends SettingItemBase {
    /**
     * The last list delivered by MembersLoadAction, which writes this field directly.
     */
    List<GroupMember> members;
    int memberNum;
    private TextView memberCountView;
    private ProgressBar progressBar;
    private LinearLayout membersContainer;
    private SquareImageView viewMembersImage;
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public GroupMemberItem(Activity activity) {
        super(activity);
        // Never runs; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private IGroupMemberChangedObserver memberObserver = new MemberOperation(this);

    /**
     * A null list is ignored and leaves the current avatars in place.
     */
    void showMembers(List<GroupMember> members) {
        if (members != null) {
            // Removes all avatars but keeps the trailing child; at most seven avatars are shown.
            this.membersContainer.removeViews(0, this.membersContainer.getChildCount() - 1);
            int num = members.size();
            // The trailing view-all image shows only at eight or more members. For example, 8
            // members show 7 avatars plus the image, while exactly 7 members show all 7 avatars
            // and no image.
            this.viewMembersImage.setVisibility(num >= 8 ? View.VISIBLE : View.GONE);
            num = num >= 7 ? 7 : num;
            for (int i = 0; i < num; ++i) {
                this.addMemberAvatar(members.get(i));
            }
        }
    }

    private void addMemberAvatar(GroupMember member) {
        ImageView avatarView = (ImageView) this.inflater.inflate(R.layout.im_chat_item_memberavatar, this.membersContainer, false);
        // Inserted before the last child, so the view-all image stays at the end.
        this.membersContainer.addView(avatarView, this.membersContainer.getChildCount() - 1);
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), avatarView, true);
        avatarView.setOnClickListener(new AvatarClickListener(this, member));
    }

    final void showMemberCount(int count) {
        this.memberCountView.setText(this.context.getString(R.string.im_chat_member_count, count));
    }

    private void loadMembers() {
        this.showProgress();
        // Observable.just(true) triggers the first load at once, and UpdateMembersOnSubscribe's
        // stream adds later reloads. Errors go to PresenterErrorHandler and completion goes to
        // LoadMembersCompleteAction. The progress bar stays visible until hideProgress runs.
        this.subscriptions.add(Observable.merge(Observable.just(true), Observable.create(new UpdateMembersOnSubscribe(this))).flatMap(new LoadMembersFunc(this)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MembersLoadAction(this), new PresenterErrorHandler(this), new LoadMembersCompleteAction(this)));
    }

    private void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    final void hideProgress() {
        // INVISIBLE keeps the bar's space in the layout, so the row does not shift.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_group_setting_item_group_member;
    }

    @Override
    protected void onDataLoaded() {
        this.progressBar = (ProgressBar) this.view.findViewById(R.id.pbGroupMember);
        this.memberCountView = (TextView) this.view.findViewById(R.id.tvMemberCount);
        this.membersContainer = (LinearLayout) this.view.findViewById(R.id.llMembers);
        this.viewMembersImage = (SquareImageView) this.view.findViewById(R.id.ivViewMembers);
    }

    @Override
    protected void bindTitle() {
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(this.memberObserver);
        // The param must be present, because unboxing a missing value throws a
        // NullPointerException.
        this.memberNum = (Integer) this.params.get("member_num");
        this.showMemberCount(this.memberNum);
        this.loadMembers();
    }

    @Override
    public void onDestroy() {
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(this.memberObserver);
        this.subscriptions.clear();
    }

    @Override
    public void onClick(View view) {
        EventAspect.triggerEvent("IM_group_set_1", "群成员");
        GroupMemberShowActivity.startActivity(this.activity, this.gid);
    }
}
