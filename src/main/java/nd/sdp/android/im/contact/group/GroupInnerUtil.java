/*
 * Keeps the local store of my groups in step with the server and tells observers how it went.
 * update runs on an RxJava io thread: it reads the saved group revision, does a paged full
 * download when that revision is -1 or otherwise pulls incremental changes with syncGroups, then
 * fills the MyGroups cache, refreshes roles and levels, and reports to the listeners registered in
 * MyGroups. updateGroupMember applies the same full-or-incremental choice to one group's members
 * by comparing a local and a remote member revision. loadRelatedGroup is a separate reload of
 * MyGroups whose result arrives on the main thread. The single enum instance holds the
 * subscriptions and status flags these steps share, and close cancels them.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.model.GroupMemberSyn;
import nd.sdp.android.im.contact.group.model.GroupSyn;
import nd.sdp.android.im.contact.group.model.ResultGetGroupMemberList;
import nd.sdp.android.im.contact.group.model.ResultGroupMemberSyn;
import nd.sdp.android.im.contact.group.model.ResultGroupSyn;
import nd.sdp.android.im.contact.tool.ContactDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public enum GroupInnerUtil {

    INSTANCE;

    /**
     * Also serves as the busy flag: it is non-null from the moment update subscribes until onNext
     * or onError clears it, and both isLoad and update's early return read it.
     */
    Subscription updateSubscription;
    private Subscription pendingSubscription;
    private Subscription relatedGroupSubscription;
    /**
     * Set by onInitFailed and cleared by onInitSucceeded; it starts false, so before the first
     * update finishes it reports no failure.
     */
    private boolean loadFailed = false;
    boolean loadRelatedGroupFailed = false;
    /**
     * True from the start of loadRelatedGroup until one of its callbacks runs, or until close
     * cancels that subscription.
     */
    boolean loadingRelatedGroup = false;

    GroupInnerUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reads the database in pages of 200 and stops on a null page or one shorter than 200.
     * Example: 450 stored groups give pages of 200, 200 and 50, and the third page ends the loop
     * with all 450. With exactly 400, a further query at offset 400 returns a short or null page
     * and ends it.
     */
    private List<Group> loadAllGroupsFromDb(GroupOperator groupOperator) {
        List<Group> allGroups = new ArrayList<Group>();
        int offset = 0;
        int len = 200;
        while (true) {
            List<Group> groups = groupOperator.dbGetGroupList(offset, len);
            if (groups == null) break;
            allGroups.addAll(groups);
            if (groups.size() < len) break;
            offset += len;
        }
        return allGroups;
    }

    /**
     * 通过groupSyn更新我的群，完成后从本地数据库读取全部群
     *
     * @param groupOperator 数据操作类
     *
     * @return 本地数据库中的my group
     */
    private List<Group> syncGroups(GroupOperator groupOperator, long mygroupRev)
            throws Exception {
        ResultGroupSyn groupSyn;
        String myUri = IMSDKGlobalVariable.getCurrentUri();
        // Each request asks for up to 50 changes after mygroupRev. The loop then moves the
        // revision to the rev of the last change and stops on an empty batch or when the server
        // sets end to 1. Example: starting at rev 10, a batch whose last entry has rev 60 and end
        // 0 makes the next request start from 60.
        while (true) {
            groupSyn = groupOperator.getGroupSyn(myUri, mygroupRev, 50);
            List<GroupSyn> groupSyns = groupSyn.groupSyns;

            for (GroupSyn gs : groupSyns) {
                // Copy my grade and role into the group info.
                Group group = gs.info.getGroup_info();
                // The current user's grade and role id arrive on the sync entry rather than in the
                // group info, so they are copied onto the group before it is saved.
                group.grade = gs.info.getMember_grade();
                group.setRoleID(gs.info.getMember_role_id());
                Log.e("levelUp", "gName:" + group.getGroupName() + " group level id:" + gs.info.getGroup_info().getLevelID());
                switch (gs.action) {  // Action: 1)Create; 2)Update; 3)Delete
                    case 1:
                        // add/update local database
                        groupOperator.dbSaveGroup(group);
                        break;
                    case 2:
                        groupOperator.dbSaveGroup(group);
                        break;
                    case 3:
                        groupOperator.dbDeleteGroup(group.getGid());
                        // -1 is the member revision that updateGroupMember checks for when it
                        // chooses a full member download.
                        groupOperator.saveGroupMemberSynRev(group.getGid(), -1);
                        break;
                }
            }

            if (groupSyns.size() == 0 || groupSyn.end == 1) {
                break;
            } else {
                mygroupRev = groupSyns.get(groupSyns.size() - 1).rev;
            }
        }

        // read all groups from the local database
        return loadAllGroupsFromDb(groupOperator);
    }

    private void updateGroupRoles(Context context, String myUri, List<Group> groupList) throws Exception {
        // 标记群角色信息，同时确保我的所有群、组都获取到了权限
        GroupRoleManager.INSTANCE.updateAllGroupsRole(context, groupList);
        GroupRoleManager.INSTANCE.fixMissingRoleGroup(context, myUri, groupList);
    }

    /**
     * 更新群的各种等级。
     * @param context 上下文
     * @param groupOperator groupOperator
     */
    private void updateGroupLevels(Context context, GroupOperator groupOperator) {
        GroupManager.getInstance().getLevelFunction().updateAllGroupLevelInfo(context, groupOperator);
    }

    private void onInitFailed(Throwable ex) {
        for (IGroupChangedObserver o : MyGroups.getInstance().groupChangedListeners) {
            o.onGroupInitFailed(ex);
        }

        // The flag is set only after the observers have run, so an observer that calls
        // isLoadFailed inside onGroupInitFailed still sees the old value.
        loadFailed = true;
    }

    private void onInitSucceeded(List<Group> groupList) {

        // Cleared before the observers are notified, so they already see isLoadFailed return
        // false.
        loadFailed = false;

        for (IGroupChangedObserver o : MyGroups.getInstance().groupChangedListeners) {
            o.onGroupListInit();
        }
    }

    private void syncGroupMembers(GroupOperator groupOperator, long gid, long memberRev) throws Exception {
        ResultGroupMemberSyn sync;
        // Fetches up to 50 member changes at a time after memberRev. The loop ends when the call
        // returns null, when a batch is empty, or when end is 1. The revision advances to the last
        // change's rev before end is checked.
        while ((sync = groupOperator.getGroupMemberSyn(gid, memberRev, 50)) != null) {
            // action : 1)Create; 2)Update; 3)Delete
            List<GroupMemberSyn> memberSyns = sync.groupMemberSyns;

            for (GroupMemberSyn gms : memberSyns) {
                int action = gms.action;
                GroupMember member = gms.info;

                switch (action) {
                    case 1:
                        groupOperator.dbSaveOrUpdateGroupMember(member);
                        break;
                    case 2:
                        groupOperator.dbSaveOrUpdateGroupMember(member);
                        break;
                    case 3:
                        // A delete is keyed by the gid argument and the member's uri, not by the
                        // whole member record.
                        groupOperator.dbDeleteGroupMember(gid, member.getUri());
                        break;
                }
            }

            if (memberSyns.size() == 0) {
                break;
            } else {
                // update rev
                memberRev = memberSyns.get(memberSyns.size() - 1).rev;
            }

            if (sync.end == 1) break;
        }
    }

    final void syncConversations(List<Group> groups) {

        // A null or empty list falls back to the full list of my groups from _IMManager.
        if (groups == null || groups.size() == 0) {
            groups = _IMManager.instance.getMyGroups().getGroupList();
        }

        ArrayList<String> convids = new ArrayList<String>();
        for (Group g: groups) {
            convids.add(g.getConvid());
        }

        IConversationSynchronize is = IMSDKInstanceHolder.INSTANCE.
                getConversationSynchronizeFactory().getSynchronizeInterface(EntityGroupType.GROUP);

        // When the factory has no synchronizer for group conversations, the collected ids are
        // dropped without a sync.
        if (is != null) {
            is.syncConversation(convids);
        }
    }

    private void saveAllGroupMembers(GroupOperator groupOperator, long gid) throws Exception {

        // 先从服务器获取成员列表
        // 完了把新的成员数据保存在数据库里
        List<GroupMember> members = new ArrayList<GroupMember>();
        int offset = 0;
        int len = 200;

        // Pages of 200 members are fetched from the server, stopping on a null result, a null
        // list, or a page shorter than 200. Example: 430 members take pages of 200, 200 and 30.
        while (true) {
            ResultGetGroupMemberList result = groupOperator.getGroupMemberList(gid, offset, len);
            if (result == null) break;
            List<GroupMember> list = result.getList();
            if (list != null) members.addAll(list);
            if (list == null) break;
            if (list.size() < len) break;
            offset += len;
        }

        // Everything is saved in one call after all pages have arrived, so an exception from any
        // page leaves the database untouched.
        groupOperator.dbSaveGroupMemberList(gid, members);

    }

    public void close() {

        // Clearing this field also lets the next update call start instead of returning early.
        if (updateSubscription != null) {
            updateSubscription.unsubscribe();
            updateSubscription = null;
        }

        if (pendingSubscription != null) {
            pendingSubscription.unsubscribe();
            pendingSubscription = null;
        }

        if (relatedGroupSubscription != null) {
            relatedGroupSubscription.unsubscribe();
            relatedGroupSubscription = null;
            // The loading flag is reset only when a related-group subscription existed to cancel.
            loadingRelatedGroup = false;
        }
    }

    private <T> Subscriber<T> trackUpdate(Subscriber<T> subscriber) {
        // The field is set while the argument to subscribe is being evaluated, before subscribe
        // runs, so it is assigned before any callback on the io thread can clear it.
        updateSubscription = subscriber;
        return subscriber;
    }

    public List<Group> fullupdate(GroupOperator groupOperator, Context context) throws Exception {

        if (context == null) {
            return null;
        }

        int offset = 0;
        int len = 100;
        List<Group> groups = new ArrayList<Group>();
        List<Group> list;
        // Pages of 100 groups come from the network until a page is shorter than 100. Example: 250
        // groups take pages of 100, 100 and 50.
        do {
            list = groupOperator.netGetGroupList(offset, len);
            groups.addAll(list);
            offset += len;
        } while (list.size() >= len);

        ContactDbUtil dbUtil = ContactDbUtil.createDbUtil(context);
        // The collected groups replace the Group table contents through deleteAndInsert.
        dbUtil.deleteAndInsert(Group.class, groups);

        return groups;
    }

    public boolean isLoad() {
        // True only while an update started by update has not yet reached onNext or onError.
        return updateSubscription != null;
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * 远程获取我的群组是否失败
     *
     * @return 是否失败，失败时请尝试重新获取
     */
    public boolean isLoadRelatedGroupFailed() {
        return loadRelatedGroupFailed;
    }

    /**
     * 是否正在获取我的群组
     *
     * @return 是否正在获取
     */
    public boolean isLoadingRelatedGroup() {
        return loadingRelatedGroup;
    }

    public void loadRelatedGroup() {
        Log.d("GroupInnerUtil", "loadRelatedGroup ");
        loadingRelatedGroup = true;

        // Any earlier run is cancelled first, so only the latest reload can deliver a result or an
        // error.
        if (relatedGroupSubscription != null) {
            relatedGroupSubscription.unsubscribe();
        }
        relatedGroupSubscription = Observable
                .create(new Observable.OnSubscribe<MyGroups>() {
                    @Override
                    public void call(Subscriber<? super MyGroups> subscriber) {
                        final MyGroups myGroups = MyGroups.getInstance();
                        // reload and getMyGroupList run on the io scheduler because of
                        // subscribeOn; only the two callbacks below run on the main thread.
                        myGroups.reload();
                        subscriber.onNext(myGroups);
                    }
                })
                .flatMap(new Func1<MyGroups, Observable<List<Group>>>() {
                    @Override
                    public Observable<List<Group>> call(MyGroups myGroups) {
                        return myGroups.getMyGroupList();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Group>>() {
                    @Override
                    public void call(List<Group> groups) {
                        // MyGroups is handed the list before the flags are cleared, so
                        // isLoadingRelatedGroup still returns true inside that call.
                        MyGroups.getInstance().onGroupListInit(groups);
                        loadingRelatedGroup = false;
                        loadRelatedGroupFailed = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        loadRelatedGroupFailed = true;
                        MyGroups.getInstance().onGroupInitFailed(throwable);
                        loadingRelatedGroup = false;
                    }
                });
    }

    /**
     * 更新我的群组
     *
     * @param context 上下文
     * @param uri     当前用户的uri
     */
    public void update(final Context context, final String uri) {
        Log.e("levelTest", "GroupInnerUtil update:" + context + " uri:" + uri);
        // Calls without a context or uri are ignored.
        if (context == null || TextUtils.isEmpty(uri)) return;
        // While an update is still running, a second call is dropped rather than queued.
        if (updateSubscription != null) return;

        Observable
                .create(new Observable.OnSubscribe<List<Group>>() {
                    @Override
                    public void call(Subscriber<? super List<Group>> subscriber) {
                        MyGroups myGroups = MyGroups.getInstance();
                        GroupOperator groupDao = GroupFactory.getGroupOperator(context, uri);
                        try {
                            long myGroupRev = groupDao.getGroupSynInfo().myGroupRev;
                            List<Group> allGroups;
                            // A revision of -1 means no sync point has been saved yet, so every
                            // group is downloaded; any other value pulls only the changes after
                            // it.
                            if (myGroupRev == -1) {
                                allGroups = fullupdate(groupDao, context);
                            } else {
                                allGroups = syncGroups(groupDao, myGroupRev);
                            }
                            // The cache and operator are set before roles and levels are
                            // refreshed, and onNext fires only after all four steps; an exception
                            // in any of them goes to onError instead.
                            myGroups.setGroupCache(allGroups);
                            myGroups.setGroupOperator(groupDao);
                            updateGroupRoles(context, uri, allGroups);
                            updateGroupLevels(context, groupDao);

                            subscriber.onNext(allGroups);
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(trackUpdate(new Subscriber<List<Group>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The field is cleared before observers are told, so an observer can start
                        // a new update from its callback.
                        updateSubscription = null;
                        onInitFailed(throwable);
                    }

                    @Override
                    public void onNext(List<Group> groups) {
                        updateSubscription = null;
                        onInitSucceeded(groups);
                    }
                }));
    }

    /**
     * 更新群成员
     *
     * @param groupId 群id
     * @param groupOperator groupOperator
     */
    public void updateGroupMember(long groupId, GroupOperator groupOperator) throws Exception {

        long localRev = groupOperator.getGroupMemberSynRevLocal(groupId);
        long remoteRev = groupOperator.getGroupSynInfoRev("" + groupId).memberRev;
        // -1 means no local member revision, so the whole member list is downloaded.
        if (localRev == -1) {
            saveAllGroupMembers(groupOperator, groupId);
        } else {
            // An equal or newer local revision means there is nothing to fetch, and no revision is
            // written.
            if (localRev >= remoteRev) return;
            syncGroupMembers(groupOperator, groupId, localRev);
        }
        // The remote revision is saved only after the members were stored, so if an exception
        // interrupts the download the old revision stays and the next call tries again. Example:
        // local 5 and remote 9 sync changes after 5, then save 9.
        groupOperator.saveGroupMemberSynRev(groupId, remoteRev);
    }
}
