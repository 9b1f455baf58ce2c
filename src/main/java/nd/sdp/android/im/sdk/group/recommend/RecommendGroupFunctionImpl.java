/*
 * Implements the recommend-group switch as RxJava Observables that do their work only when
 * subscribed, each building a fresh RecommendGroupDao from the base URL stored in Configuration.
 * init therefore has to run before any returned Observable is subscribed, though it may run after
 * the Observable is created. Each successful call emits one Boolean and completes; any exception
 * from the DAO goes to onError instead.
 */
package nd.sdp.android.im.sdk.group.recommend;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.group.recommend.dao.RecommendGroupDao;
import rx.Observable;
import rx.Observable.OnSubscribe;
import rx.Subscriber;

public class RecommendGroupFunctionImpl implements IRecommendGroupFunction {

	public RecommendGroupFunctionImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Observable<Boolean> disable() {
		return Observable.create(new OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					// Reads the base URL at subscription time, so a later init affects Observables
					// that were already created.
					RecommendGroupDao dao = new RecommendGroupDao(Configuration.getInstance().getBaseUrl());
					dao.disable();
					// Emits true once the post returns without throwing; the server's reply is not
					// inspected.
					subscriber.onNext(true);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> enable() {
		return Observable.create(new OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					RecommendGroupDao dao = new RecommendGroupDao(Configuration.getInstance().getBaseUrl());
					dao.enable();
					subscriber.onNext(true);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> isEnable() {
		return Observable.create(new OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				try {
					RecommendGroupDao dao = new RecommendGroupDao(Configuration.getInstance().getBaseUrl());
					boolean result = dao.isEnable();
					subscriber.onNext(result);
					subscriber.onCompleted();
				} catch (Exception e) {
					subscriber.onError(e);
				}
			}
		});
	}

	@Override
	public Observable<Boolean> joinGroup(long gid, long uid) {
		return Observable.create(new OnSubscribe<Boolean>() {
			@Override
			public void call(Subscriber<? super Boolean> subscriber) {
				// Every subscriber receives UnsupportedOperationException and no value.
				subscriber.onError(new UnsupportedOperationException());
			}
		});
	}
	@Override
	public void logout() {
		
	}
	@Override
	public void init(String baseUrl, Context context) {
		Configuration.getInstance().init(baseUrl, context);
	}

}
