package com.nd.module_im.supplier;

import android.content.Context;
import android.support.v4.util.Pair;

import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg.BaseSysMsgItemPresenter;
import com.nd.module_im.sysmsg.BaseSysMsgContentPresenter;

import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import rx.Observable;

/**
 * A system message text whose suppliers name the context and the message's JSON context and
 * content, and give their text as getContent.
 */
public abstract class BaseSysMsgSupplier extends BaseSysMsgContentPresenter {
    protected final Context context;
    protected final JSONObject content;

    public BaseSysMsgSupplier(Context context, SystemMessageImpl msg, BaseSysMsgItemPresenter.View view) {
        super(context, msg, view);
        this.context = mContext;
        this.content = mJsonObject;
    }

    public abstract Observable<Pair<Boolean, CharSequence>> getContent();

    @Override
    public Observable<Pair<Boolean, CharSequence>> getObservable() {
        return getContent();
    }
}
