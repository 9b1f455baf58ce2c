package com.nd.hy.android.elearning.course.data.mock;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import rx.Observable;

/**
 * The mock e-course's data source: the JSON files under the app's assets, read into the service's models.
 */
public class BaseMockData {

    private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    protected final Context mContext;

    public BaseMockData(Context context) {
        mContext = context.getApplicationContext();
    }

    /** The asset file read as one item, or null when the app ships no such file or it does not parse. */
    protected <T> T getMockData(Context context, String path, Class<T> type) {
        try (InputStream in = context.getAssets().open(path)) {
            return MAPPER.readValue(in, type);
        } catch (IOException e) {
            Log.w("BaseMockData", "no mock data in " + path, e);
            return null;
        }
    }

    /** The asset file read as a list of items, or null as getMockData. */
    protected <T> List<T> getMockDataList(Context context, String path, Class<T> type) {
        try (InputStream in = context.getAssets().open(path)) {
            return MAPPER.readValue(in, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
        } catch (IOException e) {
            Log.w("BaseMockData", "no mock data in " + path, e);
            return null;
        }
    }

    /** Emits the data and completes; data that could not be read is an error, as a failed request is. */
    protected <T> Observable<T> buildResult(T data) {
        if (data == null) {
            return Observable.error(new IOException("no mock data"));
        }
        return Observable.just(data);
    }
}
