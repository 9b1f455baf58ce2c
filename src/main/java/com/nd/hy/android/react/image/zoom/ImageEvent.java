package com.nd.hy.android.react.image.zoom;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;
import com.facebook.react.uimanager.events.RCTEventEmitter;

/**
 * What happened to an image view, sent to JS under the name of its type.
 */
public class ImageEvent extends Event<ImageEvent> {

    public static final int ON_ERROR = 1;
    public static final int ON_LOAD = 2;
    public static final int ON_LOAD_END = 3;
    public static final int ON_LOAD_START = 4;
    public static final int ON_PROGRESS = 5;

    private final int mEventType;
    private WritableMap mExtras;

    /**
     * React Native stamps the event's time itself (from 0.33 on); the caller's time is not needed.
     */
    public ImageEvent(int viewId, long timestampMs, int eventType) {
        super(viewId);
        mEventType = eventType;
    }

    public ImageEvent setExtras(WritableMap extras) {
        mExtras = extras;
        return this;
    }

    /**
     * Points the event at that view again; React Native stamps a new time.
     */
    public void setViewImageTag(int viewTag, long timestampMs) {
        init(viewTag);
    }

    @Override
    public String getEventName() {
        switch (mEventType) {
            case ON_ERROR:
                return "topError";
            case ON_LOAD:
                return "topLoad";
            case ON_LOAD_END:
                return "topLoadEnd";
            case ON_LOAD_START:
                return "topLoadStart";
            case ON_PROGRESS:
                return "topProgress";
            default:
                throw new IllegalStateException("Invalid image event: " + mEventType);
        }
    }

    @Override
    public void dispatch(RCTEventEmitter rctEventEmitter) {
        rctEventEmitter.receiveEvent(getViewTag(), getEventName(), mExtras);
    }
}
