/*
 * Converts the MapScriptable[] reply of a synchronous collection event into a ResultEntry, reading
 * only the first map. On success it reposts a sticky refresh_collection_list event. For saves it
 * also copies the new fav_id from the reply.
 */
package com.nd.ele.collection.util;

import android.content.Context;

import com.nd.ele.collection.R;
import com.nd.ele.collection.data.ResultEntry;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class TransferResultEntryUtil {

    public TransferResultEntryUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将触发事件后返回的数据转换为自定义的结果
     */
    public static ResultEntry transferResultEntry(Context context, MapScriptable[] result) {
        return transferResultEntry(context, result, false);
    }

    /**
     * 将触发事件后返回的数据转换为自定义的结果
     *
     * @param result  返回的结果
     * @param isDel   是否是删除操作
     */
    public static ResultEntry transferResultEntry(Context context, MapScriptable[] result, boolean isDel) {
        ResultEntry resultEntry = new ResultEntry();
        // A null or empty reply is reported as a failure with the unknown-error string from
        // resources.
        if (result == null || result.length == 0) {
            resultEntry.setSuccess(false);
            resultEntry.setMessage(context.getString(R.string.ele_collect_unknown_error));
            return resultEntry;
        }
        MapScriptable mapScriptable = result[0];
        if ((Boolean) (mapScriptable.get("result"))) {
            resultEntry.setSuccess(true);
            //发送刷新列表消息
            EventBus.clearStickyEvents("refresh_collection_list");
            EventBus.postEventSticky("refresh_collection_list");
            if (!isDel) {
                // Save replies are expected to carry fav_id as a Long, while delete replies are
                // never read for it.
                resultEntry.setCollectionId((Long) mapScriptable.get("fav_id"));
            }
        } else {
            resultEntry.setSuccess(false);
            // On failure, the error text from the reply becomes the message.
            resultEntry.setMessage((String) mapScriptable.get("error"));
        }
        return resultEntry;
    }
}
