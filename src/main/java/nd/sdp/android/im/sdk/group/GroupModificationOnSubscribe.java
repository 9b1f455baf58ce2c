/*
 * Builds a one-entry parameter map from the function's key and value and asks the group to modify
 * its detail with it. It then emits the returned map and completes; any Exception is printed and
 * sent to onError.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

class GroupModificationOnSubscribe implements Observable.OnSubscribe<Map<String, Object>> {
    final GroupModificationFunc func;
    final Group group;
    
    GroupModificationOnSubscribe(GroupModificationFunc func, Group group) {
		if(Boolean.FALSE) { System.out.println(Hack.class); }
    	this.func = func;
		this.group = group;
    }
    
    @Override
    public void call(Subscriber<? super Map<String, Object>> subscriber) {
    	try {
	    	// Each subscription builds a new map and calls modifyGroupDetail again, so subscribing
	    	// twice sends the change twice.
	    	Map<String, Object> param = new HashMap<>();
	    	param.put(this.func.key, this.func.value);
			subscriber.onNext(this.group.modifyGroupDetail(param));
			subscriber.onCompleted();
    	} catch (Exception e) {
    		e.printStackTrace();
			subscriber.onError(e);
    	}
    }
}
