/*
 * Fetches hot-microblog pages and the hot top info from the microblog hot service. A hot page is a
 * list of wrappers, and toHotMicroblogList unwraps each one to its MicroblogInfo. It gathers these
 * into a MicroblogDetailList for ObjectExtProxy.convertDetailList and copies the page's start time
 * onto the result. The two top-info methods only forward to the service, one keyed by anchor and
 * target user, the other by a key and time range.
 */
package com.nd.android.weiboui;

import com.nd.android.weibo.bean.hot.HotMicroblogInfo;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HotMicroblogService {
    public HotMicroblogService() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null page; otherwise always goes through convertDetailList, even when the
     * page has no items.
     */
    private MicroblogInfoExtList toHotMicroblogList(TimeLineFilter option, HotMicroblogInfos hotMicroblogInfos) {
        MicroblogInfoExtList microblogInfoExtList = null;
        if (hotMicroblogInfos == null) {
            microblogInfoExtList = null;
        } else {
            MicroblogDetailList microblogDetailList = new MicroblogDetailList();
            List items = hotMicroblogInfos.getItems();
            // With a null item list, the detail list reaches the converter with neither items nor
            // the finished flag set.
            if (items != null) {
                ArrayList microblogInfos = new ArrayList();
                Iterator iterator = items.iterator();

                while (iterator.hasNext()) {
                    HotMicroblogInfo item = (HotMicroblogInfo) iterator.next();
                    // Adds each wrapper's inner microblog in order, so the converted list keeps
                    // the hot ranking order.
                    microblogInfos.add(item.getMicroblogInfo());
                }

                microblogDetailList.setItems(microblogInfos);
                microblogDetailList.setIsFinished(hotMicroblogInfos.isFinish());
            }

            microblogInfoExtList = ObjectExtProxy.convertDetailList(microblogDetailList, option);
            // The start time comes from the hot page rather than from the converted items; callers
            // can use it to ask for the next page.
            microblogInfoExtList.setStartTime(hotMicroblogInfos.getStartTime());
        }

        return microblogInfoExtList;
    }

    public HotWbTopInfos getTopInfo2(long anchorYJ, long targetUid) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(anchorYJ, targetUid);
    }

    public HotWbTopInfos getTopInfoByKeys(String startKey, String endKey, long startYunTime, long endYunTime) throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getTopInfo(startKey, endKey, startYunTime, endYunTime);
    }

    public MicroblogInfoExtList getHotMicroblogs(int type, long start, int days, int numPerPage, String startKey, String endKey, TimeLineFilter option, long startYunTime, long endYunTime) throws DaoException {
        HotMicroblogInfos hotMicroblogInfos = MicroblogServiceFactory.INSTANCE.getMicroblogHotService().getHotMicroblogInfos(type, start, days, numPerPage, startKey, endKey, startYunTime, endYunTime);
        // All paging and range arguments go straight to the service; option only shapes the
        // conversion.
        return this.toHotMicroblogList(option, hotMicroblogInfos);
    }
}
