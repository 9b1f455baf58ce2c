/*
 * Keeps group role data in the local database in step with the server. Role templates are read in
 * pages of 20. Groups whose role id is 0 get it filled from a multi-group role query, in batches
 * of 100. Groups whose roles are expired get their stored role lists replaced and their refresh
 * time stamped. fixGroupRoles runs the rev check, the id fill and the expiry refresh in that order
 * on the caller's thread. fixMissingRoleGroup, updateAllGroupsRole and checkCache start parts of
 * the same work on the io scheduler and ignore the outcome.
 */
package nd.sdp.android.im.sdk.group.roles;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupInnerUtil;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleDbOperator;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesRequest;
import nd.sdp.android.im.sdk.group.roles.http.QueryMultiGroupRolesResult;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplate;
import nd.sdp.android.im.sdk.group.roles.http.RoleTemplatesList;
import nd.sdp.android.im.sdk.group.roles.http.SingleGroupRoleDetail;
import nd.sdp.android.im.sdk.group.roles.http.dao.GetRolesTemplatesDao;
import nd.sdp.android.im.sdk.group.roles.http.dao.QueryMultiGroupRolesDao;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * A single-constant enum, so INSTANCE is the one shared manager; it holds no state of its own.
 */
public enum GroupRoleManager {
    INSTANCE;

    GroupRoleManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Pages through templates 20 at a time, using a new dao per page and advancing the offset by
     * each page's size. A page shorter than 20, an empty one included, ends the loop. Example: 45
     * templates load as pages of 20, 20 and 5 at offsets 0, 20 and 40; exactly 40 costs a third,
     * empty request. An exception on any page discards the pages already read.
     */
    final List<RoleTemplate> getAllRoleTemplates() throws Exception {
        List<RoleTemplate> templateList = new ArrayList<>();

        int offset = 0;
        int pageSize = 20;
        while (true) {
            GetRolesTemplatesDao dao = new GetRolesTemplatesDao();
            RoleTemplatesList templates = dao.get(offset, pageSize);
            for (RoleTemplate template : templates.getTempList()) {
                templateList.add(template);
            }

            if (templates.getTempList().size() < pageSize) {
                break;
            } else {
                offset += templates.getTempList().size();
            }
        }
        return templateList;
    }

    /**
     * Linear search that returns the first group with the gid, or null when none has it.
     */
    private Group findGroupByGid(List<Group> list, long gid) throws Exception {
        for (Group group : list) {
            if (group.getGid() == gid) {
                return group;
            }
        }
        return null;
    }

    /**
     * A local rev of -1 or below means groups were never synced. The server rev is read first and
     * a full update runs. The rev and the current time are saved only after the update returns, so
     * a failed update leaves the local rev unset and the next call tries again.
     */
    final void syncGroupRevIfMissing(Context context) throws Exception {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context,
                IMSDKGlobalVariable.getCurrentUri());

        if (groupOperator.getGroupSynRevLocal() <= -1) {
            //需要全量更新群组信息
            long rev = groupOperator.getGroupSynRev(IMSDKGlobalVariable.getCurrentUri()).groupRev;
            GroupInnerUtil.INSTANCE.fullupdate(groupOperator, context);
            groupOperator.saveGroupSynRev(rev);
            groupOperator.saveGroupSynTime(System.currentTimeMillis());
        }
    }

    /**
     * 填充角色Id为0的群组请求角色Id
     */
    final void fillMissingRoleIds(Context context, String uri, List<Group> list) throws Exception {
        // Only groups whose role id is still 0 are queried; the other groups in the list are not
        // touched.
        List<Group> findList = new ArrayList<>();
        
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context, uri);

        for (Group group : list) {
            if (group.getRoleID() == 0) {
                findList.add(group);
            }
        }


        // With nothing to fill, no request is sent.
        if (findList.size() == 0) {
            return;
        }

        // Sends gids in batches of up to 100. Example: 250 groups give requests of 100, 100 and 50
        // at start 0, 100 and 200, and the loop stops when start reaches 300.
        final int size = 100;
        int start = 0;
        do {
            List<Long> idList = new ArrayList<>();
            for (int i = start; i < start + size; i++) {
                // This bound check lets the last batch be shorter than size.
                if (i < findList.size()) {
                    Group group = findList.get(i);
                    idList.add(group.getGid());
                }
            }

            QueryMultiGroupRolesRequest multiGroupRolesRequest = new QueryMultiGroupRolesRequest();
            multiGroupRolesRequest.setItems(idList);
            QueryMultiGroupRolesDao multiGroupRolesDao = new QueryMultiGroupRolesDao();
            QueryMultiGroupRolesResult multiGroupRolesResult = multiGroupRolesDao.post(multiGroupRolesRequest);
            if (! multiGroupRolesResult.getGroupRoleList().isEmpty()) {
                for (SingleGroupRoleDetail group : multiGroupRolesResult.getGroupRoleList()) {
                    if (group.getRoleList() == null || group.getRoleList().isEmpty()) {

                    } else {
                        // Only the first role listed for a group becomes its role id; a group
                        // returned with no roles keeps 0 and is queried again on a later call.
                        RoleInfo roleInfo = group.getRoleList().get(0);
                        // The lookup runs only in the queried groups, so a result for any other
                        // gid is just logged.
                        Group fillGroup = findGroupByGid(findList, group.getGid());
                        if (fillGroup!=null) {
                            fillGroup.setRoleID(roleInfo.getId());
                            // Each filled group is saved at once, so batches finished before a
                            // later failure stay saved.
                            groupOperator.dbSaveGroup(fillGroup);
                        } else {
                            Logger.e("fixGroupMissing", "group missing gid "+group.getGid());
                        }
                    }
                }
            }
            start+=size;
        }while (start<findList.size());
    }

    /**
     * Uses the operator for the current global uri rather than a passed-in uri and saves the
     * details in order; the first exception stops the rest.
     */
    private void saveGroupRoleDetails(Context context, List<SingleGroupRoleDetail> list) throws Exception {
        GroupOperator groupOperator = GroupFactory.getGroupOperator(context,
                IMSDKGlobalVariable.getCurrentUri());
        for (SingleGroupRoleDetail detail : list) {
            saveGroupRoles(groupOperator, context, detail.getGid(), detail.getDefaultRoleSystem(), detail.getRoleList());
        }
    }

    /**
     * Only acts on a group already in the database; a gid not stored locally is skipped. Old roles
     * are deleted before the new list is saved, so roles absent from the new list do not linger.
     * The default role system and refresh time are set on the freshly read database copy of the
     * group.
     */
    final void saveGroupRoles(GroupOperator groupOperator, Context context, long gid, int defaultRoleDs, List<RoleInfo> list) throws Exception {
        Group group = groupOperator.dbGetGroup(gid);
        if (group != null) {
            GroupRoleDbOperator.INSTANCE.deleteRoleInfos(context, gid);
            GroupRoleDbOperator.INSTANCE.saveOrUpdateRoleInfos(context, gid, list);

            group.setDefaultRoleSystem(defaultRoleDs);
            group.setRoleUpdateTime(System.currentTimeMillis());
            groupOperator.dbSaveGroup(group);
        }
    }

    /**
     * The work of fixMissingRoleGroup and updateAllGroupsRole for these groups, done in turn before it returns, so
     * neither saves its copy of a group over a change that came in meanwhile (a level, another role).
     */
    public void fixGroupRoles(Context context, String uri, List<Group> list) throws Exception {
        syncGroupRevIfMissing(context);
        fillMissingRoleIds(context, uri, list);
        List<Long> gids = new ArrayList<>();
        for (Group group : list) {
            // Expiry is checked on the caller's copies after role ids were filled, while the roles
            // themselves are saved on groups read fresh from the database.
            if (group.isRoleExpired()) {
                gids.add(group.getGid());
            }
        }
        if (gids.isEmpty()) {
            return;
        }
        // Unlike the id fill, all expired gids go in one request, with no batching.
        QueryMultiGroupRolesRequest request = new QueryMultiGroupRolesRequest();
        request.setItems(gids);
        saveGroupRoleDetails(context, new QueryMultiGroupRolesDao().post(request).getGroupRoleList());
    }

    /**
     * Runs the rev check and the role-id fill on the io scheduler and returns at once. The
     * subscriber ignores every signal, so a failure is only printed.
     */
    public void fixMissingRoleGroup(final Context context, final String uri, final List<Group> list) {
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    syncGroupRevIfMissing(context);
                    fillMissingRoleIds(context, uri, list);
                    subscriber.onNext("OK");
                    subscriber.onCompleted();
                } catch (Exception ex) {
                    subscriber.onError(ex);
                    ex.printStackTrace();
                }

            }
        }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }


    /**
     * The Observable is cold: templates are fetched again on each subscription on io, and the list
     * or the error is delivered on the main thread.
     */
    public Observable<List<RoleTemplate>> getAllTemplateObservable(final Context context) {
    	return Observable.create(new Observable.OnSubscribe<List<RoleTemplate>>() {
            @Override
            public void call(Subscriber<? super List<RoleTemplate>> subscriber) {
                // Nothing is fetched once the subscriber has unsubscribed.
                if (! subscriber.isUnsubscribed()) {
                	try {
						List<RoleTemplate> allTemplates = getAllRoleTemplates();
						subscriber.onNext(allTemplates);
		                subscriber.onCompleted();
					} catch (Exception e) {
						e.printStackTrace();
						
		                subscriber.onError(e);
					}
                }
            }
        })
    	.subscribeOn(Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Reads the roles on the caller's thread; an error from the database is rethrown.
     */
    public  List<RoleInfo> getGroupRoles(Context context, String uri)
    {
        try {
            return GroupFactory.getGroupOperator(context, uri).dbGetGroupRoles();
        } catch (Exception e) {
            // Exceptions.propagate rethrows runtime exceptions and wraps checked ones in a
            // RuntimeException, so callers need no throws clause.
            throw rx.exceptions.Exceptions.propagate(e);
        }
    }

    /**
     * The database read runs on io and the result is delivered on the main thread.
     */
    public Observable<List<RoleInfo>> getGroupRolesObservable(final Context context, final String uri) {
        return Observable.create(new Observable.OnSubscribe<List<RoleInfo>>() {
            @Override
            public void call(Subscriber<? super List<RoleInfo>> subscriber) {
                if (!subscriber.isUnsubscribed()) {
                    GroupOperator groupOperator = GroupFactory.getGroupOperator(
                            context, uri);

                    try {
                        List<RoleInfo> result = groupOperator.dbGetGroupRoles();
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    } catch (Throwable e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /** Fetches the group's roles again when the user's role in it is not in the database (after a role changed). */
    public void checkCache(Context context, String gid) {
        // A null gid or one that is not all digits is ignored, which also keeps Long.parseLong
        // from failing on non-digit text.
        if (gid == null || !gid.matches("\\d+")) {
            return;
        }
        Group group = nd.sdp.android.im.sdk._IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        // A refetch happens only for a local group whose current role id has no row in the role
        // database. The fetch runs on io and its outcome is ignored.
        if (group != null && getRoleInfoByIDFromDb(context, group.getGid(), group.getRoleID()) == null) {
            final Context ctx = context;
            final List<Long> gids = java.util.Collections.singletonList(group.getGid());
            Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    try {
                        QueryMultiGroupRolesRequest request = new QueryMultiGroupRolesRequest();
                        request.setItems(gids);
                        saveGroupRoleDetails(ctx, new QueryMultiGroupRolesDao().post(request).getGroupRoleList());
                        // Completes without onNext, and the subscriber does nothing with either
                        // signal.
                        subscriber.onCompleted();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            }).subscribeOn(Schedulers.io()).subscribe(new Subscriber<Object>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onNext(Object o) {

                }
            });
        }
    }

    /**
     * Reads the full role list for the uri and emits the first non-null role whose id equals
     * roleId. When none matches or the list is null, it emits null.
     */
    public Observable<RoleInfo> getRoleByIdObservable(final Context context, final String uri, final int roleId) {
        return getGroupRolesObservable(context, uri).flatMap(new Func1<List<RoleInfo>, Observable<RoleInfo>>() {
            @Override
            public Observable<RoleInfo> call(List<RoleInfo> roleInfos) {
                RoleInfo finded = null;
                if (roleInfos != null) {
                    for (RoleInfo item : roleInfos) {
                        if (item != null && item.getId() == roleId) {
                            finded = item;
                            break;
                        }
                    }
                }
                // Observable.just(null) still emits one item, so subscribers receive null rather
                // than an empty stream when the role is absent.
                return Observable.just(finded);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Returns null when the database has no row for that gid and role id, otherwise the RoleInfo
     * stored in the row.
     */
    public RoleInfo getRoleInfoByIDFromDb(Context context, long gid, int roleId) {
        GroupRoleInfo groupRoleInfo = GroupRoleDbOperator.INSTANCE.getGroupRoleInfo(context, gid, roleId);
        return groupRoleInfo == null ? null : groupRoleInfo.getRoleInfo();
    }

    /**
     * Verify whether a group role is expired, if so, update it from the server, and synchronize in local database.
     */
    public void updateAllGroupsRole(final Context context, final List<Group> list) {
        // A null context, or a null or empty list, returns without doing any work.
        if (context == null || list == null || list.size() <= 0) {
            return;
        }

        android.util.Log.e("GRole", "updateAllGroupsRole " + list.toString());

            List<Long> gids = new ArrayList<>();

            // Only groups whose roles are expired are sent; if there are none, no request is made.
            for (Group group : list) {
                if (group.isRoleExpired()) {
                    //需要更新到服务器
                    gids.add(group.getGid());


                }
            }

        if (gids.size() <= 0) {
            return;
        }
            final List<Long> finalgids = gids;
            // Query and save run on io, and the result list is then emitted on the main thread,
            // where the subscriber only logs it. Errors are printed inside the io block and
            // otherwise dropped.
            Observable.create(new Observable.OnSubscribe<List<SingleGroupRoleDetail>>() {
                @Override
                public void call(Subscriber<? super List<SingleGroupRoleDetail>> subscriber) {
                    try {
                        QueryMultiGroupRolesRequest multiGroupRolesRequest = new QueryMultiGroupRolesRequest();
                        multiGroupRolesRequest.setItems(finalgids);

                        QueryMultiGroupRolesDao multiGroupRolesDao = new QueryMultiGroupRolesDao();
                        QueryMultiGroupRolesResult multiGroupRolesResult
                                = multiGroupRolesDao.post(multiGroupRolesRequest);
                        // Saving comes before onNext, so the database is already updated when the
                        // main thread is told.
                        saveGroupRoleDetails(context, multiGroupRolesResult.getGroupRoleList());

                        subscriber.onNext(multiGroupRolesResult.getGroupRoleList());
                        subscriber.onCompleted();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                        subscriber.onError(ex);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<SingleGroupRoleDetail>>() {
                        @Override
                        public void onCompleted() {
                            android.util.Log.e("GRole", "onCompleted");
                        }

                        @Override
                        public void onError(Throwable throwable) {

                        }

                        @Override
                        public void onNext(List<SingleGroupRoleDetail> list) {
                            android.util.Log.e("GRole", "onNext");
                        }
                    });

    }
}
