/*
 * Emits the extra-info map of the locally stored group with the given gid to one subscriber and
 * then completes. A ResourceException from the read is printed and passed on through onError.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class GroupExtInfoOnSubscribe implements Observable.OnSubscribe<Map<String, Object>> {
    final MyGroups groups;
    
    final long gid;
    
    GroupExtInfoOnSubscribe(MyGroups groups, long gid) {
		if(Boolean.FALSE) { System.out.println(Hack.class); }
        this.groups = groups;
        this.gid = gid;
    }
    
    @Override
    public void call(Subscriber<? super Map<String, Object>> subscriber) {
        // Once the subscriber has unsubscribed, nothing is emitted, not even onCompleted.
        if(!subscriber.isUnsubscribed()) {
        	try {
        		subscriber.onNext(this.groups.getLocalGroupByGid(this.gid).getGroupExtInfo());
        		subscriber.onCompleted();
        	} catch (ResourceException e) {
        		e.printStackTrace();
        		subscriber.onError(e);
        	}
        }
    }
}
