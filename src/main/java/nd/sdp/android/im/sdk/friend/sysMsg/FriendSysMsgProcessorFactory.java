/*
 * Builds one table mapping command strings to handler classes for friend, tag, blacklist and
 * concern system messages, then hands it to SysMsgProcessorFactory. The single instance is created
 * when the class loads and is reached through getInstance. init fills processorsByCommand through
 * four register methods and then passes the filled map to the core factory. Each handler is keyed
 * by a command string, usually the public Command constant of that handler class. The constructor
 * leaves the map empty, so nothing is registered until init runs.
 */
package nd.sdp.android.im.sdk.friend.sysMsg;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.sdk.friend.sysMsg.black.SMPFriendBlackAdd;
import nd.sdp.android.im.sdk.friend.sysMsg.black.SMPFriendBlackDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.concern.SMPAddFriendConcern;
import nd.sdp.android.im.sdk.friend.sysMsg.concern.SMPDeleteFriendConcern;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendAccepted;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendAdded;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendApprovalConversation;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendEdited;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRefused;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRemoved;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendRequested;
import nd.sdp.android.im.sdk.friend.sysMsg.friend.SMPFriendWithoutApproval;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagAdd;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagDelete;
import nd.sdp.android.im.sdk.friend.sysMsg.tag.SMPFriendTagModify;

/**
 * 好友关系系统消息处理分发器
 */
public class FriendSysMsgProcessorFactory {

	/**
	 * Created eagerly at class load, so getInstance needs no locking and always returns this same
	 * object.
	 */
	private static FriendSysMsgProcessorFactory instance = new FriendSysMsgProcessorFactory();

	/**
	 * Values are raw Class objects keyed by command. A second put with the same key silently
	 * replaces the earlier class, so commands must stay distinct across all four register methods.
	 */
	private Map<String, Class> processorsByCommand = new HashMap<String, Class>();

	private FriendSysMsgProcessorFactory() {

	}

	private void registerFriendProcessors() {
		// 注册好友系统消息处理类
		processorsByCommand.put(SMPFriendAdded.Command, SMPFriendAdded.class);
		processorsByCommand.put(SMPFriendAccepted.Command, SMPFriendAccepted.class);
		processorsByCommand
				.put(SMPFriendRefused.Command, SMPFriendRefused.class);
		processorsByCommand.put(SMPFriendRequested.Command,
				SMPFriendRequested.class);
		processorsByCommand.put(SMPFriendRemoved.Command,
				SMPFriendRemoved.class);
		processorsByCommand.put(SMPFriendWithoutApproval.Command,
				SMPFriendWithoutApproval.class);
		processorsByCommand.put(SMPFriendApprovalConversation.Command,
				SMPFriendApprovalConversation.class);
		processorsByCommand.put(SMPFriendEdited.Command,
				SMPFriendEdited.class);

	}

	/**
	 * The tag handlers are keyed by string literals here rather than by a Command constant. A
	 * change to the strings the tag classes expect must be mirrored in these literals.
	 */
	private void registerTagProcessors() {
		// 注册tag相关系统消息处理类
		processorsByCommand.put("NTF_TAG_ADD", SMPFriendTagAdd.class);
		processorsByCommand.put("NTF_TAG_DELETE",
				SMPFriendTagDelete.class);
		processorsByCommand.put("NTF_TAG_EDIT",
				SMPFriendTagModify.class);

	}

	private void registerBlacklistProcessors() {
		// 注册blacklist相关系统消息处理类
		processorsByCommand.put(SMPFriendBlackAdd.Command,
				SMPFriendBlackAdd.class);
		processorsByCommand.put(SMPFriendBlackDelete.Command,
				SMPFriendBlackDelete.class);

	}

	private void registerConcernProcessors() {
		// 注册concern相关系统消息处理类
		processorsByCommand.put(SMPAddFriendConcern.Command,
				SMPAddFriendConcern.class);
		processorsByCommand.put(SMPDeleteFriendConcern.Command,
				SMPDeleteFriendConcern.class);

	}

	public static FriendSysMsgProcessorFactory getInstance() {
		return instance;
	}

	/**
	 * 用于将{@link SysMsgProcessorFactory}的生成容器换成已经注册过的容器
	 */
	public void init() {
		// All registration finishes before the map is passed on, so the injected map already holds
		// all fifteen commands. Calling init again puts the same pairs back, leaves the contents
		// unchanged, and injects the map a second time.
		registerFriendProcessors();
		registerTagProcessors();
		registerBlacklistProcessors();
		registerConcernProcessors();
		SysMsgProcessorFactory.getInstance().injectContainer(processorsByCommand);

	}

}
