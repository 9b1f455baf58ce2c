package nd.sdp.android.im.sdk.psp;

import nd.sdp.android.im.sdk.psp.sysMsg.PspSysMsgProcessorFactory;

/**
 * Singleton whose init registers the psp system message processors and loads the cache of the
 * user's official accounts, which from then on follows their changes.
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
        PspCacheManager.getInstance().refresh();
    }
}
