/*
 * Listens to IM SDK events for one IMComponent and reacts only to connection changes. Status
 * changes go to IMComponent.notifyImConnectState as a numeric code with the component's context,
 * and a forced offline goes to the component's notifyOffline. Callbacks for message receipt,
 * sending, deletion and recall are left empty.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.sdk.im.enumConst.IMConnectionStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IIMObserver;

class ConnectionObserver implements IIMObserver {
    final IMComponent component;

    ConnectionObserver(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onIMConnectionStatusChanged(IMConnectionStatus status) {
        // The code mapping is Online to 1, Offline to 0 and ForceOffline to 2. Any other status
        // sends no notification and is only logged with its numeric value.
        switch (status) {
            case Online:
                IMComponent.notifyImConnectState(component.getContext(), 1);
                break;
            case Offline:
                IMComponent.notifyImConnectState(component.getContext(), 0);
                break;
            case ForceOffline:
                IMComponent.notifyImConnectState(component.getContext(), 2);
                break;
            default:
                Logger.d("onIMConnectionStatusChanged", "status " + status.getValue());
                break;
        }
    }

    @Override
    public void onForceOffLine() {
        // This handles the SDK's separate forced-offline event, apart from the status code 2 sent
        // above, and it is routed to the component's own notifyOffline.
        component.notifyOffline(component.getContext());
    }

    /**
     * Message events are received but ignored, because this observer only tracks the connection.
     */
    @Override
    public void onMessageReceived(ISDPMessage message) {

    }

    @Override
    public void onMessageSend(ISDPMessage message) {

    }

    @Override
    public void onMessageDeleted(ISDPMessage message, String conversationId) {

    }

    @Override
    public void onMessageRecalled(ISDPMessage message) {

    }
}
