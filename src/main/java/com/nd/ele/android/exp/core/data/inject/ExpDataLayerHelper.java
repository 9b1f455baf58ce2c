/*
 * Exposes one process-wide DataLayer and its five services through an enum singleton. The first
 * use of INSTANCE runs the constructor, which asks the shared AppComponent to fill mDataLayer.
 * Every getter then reads from that field, so the getters depend on that injection having set it.
 */
package com.nd.ele.android.exp.core.data.inject;

import com.nd.ele.android.exp.core.data.inject.component.AppComponent;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public enum ExpDataLayerHelper {
    INSTANCE;

    /**
     * Set only by field injection while the constant is built; nothing in the enum assigns it
     * directly.
     */
    @Inject
    DataLayer mDataLayer;

    ExpDataLayerHelper() {
        AppComponent.Instance.get().inject(this);
        // Never runs; only references the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DataLayer.AnswerDbService getAnswerDbService() {
        return mDataLayer.getAnswerDbService();
    }

    public DataLayer.AnswerService getAnswerService() {
        return mDataLayer.getAnswerService();
    }

    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    public DataLayer.MarkService getMarkService() {
        return mDataLayer.getMarkService();
    }

    public DataLayer.PkGatewayService getPkGatewayService() {
        return mDataLayer.getPkGatewayService();
    }

    public DataLayer.ResourceGatewayService getResourceService() {
        return mDataLayer.getResourceGatewayService();
    }
}
