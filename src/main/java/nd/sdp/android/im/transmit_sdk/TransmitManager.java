/*
 * Static entry points for transfer work: queryBuilder hands out a fresh query builder, taskBuilder
 * hands out a task builder bound to one service name, and getDownloadUrlByDentryId wraps a
 * blocking CSClient lookup in an RxJava Observable. The methods keep no shared state; each call
 * creates its own object.
 */
package nd.sdp.android.im.transmit_sdk;

import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.obj.CSClient;

import nd.sdp.android.im.transmit_sdk.query.impl.TransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.query.interfaces.ITransmitQueryBuilder;
import nd.sdp.android.im.transmit_sdk.task.impl.builder.TransmitTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ITaskBuilder;

import rx.Observable;
import rx.Subscriber;

/**
 * 传输业务管理类
 */
public class TransmitManager {

    public TransmitManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 传输相关日志统一都打印此TAG
     */
    public static final String TAG = "FILE_TRANSMIT";

    /**
     * 获取文件信息的查询类
     *
     * @return 返回查询建造者
     */
    public static ITransmitQueryBuilder queryBuilder() {
        // Each call returns a new builder instance rather than a shared one, so settings made on
        // one query do not carry over to the next.
        return new TransmitQueryBuilder();
    }

    /**
     * 获取传输的建造者
     *
     * @param serviceName 业务服务名
     * @return 返回某个业务服务名的建造者
     */
    public static ITaskBuilder taskBuilder(@NonNull String serviceName) {
        // The service name is passed through unchecked; the caller then picks forUpload or
        // forDownload on the returned builder, as TransmitSdkTool does when rebuilding tasks.
        return new TransmitTaskBuilder(serviceName);
    }

    /**
     * 通过DentryId获取文件下载地址
     *
     * @param serviceName  业务服务器名
     * @param dentryId     文件id
     * @param tokenGetter  tokenGetter
     * @param sessionGetter sessionGetter
     * @return 当失败时 onNext null
     */
    public static Observable<String> getDownloadUrlByDentryId(final String serviceName, final String dentryId, final int size, final IGetToken tokenGetter, final IGetSession sessionGetter) {
        // Observable.create defers the work: the CSClient lookup runs again for each subscription,
        // on the subscribing thread, so callers choose the thread with subscribeOn.
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Any Exception is turned into onNext(null) instead of onError, so subscribers see
                // failure only as a null URL and must check for it.
                try {
                    String url = CSClient.getDownloadUrlByDentryId(serviceName, dentryId, size, tokenGetter, sessionGetter);
                    subscriber.onNext(url);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onNext(null);
                }
                // Reached after either branch, so each subscription gets exactly one value, a URL
                // or null, followed by completion.
                subscriber.onCompleted();
            }
        });
    }
}
