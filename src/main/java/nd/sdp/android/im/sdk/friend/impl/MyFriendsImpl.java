/*
 * Lazily created singleton behind the MyFriends API. It turns each friend, blacklist, concern and
 * friend-request operation into calls on three lazily created modules, on FriendDaoManager for
 * server requests, or on the local database operators from FriendFactory. Changes are fanned out
 * to five observer lists in two ways: the notify loops call observers synchronously on the
 * caller's thread, while the postTo helpers walk the list on an RxJava io thread and deliver each
 * callback on the Android main thread. initFriends wires this object into FriendSyner as its
 * listener, starts a sync and loads the add-friend policy; of the sync callbacks, only the onInit
 * ones reach observers.
 */
package nd.sdp.android.im.sdk.friend.impl;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Vector;

import nd.sdp.android.im.contact.friend.FriendFactory;
import nd.sdp.android.im.contact.friend.FriendSyner;
import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.http.FriendDaoManager;
import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.module.BlackListModule;
import nd.sdp.android.im.contact.friend.module.ConcernModule;
import nd.sdp.android.im.contact.friend.module.FriendModule;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.IBlackListChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendGroupChangedObserver;
import nd.sdp.android.im.sdk.friend.IFriendRequestChangedObserver;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.im.concern.IConcernObserver;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 实现自己好友相关
 */
public class MyFriendsImpl implements FriendSyner.OnSynListener, IFriendAction, MyFriends {
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile MyFriendsImpl instance;

    /**
     * 获取单例
     *
     * @return
     */
    public static MyFriendsImpl getInstance() {
        // The unlocked check skips the lock once the instance exists; the second check inside the
        // class lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (MyFriendsImpl.class) {
                if (instance == null) {
                    instance = new MyFriendsImpl();
                }
            }
        }

        return instance;
    }

    /**
     * The three modules start null and are created on first use by their getters; every use in
     * this class goes through those getters.
     */
    private FriendModule friendModule;
    private BlackListModule blackListModule;
    private ConcernModule concernModule;

    /**
     * Vector synchronizes each add and remove, so observers may register from any thread. add does
     * not check for duplicates: an observer added twice gets every callback twice, and one remove
     * call drops only one of its entries.
     */
    private Vector<IFriendChangedObserver> friendObservers;
    private Vector<IBlackListChangedObserver> blackListObservers;
    private Vector<IFriendGroupChangedObserver> friendGroupObservers;
    private Vector<IFriendRequestChangedObserver> friendRequestObservers;
    private Vector<IConcernObserver> concernObservers;

    /**
     * Error sink for every Rx pipeline here; it only prints the stack trace. When an observer
     * callback throws during a post, RxJava routes the exception here and that delivery stops, so
     * observers later in the list miss it.
     */
    Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable e) {
            e.printStackTrace();
        }
    };

    /**
     * Returns at once: the list is walked on an io scheduler thread and the action runs once per
     * observer, in list order, on the Android main thread.
     */
    private void postToConcernObservers(Action1<IConcernObserver> action) {
        Observable.from(concernObservers).filter(new Func1<IConcernObserver, Boolean>() {
            @Override
            public Boolean call(IConcernObserver observer) {
                return !concernObservers.isEmpty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action, errorHandler);
    }

    /**
     * Same delivery as postToConcernObservers, for friend-change observers.
     */
    private void postToFriendObservers(Action1<IFriendChangedObserver> action) {
        Observable.from(friendObservers).filter(new Func1<IFriendChangedObserver, Boolean>() {
            @Override
            public Boolean call(IFriendChangedObserver observer) {
                return !friendObservers.isEmpty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action, errorHandler);
    }

    /**
     * Same delivery as postToConcernObservers, for blacklist observers.
     */
    private void postToBlackListObservers(Action1<IBlackListChangedObserver> action) {
        Observable.from(blackListObservers).filter(new Func1<IBlackListChangedObserver, Boolean>() {
            @Override
            public Boolean call(IBlackListChangedObserver observer) {
                return !blackListObservers.isEmpty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action, errorHandler);
    }

    /**
     * Same delivery as postToConcernObservers, for friend-group observers.
     */
    private void postToFriendGroupObservers(Action1<IFriendGroupChangedObserver> action) {
        Observable.from(friendGroupObservers).filter(new Func1<IFriendGroupChangedObserver, Boolean>() {
            @Override
            public Boolean call(IFriendGroupChangedObserver observer) {
                return !friendGroupObservers.isEmpty();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action, errorHandler);
    }

    private MyFriendsImpl() {
        // The observer lists are built eagerly, so add and remove calls work before initFriends
        // runs; the modules stay null until a getter creates them.
        friendObservers = new Vector<>();
        blackListObservers = new Vector<>();
        friendGroupObservers = new Vector<>();
        friendRequestObservers = new Vector<>();
        concernObservers = new Vector<>();


        initState();

        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initState() {

    }


    /**
     * Creates any module still null through the getters and hands all three to FriendSyner.
     */
    private void initSyncer() {
        //初始化好友、黑名单、关注模块
        FriendSyner.getInstance().init(getFriendModule(), getBlackListModule(), getConcernModule());
        // Registered before update() so the init callbacks of the sync it starts already reach
        // this object.
        FriendSyner.getInstance().setListener(this);
        FriendSyner.getInstance().update();
    }


    /**
     * 初始化好友策略
     */
    final void initPolicy() throws Exception {
        // Exceptions pass straight up; initFriends catches them on its io thread and routes them
        // to errorHandler.
        getFriendModule().initFriendPolicy();
    }

    /**
     * 同意好友申请
     *
     * @param uri      用户id
     * @param groupTag 好友标签id
     * @return
     * @throws DaoException
     */
    @Override
    public boolean acceptFriend(String uri, long groupTag) throws DaoException {
        // The server approval is sent first with state 0; if it throws, the friend list and the
        // stored request stay untouched. The method returns true whenever nothing throws.
        approveFriendRequest(uri, groupTag, true);
        //添加好友到列表
        getFriendModule().onAddFriend(uri);
        //修改好友申请状态
        FriendRequest request = getFriendModule().getFriendRequest(uri);
        if (request != null) {
            // 0 is the same code approveFriendRequest sends for acceptance; rejectFriend stores 1.
            // A request missing locally is skipped.
            request.state = 0;
            getFriendModule().updateFriendRequest(request);
        }

        return true;
    }

    /**
     * 添加到黑名单
     *
     * @param uri 用户id
     * @return 添加黑名单操作结果
     * @throws DaoException
     */
    @Override
    public boolean addBlackList(String uri) throws DaoException {
        boolean success = false;
        // Observers hear of the change only after the module reports success, and they hear it
        // later on the main thread, not before this returns.
        if (getBlackListModule().addBlackList(uri)) {
            postAddBlackList(uri);
            success = true;
        }
        return success;
    }

    /**
     * 添加黑名单变动的监听器
     *
     * @param observer 观察者
     */
    @Override
    public void addBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.add(observer);
    }


    /**
     * 关注用户
     *
     * @param uri 用户id
     * @return
     * @throws DaoException
     */
    @Override
    public Concern addConcern(String uri) throws DaoException {
        Concern concern = getConcernModule().addConcern(uri);
        // The concern is written locally only when non-null and only if not stored yet; no concern
        // observer is told here.
        if (concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    /**
     * 添加关注的监听器(关注、取消关注)
     *
     * @param observer
     */
    @Override
    public void addConcernObserver(IConcernObserver observer) {
        concernObservers.add(observer);
    }


    /**
     * 添加好友
     *
     * @param friendRequest 好友申请信息
     * @return 添加好友操作结果
     * @throws DaoException
     */
    @Override
    public boolean addFriend(FriendRequest friendRequest) throws DaoException {
        // Sends the request with a fixed one-element option array; the result is FriendModule's
        // own boolean.
        return getFriendModule().addFriend(friendRequest, new String[]{"friend_without_approval"});
    }

    /**
     * 添加好友变动的监听器
     *
     * @param observer
     */
    @Override
    public void addFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.add(observer);
    }

    /**
     * 添加好友分组变动的监听器
     *
     * @param observer
     */
    @Override
    public void addFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.add(observer);
    }

    /**
     * 添加好友请求变动的监听器
     *
     * @param observer
     */
    @Override
    public void addFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.add(observer);
    }

    /**
     * 同意添加对方为好友
     *
     * @param uri      申请人的用户ID
     * @param groupTag 好友放入分组的分组标识
     * @param result   同意或拒绝，true-同意，false-拒绝
     * @throws DaoException
     */
    @Override
    public void approveFriendRequest(String uri, long groupTag, boolean result) throws DaoException {
        // Maps the boolean to the state code the server call takes: true gives 0, false gives 1.
        int state = result ? 0 : 1;
        FriendDaoManager.approvalAddFriendRequest(uri, groupTag, state);
    }

    /**
     * 创建一个好友组
     *
     * @param tagName 好友分组名称
     * @return 创建结果
     * @throws DaoException
     */
    @Override
    public FriendGroup createFriendGroup(String tagName) throws DaoException {
        FriendGroup group = getFriendModule().createFriendGroup(tagName);
        // A null group means nothing was created, so no observer is told; a created group is
        // announced on the main thread after this returns.
        if (group != null) {
            notifyAddFriendGroup(group);
        }
        return group;

    }

    /**
     * 删除好友组
     *
     * @param tagId 好友组id
     * @throws DaoException
     */
    @Override
    public void deleteFriendGroup(long tagId) throws DaoException {
        getFriendModule().deleteFriendGroup(tagId);
        // Reached only when deleteFriendGroup did not throw, so observers never hear of a delete
        // that failed with an exception.
        notifyRemoveFriendGroup(tagId);

    }

    /**
     * 删除好友申请
     *
     * @param uri 好友id
     * @return 删除结果
     * @throws DaoException
     */
    @Override
    public boolean deleteFriendRequest(String uri) throws DaoException {

        // The server delete runs first and the local request is removed only when it reports true;
        // compare removeFriendRequest, which goes to the module alone.
        boolean result = FriendDaoManager.deleteFriendRequest(uri);
        if (result) {
            getFriendModule().onDeleteFriendRequest(uri);

        }
        return result;
    }

    /**
     * 获取自己的添加好友策略
     *
     * @return 好友添加策略
     *
     */
    @Override
    public int getAddFriendPolicy() {
        return getFriendModule().getAddFriendPolicy();
    }

    /**
     * 获取全部关注的人信息
     *
     * @return
     */
    @Override
    public List<Concern> getAllConcernLocal() {
        return getConcernModule().getAllConcernDb();
    }


    /**
     * 获取所有好友的请求信息列表
     *
     * @return
     */
    @Override
    public List<FriendRequest> getAllFriendRequestListLocal() {
        return getFriendModule().getAllFriendRequestLocal();
    }

    /**
     * 获取黑名单分页数据
     *
     * @param offset 起始位置
     * @param limit  获取的数量
     * @return 好友Id列表
     */
    @Override
    public List<String> getBlackListByPage(int offset, int limit) {
        return getBlackListModule().getBlackListByPage(offset, limit);
    }

    /**
     * 获取黑名单模块
     *
     * @return BlackListModule 黑名单模块
     */
    public BlackListModule getBlackListModule() {
        // Double-checked creation locked on this object; the same pattern builds the concern and
        // friend modules.
        if (blackListModule == null) {
            synchronized (this) {
                if (blackListModule == null) {
                    blackListModule = new BlackListModule();
                }
            }
        }
        return blackListModule;
    }

    /**
     * 获取自己关注某个人
     *
     * @param uri 用户id
     * @return
     * @throws DaoException
     */
    @Override
    public Concern getConcern(String uri) throws DaoException {

        Concern concern = getConcernModule().getConcern(uri);
        // A concern found is written to the local store if absent, so getConcernLocal can return
        // it afterwards.
        if (concern != null) {
            getConcernModule().saveConcernDbOnNotExist(concern);
        }
        return concern;
    }

    /**
     * 获取自己关注的某个人
     *
     * @param uri 关注人id
     * @return
     */
    @Override
    public Concern getConcernLocal(String uri) {
        return getConcernModule().getConcernDb(uri);
    }

    /**
     * 获取关注模块
     */
    public ConcernModule getConcernModule() {
        if (concernModule == null) {
            synchronized (this) {
                if (concernModule == null) {
                    concernModule = new ConcernModule();
                }
            }
        }
        return concernModule;
    }

    /**
     * 获取好友会话ID
     *
     * @param uri 用户id
     * @return 会话id
     */
    @Override
    public String getConversationId(String uri) {

        // Stays null when the module finds no friend with this id.
        String convId = null;
        Friend f = getFriendModule().getFriendById(uri);
        if (f != null) {
            convId = f.getConvId();
        }
        return convId;
    }

    /**
     * 获取好友分组
     *
     * @return
     */
    @Override
    public List<FriendGroup> getFriendGroupList() throws Exception {
        return getFriendModule().getFriendGroupList();
    }

    /**
     * 获取好友列表，按组划分
     *
     * @param groupTag 好友分组标签ID
     * @param offset   起始位置
     * @param limit    获取的数量
     * @return 好友对象列表
     */
    @Override
    public ResultGetFriends getFriendListByPage(long groupTag, int offset, int limit) {
        // Only a negative offset throws; 0 passes despite the wording of the message.
        if (offset < 0) {
            throw new IllegalArgumentException(" start offset must >0");
        }

        FriendDbOperator friendDbOperator = FriendFactory.getFriendDbOperator(IMSDKGlobalVariable.getContext());
        // limit -1 returns the whole group and ignores offset; otherwise a page is read, e.g.
        // offset 20 with limit 10 asks for ten friends starting at position 20.
        return limit == -1 ? friendDbOperator.get(groupTag) : friendDbOperator.get(groupTag, offset, limit);
    }

    /**
     * 通过id来本地查找好友
     *
     * @param userId
     * @return
     */
    @Override
    public Friend getFriendLocal(String userId) {
        return getFriendModule().getFriendById(userId);
    }

    /**
     * 获取好友模块
     *
     * @return FriendModule 好友模块
     */
    public FriendModule getFriendModule() {
        if (friendModule == null) {
            synchronized (this) {
                if (friendModule == null) {
                    friendModule = new FriendModule();
                }
            }
        }
        return friendModule;
    }

    /**
     * 获取好友申请列表
     *
     * @param nextPageToken 下页标记
     * @param limit         获取的数量
     * @return List<FriendRequest> 好友申请列表
     */
    @Override
    public List<FriendRequest> getFriendRequestListByPage(String nextPageToken, int limit, int direction) {
        return getFriendModule().getFriendRequestListByPage(nextPageToken, limit, direction);

    }

    /**
     * 获取好友申请列表，从本地数据库中获取
     *
     * @param offset 起始位置
     * @param limit  获取的数量
     * @return 好友申请对象列表
     */
    @Override
    public List<FriendRequest> getLocalFriendRequestListByPage(int offset, int limit) {
        if (offset < 0) {
            throw new IllegalArgumentException(" start offset must >0");
        }

        // Same offset rule as getFriendListByPage; limit, -1 included, is passed on unchanged.
        return FriendFactory.getFriendRequestDbOperator(IMSDKGlobalVariable.getContext()).get(offset, limit == -1 ? -1 : limit);
    }

    /**
     * 从本地数据库中获取所属组织ID
     *
     * @return 所属组织ID
     */
    @Override
    @Deprecated
    public long getOrgId() {
        return getFriendModule().getOrgId();
    }

    /**
     * 获取用户id通过会话id
     *
     * @param convId 会话id
     * @return 用户id
     */
    @Override
    public String getUri(String convId) {
        String uri = null;
        // Reverse of getConversationId: null when no local friend has this conversation id.
        Friend f = getFriendModule().getFriendByConvId(convId);
        if (f != null) {
            uri = f.getUserId();
        }
        return uri;
    }


    public void initFriends() {
        // initSyncer runs on the calling thread; the policy load after it runs on an io thread and
        // this method returns without waiting for it.
        MyFriendsImpl.getInstance().initSyncer();
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    MyFriendsImpl.this.initPolicy();
                    // Only onCompleted or onError is ever emitted, so the empty onNext action
                    // below never runs; a failure of initPolicy ends up in errorHandler.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {

            }
        }, errorHandler);
    }

    /**
     * 查询用户是否在黑名单中
     *
     * @param uri 用户id
     * @return true 用户在黑名单中 false 用户不在黑名单中
     */
    @Override
    public boolean isInBlackList(String uri) {
        return getBlackListModule().isInBlackList(uri);
    }

    /**
     * 是否是我的好友
     *
     * @param userId
     * @return
     */
    @Override
    public boolean isMyFriend(String userId) {
        return getFriendModule().isMyFriend(userId);
    }


    /**
     * Asynchronous counterpart of notifyAddBlackList: observers are called on the main thread
     * after the caller has moved on.
     */
    private void postAddBlackList(final String uri) {
        postToBlackListObservers(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver observer) {
                observer.onAddBlackList(uri);
            }
        });
    }

    private void postRemoveBlackList(final String uri) {
        postToBlackListObservers(new Action1<IBlackListChangedObserver>() {
            @Override
            public void call(IBlackListChangedObserver observer) {
                observer.onRemoveBlackList(uri);
            }
        });
    }


    /**
     * Synchronous: each observer runs on the calling thread before this returns, and an exception
     * from one skips the rest and reaches the caller.
     */
    public void notifyAddBlackList(String uri) {
        for (IBlackListChangedObserver o : blackListObservers) {
            o.onAddBlackList(uri);
        }
    }

    /**
     * Synchronous on the calling thread, like notifyAddBlackList.
     */
    public void notifyAddConcern(Concern concern) {
        for (IConcernObserver o : concernObservers) {
            o.onAddConcern(concern);
        }
    }

    /**
     * Synchronous, whereas notifyRemoveFriend posts to the main thread, so observers may get these
     * two events on different threads.
     */
    public void notifyAddFriend(Friend friend) {
        for (IFriendChangedObserver o : friendObservers) {
            o.onAddFriend(friend);
        }
    }

    /**
     * Posted through postToFriendGroupObservers, so onAddFriendGroup runs on the main thread
     * later.
     */
    public void notifyAddFriendGroup(final FriendGroup tag) {
        postToFriendGroupObservers(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {

                observer.onAddFriendGroup(tag);

            }
        });
    }

    public void notifyDeleteConcern(String uri) {
        for (IConcernObserver o : concernObservers) {
            o.onDeleteConcern(uri);
        }
    }

    public void notifyEditFriend(Friend friend) {
        for (IFriendChangedObserver o : friendObservers) {
            o.onFriendInfoChanged(friend);
        }
    }

    /**
     * The three friend-request notifiers call observers synchronously on the calling thread.
     */
    public void notifyFriendRequestReceive(FriendRequest request) {
        for (IFriendRequestChangedObserver o : friendRequestObservers) {
            o.onReceiveFriendRequest(request);
        }
    }

    public void notifyFriendRequestRemove(String uri) {
        for (IFriendRequestChangedObserver o : friendRequestObservers) {
            o.onRemoveFriendRequest(uri);
        }
    }

    public void notifyFriendRequestStateChanged(FriendRequest request) {
        for (IFriendRequestChangedObserver o : friendRequestObservers) {
            o.onFriendRequestStateChanged(request);
        }
    }

    public void notifyRemoveBlackList(String uri) {
        for (IBlackListChangedObserver o : blackListObservers) {
            o.onRemoveBlackList(uri);
        }
    }

    /**
     * Posted to the main thread; the uri is final so the anonymous action can capture it.
     */
    public void notifyRemoveFriend(final String uri) {
        postToFriendObservers(new Action1<IFriendChangedObserver>() {
            @Override
            public void call(IFriendChangedObserver observer) {
                observer.onRemoveFriend(uri);
            }
        });
    }

    public void notifyRemoveFriendGroup(final long tagId) {
        postToFriendGroupObservers(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {
                observer.onRemoveFriendGroup(tagId);
            }
        });
    }


    /**
     * Posted to the main thread like the other friend-group notifications.
     */
    public void notifyRenameFriendGroup(final FriendGroup tag) {
        postToFriendGroupObservers(new Action1<IFriendGroupChangedObserver>() {
            @Override
            public void call(IFriendGroupChangedObserver observer) {

                observer.onEditFriendGroup(tag);

            }
        });

    }

    /**
     * 拒绝添加对方为好友
     *
     * @param uri 申请人的用户ID
     * @return 拒绝结果
     * @throws DaoException
     */
    @Override
    public boolean rejectFriend(String uri) throws DaoException {
        // Sends state 1 with group tag 0; a throw here leaves the stored request unchanged.
        // Returns true whenever nothing throws.
        approveFriendRequest(uri, 0, false);

        //修改好友申请状态
        FriendRequest request = getFriendModule().getFriendRequest(uri);
        if (request != null) {
            // 1 matches the code approveFriendRequest sends for refusal.
            request.state = 1;
            getFriendModule().updateFriendRequest(request);
        }

        return true;
    }

    /**
     * 删除黑名单
     *
     * @param uri 用户id
     * @return 删除黑名单
     * @throws DaoException
     */
    @Override
    public boolean removeBlackList(String uri) throws DaoException {
        boolean success = false;
        // Same rule as addBlackList: observers are told, on the main thread, only after the module
        // reports success.
        if (getBlackListModule().removeBlackList(uri)) {
            postRemoveBlackList(uri);

            success = true;
        }
        return success;
    }

    /**
     * 移除黑名单变动的监听器
     *
     * @param observer
     */
    @Override
    public void removeBlackListChangedObserver(IBlackListChangedObserver observer) {
        blackListObservers.remove(observer);
    }

    /**
     * 取消关注
     *
     * @param uri 用户id
     * @return
     * @throws DaoException
     */
    @Override
    public boolean removeConcern(String uri) throws DaoException {
        boolean success = false;
        // The local row is removed only after the module's delete succeeds; no concern observer is
        // told from here.
        if (getConcernModule().deleteConcern(uri)) {
            getConcernModule().removeConcernDb(uri);

            success = true;
        }
        return success;
    }

    /**
     * 移除关注的监听器(关注、取消关注)
     *
     * @param observer
     */
    @Override
    public void removeConcernObserver(IConcernObserver observer) {
        concernObservers.remove(observer);
    }

    /**
     * 删除好友
     *
     * @param uri 用户id
     * @return 删除好友结果
     * @throws DaoException
     */
    @Override
    public boolean removeFriend(String uri) throws DaoException {
        boolean result = getFriendModule().removeFriend(uri);
        // Observers are told only when the module reports success, on the main thread after this
        // returns.
        if (result) {
            notifyRemoveFriend(uri);
            return true;
        }
        return false;
    }

    /**
     * 移除关系变动的监听器
     *
     * @param observer
     */
    @Override
    public void removeFriendChangedObserver(IFriendChangedObserver observer) {
        friendObservers.remove(observer);
    }

    /**
     * 移除好友分组的变动监听器
     *
     * @param observer
     */
    @Override
    public void removeFriendGroupChangedObserver(IFriendGroupChangedObserver observer) {
        friendGroupObservers.remove(observer);
    }

    /**
     * 删除好友申请
     *
     * @param uri 好友id
     * @return 删除好友请求
     * @throws DaoException
     */
    @Override
    public boolean removeFriendRequest(String uri) throws DaoException {

        // Returns true whenever the module call does not throw; unlike deleteFriendRequest this
        // makes no FriendDaoManager call.
        getFriendModule().removeFriendRequest(uri);
        return true;
    }

    /**
     * 移除好友请求变动的监听器
     *
     * @param observer
     */
    @Override
    public void removeFriendRequestChangedObserver(IFriendRequestChangedObserver observer) {
        friendRequestObservers.remove(observer);
    }

    /**
     * 设置关注的人的铃声
     *
     * @param uri
     * @param ringPath 存储本地铃声文件的地址
     * @return
     */
    @Override
    public Concern setConcernRingPath(String uri, String ringPath) {
        // Local only: reads the stored concern, changes the ring path and writes it back; for a
        // uri with no local concern nothing is written and null comes back.
        Concern concern = getConcernModule().getConcernDb(uri);
        if (concern != null) {
            concern.ringPath = ringPath;
            getConcernModule().replaceConcernDb(concern);
        }
        return concern;
    }

    /**
     * 设置关注人的震动开关
     *
     * @param uri
     * @param shake
     * @return
     */
    @Override
    public Concern setConcernShake(String uri, int shake) {
        Concern concern = getConcernModule().getConcernDb(uri);
        // Same local read-modify-write as setConcernRingPath; the shake value is stored as given.
        if (concern != null) {
            concern.shake = shake;
            getConcernModule().replaceConcernDb(concern);
        }
        return concern;
    }


     /**
      * The per-item sync callbacks from here through onRemoveFriendGroup have empty bodies, so
      * those events reach no observer; only the onInit callbacks below pass anything on.
      */
     @Override
     public void onAddBlacklist(String userId) {

     }

     @Override
     public void onRemoveBlacklist(String userId) {

     }

     @Override
     public void onAddConcern(Concern concern) {

     }

     @Override
     public void onDeleteConcern(String userId) {

     }

     @Override
     public void onAddFriend(Friend friend) {

     }

     @Override
     public void onEditFriend(Friend friend) {

     }

     @Override
     public void onRemoveFriend(String userId) {

     }

     @Override
     public void onFriendRequestStateChanged(FriendRequest request) {

     }

     @Override
     public void onReceiveFriendRequest(FriendRequest request) {

     }

     @Override
     public void onFriendRequestRemove(String userId) {

     }

     @Override
     public void onAddFriend(String groupId) {

     }

     @Override
     public void onAddFriendGroup(FriendGroup tag) {

     }

     @Override
     public void onEditFriendGroup(FriendGroup tag) {

     }

     @Override
     public void onRemoveFriendGroup(long groupId) {

     }

     @Override
     public void onInitConcern() {
         // The only init callback that posts: concern observers get onInited on the main thread,
         // while the other init callbacks below call observers on whatever thread FriendSyner
         // calls them from.
         postToConcernObservers(new Action1<IConcernObserver>() {
             @Override
             public void call(IConcernObserver observer) {
                 observer.onInited();
             }
         });

     }

     @Override
     public void onInitFriend() {
         // Forwards synchronously, on the thread FriendSyner uses for this callback.
         notifyFriendDataInit();
     }

     @Override
     public void onInitFriendRequest() {
         notifyFriendRequestInit();
     }

     private void notifyFriendRequestInit() {
         for (IFriendRequestChangedObserver o : friendRequestObservers) {
             o.onInitFriendRequest();
         }
     }

     private void notifyFriendDataInit(){
         for (IFriendChangedObserver o : friendObservers) {
             o.onFriendDataInit();
         }
     }

     @Override
     public void onInitFriendGroup() {
         notifyFriendGroupInit();
     }

    private void notifyFriendGroupInit(){
        for (IFriendGroupChangedObserver o : friendGroupObservers) {
            o.onInitFriendGroup();
        }
    }

     @Override
     public void onInitBlackList() {
        // Calls each blacklist observer's onInited synchronously, unlike the posted concern
        // version.
        notifyBlackListInited();
     }

    private void notifyBlackListInited(){
        for (IBlackListChangedObserver o : blackListObservers) {
            o.onInited();
        }
    }
}
