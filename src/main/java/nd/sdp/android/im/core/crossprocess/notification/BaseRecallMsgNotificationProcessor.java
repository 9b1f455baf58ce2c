/*
 * Handles the reply to a recall request. onRecallMessageResponse maps the server's error string to
 * a recall flag; on success it rewrites the stored message and clears its picture key,
 * transmitting task and search entry. It then attaches any recall text and notifies the
 * conversation and MessageDispatcher.
 */
package nd.sdp.android.im.core.crossprocess.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.core.aidl.IMessage;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.MessageDispatcher;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.imCore.codec.manager.ICacheOperator;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.orm.messageDb.MessageDbOperator;
import nd.sdp.android.im.core.orm.messageDb.MessageSearchDb;
import nd.sdp.android.im.core.orm.messageDb.PictureKeyTableOperator;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;

/**
 * 
 * notification接收后的基类，处理撤回消息回执的过程
 * 
 */
public abstract class BaseRecallMsgNotificationProcessor extends BaseMessageNotificationProcessor {
	
	public BaseRecallMsgNotificationProcessor(Context context, ICacheOperator cache, int notifyId) {
		super(context, cache, notifyId);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	
	/**
	 * 根据服务返回的errormessage解析获取撤回标记
	 * @param message
	 * @param errorMsg
	 */
	protected void getRecallFlag(SDPMessageImpl message, String errorMsg){
		// An empty error and any unrecognized error both count as success; only the two listed
		// codes, compared ignoring case, mark timeout or failure.
		if(TextUtils.isEmpty(errorMsg)){
			Log.d("chatDebug", "invokeCallBackWithErrorMessage:null error message:"+message.getMsgId());
			message.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
		}else if (errorMsg.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_TIMEOUT")) {
			Log.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_TIMEOUT:"+message.getMsgId());
			message.setRecallFlag(RecallFlag.RECALL_TIMEOUT.getValue());
		}else if (errorMsg.equalsIgnoreCase("IMCORE/DISP_RECALL_MSG_FAILED")) {
			Log.d("chatDebug", "invokeCallBackWithErrorMessage:DISP_RECALL_MSG_FAILED:"+message.getMsgId());
			message.setRecallFlag(RecallFlag.RECALL_FAILED.getValue());
		}else{
			Log.d("chatDebug", "invokeCallBackWithErrorMessage:"+errorMsg+":" + message.getMsgId());
			message.setRecallFlag(RecallFlag.RECALL_SUCCESS.getValue());
		}
	}
	
    /**
     * 收到撤回回执
     */
	protected void onRecallMessageResponse(IMessage message, String errorMsg) {
		// Messages of other types, or whose conversation is not found, are dropped with no
		// notification.
		if(message != null && message instanceof SDPMessageImpl){
			IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
			if(conversation != null){
				//转换为对应类型的消息
				SDPMessageImpl msgImpl = (SDPMessageImpl) message;
				//获取recall标记
				getRecallFlag(msgImpl, errorMsg);
				//如果是撤回成功,则更新库，删除图片表和ft
				if (msgImpl.getRecallFlag() == RecallFlag.RECALL_SUCCESS.getValue()) {
					// Cleanup runs only on success; on timeout or failure the new flag is set on
					// the message object, is not saved to the db here, and still reaches the
					// notifications below.
					MessageDbOperator.saveOrUpdate(msgImpl);
					PictureKeyTableOperator.deletePictureKey(msgImpl
							, msgImpl.getConversationId(), true);
					IMSDKMessageUtils.removeTransmittingTask(msgImpl);	
					MessageSearchDb.delete(msgImpl.getLocalMsgID());
				}
				//设置body中的撤回信息
				String recallMsg = msgImpl.getRecallMsg();
				if(!TextUtils.isEmpty(recallMsg)){
					// The recall text is added after the db save above.
					msgImpl.addExtValue("recall", recallMsg, false);
				}
				//通知
				ConversationImpl convImpl = (ConversationImpl) conversation;
				// The conversation is notified before the global dispatcher; the cast needs
				// getConversation to have returned a ConversationImpl.
				convImpl.onMessageRecalled(msgImpl);
				MessageDispatcher.instance.onMessageRecalled(msgImpl);
			}
		}
	}
}
