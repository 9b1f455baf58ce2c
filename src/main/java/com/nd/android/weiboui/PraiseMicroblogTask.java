/*
 * Sends a praise or cancel-praise request for one post in the background, with mode 0 praising and
 * mode 1 cancelling. It repeats with the opposite request until the request just sent agrees with
 * the post's local isPraised flag. A request succeeds when the service returns non-null, or when
 * the error code says the praise already exists (mode 0) or is not found (mode 1). Each success
 * triggers an app event. onPostExecute logs the elapsed time under a label chosen by the final
 * mode.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

public class PraiseMicroblogTask extends ProgressAsyncTask
{
	private MicroblogInfoExt microblog;
	private int mode;
	public PraiseMicroblogTask(MicroblogInfoExt microblog, int flag, Context context)
	{
		super(context);
		this.microblog = microblog;
		this.mode=flag;

        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	/**
	 * Repeats until the request just sent matches the post's local isPraised flag. For example,
	 * starting in mode 0 with isPraised false: praise is sent, mode flips to 1, cancel is sent,
	 * and the loop stops. result is reset on each pass, so the last request decides the return value.
	 */
	protected Boolean doPraise(Void... arg0)
	{
		boolean result = false;
		String id = microblog.getId();
		boolean done = false;
        while (!done)
        {
        	result = false;
        	try
			{
        		Object cr = null;
        		if(mode==0)
        		{
        			cr = MicroblogManager.INSTANCE.getMicroblogInteractionService().praiseObject2(microblog.createMicroblogScope(), microblog.getUid(), id);
        		}
        		else
        		{
        			cr = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelPraiseObject2(id);
        		}
        		if(cr!=null)
        		{
        			result = true;
        		}
			}
			catch (DaoException e)
			{
				e.printStackTrace();
				// Any other error code leaves result false, and the loop still moves on by the
				// local flag.
				String code = DaoErrorMessages.getDaoErrorCode(e);
				if(mode==0 && code.equals("INTERACTION_INTERACTION_EXISTS"))
				{
					result = true;
				}
				else if(mode==1 && code.equals("INTERACTION_INTERACTION_NOT_FOUND"))
				{
					result = true;
				}
			}
			if(result)
			{
				// The event is named by the mode just sent and carries the current user, the post
				// id and the post's author.
				String eventId = null;
				if(mode==0)
				{
					eventId = "microblog_praise_microblog";
				}
				else if(mode==1)
				{
					eventId = "microblog_cancelPraise_microblog";
				}
				MapScriptable params = new MapScriptable();
				params.put("uid", WeiboEnvironment.getCurrentUid());
				params.put("id", id);
				params.put("puid", microblog.getUid());
				AppFactory.instance().triggerEvent(this.context, eventId, params);
			}
			if(mode==1)
			{
				if(!microblog.getObjectCount().isPraised())
				{
					done = true;
				}
				else
				{
					mode = 0;
				}
			}
			else if(mode==0)
			{
				if(microblog.getObjectCount().isPraised())
				{
					done = true;
				}
				else
				{
					mode = 1;
				}
			}
        }
		return result;
	}

    /**
     * mode holds the last request sent, so the label matches what the post ended on.
     */
    protected void showResult(Boolean result)
    {
	   	OperationTimeLogger.logSlowOperation(mode==0? "赞微博": "取消赞微博", this.startTime);
    }

    @Override
	protected Object doInBackground(Object[] params) {
		return doPraise((Void[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean)result);
	}
}
