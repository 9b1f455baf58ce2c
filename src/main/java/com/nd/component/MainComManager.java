/*
 * Holds two process-wide hooks in one eagerly created singleton: the back-key handler and the
 * signing certificate. Both are null until their setter runs, so callers must handle null.
 */
package com.nd.component;

/**
 * 宿主可替换的主界面行为: 返回键处理与签名证书
 */
public final class MainComManager {

    private static final MainComManager INSTANCE = new MainComManager();
    private ICallForKeyCodeBack mCallForKeyCodeBack;
    private ICertificate mCertificate;

    public static MainComManager instance() {
        return INSTANCE;
    }

    public ICallForKeyCodeBack getCallForKeyCodeBack() {
        return mCallForKeyCodeBack;
    }

    public void setCallForKeyCodeBack(ICallForKeyCodeBack callForKeyCodeBack) {
        mCallForKeyCodeBack = callForKeyCodeBack;
    }

    public ICertificate getICertificate() {
        return mCertificate;
    }

    public void setICertificate(ICertificate certificate) {
        mCertificate = certificate;
    }
}
