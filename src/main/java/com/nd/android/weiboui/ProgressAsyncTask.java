/*
 * Base for the module's background tasks. It records the start time in onPreExecute for
 * slow-operation logging. When built with a message, it shows a progress dialog for the run and
 * dismisses it in onPostExecute. The other constructors leave the dialog null, so showing and
 * dismissing are skipped. executeTask runs on the thread pool executor, so tasks run in parallel
 * rather than on AsyncTask's serial default.
 */
package com.nd.android.weiboui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.KeyEvent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

/**在指定线程调用，创建时把当前上下文传入，自动显示/关闭进度条
 */
public abstract class ProgressAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
	protected StringBuilder textBuffer = null;
	protected long endTime;
	/**
	 * Set by subclasses when a request fails, and read back on the UI thread.
	 */
	protected DaoException exception;
	protected long startTime;
	protected int pageSize = 20;
	protected Context context;
	protected ProgressDialog progressDialog;
	protected String message;
	protected boolean cancelable = false;

    public ProgressAsyncTask(Context context, String message)
    {
		this.context = context;
		this.message = message;
    	progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);  //按返回键不能取消
		progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
		{
			{
				if(Boolean.FALSE){
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
                boolean handled = false;
                switch (event.getKeyCode())
                {
                //按返回键，允许取消时取消任务
                case KeyEvent.KEYCODE_BACK:
                    handled = true;
                	// The back key cancels only when cancelable is set, and it is always consumed,
                	// so the dialog never closes by itself.
                	if(cancelable)
                	{
    					cancel(true);
    					dismissDialog();
                	}
                    break;
                //屏蔽搜索键
                case KeyEvent.KEYCODE_SEARCH:
                    handled = true;
                    break;
                }
				return handled;
			}
		});
    	progressDialog.setMessage(this.message);
    }

	public ProgressAsyncTask(Context context, int resId)
    {
		// Resolves the string resource first, so the message constructor builds the dialog.
		this(context, context.getString(resId));
	}

	public ProgressAsyncTask(Context context, long endTime)
	{
		this.context = context;
		this.endTime = endTime;
	}

	public ProgressAsyncTask(Context context)
	{
		this.context = context;

        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

	public void dismissDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	public static <Params, Progress, Result> void executeTask(AsyncTask<Params, Progress, Result> task, Params... params)
	{
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
	
	/**
	 * Long.MAX_VALUE in endTime means no time limit.
	 */
	protected boolean isUnlimited()
	{
		return endTime == Long.MAX_VALUE;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Result result)
	{
		super.onPostExecute(result);
		dismissDialog();
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.startTime = OperationTimeLogger.currentTimeMillis();
		if(progressDialog!=null)
		{
			progressDialog.show();
		}
	}
}
