/*
 * Creates user info views for a key made of component, uid and extra params, and records which
 * views are waiting for which key in mRequestKs. getUserInfoView and bindUserInfoView validate
 * their input and stamp the key on the views. They then either fill the views at once from
 * IUIVSOperator's memory cache, or register a RequestK and post a request to the IBuffer. Data
 * that arrives later enters through onInfos, which hands the records out to the waiting views in
 * list order. add and remove keep the map in step as views are attached and recycled, and the
 * nested Module creates the single shared instance.
 */
package com.nd.sdp.userinfoview.single.internal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.di.AppContext;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.UserInfoView;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.CreateIdGenerator;
import com.nd.sdp.userinfoview.single.internal.buffer.IBuffer;

import dagger.Lazy;
import dagger.Provides;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * view管理器
 *
 * @brief view管理器
 * @warning 非线程安全
 */
public final class ViewManager implements IUserInfoViewManagerInternal {
	/**
	 * Assigned by ViewManager_MembersInjector during the constructor, so every injected field is
	 * set before any public method runs.
	 */
	@Inject
	ILog mILog;
	@Inject
	Lazy<IBuffer> mIBufferLazy;
	@Inject
	@AppContext
	Context mAppContext;
	@Inject
	IUIVSOperator mIUIVSOperator;

	private static final String TAG = "ViewManager";
	// 关联关系[InfoKey:RequestK]，一个InfoKey可以存在于不同的RequestK中
	private final Map<InfoKey, ArrayList<RequestK>> mRequestKs = new HashMap<>();

	/**
	 * Private, so the only instance comes from Module.managerInternal(). Injection through the
	 * Dagger component happens right here.
	 */
	private ViewManager() {
		UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private IBuffer getIBuffer() {
		return mIBufferLazy.get();
	}

	/**
	 * Appends without checking for duplicates, so passing the same RequestK twice would list it
	 * twice.
	 */
	private void putRequestK(InfoKey infoKey, RequestK requestK) {
		ArrayList<RequestK> requestKList;
		// 创建infoKey和requestK之间的映射关系
		if (mRequestKs.containsKey(infoKey)) {
			requestKList = mRequestKs.get(infoKey);
		} else {
			requestKList = new ArrayList<>();
			mRequestKs.put(infoKey, requestKList);
		}
		requestKList.add(requestK);
	}

	/**
	 * Exceptions from a single view are logged as warnings and swallowed, so the loops that call
	 * this still go on to fill the remaining views.
	 */
	private void safeSetDbUser(IUserInfoViewInternal userInfo, DBUserInfo user) {
		try {
			userInfo.setDbUserInfo(user);
		} catch (Exception e) {
			mILog.w(TAG, "safeSetDbUser " + EntLog.getMessage(e), e);
		}
	}

	/**
	 * Re-registers a view under its current key. It joins the RequestK with the same createId, or
	 * starts a new one, and asks the buffer for data unless the view already holds data matching
	 * the key. The key must be non-null, because the log line dereferences it.
	 */
	@Override
	public void add(IUserInfoViewInternal userInfoView) {
		if (userInfoView == null) {
			return;
		}
		InfoKey infoKey = userInfoView.getInfoKey();
		mILog.d(TAG, "add cmp=" + infoKey.getComponent() + ", uid=" + infoKey.getUid() + ", ext=" + UIVSUtil.flat(infoKey.getExtraParams()));
		ArrayList<RequestK> requestKList;
		boolean needRefreshData;
		// 创建infoKey和requestK之间的映射关系
		if (mRequestKs.containsKey(infoKey)) {
			requestKList = mRequestKs.get(infoKey);
			// Only the first RequestK with a matching createId is used; either branch leaves the
			// view in that RequestK's list.
			boolean isReuseViewList = false;
			for (RequestK requestK : requestKList) {
				// 来自不同id的RequestK没必要对比其list集合，既然生成id不同，那么集合一定不相同
				if (requestK.getCreateId() != userInfoView.getCreateId()) {
					continue;
				}
				if (requestK.getViews().contains(userInfoView)) {
					isReuseViewList = true;
				} else {
					requestK.getViews().add(userInfoView);
					isReuseViewList = true;
				}
				break;
			}
			if (!isReuseViewList) {
				ArrayList<UserInfoView> views = new ArrayList<>();
				views.add(userInfoView);
				requestKList.add(new RequestK(infoKey, views, userInfoView.getCreateId()));
			}
		} else {
			requestKList = new ArrayList<>();
			mRequestKs.put(infoKey, requestKList);
			ArrayList<UserInfoView> views = new ArrayList<>();
			views.add(userInfoView);
			requestKList.add(new RequestK(infoKey, views, userInfoView.getCreateId()));
		}

		// 比对参数是否和之前一致
		if (userInfoView.getDbUserInfo() == null) {
			// 如果还是空，不用比较，直接刷新
			needRefreshData = true;
		} else {
			DBUserInfo dbUserInfo = userInfoView.getDbUserInfo();
			// Data counts as current only if uid, component and flattened extra params all match.
			// Example: a view keyed to uid 5 that still shows data for uid 7 gets a new request
			// posted.
			needRefreshData = !((dbUserInfo.getUid() == infoKey.getUid()
					&& EntStringUtil.equal(dbUserInfo.getComponentKey(), infoKey.getComponent())
					&& EntStringUtil.equal(dbUserInfo.getExtParamsString(),
					UIVSUtil.flat(infoKey.getExtraParams()))));
		}
		if (needRefreshData) {
			mILog.d(TAG, "add/needRefreshData");
			getIBuffer().postRequest(infoKey.getComponent(), infoKey.getUid(), infoKey.getExtraParams(), -1);
		}
	}

	/**
	 * Moves an existing batch of views to a new key. The first view's old key and createId stand
	 * for the whole list, so all views are expected to share them. Empty cmp, an invalid uid or an
	 * empty list throws UIVException with a localized message.
	 */
	@Override
	public void bindUserInfoView(String cmp, long id, Map<String, String> ext, List<UserInfoView> views) {
		mILog.d(TAG, "bindUserInfoView cmp=" + cmp + ", uid=" + id + ", ext=" + UIVSUtil.flat(ext));
		if (EntStringUtil.isEmpty(cmp)) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_component_can_not_be_empty));
		}
		if (!UIVSUtil.validateUid(id)) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_illegal_uid));
		}
		if (views == null || views.isEmpty()) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_empty_list));
		}
		Map<String, String> copyExt = UIVSUtil.getUnmodifiableCopyMap(ext);
		ArrayList<IUserInfoViewInternal> internalViews = new ArrayList<>(views.size());
		for (UserInfoView view : views) {
			// Each element must implement IUserInfoViewInternal, otherwise a ClassCastException is
			// thrown.
			internalViews.add((IUserInfoViewInternal) view);
		}
		IUserInfoViewInternal uiViewInternal = internalViews.get(0);
		InfoKey oldKey = uiViewInternal.getInfoKey();
		long oldId = uiViewInternal.getCreateId();
		// Every RequestK for the old batch, found by its createId, is dropped so that late results
		// for the old key no longer reach these views.
		ArrayList<RequestK> requestKs = mRequestKs.get(oldKey);
		if (requestKs != null && !requestKs.isEmpty()) {
			Iterator<RequestK> iterator = requestKs.iterator();
			while (iterator.hasNext()) {
				RequestK next = iterator.next();
				if (next.getCreateId() == oldId) {
					iterator.remove();
				}
			}
		}
		InfoKey newKey = new InfoKey(cmp, id, copyExt);
		for (IUserInfoViewInternal uv : internalViews) {
			uv.setInfoKey(newKey);
		}
		ArrayList<DBUserInfo> dbUserInfos = new ArrayList<>();
		// 检索内存，如果内存中已经有数据，则直接返回
		if (mIUIVSOperator.onMemory(cmp, id, copyExt, dbUserInfos)) {
			mILog.d(TAG, "bind/onMemory cmp=" + cmp + ", uid=" + id + ", ext=" + UIVSUtil.flat(copyExt));
			// When the cache returns fewer records than there are views, the extra views are not
			// reset and keep their earlier data. For example, with 3 views and 2 records the third
			// view is untouched.
			for (int i = 0; i < internalViews.size(); i++) {
				if (i < dbUserInfos.size()) {
					safeSetDbUser(internalViews.get(i), dbUserInfos.get(i));
				}
			}
		} else {
			for (IUserInfoViewInternal uv : internalViews) {
				uv.reset();
			}
			// 创建一个工作请求
			putRequestK(newKey, new RequestK(newKey, new ArrayList<>(views), oldId));
			getIBuffer().postRequest(cmp, id, copyExt, internalViews.size());
		}
	}

	/**
	 * 根据InfoKey来得到一个View
	 *
	 * @brief 根据InfoKey来得到一个View
	 */
	@NonNull
	@Override
	public List<UserInfoView> getUserInfoView(String cmp, long id, Map<String, String> ext, int count, LayoutInflater inflater) {
		mILog.d(TAG, "getUserInfoView cmp=" + cmp + ", uid=" + id + ", ext=" + UIVSUtil.flat(ext) + ", count=" + count);
		if (EntStringUtil.isEmpty(cmp)) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_component_can_not_be_empty));
		}
		if (!UIVSUtil.validateUid(id)) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_illegal_uid));
		}
		if (inflater == null) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_inflater_can_not_be_null));
		}
		if (!UIVSUtil.validateCount(count)) {
			throw new UIVException(mAppContext.getString(R.string.uivs_error_count_can_not_less_than_one));
		}
		Map<String, String> copiedMap = UIVSUtil.getUnmodifiableCopyMap(ext);
		Context context = inflater.getContext();
		InfoKey requestKey = new InfoKey(cmp, id, copiedMap);
		// 将申请来的这批view生成一个id
		int createId = CreateIdGenerator.generateCreateId();
		// 创建组件
		ArrayList<UserInfoView> views = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			IUserInfoViewInternal internal = new ViewImpl(context);
			internal.setInfoKey(requestKey);
			internal.setCreateId(createId);
			views.add(internal);
		}
		ArrayList<DBUserInfo> dbUserInfos = new ArrayList<>();
		if (mIUIVSOperator.onMemory(cmp, id, copiedMap, dbUserInfos)) {
			mILog.d(TAG, "get/onMemory cmp=" + cmp + ", uid=" + id + ", ext=" + UIVSUtil.flat(copiedMap));
			for (int j = 0; j < views.size(); j++) {
				if (j < dbUserInfos.size()) {
					DBUserInfo user = dbUserInfos.get(j);
					IUserInfoViewInternal userInfoViewInternal = (IUserInfoViewInternal) views.get(j);
					// Unlike the other paths this call is not wrapped by safeSetDbUser, so an
					// exception here propagates to the caller.
					userInfoViewInternal.setDbUserInfo(user);
				}
			}
		} else {
			// 创建一个工作请求
			putRequestK(requestKey, new RequestK(requestKey, views, createId));
			getIBuffer().postRequest(cmp, id, copiedMap, count);
		}
		return new ArrayList<>(views);
	}

	/**
	 * The key is built from the first record's component and uid plus the given ext, so every
	 * record in the list is taken to belong to that key. A null or empty list does nothing.
	 * Records are assigned by index to each matching RequestK's views.
	 */
	@Override
	public void onInfos(List<DBUserInfo> dbUsers, Map<String, String> ext) {
		if (dbUsers != null && !dbUsers.isEmpty()) {
			DBUserInfo user = dbUsers.get(0);
			InfoKey infoKey = new InfoKey(user.getComponentKey(), user.getUid(), ext);
			mILog.d(TAG, "onInfos cmp=" + infoKey.getComponent() + ", uid=" + infoKey.getUid() + ", ext=" + UIVSUtil.flat(infoKey.getExtraParams()));
			List<RequestK> requestKList = mRequestKs.get(infoKey);
			if (requestKList != null) {
				for (RequestK key : requestKList) {
					if (key.getInfoKey().equals(infoKey)) {
						List<UserInfoView> views = key.getViews();
						mILog.d(TAG, "onInfos find view, size=" + views.size());
						if (dbUsers.size() >= views.size()) {
							// buffer中有足够的数据填充view
							for (int i = 0; i < views.size(); i++) {
								safeSetDbUser((IUserInfoViewInternal) views.get(i), dbUsers.get(i));
							}
						} else {
							// buffer中的数据不足以填充这批view
							for (int i = 0; i < dbUsers.size(); i++) {
								safeSetDbUser((IUserInfoViewInternal) views.get(i), dbUsers.get(i));
							}
							// 将多余的view数据置空
							int redundant = views.size() - dbUsers.size();
							for (int i = 0; i < redundant; i++) {
								IUserInfoViewInternal viewInternal = (IUserInfoViewInternal) views.get(views.size() - i - 1);
								viewInternal.setDbUserInfo(null);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * View回收的时候在View使用这个
	 *
	 * @brief View回收的时候在View使用这个
	 */
	@Override
	public void remove(IUserInfoViewInternal userInfoView) {
		if (userInfoView == null) {
			return;
		}
		InfoKey infoKey = userInfoView.getInfoKey();
		mILog.d(TAG, "remove cmp=" + infoKey.getComponent() + ", uid=" + infoKey.getUid() + ", ext=" + UIVSUtil.flat(infoKey.getExtraParams()));
		ArrayList<RequestK> requestKList;
		if (mRequestKs.containsKey(infoKey)) {
			requestKList = mRequestKs.get(infoKey);
			Iterator<RequestK> iterator = requestKList.iterator();
			while (iterator.hasNext()) {
				RequestK next = iterator.next();
				if (next.getViews().contains(userInfoView)) {
					next.getViews().remove(userInfoView);
					if (next.getViews().size() == 0) {
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Both provider methods return the one ViewManager held in the static field, so manager() and
	 * managerInternal() give the same object.
	 */
	@dagger.Module
	public static class Module {
		private static final Object UNINITIALIZED = new Object();
		@SuppressLint("StaticFieldLeak")
		private static volatile Object instance = UNINITIALIZED;

		public Module() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Provides
		@Singleton
		IUserInfoViewManager manager() {
			return managerInternal();
		}

		@Provides
		@Singleton
		IUserInfoViewManagerInternal managerInternal() {
			// Double-checked creation: the volatile field is read once without locking and read
			// again inside the lock, so only one ViewManager is constructed.
			Object tmp = instance;
			if (tmp == UNINITIALIZED) {
				synchronized (this) {
					tmp = instance;
					if (tmp == UNINITIALIZED) {
						tmp = new ViewManager();
						instance = tmp;
					}
				}
			}
			return (IUserInfoViewManagerInternal) tmp;
		}
	}
}
