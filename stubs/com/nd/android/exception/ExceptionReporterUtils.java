/* Stand-in for ExceptionReporterUtils of the maker's exception reporter (not served): only the members the app calls. */
package com.nd.android.exception;

import android.content.Context;
import android.database.Cursor;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExceptionReporterUtils {
    /** Where reports go: the log collection service of the app's configuration. */
    static final String REPORT_URL = "${maflogcollection_url}/exceptions";
    private static final int UPDATE_COUNT = 20;

    /** Requests slower than this many milliseconds are reported; setting "sdp.request.limit". */
    public static long getRequestLimit() {
        return Long.getLong("sdp.request.limit", 10000L);
    }

    /** How many queued reports one upload sends. */
    public static int getUpdateCount() {
        return UPDATE_COUNT;
    }

    /**
     * Posts the oldest getUpdateCount() queued reports, {"exceptions": [...]}, to the log collection
     * service; true when it took them. The caller removes the rows it sent.
     */
    public static boolean upload(Context context) {
        JSONArray items = new JSONArray();
        Cursor cursor = DatabaseHelper.instance(context).getReadableDatabase().query(DatabaseHelper.TABLE, null,
                null, null, null, null, "_id asc", String.valueOf(UPDATE_COUNT));
        try {
            while (cursor.moveToNext()) {
                JSONObject item = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    item.put(cursor.getColumnName(i), cursor.isNull(i) ? JSONObject.NULL : cursor.getString(i));
                }
                items.put(item);
            }
            ClientResource resource = new ClientResource(REPORT_URL);
            resource.addField(new JSONObject().put("exceptions", items).toString());
            resource.post();
            return true;
        } catch (ResourceException | JSONException e) {
            return false;
        } finally {
            cursor.close();
        }
    }

    public static void setLastUploadTime(Context context) {
        context.getSharedPreferences("exception_reporter", Context.MODE_PRIVATE).edit()
                .putLong("last_upload_time", System.currentTimeMillis()).apply();
    }
}
