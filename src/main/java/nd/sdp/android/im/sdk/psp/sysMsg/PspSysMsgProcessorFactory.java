/*
 * Gathers the psp system message processors into a map from command name to processor class. It
 * hands that map to SysMsgProcessorFactory when init is called; nothing is registered before init.
 */
package nd.sdp.android.im.sdk.psp.sysMsg;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspCancel;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspChangeInfo;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspChangeMenu;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspCollect;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspSubscribe;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspUnCollect;
import nd.sdp.android.im.sdk.psp.sysMsg.oa.SMPPspUnSubscribe;

/**
 * Psp系统消息处理类工厂
 */
public class PspSysMsgProcessorFactory {
    private static PspSysMsgProcessorFactory instance = new PspSysMsgProcessorFactory();
    /**
     * Keys are command strings and values raw processor classes; putting an existing key again
     * replaces its class, so a repeated init leaves the same entries.
     */
    private Map<String, Class> processorClasses = new HashMap<>();

    private PspSysMsgProcessorFactory() {
    }

    private void registerProcessors() {
        // The first three keys come from each class's Command constant; the rest are written as
        // literals here, so a changed command name must also be changed on its line below.
        processorClasses.put(SMPPspSubscribe.Command, SMPPspSubscribe.class);
        processorClasses.put(SMPPspUnSubscribe.Command, SMPPspUnSubscribe.class);
        processorClasses.put(SMPPspCollect.Command, SMPPspCollect.class);
        processorClasses.put("OA_UNCOLLECT", SMPPspUnCollect.class);
        processorClasses.put("OA_CHANGE_INFO", SMPPspChangeInfo.class);
        processorClasses.put("OA_CHANGE_MENU", SMPPspChangeMenu.class);
        processorClasses.put("OA_CANCEL", SMPPspCancel.class);
    }

    public static PspSysMsgProcessorFactory getInstance() {
        return instance;
    }

    public void init() {
        //若还有其他类型的系统消息处理，可以写到registerProcessors里
        registerProcessors();
        //将注册的容器注入
        SysMsgProcessorFactory.getInstance().injectContainer(processorClasses);
    }
}
