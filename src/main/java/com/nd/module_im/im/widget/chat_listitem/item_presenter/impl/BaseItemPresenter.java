/*
 * Binds one chat message to a row view. setData decides whether to show the sender name and loads
 * it from the contact cache, sets the failed-send icon and progress bar from the message status,
 * and shows a delay label for late sent messages. The only async work is the name lookup held in
 * mGetName, which quit cancels.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.factory.ShowNameStrategyFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;

import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Subscription;
import rx.functions.Action1;

public class BaseItemPresenter implements IBaseItemPresenter{

	protected  Context mContext;
	IBaseItemPresenter.View mView;

	/**
	 * The pending display-name lookup. It is cancelled before a new one starts, so a late result
	 * for an earlier message cannot overwrite the name.
	 */
	protected Subscription mGetName;

	public BaseItemPresenter(@NonNull Context context,@NonNull View view) {
		mView = view;
		mContext = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void setMessageStatus(@NonNull ISDPMessage pmessageData) {
		// UNREAD and SEND_SUCCESS hide both indicators; statuses not listed leave the view as it
		// was.
		switch (pmessageData.getStatus()) {
			case SEND_SENDING:
				mView.setFailedSendVisibility(false);
				mView.setProgressBarVisibility(true);
				break;
			case SEND_FAIL:
			case SEND_DEL:
				mView.setFailedSendVisibility(true);
				mView.setProgressBarVisibility(false);
				break;
			case UNREAD:
			case SEND_SUCCESS:
				mView.setFailedSendVisibility(false);
				mView.setProgressBarVisibility(false);
			default:
				break;
		}
	}

	private void showName(ISDPMessage message) {
		if (!ShowNameStrategyFactory.INSTANCE.getShowNameStrategy(message).isShowName(message)) {
			mView.setNameTextViewVisibility(false);
		} else {
			mView.setNameTextViewVisibility(true);
			if(mGetName != null)
				mGetName.unsubscribe();

			String aUri = message.getSender();
			ContactCacheType aContactCacheType = CommonUtils.getContactCacheTypeFromUri(aUri);

			ContactCacheManagerProxy cacheManagerProxy = ContactCacheManagerProxy.getInstance();
			mGetName = cacheManagerProxy.getDisplayName(aContactCacheType, aUri)
					.subscribe(new Action1<CharSequence>() {
						@Override
						public void call(CharSequence s) {
							mView.setNameText(s);
						}
					});
		}
	}

	@Override
	public void quit() {
		if (mGetName != null)
			mGetName.unsubscribe();
	}

	@Override
	public void setData(ISDPMessage data) {
		showName(data);
		setMessageStatus(data);
		setDelayStatus(data);
	}

	@Override
	public void setDelayStatus(ISDPMessage pmessageData) {

		// Only messages sent successfully can show the delay label.
		if( MessageStatus.SEND_SUCCESS != pmessageData.getStatus()) {
			mView.setDelayTextVisibility(false);
			return;
		}

        //消息的创建时间，用来判断消息是否是延时消息
		String lCreateTimeObj = pmessageData.getExtraValue("CREATE_TIME");

		// A missing or unparsable CREATE_TIME gives 0 and hides the label. Otherwise the time
		// difference is shifted right by 32 bits, and the label shows when that value is above
		// 180; for example, 181 gives 181000, which is more than 180000.
		long createTime = StringUtils.parseStringToLong(lCreateTimeObj, 0);
		long timePast = (pmessageData.getTime() - createTime) >> 32;
		boolean isDelayMsg = timePast * 1000 > 3 * 60 * 1000;

        if (0 == createTime || !isDelayMsg)
			mView.setDelayTextVisibility(false);
		else
			mView.setDelayTextVisibility(true);
	}
}
