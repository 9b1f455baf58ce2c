/*
 * Handles a system message that announces a deleted friend tag. Only the numeric "tag_id" is read;
 * no JSON body is parsed, unlike the add and edit handlers. deleteTag calls
 * removeTagFromContactCache for that ID on an IO thread, then notifies listeners on the main
 * thread with a TAG_EVENT_DELETED change for the same ID. Errors in the chain go to the inherited
 * mOnError.
 */
package nd.sdp.android.im.sdk.friend.sysMsg.tag;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 处理 NTF_TAG_DELETE 类型的系统类型消息
 */
public class SMPFriendTagDelete extends BaseSMPFriendTag
{
	public static final String Command = "NTF_TAG_DELETE";
	
	public SMPFriendTagDelete(Context context, SystemMessageImpl sysMsgImpl)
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
		deleteTag(mMessageObject.optLong("tag_id"));
	}
	
	/**
	 * 删除指定的好友组
	 * @param tagID 要删除的好友组ID
	 */
	private void deleteTag(long tagID)
	{
		// The ID passes through map unchanged, so the notification carries exactly the ID that was
		// removed from the cache. The notification is only sent after the removal has returned
		// without throwing.
		Observable.just(Long.valueOf(tagID))
		.map(new Func1<Long, Long>()
			{
				@Override
				public Long call(Long ID)
				{
					ContactCacheBaseImpl cache = ContactCacheImpl.getInstance();
					cache.removeTagFromContactCache(ID);//先更内存缓存
					return ID;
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
					notifyChanges(new TagChangeEntity(TagChangeEntity.TAG_EVENT_DELETED, ID.longValue()));
				}
			},
			mOnError
		);
	}
}
