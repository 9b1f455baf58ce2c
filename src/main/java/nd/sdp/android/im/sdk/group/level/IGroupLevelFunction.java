package nd.sdp.android.im.sdk.group.level;

import android.content.Context;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import rx.Observable;

/**
 * The group level function: whether it is on, the level definitions, and their listeners.
 */
public interface IGroupLevelFunction {
    Observable<Boolean> isEnable();

    Observable<GroupLevelInfo> getGroupLevelByID(Context context, int gradeID);

    void updateAllGroupLevelInfo(Context context, GroupOperator operator);

    void addFunctionChangedListener(IGroupLevelFunctionListener listener);

    void removeFunctionChangedListener(IGroupLevelFunctionListener listener);

    void logout();
}
