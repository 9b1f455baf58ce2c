/*
 * Handles a system message that announces a newly added friend tag. procSelfBusiness reads the
 * "tag" JSON text from the inherited message object and parses it into a FriendGroup with Jackson,
 * then passes it to addTag. addTag calls addTagToContactCache on an IO thread, then moves to the
 * main thread to notify listeners with a TAG_EVENT_ADDED change that carries the group's ID. If
 * parsing fails, the stack trace is printed, and the cache is left untouched and nothing is
 * notified.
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
 * 处理NTF_TAG_ADD类型的系统类型消息
 */
public class SMPFriendTagAdd extends BaseSMPFriendTag
{
	public static final String Command = "NTF_TAG_ADD";
	
	public SMPFriendTagAdd(Context context, SystemMessageImpl sysMsgImpl)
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
			// Jackson throws here if the tag text is missing or malformed, so addTag is only
			// reached with a parsed group.
			FriendGroup tag = mapper.readValue(strTagJson, FriendGroup.class);
			addTag(tag);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 新增指定的好友组，并在主线程通知变更
	 * @param tag 新增的好友组
	 */
	private void addTag(FriendGroup tag)
	{
		// The cache write runs inside map on the IO scheduler, so procSelfBusiness returns without
		// waiting for it. Only the group's ID crosses to the main thread for notifyChanges, and an
		// exception thrown by the cache call goes to the inherited mOnError instead of the success
		// action.
		Observable.just(tag)
		.map(new Func1<FriendGroup, Long>()
			{
				@Override
				public Long call(FriendGroup tag)
				{
					ContactCacheBaseImpl cache = ContactCacheImpl.getInstance();
					cache.addTagToContactCache(tag);//先更内存缓存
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
					notifyChanges(new TagChangeEntity(TagChangeEntity.TAG_EVENT_ADDED, ID.longValue()));
				}
			},
			mOnError
		);
	}
}
