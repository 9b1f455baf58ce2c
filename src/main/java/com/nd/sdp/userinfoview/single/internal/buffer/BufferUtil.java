/*
 * Turns a batch of InfoKey into Request objects: p_s2ssl groups distinct uids by component, and
 * infoKeys2requests splits each component's uids into requests of at most 20 ids.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.support.annotation.NonNull;
import android.support.annotation.VisibleForTesting;
import android.support.v4.util.Pair;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BufferUtil {

    private BufferUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    static List<Request> infoKeys2requests(List<InfoKey> requestInfoKeys) {
        HashMap<String, Pair<Map<String, String>, List<Long>>> ssl = p_s2ssl(requestInfoKeys);
        ArrayList<Request> requests = new ArrayList<>();
        for (String key : ssl.keySet()) {
            Pair<Map<String, String>, List<Long>> pair = ssl.get(key);
            List<Long> uids2 = pair.second;
            // Chunks of 20: 45 uids give requests of 20, 20 and 5 ids, each with the same
            // component and extra params. Component order follows the HashMap and is not fixed.
            for (int i = 0; i < uids2.size(); i += 20) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.setComponent(key);
                requestBuilder.setExtraParams(pair.first);
                int count;
                if (uids2.size() - i > 20) {
                    count = 20;
                } else {
                    count = uids2.size() - i;
                }
                long[] ids = new long[count];
                for (int j = 0; j < count; j++) {
                    ids[j] = uids2.get(i + j);
                }
                requestBuilder.setIds(ids);
                requests.add(requestBuilder.createRequest());
            }
        }
        return requests;
    }

    @NonNull
    @VisibleForTesting
    static HashMap<String, Pair<Map<String, String>, List<Long>>> p_s2ssl(List<InfoKey> requestInfoKeys) {
        // Pair.first holds the extra params and Pair.second the distinct uids in first-seen order.
        HashMap<String, Pair<Map<String, String>, List<Long>>> map = new HashMap<>();
        for (InfoKey infoKey : requestInfoKeys) {
            String component = infoKey.getComponent();
            long uid = infoKey.getUid();

            // A uid already listed for the component is skipped; the Long is unboxed, so the match
            // is by value.
            if (map.containsKey(component)) {
                boolean isAdd = false;
                for (Long item : map.get(component).second) {
                    if (item == uid) {
                        isAdd = true;
                    }
                }
                if (!isAdd) {
                    map.get(component).second.add(uid);
                }

            } else {
                // The extra params kept are those of the first key seen for this component; later
                // keys for it only add uids.
                List<Long> uids2 = new ArrayList<>();
                uids2.add(uid);
                Map<String, String> extraParams = infoKey.getExtraParams();
                map.put(component, new Pair<>(extraParams, uids2));
            }
        }
        return map;
    }
}
