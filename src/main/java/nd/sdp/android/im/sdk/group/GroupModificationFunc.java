/*
 * Maps each Group to a deferred Observable that sends one key/value change for that group through
 * GroupModificationOnSubscribe. The key and value given here are shared by every group this
 * function maps.
 */
package nd.sdp.android.im.sdk.group;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

class GroupModificationFunc implements Func1<Group, Observable<Map<String, Object>>> {
    final MyGroups groups;
    final String key;
    final String value;
	
	GroupModificationFunc(MyGroups groups, String key, String value) {
		if(Boolean.FALSE) { System.out.println(Hack.class); }
        this.groups = groups;
        this.key = key;
        this.value = value;
    }
    
    @Override
    public Observable<Map<String, Object>> call(final Group group) {
        // Observable.create defers the work, so nothing is sent until the returned Observable is
        // subscribed.
        return Observable.create(new GroupModificationOnSubscribe(this, group));
    }
}
