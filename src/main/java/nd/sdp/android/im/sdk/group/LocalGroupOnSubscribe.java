/*
 * Looks up the local group for the gid through MyGroups on the subscribing thread and emits it,
 * then completes.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;

class LocalGroupOnSubscribe implements Observable.OnSubscribe<Group> {
    final MyGroups groups;
    
    final long gid;
    
    LocalGroupOnSubscribe(MyGroups groups, long gid) {
		if(Boolean.FALSE) { System.out.println(Hack.class); }
        this.groups = groups;
        this.gid = gid;
    }
    
    @Override
    public void call(Subscriber<? super Group> subscriber) {
        // The lookup result is emitted as is, with no unsubscribe check.
        subscriber.onNext(this.groups.getLocalGroupByGid(this.gid));
        subscriber.onCompleted();
    }
}
