/*
 * Tracks whether the group level feature is on for the logged-in user and keeps the level
 * definitions in the local database. The on/off state is read once from GroupConfig and cached in
 * memory. updateAllGroupLevelInfo starts a server sync when a day has passed since the last one.
 * The sync stores the levels and turns the feature on, or turns it off and deletes the stored
 * levels when the server says levels are not active. Listeners hear each change; logout resets the
 * cached state and the shared sync subject.
 */
package nd.sdp.android.im.sdk.group.level;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;


import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelDbOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;

import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelInfoList;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;
import nd.sdp.android.im.sdk.group.level.http.bean.LevelIcon;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class GroupLevelFunction implements IGroupLevelFunction {
	private static GroupLevelFunction instance = null;

	/**
	 * initialized means enabled has been loaded from GroupConfig in this login; logout clears both
	 * so the next read loads the new user's setting.
	 */
	boolean initialized = false;
	boolean enabled = false;

	static {
		// Built in the static initializer, so getInstance always returns this one object.
		instance = new GroupLevelFunction();
	}

	public static GroupLevelFunction getInstance() {
		return instance;
	}

	/**
	 * 24 * 60 * 60000 = 86,400,000 ms, one day between syncs.
	 */
	public static final long SYNC_INTERVAL = 24 * 60 * 60000;

	/**
	 * 群等级功能发生改变事件
	 */
	private List<IGroupLevelFunctionListener> listeners = new ArrayList<>();

	/**
	 * Set by the first startSync and kept until logout, so later startSync calls share it instead
	 * of sending another request.
	 */
	PublishSubject<Boolean> syncSubject = null ;

	@Override
	public void logout() {
		initialized = false;
		enabled = false;
		syncSubject = null;
	}

	@Override
	public synchronized void addFunctionChangedListener(IGroupLevelFunctionListener listener) {
		if(!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	@Override
	public synchronized void removeFunctionChangedListener(IGroupLevelFunctionListener listener) {
		if(listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}


	/**
	 * Reads GroupConfig only on the first call after a logout; later calls keep the in-memory
	 * value, which enable and disable also update.
	 */
	final synchronized void loadEnabledState() {
		Log.e("levelTest","init");
		if(initialized == false) {
			enabled = GroupConfig.getInstance().isGroupLevelEnable();
			Log.e("levelTest","Function Enable:"+enabled);
			initialized = true;
		}
	}

	@Override
	public Observable<Boolean> isEnable() {
		// Nothing runs until subscription; each subscriber then loads the state if needed and gets
		// the current enabled value.
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				loadEnabledState();

				subscriber.onNext(enabled);
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public Observable<GroupLevelInfo> getGroupLevelByID(final Context context,final int gradeID) {

		// A grade id of 0 or below emits null without reading the database.
		if(gradeID <= 0) {
			return Observable.just(null);
		}

		return Observable.create(new Observable.OnSubscribe<GroupLevelInfo>() {
			@Override
			public void call(Subscriber<? super GroupLevelInfo> subscriber) {
				subscriber.onNext(GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, gradeID));
				subscriber.onCompleted();
			}
		}).flatMap(new Func1<Object, Observable<GroupLevelInfo>>() {
			@Override
			public Observable<GroupLevelInfo> call(Object o) {
				return Observable.just((GroupLevelInfo) o);
			}
		});
	}

	/** Stores the level definition (a new one, or a changed one) and emits true when done. */
	public Observable<Boolean> insertOrUpdateGroupLevelInfo(final Context context, final GroupLevelInfo levelInfo) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				GroupLevelDbOperator.INSTANCE.saveOrUpdateLevelInfo(context, levelInfo);
				subscriber.onNext(true);
				subscriber.onCompleted();
			}
		});
	}

	/**
	 * Turns the feature off only when the error code is IMG/GROUP_GRADE_NOT_ACTIVED (any case) and
	 * it is on now; any other error leaves the state as it is.
	 */
	final void onGradeNotActivated(Context context,DaoException daoException) {

		if(daoException.getExtraErrorInfo() != null
				&& daoException.getExtraErrorInfo().getCode().equalsIgnoreCase("IMG/GROUP_GRADE_NOT_ACTIVED")) {
			if(enabled) {
				disableLevelFunction(context);
			}
		}

	}

	/**
	 * Copies the listeners under the lock and calls them outside it, so a listener may add or
	 * remove listeners while being told.
	 */
	private void notifyLevelFunctionChanged(boolean enabled) {
		if(listeners!=null){
			List<IGroupLevelFunctionListener> snapshot;
			synchronized (this) {
				snapshot = new ArrayList<>(listeners);
			}
			for(IGroupLevelFunctionListener listener:snapshot){
				listener.onLevelFunctionChanged(enabled);
			}
		}

	}

	private GroupLevelFunction() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * The first call creates the subject and runs the request on an io thread, giving the result
	 * on the main thread. A PublishSubject does not replay, so only those subscribed before the
	 * result arrives see it. Until logout clears syncSubject, later calls get this same subject
	 * and start no request.
	 */
	final Observable<Boolean> startSync(final Context context) {
		if(syncSubject != null) {
			return syncSubject.asObservable();
		}
		final PublishSubject<Boolean> subject = PublishSubject.create();
		syncSubject = subject;
		createSyncObservable(context).subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean state) {
				subject.onNext(state);
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// A failed sync still emits false, so subscribers hear back either way.
				Log.e("levelTest", "sync failed", throwable);
				subject.onNext(false);
			}
		});

		return syncSubject.asObservable();
	}

	/**
	 * Reads the level definitions from the group server ({GROUP_URL}/grades) and stores them; the
	 * function is on from then. A server that has levels off answers IMG/GROUP_GRADE_NOT_ACTIVED,
	 * which turns it off. Emits whether the levels were read.
	 */
	private Observable<Boolean> createSyncObservable(final Context context) {
		return Observable.create(new Observable.OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					// The empty braces make an anonymous subclass, which keeps GroupLevelInfoList
					// as the generic argument at runtime.
					GroupLevelInfoList list = new RestDao<GroupLevelInfoList>(GroupFactory.getBaseUrl() + "/grades") {
					}.get(null);
					List<GroupLevelInfo> levels = new ArrayList<>();
					for (GroupLevelSetting setting : list.getItems()) {
						LevelIcon icon = setting.getLevelIcon();
						// A setting without an icon gets a null icon url; the whole setting is
						// also kept as JSON.
						levels.add(new GroupLevelInfo(setting.getLevelID(), setting.getLevelNum(), setting.getLevelName(),
								icon == null ? null : icon.getMobileUrl(), ClientResourceUtils.turnObjectToJsonParams(setting)));
					}
					GroupLevelDbOperator.INSTANCE.saveOrUpdateLevelInfos(context, levels);
					// Turns the feature on only after the levels are saved.
					enableLevelFunction();
					subscriber.onNext(true);
				} catch (DaoException e) {
					onGradeNotActivated(context, e);
					subscriber.onNext(false);
				} catch (ResourceException e) {
					// Wrapped so the same not-activated check applies to resource errors.
					onGradeNotActivated(context, new DaoException(e));
					subscriber.onNext(false);
				}
				subscriber.onCompleted();
			}
		});
	}

	@Override
	public void updateAllGroupLevelInfo(final Context context, GroupOperator operator) {
		// Loads the enabled state even when context or operator is null and the method returns
		// early.
		loadEnabledState();
		Log.e("levelTest","updateAllGroupLevelInfo Context:"+context+" operator:"+operator);
		if(context == null || operator == null) {
			return;
		}

		long lastSyncTime = operator.getGroupLevelSynTime();

		Log.e("levelTest","lastSyncTime :"+lastSyncTime
				+" CurTime:"+System.currentTimeMillis()
				+" Interval:"+(System.currentTimeMillis()-lastSyncTime)
				+" SYNC_INTERVAL:"+SYNC_INTERVAL
		);
		// With a last sync time of 0, the gap is far above 86,400,000 and a sync starts. With a
		// last sync an hour ago, the gap is 3,600,000, so nothing happens.
		if((System.currentTimeMillis()-lastSyncTime) >= SYNC_INTERVAL) {
			Log.e("levelTest","start Update");
			startSync(context).subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(new Action1<Boolean>() {
						@Override
						public void call(Boolean aBoolean) {
							// Runs on true and on false alike, so a failed sync also waits a full
							// interval before the next try.
							GroupConfig.getInstance().saveGroupLevelSynTime(System.currentTimeMillis());
						}
					});
		}
	}

	/**
	 * enable function
	 */
	final void enableLevelFunction() {
		// Set in memory, saved to config, then listeners are told, in that order.
		this.enabled = true;
		GroupConfig.getInstance().enableGroupLevel();

		notifyLevelFunctionChanged(this.enabled);
	}

	private void disableLevelFunction(Context context) {
		this.enabled = false;
		GroupConfig.getInstance().disableGroupLevel();

		// Turning levels off also removes every stored level definition.
		GroupLevelDbOperator.INSTANCE.deleteAll(context);

		notifyLevelFunctionChanged(this.enabled);
	}

}
