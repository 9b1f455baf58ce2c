/*
 * Carries a component, its uids and optional extra params, and is created only through Builder,
 * which validates the fields and converts the uid array into a List<Long>.
 */
package com.nd.sdp.userinfoview.sdk;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 请求
 *
 */
public class Request {

    public final String mComponent;
    public final List<Long> mIds;
    public final Map<String, String> mExtraParams;


    private Request(String component, List<Long> ids, Map<String, String> extraParams) {
        mComponent = component;
        mIds = ids;
        mExtraParams = extraParams;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Builder {
        private String mComponent;
        private long[] mIds;

        private Map<String, String> mExtraParams;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public Builder setComponent(String component) {
            this.mComponent = component;
            return this;
        }

        /**
         * Copies the array, so later edits to the caller's array do not reach the request; a null
         * array throws at ids.length.
         */
        public Builder setIds(long[] ids) {
            int count = ids.length;
            this.mIds = new long[count];
            System.arraycopy(ids, 0, mIds, 0, count);
            return this;
        }

        /**
         * Kept by reference and never validated, so null is allowed.
         */
        public Builder setExtraParams(Map<String, String> extraParams) {
            this.mExtraParams = extraParams;
            return this;
        }


        public Request createRequest() {
            // Rejects an empty component or a missing or empty uid array. Duplicate uids pass
            // through unchanged; for example, {7, 7} becomes [7, 7].
            if (EntStringUtil.isEmpty(mComponent) || mIds == null || mIds.length <= 0) {
                throw new UIVException("invalid request");
            }
            List<Long> ids = new ArrayList<>();
            for (long id: mIds) {
                ids.add(id);
            }
            return new Request(mComponent, ids, mExtraParams);
        }
    }

}
