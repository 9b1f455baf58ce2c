/*
 * Builds the picture and video list of one conversation for a viewer. getPictureList reads all of
 * the conversation's messages on an io thread. toInfos turns each suitable picture or video into a
 * PicInfo or VideoInfo, and the view gets the list or the error on the main thread. After
 * initObserver registers the presenter, a reread starts on any received picture or video and on
 * any deleted or recalled message. quit removes the observer and cancels a read in progress.
 */
package com.nd.module_im.im.presenter.impl;

import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.module_im.ImageConfig2;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.presenter.IChatImageListPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.BaseTransmitMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Reads the pictures and videos of a conversation's messages: each shows from this device when
 * it is here (sent from it), else from the content service (a thumbnail as its preview).
 */
public class ChatImageListPresenter implements IChatImageListPresenter, IConversationObserver {
    private final IView mView;
    private final String mConversationId;
    /**
     * Holds the read in progress. getPictureList cancels it before starting a new one, so an
     * older, slower read can't put a stale list on the view.
     */
    private Subscription mListSubscription;

    public ChatImageListPresenter(IView view, String conversationId) {
        mView = view;
        mConversationId = conversationId;
    }

    /**
     * The conversation is looked up on each use. A null id or an unknown conversation gives null,
     * and the callers then skip their work.
     */
    private IConversation conversation() {
        return mConversationId == null ? null : _IMManager.instance.getConversation(mConversationId);
    }

    @Override
    public void initObserver() {
        IConversation conversation = conversation();
        if (conversation != null) {
            conversation.addConversationObserver(this);
        }
    }

    @Override
    public void getPictureList() {
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // defer moves the lookup and the message read into the subscription, so they run on the io
        // scheduler rather than the calling thread. A missing conversation reaches the view as
        // onGetListError.
        mListSubscription = Observable.defer(new Func0<Observable<ArrayList<Info>>>() {
            @Override
            public Observable<ArrayList<Info>> call() {
                IConversation conversation = conversation();
                if (conversation == null) {
                    return Observable.error(new IllegalStateException("no conversation " + mConversationId));
                }
                return Observable.just(toInfos(conversation.getMessages(null, -1)));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ArrayList<Info>>() {
            @Override
            public void call(ArrayList<Info> infos) {
                mView.onGetListSuccess(infos);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                mView.onGetListError(throwable);
            }
        });
    }

    static ArrayList<Info> toInfos(List<ISDPMessage> messages) {
        ArrayList<Info> infos = new ArrayList<>();
        for (ISDPMessage message : messages) {
            ContentType type = ContentType.getTypeByString(message.getContentType());
            // Skips any message that is neither a picture nor a video, any that is not a
            // BaseTransmitMessageImpl (getFile needs that class), and burn messages.
            if ((type != ContentType.PICTURE && type != ContentType.VIDEO) || !(message instanceof BaseTransmitMessageImpl)
                    || message.isBurn()) {
                continue;
            }
            ISDPFile file = ((BaseTransmitMessageImpl) message).getFile();
            if (file == null) {
                continue;
            }
            boolean local = new File(file.getLocalPath()).isFile();
            String url = local ? "file://" + file.getLocalPath() : IMStringUtils.getFullImageUrl(file.getUrl(), 0);
            String preview = local ? url : IMStringUtils.getFullImageUrl(file.getUrl(), ImageConfig2.THUMB_SIZE);
            // A video takes the URL as its video and the preview as its thumbnail. A picture uses
            // the same URL as both url and origUrl.
            infos.add(type == ContentType.VIDEO ? VideoInfo.newBuilder().videoUrl(url).thumb(preview)
                    .size(file.getFilesize()).build()
                    : PicInfo.newBuilder().url(url).previewUrl(preview).origUrl(url).size(file.getFilesize()).build());
        }
        return infos;
    }

    @Override
    public void quit() {
        IConversation conversation = conversation();
        if (conversation != null) {
            conversation.removeConversationObserver(this);
        }
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
    }

    @Override
    public void onReceiveMessage(List<MessageOperation> operations) {
        // One picture or video in the batch is enough for a full reread, so the loop returns there
        // instead of reading once per message.
        for (MessageOperation operation : operations) {
            ContentType type = ContentType.getTypeByString(operation.message.getContentType());
            if (type == ContentType.PICTURE || type == ContentType.VIDEO) {
                getPictureList();
                return;
            }
        }
    }

    /**
     * Left empty, so a status change starts no reread.
     */
    @Override
    public void onStatusChanged(ISDPMessage message) {
    }

    /**
     * Deletes and recalls start a reread whatever the message type, because the removed message
     * may be in the list.
     */
    @Override
    public void onDeleteMessage(ISDPMessage message) {
        getPictureList();
    }

    @Override
    public void onRecallMessage(ISDPMessage message) {
        getPictureList();
    }
}
