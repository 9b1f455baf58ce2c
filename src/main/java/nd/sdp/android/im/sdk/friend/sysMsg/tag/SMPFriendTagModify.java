/*
 * Handles a system message that announces an edited friend tag. procSelfBusiness parses the "tag"
 * JSON text into a FriendGroup and passes it to modifyTag. modifyTag calls updateTagToContactCache
 * on an IO thread, then notifies listeners on the main thread with a TAG_EVENT_MODIFIED change
 * that carries the group's ID. The flow is the same as the add handler; only the cache call and
 * the event type differ.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 处理 NTF_TAG_EDIT 类型的系统类型消息
 */
public class SMPFriendTagModify extends BaseSMPFriendTag
{
	public static final String Command = "NTF_TAG_EDIT";
	
	public SMPFriendTagModify(Context context, SystemMessageImpl sysMsgImpl)
	{
		super(context, sysMsgImpl);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	//本端业务处理
	@Override
	public void procSelfBusiness()
	{
		String strTagJson = mMessageObject.optString("tag");
		ObjectMapper mapper = new ObjectMapper();
		try 
		{
			// A parse failure is caught below and only printed, so a malformed edit leaves the
			// cached group as it was and sends no notification.
			FriendGroup tag = mapper.readValue(strTagJson, FriendGroup.class);
			modifyTag(tag);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新指定的好友组信息，并在主线程通知变更
	 * @param tag 修改后的好友组
	 */
	private void modifyTag(FriendGroup tag)
	{
		// subscribeOn puts the cache update on an IO thread, and observeOn delivers the returned
		// ID to the main thread. If the update throws, mOnError receives the error and no change
		// is notified.
		Observable.just(tag)
		.map(new Func1<FriendGroup, Long>()
			{
				@Override
				public Long call(FriendGroup tag)
				{
					ContactCacheBaseImpl cache = ContactCacheImpl.getInstance();
					cache.updateTagToContactCache(tag);//先更内存缓存
					return Long.valueOf(tag.getID());
				}
			})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(
			new Action1<Long>()
			{
				@Override
				public void call(Long ID)
				{
					notifyChanges(new TagChangeEntity(TagChangeEntity.TAG_EVENT_MODIFIED, ID.longValue()));
				}
			},
			mOnError
		);
	}
}
