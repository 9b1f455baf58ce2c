/*
 * Handles the group info changed command. procSelfBusiness reads the message's "info" object and
 * passes its gid and full JSON text to the contact group change listener. A message with no "info"
 * object is ignored. onGroupInfoChange fetches the group from the network, saves it to the
 * database and attaches its detail record.
 */
package nd.sdp.android.im.sdk.group.sysMsg.info;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.SdkContactGroupChangedListener;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.BaseSysMsgProcessor;
import nd.sdp.android.im.sdk.group.Group;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 群信息变更
 */
public class SMPGroupInfoChanged extends BaseSysMsgProcessor {

    /**
     * Used by the processor factory as this class's registration key.
     */
    public static final String Command = "GRP_INFO_CHANGED";

    public SMPGroupInfoChanged(Context context, SystemMessageImpl msgImpl) {
        super(context, msgImpl);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs the network fetch on the calling thread, since getGroupFromNet returns the Group
     * directly.
     */
    public void onGroupInfoChange(final long gid, String info) {

        //从网络拉取群信息并保存到DB
        GroupOperator operator = GroupFactory.getGroupOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        final Group group = operator.getGroupFromNet(gid);
        // A null fetch result skips both saving and the detail lookup. Any exception is printed
        // and swallowed. If the save throws, the detail is never attached.
        if(group != null) {
            try {
                operator.dbSaveGroup(group);
                group.setGroupDetail(operator.getGroupDetail(gid));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Observable.create(new Observable.OnSubscribe<Group>() {
            @Override
            public void call(Subscriber<? super Group> subscriber) {
                subscriber.onCompleted();

            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Action1<Group>() {
                    @Override
                    public void call(Group group) {

                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });




    }

    @Override
    public void procSelfBusiness() {
        JSONObject infoObject = mMessageObject.optJSONObject("info");
        if (infoObject == null) {
            return;
        }
        // optLong yields 0 when gid is missing or not numeric, so the listener then receives group
        // id 0.
        long groupId = infoObject.optLong("gid");

        // The whole info object is passed on as JSON text. The group listener fetches and saves
        // the group as onGroupInfoChange does, and then tells the group observers.
        SdkContactGroupChangedListener.INSTANCE.onGroupInfoChange(groupId, infoObject.toString());
    }

}
