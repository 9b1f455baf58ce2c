package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * Settings of the Q&A module: the service hosts, read at init from the elearning-configs service
 * settings of the running environment, and whether the user may ask in the current course.
 */
public class EleQaConfig {

    /**
     * A host module's own source of the question list; when there is one, QaManager lists
     * through it.
     */
    public interface QaService {
        QuestionList getQaList(String customId, int customType, int pageIndex, int pageSize);
    }

    private static final EleQaConfig INSTANCE = new EleQaConfig();

    private String mQaHost;

    private String mQaWebHost;

    private String mMyStudyHost;

    private boolean mEnrolled = true;

    public static EleQaConfig getInstance() {
        return INSTANCE;
    }

    public void init(ProtocolConstant.ENV_TYPE envType) {
        mQaHost = EleConfigPropertyUtils.getServerHost("eqa", "host");
        mQaWebHost = EleConfigPropertyUtils.getServerHost("eqa_web", "host");
        mMyStudyHost = EleConfigPropertyUtils.getServerHost("eqa_mystudy", "host");
    }

    public String getQaHost() {
        return mQaHost;
    }

    public String getQaWebHost() {
        return mQaWebHost;
    }

    public String getMyStudyHost() {
        return mMyStudyHost;
    }

    /** No host module of this app hands in its own list source. */
    public QaService getQaService() {
        return null;
    }

    /** No host module of this app hands in a config. */
    public IConfig getConfig() {
        return null;
    }

    public boolean isEnrolled() {
        return mEnrolled;
    }

    public void setEnrolled(boolean enrolled) {
        mEnrolled = enrolled;
    }
}
