package com.nd.module_im.sysmsg;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;

/**
 * The text of one kind of system message in a chat: built from the message's JSON, as a stream of
 * (names resolved, text) pairs that follows the names of the people it tells of.
 */
public abstract class BaseSysMsgContentPresenter {
    protected final Context mContext;
    protected final SystemMessageImpl mMessageImpl;
    protected final BaseSysMsgItemPresenter.View mView;
    /** The message's JSON; empty when its raw text isn't JSON. */
    protected final JSONObject mJsonObject;

    public BaseSysMsgContentPresenter(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        mContext = context;
        mMessageImpl = msg;
        mView = view;
        JSONObject json;
        try {
            json = new JSONObject(msg.getRawMessage());
        } catch (JSONException | NullPointerException e) {
            json = new JSONObject();
        }
        mJsonObject = json;
    }

    /** The text stream, or null when the message lacks what the text needs. */
    public abstract Observable<Pair<Boolean, CharSequence>> getObservable();
}
