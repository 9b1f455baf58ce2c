/*
 * Receives group events from the messaging layer, brings the local group store up to date and
 * tells the observers registered in MyGroups: groupChangedListeners for whole-group changes and
 * groupMemberChangedListeners for member and role changes. Most handlers build a GroupOperator
 * from the global context and current user URI. They run store and network work on the RxJava io
 * scheduler and deliver observer callbacks on the Android main thread. A few handlers run entirely
 * on the caller's thread. The level handlers first ask GroupManager whether the level feature is
 * on, and the role handlers read and write the role tables through GroupRoleDbOperator.
 */
package nd.sdp.android.im.contact.group;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.Command;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.CommandHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.utils.LogUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.level.GroupLevelFunction;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.ChangeRole;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRolePermissionChanged;
import nd.sdp.android.im.sdk.group.roles.http.DispatchRoleReset;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Single-element enum, so there is one shared instance. It has no fields, so every piece of state
 * it touches lives in MyGroups, the group store, GroupCache and the role tables.
 */
public enum SdkContactGroupChangedListener {
    INSTANCE;

    /**
     * Handles an accepted invitation for member code in group gid. It checks the group locally,
     * fetches the member's detail, re-reads the member through reflashGroupMember, then calls each
     * member observer's onInviteGroupMemberAccept on the main thread.
     */
    public void onInviteGroupMemberAccept(final long gid, final String code) {
        LogUtils.d("SdkContactGroupChangedListener, onInviteGroupMemberAccept gid=", gid + " uri:" + code);
        Observable.create(new Observable.OnSubscribe<GroupMember>() {
            @Override
            public void call(Subscriber<? super GroupMember> subscriber) {
                // When checkGroupExistAndUpdate reports the group as absent, the member is neither
                // fetched nor announced.
                boolean isExist = ContactGroupOperator.checkGroupExistAndUpdate(gid);
                if (!isExist) {
                    // Emitting null here, instead of nothing, sends the missing-group case through
                    // the same null filter below; onCompleted still closes the stream.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
                // The return value is not used here; the member handed to observers is the one
                // read on the next line after this fetch.
                operator.getGroupMemberDetail(gid, code);
                GroupMember groupMember = GroupMember.reflashGroupMember(gid, code);
                subscriber.onNext(groupMember);
                subscriber.onCompleted();
            }
        }).filter(new Func1<GroupMember, Boolean>() {
            @Override
            public Boolean call(GroupMember groupMember) {
                if (groupMember != null) {
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GroupMember>() {
                    @Override
                    public void call(GroupMember groupMember) {
                        // Runs on the main thread because of observeOn; each registered member
                        // observer gets the same member object.
                        for (IGroupMemberChangedObserver listener : MyGroups.getInstance().groupMemberChangedListeners) {
                            listener.onInviteGroupMemberAccept(gid, groupMember);
                        }
                    }
                }, new Action1<Throwable>() {
                    // Failures from the io work are only printed and logged; observers hear
                    // nothing.
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    /**
     * Handles approval of this user's request to join gid. Only when getGroupDetail returns
     * non-null does it fetch the group from the network, save it, load all members and emit it;
     * observers get onJoinGroupAccept on the main thread.
     */
    public void onJoinGroupAccept(final long gid) {
        LogUtils.d(this.getClass().toString() + " onJoinGroupAccept", gid + "");
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                            IMSDKGlobalVariable.getCurrentUri());
                    // If the detail lookup returns null, nothing is emitted and the stream just
                    // completes, so no observer is called.
                    if (operator.getGroupDetail(gid) != null) {
                        Group group = operator.getGroupFromNet(gid);
                        if (group != null) {
                            //将群存入本地
                            operator.dbSaveGroup(group);
                            //查询本群的所有成员信息
                            group.getMembersAll();
                        }
                        // A null network result is still emitted here and then removed by the
                        // filter below.
                        subscriber.onNext(group);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception from the operator goes to the error handler, which logs it
                    // without notifying observers.
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).filter(new Func1<Group, Boolean>() {
            @Override
            public Boolean call(Group group) {
                if (group != null) {
                    return true;
                }
                return false;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Group>() {
            @Override
            public void call(Group group) {
                for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                    observer.onJoinGroupAccept(group);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * 给群组增加成员
     */
    public void onAddGroupMember(final long gid, final List<String> codes) {
        LogUtils.d("SdkContactGroupChangedListener, onAddGroupMember gid=", gid + " uri:" + codes);
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // The group check runs before any member is fetched.
                boolean exist = ContactGroupOperator.checkGroupExistAndUpdate(gid);
                if (!exist) {
                    // For a missing group, nothing is emitted or completed; neither
                    // onAddGroupMember nor onGroupMemberInit is called.
                    return;
                }
                GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable
                        .getContext(), IMSDKGlobalVariable.getCurrentUri());
                // Collects every code's reloaded member, including the current user's own, for the
                // batch init notice.
                List<GroupMember> users = new ArrayList<>();
                for (String code : codes) {
                    operator.getGroupMemberDetail(gid, code);
                    users.add(GroupMember.reflashGroupMember(gid, code));
                    // Emitting inside the loop means each code passes the filter and the observers
                    // before the next code is fetched.
                    subscriber.onNext(code);
                }
                // Runs only after every code has been fetched and emitted.
                notifyMembersInitialized(gid, users);
                subscriber.onCompleted();
            }
        }).filter(new Func1<String, Boolean>() {

            @Override
            public Boolean call(String code) {
                //判断传入的code是否为自己的code ，如果是自己的返回false ,其余返回true
                if (TextUtils.isEmpty(code)) {
                    // Empty or null codes never reach observers.
                    return false;
                }
                // An exact, case-sensitive match against the current URI removes this user from
                // the per-code notices.
                if (code.equals(IMSDKGlobalVariable.getCurrentUri())) {
                    return false;
                }
                return true;
            }
        }).subscribe(new Action1<String>() {
                         @Override
                         public void call(String code) {
                             try {
                                 // Stays null only when gid is not positive, because the filter
                                 // has already removed empty codes.
                                 GroupMember gm = null;
                                 if (gid > 0 && !TextUtils.isEmpty(code)) {
                                     // Reads the member again instead of reusing the copy already
                                     // stored in users.
                                     gm = GroupMember.reflashGroupMember(gid, code);
                                 }
                                 //通知其他用户
                                 for (IGroupMemberChangedObserver observer :
                                         MyGroups.getInstance().groupMemberChangedListeners) {
                                     // Observers get gid, the raw code and the member, which may
                                     // be null.
                                     observer.onAddGroupMember(gid, code, gm);
                                 }
                             } catch (Exception e) {
                                 e.printStackTrace();
                                 Logger.e(this.getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
                             }
                         }
                     }, new Action1<Throwable>() {
                         // Reached only by exceptions thrown in the create block itself, such as
                         // from the group check or member fetch.
                         @Override
                         public void call(Throwable throwable) {
                             throwable.printStackTrace();
                             Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                         }
                     }
        );
    }

    /**
     * 给普通群成员发送通知，自己加入的群
     */
    public void onAddGroup(final long gid) {
        LogUtils.d(this.getClass().toString() + "  onAddGroup", gid + "");
        try {
            GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                    IMSDKGlobalVariable.getCurrentUri());
            //从网络上拉到群的数据
            final Group newjoinGroup = operator.getGroupFromNet(gid);
            //将群存入本地
            if (newjoinGroup != null) {
                // its roles and the user's role in it, as the sign-in load gets them for its groups, before it is
                // stored (the first copy stored has its role); refused, the group is stored and told without them
                try {
                    // A failure here is printed and swallowed, so the save below still runs.
                    GroupRoleManager.INSTANCE.fixGroupRoles(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri(),
                            Collections.singletonList(newjoinGroup));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Saved after the role fix, so the stored copy carries the user's role when the
                // fix succeeded.
                operator.dbSaveGroup(newjoinGroup);
                //查询本群的所有成员信息
                newjoinGroup.getMembersAll();
            } else {
                // A null network result ends the call with no save and no notice.
                return;
            }

            // The group is already loaded; this Observable only carries it across threads so
            // onAddGroup is delivered on the main thread.
            Observable.create(new Observable.OnSubscribe<Group>() {
                @Override
                public void call(Subscriber<? super Group> subscriber) {
                    subscriber.onNext(newjoinGroup);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Group>() {
                @Override
                public void call(Group group) {
                    for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                        //通知其他用户
                        observer.onAddGroup(group);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                    Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                }
            });
        } catch (Exception e) {
            // Covers failures in the fetch, save or member load; in those cases observers are not
            // told.
            e.printStackTrace();
        }

    }

    //给普通群成员发送通知，自己加入的群
    public void onAddGroup(String fromUri, String fromName, long fromId, long gid, String GroupName, int headPhotoId, String remark, String msg, String op_uri, String op_name, int op_id) {
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        //从网络上拉到群的数据
        Group newjoinGroup = operator.getGroupFromNet(gid);
        //将群存入本地
        if (newjoinGroup != null) {
            try {
                // A DbException is printed and the group is still announced, even if it was not
                // stored.
                operator.dbSaveGroup(newjoinGroup);
            } catch (DbException e) {
                e.printStackTrace();
            }
            notifyGroupAdded(newjoinGroup);
        }
    }

    /**
     * Synchronous helper for the caller's thread; a null group is ignored and no observer is
     * called.
     */
    final void notifyGroupAdded(Group group) {
        if (group != null) {
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onAddGroup(group);
            }
        }
    }

    /**
     * 解散群的消息
     */
    public void onRemoveGroup(final long gid) {
        LogUtils.d("SdkContactGroupChangedListener, onRemoveGroup gid=", String.valueOf(gid));
        LogUtils.d(this.getClass().toString() + " onRemoveGroup", gid + "");
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {

                try {
                    //在这里调用dbDeleteGroup删除数据库中的群信息
                    GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                            IMSDKGlobalVariable.getCurrentUri());
                    operator.dbDeleteGroup(gid);
                    // The null list is only a signal; the subscriber uses the captured gid, not
                    // the emitted value.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the delete fails, the error handler logs it and observers are not told of
                    // the removal.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {

            @Override
            public void call(List<String> s) {
                for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                    //通知其他用户
                    observer.onRemoveGroup(gid);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * 通知管理员有人退群的消息
     */
    public void onRemoveGroupMember(final long gid, final List<String> codes) {
        LogUtils.d("SdkContactGroupChangedListener, onRemoveGroupMember gid=", gid + " uri:" + codes);
        Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                //从人群数据中将这个人删除
                GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());

                // Ends up as the codes in input order, whatever the delete outcomes.
                List<String> users = new ArrayList<>();
                //更新本地的数据库
                for (String code : codes) {
                    //更新本地的数据库
                    try {
                        operator.dbDeleteGroupMember(gid, code);
                    } catch (DbException e) {
                        // A failed delete is only printed; the code is still added below. Example:
                        // codes ["a","b"] with the delete of "a" failing still tells observers
                        // ["a","b"].
                        e.printStackTrace();
                    }
                    users.add(code);
                }
                // One emission for the whole batch, so each observer is called once.
                subscriber.onNext(users);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<List<String>>() {

            @Override
            public void call(List<String> users) {
                for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                    //通知其他用户
                    observer.onRemoveGroupMember(gid, users);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /***
     * 群成员退群的消息，给群成员发送
     */
    public void onGroupMemberQuit(final long gid, String code) {
        LogUtils.d("SdkContactGroupChangedListener, onGroupMemberQuite gid=", gid + " uri:" + code);
        final String uri = code;
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                GroupOperator groupOperator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                        IMSDKGlobalVariable.getCurrentUri());
                //删除成员
                try {
                    groupOperator.dbDeleteGroupMember(gid, uri);
                    // The emitted value is unused; the subscriber uses the captured gid and uri.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
                    //通知其他用户
                    observer.onGroupMemberQuit(gid, uri);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
            }
        });
    }

    /**
     * 群信息被修改的消息通知
     */
    public void onGroupInfoChange(final long gid, final String extra_info) {
        LogUtils.d("SdkContactGroupChangedListener, onGroupInfoChange gid=", gid + " extra_info:" + extra_info);
        // Built on the caller's thread but used inside the io block below.
        final GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    Group group = operator.getGroupFromNet(gid);
                    if (group != null) {
                        operator.dbSaveGroup(group);
                        // The detail is attached after the save, so it comes from the operator's
                        // state once the new group is stored.
                        group.setGroupDetail(operator.getGroupDetail(gid));
                    }
                    subscriber.onNext(group);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                            observer.onGroupInfoChange(group, group.getGroupDetail());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    /**
     * 群加载完成
     */
    public void onGroupMemberInit(long gid, List<GroupMember> members) {
        for (IGroupMemberChangedObserver observer : MyGroups.getInstance().groupMemberChangedListeners) {
            //通知其他用户
            observer.onGroupMemberInit(gid, members);

        }
    }

    /**
     * 创建群后的提示消息
     */
    public void onCreateGroup(final long gid) {
        LogUtils.d(this.getClass().toString() + "  onCreateGroup", gid + "");

        CommandHandler.<Group>postCommand(new Command<Group>() {
            @Override
            public Group execute() throws Exception {
                Group group = _IMManager.instance.getMyGroups().getGroup(gid);
                if (group != null) {
                    //查询群和成员信息
                    group.getMembersAll();
                }
                // May be null when gid is unknown; notifyGroupCreated then calls no one.
                return group;
            }
        }, new CommandCallback<Group>() {
            @Override
            public void onSuccess(Group group) {
                notifyGroupCreated(group);
            }

            @Override
            public void onFail(Exception e) {
                // A failure in reading or loading members is only printed and logged.
                e.printStackTrace();
                Logger.e(this.getClass().toString(), "msg:" + e.getMessage() + "cause:" + e.getCause());
            }
        });
    }

    /**
     * Calls onCreateGroup on each group observer in the callback's thread; null groups are
     * skipped.
     */
    private void notifyGroupCreated(Group newGroup) {
        if (newGroup != null) {
            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                observer.onCreateGroup(newGroup);
            }
        }
    }

    /**
     * 升级的提示消息，自己会收到
     */
    public void onGroupUpgradeInGroupConversation(final JSONObject data) {
        GroupManager.getInstance().isLevelFunctionEnable()
                .flatMap(new Func1<Boolean, Observable<Group>>() {
                    @Override
                    public Observable<Group> call(Boolean isLevelFunctionEnabling) {
                        if (isLevelFunctionEnabling) {
                            return updateGroupLevel(data);
                        } else {
                            // An empty stream emits nothing, so the subscriber below never calls
                            // observers when the feature is off.
                            return Observable.empty();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        // updateGroupLevel emits null when gid is not in MyGroups; this check
                        // skips notices in that case.
                        if (group != null) {
                            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                                observer.onGroupInfoChange(group, group.getGroupDetail());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    /**
     * 降级的提示，自己会收到
     */
    public void onGroupDegradeInGroupConversation(final JSONObject data) {
        GroupManager.getInstance().isLevelFunctionEnable()
                .flatMap(new Func1<Boolean, Observable<Group>>() {
                    @Override
                    public Observable<Group> call(Boolean isSupport) {
                        if (!isSupport) {
                            return Observable.empty();
                        }
                        // optInt yields 0 when data has no "gid".
                        int gid = data.optInt("gid");
                        // Blocks the io thread until the cache answers; first() throws if that
                        // observable completes without a value, which lands in the error handler.
                        String oldlevelInfoJson = GroupCache.INSTANCE.getGroupCachedLevelInfo(gid)
                                .toBlocking().first();
                        // With no cached level there is nothing to compare, so the update is
                        // skipped.
                        if (oldlevelInfoJson == null) {
                            return Observable.empty();
                        }
                        try {
                            int newLeveId = data.optInt("levelID");
                            // An unparsable cached JSON string throws JSONException, is caught
                            // below, and ends as an empty stream.
                            int oldLevelId = new JSONObject(oldlevelInfoJson).optInt("levelID");
                            if (isLevelDegraded(newLeveId, oldLevelId)) {
                                return updateGroupLevel(data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return Observable.empty();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {
                        if (group != null) {
                            for (IGroupChangedObserver observer : MyGroups.getInstance().groupChangedListeners) {
                                observer.onGroupInfoChange(group, group.getGroupDetail());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    public void onGroupDegradeInGroupHelper(JSONObject data) {

    }

    /**
     * 保存等级变化后的群等级信息，并返回对应的群
     */
    private Observable<Group> updateGroupLevel(final JSONObject data) {
        return Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                try {
                    GroupLevelInfo newGroupLevelInfo = GroupConverter.toGroupLevelInfo(data.toString());
                    GroupLevelFunction.getInstance().insertOrUpdateGroupLevelInfo
                            (IMSDKGlobalVariable.getContext(), newGroupLevelInfo)
                            .toBlocking().first();
                    // optLong gives 0 when "gid" is missing; getGroup's result, possibly null, is
                    // emitted as is.
                    subscriber.onNext(MyGroups.getInstance().getGroup(data.optLong("gid")));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Reacts to a permission change on roles in a group. It runs only when the change list is
     * non-empty, and it tells observers only when one of the changed role IDs equals this user's
     * stored role in that group. Example: changed roles [2,3] with group roleID 3 emits the gid,
     * and notifyMyRoleChanged follows on the main thread.
     */
    public void onGroupRolePermissionChanged(final DispatchRolePermissionChanged permissionChanged) {
        if (permissionChanged != null && permissionChanged.getChangeRoles() != null && permissionChanged
                .getChangeRoles().size() > 0) {
            Observable.create(new Observable.OnSubscribe<Long>() {
                @Override
                public void call(Subscriber<? super Long> subscriber) {
                    try {
                        // A group missing from the store makes the getRoleID call throw; the catch
                        // below routes that to the error handler.
                        Group group = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                                IMSDKGlobalVariable.getCurrentUri()).dbGetGroup(permissionChanged.getGid());
                        for (ChangeRole changeRole : permissionChanged.getChangeRoles()) {
                            if (changeRole.getRoleID() == group.getRoleID()) {
                                subscriber.onNext(group.getGid());
                                subscriber.onCompleted();
                            }
                        }
                        // Reached when no changed role matches this user's role; the error handler
                        // only logs it.
                        subscriber.onError(new Exception("change permission on include self"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long gid) {
                            try {
                                // Exceptions from the notice are swallowed without logging.
                                notifyMyRoleChanged(gid);
                            } catch (Exception e) {
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                        }
                    });
        }
    }

    /**
     * Tells member observers of this user's current role in gid. It reads the stored group and the
     * group's role list, and for each role whose ID equals the group's roleID, calls
     * onGroupMemberRoleChange with a list holding only the current URI. It runs on the caller's
     * thread; both callers reach it on the main thread.
     */
    private void notifyMyRoleChanged(long gid) {
        Group group = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri()).dbGetGroup(gid);
        if (group != null) {
            List<RoleInfo> roles = GroupRoleDbOperator.INSTANCE.getRoleInfos(IMSDKGlobalVariable.getContext(),
                    gid);
            if (roles != null && roles.size() > 0) {
                for (RoleInfo roleInfo : roles) {
                    // If several stored roles share that ID, observers get one call per match.
                    if (roleInfo.getId() == group.getRoleID()) {
                        List<String> codes = new ArrayList<>();
                        codes.add(IMSDKGlobalVariable.getCurrentUri());
                        for (IGroupMemberChangedObserver observer :
                                MyGroups.getInstance().groupMemberChangedListeners) {
                            observer.onGroupMemberRoleChange(group.getGid(), codes ,roleInfo);
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a role reset for a positive gid. The Observable does no work; it only moves control
     * to the main thread, where notifyMyRoleChanged reads the store and notifies. Any exception
     * there is swallowed.
     */
    public void onGroupRoleReset(final DispatchRoleReset dispatchInfo) {
        if (dispatchInfo != null && dispatchInfo.getGid() > 0) {
            Observable.create(new Observable.OnSubscribe<Void>() {
                @Override
                public void call(Subscriber<? super Void> subscriber) {
                    try {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            try {
                                notifyMyRoleChanged(dispatchInfo.getGid());
                            } catch (Exception e) {
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            throwable.printStackTrace();
                            Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                        }
                    });
        }
    }

    /**
     * Sets roleId on each listed member of gid and saves it. When a code matches the current URI,
     * ignoring case, it also writes the role into the stored group. It then clears SessionProvider
     * and, on the main thread, announces the role change. Non-positive gid or roleId, a null
     * context, or null or empty codes return at once.
     */
    public void onGroupMemberRoleChangedNew(final Context context, final long gid, final List<String> codes, final int roleId) {
        if (gid <= 0 || context == null || roleId <= 0 || codes == null || codes.size() <= 0) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                try {
                    GroupOperator operator = GroupFactory.getGroupOperator(context,
                            IMSDKGlobalVariable.getCurrentUri());
                    for (String code : codes) {
                        // A gid missing from MyGroups throws here. The catch sends that to the
                        // error handler, so later codes are not saved and no notice is sent.
                        GroupMember groupMember = _IMManager.instance.getMyGroups().getGroup(gid).getGroupMemberByUid(code);
                        if (groupMember != null) {
                            groupMember.setRoleId(roleId);
                            operator.dbSaveOrUpdateGroupMember(groupMember);
                            if (code.equalsIgnoreCase(IMSDKGlobalVariable.getCurrentUri())) {
                                //更新当前群的信息
                                Group group = operator.dbGetGroup(gid);
                                if (group != null) {
                                    // Updates the stored group as well as the member, so
                                    // group-level reads of this user's role see the new value.
                                    group.setRoleID(roleId);
                                }
                                operator.dbSaveGroup(group);
                            }
                        }
                    }
                    // Runs only after every code has been processed, and only on the success path.
                    SessionProvider.instance.clear();
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        try {
                            // The role info is read on the main thread; an exception from it or
                            // from an observer is swallowed without logging.
                            GroupRoleInfo groupRole = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, gid,
                                    roleId);
                            for (IGroupMemberChangedObserver observer :
                                    MyGroups.getInstance().groupMemberChangedListeners) {
                                // Observers get every input code, including codes whose member was
                                // not found and not saved.
                                observer.onGroupMemberRoleChange(gid, codes, groupRole.getRoleInfo());
                            }
                        } catch (Exception e) {
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        Logger.e(this.getClass().toString(), "msg:" + throwable.getMessage() + "cause:" + throwable.getCause());
                    }
                });
    }

    /**
     * Stores a new role list for a positive gid with a non-empty list. It stamps the in-memory
     * group's role update time, saves the group, and emits this user's roleID. On the main thread
     * it finds that role in roleInfos and then notifies; when the user's role is not in the list,
     * no observer is called at all.
     */
    public void onGroupRoleHierarchyChanged(final long gid, final List<RoleInfo> roleInfos) {
        if (gid > 0 && roleInfos != null && roleInfos.size() > 0) {
            Observable.create(new Observable.OnSubscribe<Integer>() {
                @Override
                public void call(Subscriber<? super Integer> subscriber) {
                    try {
                        GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(IMSDKGlobalVariable.getContext(),
                                gid, roleInfos);
                        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable
                                        .getContext(),
                                IMSDKGlobalVariable.getCurrentUri());
                        Group group = MyGroups.getInstance().getGroup(gid);
                        if (group == null) {
                            // Because onError ends the stream, the role rows saved above stay
                            // written even though no one is told.
                            subscriber.onError(new Exception("Group not found"));
                        } else {
                            // Wall-clock milliseconds, stored with the group below through
                            // dbSaveGroup.
                            group.setRoleUpdateTime(System.currentTimeMillis());
                            operator.dbSaveGroup(group);
                            subscriber.onNext(group.getRoleID());
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onCompleted() {

                        }

                        // Errors, including "Group not found", are dropped here without logging.
                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Integer roleId) {
                            try {
                                RoleInfo myRoleInfo = null;
                                // The loop does not stop at a match, so when IDs repeat the last
                                // matching role wins.
                                for (RoleInfo roleInfo : roleInfos) {
                                    if (roleInfo.getId() == roleId) {
                                        myRoleInfo = roleInfo;
                                    }
                                }
                                if (myRoleInfo != null) {
                                    List<String> codes = new ArrayList<>();
                                    codes.add(IMSDKGlobalVariable.getCurrentUri());
                                    // Example: roleInfos with IDs [1,2,3] and this user's roleID
                                    // 2; each observer gets the hierarchy change, then a role
                                    // change for [current URI] with role 2.
                                    for (IGroupMemberChangedObserver observer :
                                            MyGroups.getInstance().groupMemberChangedListeners) {
                                        //通知其他用户
                                        observer.onGroupRoleHierarchyChange(gid ,roleInfos);
                                        observer.onGroupMemberRoleChange(gid, codes, myRoleInfo);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * Sends onGroupMemberInit to each registered member observer on the main thread. Iteration
     * over the MyGroups listener list starts on an io thread because of subscribeOn, and each
     * observer receives the same members list.
     */
    private void notifyMembersInitialized(final long gid, final List<GroupMember> members) {
        Observable.from(MyGroups.getInstance().groupMemberChangedListeners)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<IGroupMemberChangedObserver>() {
                    @Override
                    public void call(IGroupMemberChangedObserver observer) {
                        observer.onGroupMemberInit(gid, members);
                    }
                });
    }

    /**
     * 如过降级后的level比较低，则是true
     */
    private boolean isLevelDegraded(int newLevelId, int oldLevelId) {
        GroupLevelInfo oldLevelInfo = GroupLevelFunction.getInstance()
                .getGroupLevelByID(IMSDKGlobalVariable.getContext(),oldLevelId)
                .toBlocking().first();

        GroupLevelInfo newLevelInfo = GroupLevelFunction.getInstance()
                .getGroupLevelByID(IMSDKGlobalVariable.getContext(),newLevelId)
                .toBlocking()
                .first();
        // Without both records there is nothing to compare, so the change is accepted.
        if (oldLevelInfo == null || newLevelInfo == null) {
            //没有找到groupLevelInfo 直接降级
            return true;
        }
        Log.e("levelUp", "degrade to levelid:" + newLevelInfo.getLevelID() + " levelNum" + newLevelInfo.getLevelNum() + " last" +
                " saved levelid:" + oldLevelInfo.getLevelID() + " num:" + oldLevelInfo.getLevelNum());
        // Compares levelNum, not levelID, so the order of IDs has no effect.
        return newLevelInfo.getLevelNum() <= oldLevelInfo.getLevelNum();
    }

    /**
     * Only drops the cached icon for gid through GroupFactory; no observer is notified.
     */
    public void onGroupIconChange(final String gid) {
        GroupFactory.removeGroupIconCache(gid);
    }
}
