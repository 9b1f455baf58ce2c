/*
 * Holds a current value and republishes every set through an RxJava BehaviorSubject, so a new
 * subscriber first receives the latest value set and then each later one; before any set it
 * receives nothing.
 */
package nd.sdp.android.im.transmit_sdk.common.bean;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public class BehaviorBean<T> {

    private BehaviorSubject<T> mBehaviorSubject = BehaviorSubject.create();

    public BehaviorBean() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Observable<T> sample;
    /**
     * 返回mBehaviorSubject的Observable，首次调用时创建并缓存
     */
    public Observable<T> asObservable() {
        if (sample == null) {
            // Exposes the subject only as an Observable, so callers can subscribe but cannot push
            // values past set.
            sample = mBehaviorSubject.asObservable();
        }
        return sample;
    }

    private T bean;
    public T get() {
        return bean;
    }

    public void set(T bean) {
        this.bean = bean;
        mBehaviorSubject.onNext(bean);
    }
}
