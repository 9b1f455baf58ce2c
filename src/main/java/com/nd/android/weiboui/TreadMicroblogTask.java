/*
 * Sends a tread or cancel-tread request for one post in the background, with mode 0 treading and
 * mode 1 cancelling. It repeats with the opposite request until the request just sent agrees with
 * the post's local isTread flag. Success is judged as in praising, from a non-null reply or the
 * exists / not-found error codes, but no app event is triggered. onPostExecute logs the elapsed
 * time.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class TreadMicroblogTask extends ProgressAsyncTask
{
	private MicroblogInfoExt microblog;
	private int mode;
	public TreadMicroblogTask(MicroblogInfoExt microblog, int flag, Context context)
	{
		super(context);
		this.microblog = microblog;
		this.mode=flag;

        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	protected Boolean doTread(Void... arg0)
	{
		// Not reset between passes, so the task returns true if any pass succeeded.
		boolean result = false;
		String id = microblog.getId();
		boolean done = false;
        while (!done)
        {
        	try
			{
        		Object cr = null;
        		if(mode==0)
        		{
        			cr = MicroblogManager.INSTANCE.getMicroblogInteractionService().treadObject2(microblog.createMicroblogScope(), microblog.getUid(), id);
        		}
        		else
        		{
        			cr = MicroblogManager.INSTANCE.getMicroblogInteractionService().cancelTreadObject2(id);
        		}
        		if(cr!=null)
        		{
        			result = true;
        		}
			}
			catch (DaoException e)
			{
				e.printStackTrace();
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
			// For example, mode 1 with isTread still true sends a cancel, switches to mode 0,
			// sends a tread, and stops.
			if(mode==1)
			{
				if(!microblog.getObjectCount().isTread())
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
				if(microblog.getObjectCount().isTread())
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

    protected void showResult(Boolean result)
    {
	   	OperationTimeLogger.logSlowOperation(mode==0? "赞微博": "取消赞微博", this.startTime);
    }

    @Override
	protected Object doInBackground(Object[] params) {
		return doTread((Void[])params);
	}
	@Override
	protected void onPostExecute(Object result) {
		showResult((Boolean)result);
	}
}
