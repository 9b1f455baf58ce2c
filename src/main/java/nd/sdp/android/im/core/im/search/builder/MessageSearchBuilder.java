/*
 * Public entry point for building a message search. Each setting is passed to the current
 * requester, while fromServer and inConversation replace that requester with the one they return.
 * Order matters: a replacement copies the settings made so far, and the filter is not among them.
 * search wraps the doSearch of whichever requester is current when the Observable is subscribed.
 */
package nd.sdp.android.im.core.im.search.builder;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.im.search.filter.IMessageSearchFilter;
import nd.sdp.android.im.sdk.im.message.search.IMessageSearchBuilder;
import nd.sdp.android.im.sdk.im.message.search.ISearchResult;

import rx.Observable;
import rx.Subscriber;

public class MessageSearchBuilder implements IMessageSearchBuilder {

    BaseSearchRequester request = new BaseSearchRequester();

    @Override
    public IMessageSearchBuilder before(long beforeTime) {
        request.before(beforeTime);
        return this;
    }

    @Override
    public IMessageSearchBuilder filter(IMessageSearchFilter searchFilter) {
        request.filter(searchFilter);
        return this;
    }

    @Override
    public IMessageSearchBuilder fromServer() {

        request = request.fromServer();
        return this;
    }

    @Override
    public IMessageSearchBuilder inConversation(String conversationId) {
        request = request.inConversation(conversationId);
        return this;
    }

    @Override
    public IMessageSearchBuilder limit(int pageSize) {
        request.limit(pageSize);
        return this;
    }

    @Override
    public IMessageSearchBuilder offset(long startOffset) {
        request.offset(startOffset);
        return this;
    }

    @Override
    public Observable<ISearchResult> search(final String keyword) {

        // Runs the query each time the Observable is subscribed, on the subscriber's thread, since
        // no scheduler is set here; a DaoException ends the stream with onError.
        Observable.OnSubscribe<ISearchResult> searchAction = new Observable.OnSubscribe<ISearchResult>() {

            @Override
            public void call(Subscriber<? super ISearchResult> subscriber) {
                ISearchResult result;
                try {
                    result = request.doSearch(keyword);
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        };
        return Observable.create(searchAction);
    }
}
