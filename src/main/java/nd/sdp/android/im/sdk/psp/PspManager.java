package nd.sdp.android.im.sdk.psp;

import nd.sdp.android.im.sdk.psp.sysMsg.PspSysMsgProcessorFactory;

/**
 * Singleton whose init only registers the psp system message processors.
 */
public class PspManager {

    private static PspManager instance = new PspManager();

    private PspManager() {
    }

    public static PspManager getInstance() {
        return instance;
    }

    public void init() {
        //注册系统消息处理器
        PspSysMsgProcessorFactory.getInstance().init();
    }
}
