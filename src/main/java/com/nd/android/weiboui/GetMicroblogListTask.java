/*
 * Loads a microblog timeline in the background in ordered steps and reports each step as an
 * integer progress code. On refresh it first rebuilds the scope's local post cache, then, if more
 * pages are expected, reads cached posts (code 1). Next it queries the timeline, putting partition
 * posts first when refreshing the public branch (code 2, or 3 on failure). It then counts new
 * posts on the UI thread, calls onTaskFinished and always publishes -2. handleProgress turns the
 * codes into callback calls, and ignores all of them once the activity is gone or finishing. The
 * result fields are written in the background and read in handleProgress and the getters.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogListRequest;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**微博列表异步任务
 */
public class GetMicroblogListTask extends ProgressAsyncTask implements ListLoadController
{
	/**
	 * Step callbacks. onPostsLoaded, onListLoaded, onError2, onFinished and onStepProgress are
	 * called from handleProgress, on the UI thread, and only while the activity is alive.
	 * onProgress is posted to the UI thread; onTaskFinished is called directly from the
	 * background thread.
	 */
	public interface GetMicroblogListCallback
	{
		//第一步加载缓存贴子后回调
		void onPostsLoaded(List<MicroblogInfoExt> infoExtList);

		//第二步加载完毕后回调,传入拉取列表结果
		void onListLoaded(MicroblogInfoExtList result, boolean isRefresh);

		//刷新时在UI线程中回调，传入处理缓存页的返回值
		void onProgress(int step);

		//出错回调
		void onError2(boolean isRefresh, DaoException exception);

		//加载结束时在UI线程中回调
		void onFinished(boolean isRefresh, GetMicroblogListTask param);

		//任务整体结束时在子线程中回调
		void onTaskFinished(ListLoadController listLoadController);

		//异步加载分步回调，step==-1表示无网络，step==-2表示完成
		void onStepProgress(int step, GetMicroblogListTask task);
	}

	/**
	 * A weak reference, so the task does not keep the activity alive; isActivityAlive reads it
	 * before each step and before each dispatch.
	 */
	private WeakReference<Activity> activityRef;

	//调用结果，传递给调用者
	private MicroblogInfoExtList timelineResult = null;
	//分区列表结果
	private MicroblogInfoExtList partitionResult = null;
	//缓存贴子
	private List<MicroblogInfoExt> microblogs = null;
	/**
	 * 0 means not yet known; only then does loadInBackground take it from the first usable cached
	 * post.
	 */
	private long lastMid = 0;
	private GetMicroblogListCallback callback;
	private MicroblogListRequest listParam;

	private boolean refresh;
	private MicroblogScope scope;
	/**
	 * Passed unchanged to queryTimeLine.
	 */
	private long position;

	public GetMicroblogListTask(Activity activity, GetMicroblogListCallback callback, MicroblogListRequest listParam, long position, long lastMid)
	{
		// super(activity) uses the context-only base constructor, so this task has no progress
		// dialog, but startTime is still recorded in onPreExecute for finishLoad.
		super(activity);
		activityRef = new WeakReference<Activity>(activity);
		this.position = position;
		this.listParam=listParam;
		if(listParam==null)
        {
            throw new IllegalArgumentException("GetMicroblogListTask ListTaskParam 不能为空");
        }

		this.callback = callback;
		if(this.callback==null)
        {
            throw new IllegalArgumentException("GetMicroblogListTask Callback 不能为空");
        }

		// refresh comes from the request's isLoading flag. It decides whether loadMicroblogs runs,
		// whether onProgress fires, whether partitions are merged, and which flag each callback
		// receives.
		refresh = listParam.isLoading;
		scope = listParam.scope;
		if(scope==null)
        {
            throw new IllegalArgumentException("GetMicroblogListTask MicroblogScope 不能为空");
        }

		this.lastMid = lastMid;

        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    /**
     * Counts the new posts in the cached page. The requests are sent and counted on the UI thread,
     * where the count is reported through onProgress only when refreshing, before any of them can
     * report back.
     */
    private void loadCachedPage(final TimeLineFilter filter)
    {
        final ActionTarget target = new ActionTarget();
        target.sinceId = listParam.sinceId;
        target.isRefresh = this.refresh;
        // The timestamp reuses sinceId, and caching is allowed only on refresh.
        target.timestamp = listParam.sinceId;
        target.cacheable = this.refresh;
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                int newCount = MicroblogStatusUtils.countMatchingSources(listParam.callback, target, filter);
                if (refresh)
                {
                    callback.onProgress(newCount);
                }
            }
        });
    }

    /**
     * 如果贴子图片列表中有不存在的图片和录音等则清空
     */
    private void cleanPostParam(MicroblogInfoExt microblogInfoExt)
    {
        PostParam postParam = microblogInfoExt.getPostParam();
        if(postParam!=null)
        {
            if(postParam.getLocalImgPathList()!=null)
            {
                // One missing or empty image path drops the whole image list, not just that entry.
                boolean needClear = false;
                for(AttachInfo attach : postParam.getLocalImgPathList())
                {
                    String uri = attach.getUri();
                    if(TextUtils.isEmpty(uri) || !new File(uri).exists())
                    {
                        needClear = true;
                        break;
                    }
                }
                if(needClear)
                {
                    postParam.setLocalImgPathList(null);
                }
            }
            if(postParam.getAudioInfo()!=null)
            {
                String uri = postParam.getAudioInfo().getUri();
                if(TextUtils.isEmpty(uri) || !new File(uri).exists())
                {
                    postParam.setAudioInfo(null);
                }
            }
            if(postParam.getVideoInfo()!=null)
            {
                String uri = postParam.getVideoInfo().getUri();
                if(TextUtils.isEmpty(uri) || !new File(uri).exists())
                {
                    postParam.setVideoInfo(null);
                }
            }
            if(postParam.getVoteInfo()!=null)
            {
                VoteInfo voteInfo = postParam.getVoteInfo();
                // Only vote item type 1 is checked, and each item's dentry id is tested as a local
                // file path; one missing file drops the whole vote.
                if(voteInfo.getItemType()==1 && voteInfo.getItems()!=null)
                {
                    boolean needClear = false;
                    for(VoteItem voteItem : voteInfo.getItems())
                    {
                        String dentryId = voteItem.getDentryId();
                        if(TextUtils.isEmpty(dentryId) || !new File(dentryId).exists())
                        {
                            needClear = true;
                            break;
                        }
                    }
                    if(needClear)
                    {
                        postParam.setVoteInfo(null);
                    }
                }
            }
        }
    }

    /**
     * A null or empty list is a no-op; otherwise each post's PostParam is changed in place.
     */
    private void cleanPostParams(List<MicroblogInfoExt> microblogInfoExtList)
    {
        if(microblogInfoExtList==null || microblogInfoExtList.isEmpty())
        {
            return;
        }
        for(MicroblogInfoExt microblogInfoExt : microblogInfoExtList)
        {
            cleanPostParam(microblogInfoExt);
        }
    }
	/**
	 * Reached for step codes -1 and -2; the slow-operation log uses the scope's title and the
	 * startTime set in onPreExecute.
	 */
	private void finishLoad(boolean isRefresh, GetMicroblogListTask result)
	{
		callback.onFinished(isRefresh, result);
		OperationTimeLogger.logSlowOperation(getTitleText(), startTime);
	}

	/**
	 * False when the activity has been collected or is finishing, so the remaining network steps
	 * are skipped for a closing screen.
	 */
	private boolean isActivityAlive()
	{
		Activity activity = activityRef.get();
		return activity != null && !activity.isFinishing();
	}

	/**
	 * A circle scope wins over the branch; branches 1 to 4 map to titles, and any other branch
	 * gives an empty title.
	 */
	private String getTitleText()
	{
		String title = "";
		if (scope.isCircleScope())
		{
			title = "广场微博列表";
		}
		else if (scope.branch == 1)
		{
			title = "广场微博列表";
		}
		else if (scope.branch == 2)
		{
			title = "关注人的微博列表";
		}
		else if (scope.branch == 3)
		{
			title = "个人微博列表";
		}
		else if (scope.branch == 4)
		{
			title = "话题微博列表";
		}
		return title;
	}

	/**
	 * Prefers the in-memory visible list and falls back to the database only when that list is
	 * null or empty. Whatever list is chosen has its PostParams cleaned in place and, if
	 * non-empty, is stored back with putCache.
	 */
	private void loadMicroblogs()
	{
		// This local variable hides the microblogs field, which is filled later in
		// loadInBackground.
		List<MicroblogInfoExt> microblogs = null;
		microblogs = LocalMicroblogManager.getVisibleList(scope);
		if(microblogs==null || microblogs.isEmpty())
		{
			List<MicroblogInfoExt> storedMicroblogs = new MicroblogInfoDao().queryScopedList(WeiboEnvironment.getCurrentUid(), listParam.getLongValue(), scope);
			MicroblogScope mbSquareScope = MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
			// School-square posts are added after the scope's own posts only if the square menu
			// has a school scope, the branch is not 17, and the scope is public.
			if (mbSquareScope != null && scope.branch != 17 && scope.isPublicScope())
			{
				List<MicroblogInfoExt> schoolMicroblogs = new MicroblogInfoDao().queryScopedList(WeiboEnvironment.getCurrentUid(), listParam.getLongValue(), mbSquareScope);
				if (schoolMicroblogs != null)
				{
					if (storedMicroblogs == null)
					{
						storedMicroblogs = new ArrayList<MicroblogInfoExt>();
					}
					storedMicroblogs.addAll(schoolMicroblogs);
				}
			}
			if (storedMicroblogs != null && !storedMicroblogs.isEmpty())
			{
				// Copied into a new list, so the list put in the cache is not the one the database
				// call returned.
				microblogs = new ArrayList<MicroblogInfoExt>();
				microblogs.addAll(storedMicroblogs);
			}
		}
        //	清除无效的PostParam
        cleanPostParams(microblogs);
		if (microblogs != null && !microblogs.isEmpty())
		{
			LocalMicroblogManager.putCache(scope, microblogs);
		}
	}

    protected Void loadInBackground(Void... args1)
    {
		if (refresh)
		{//刷新时先加载本地贴子列表
			loadMicroblogs();
		}

		if(isActivityAlive() && listParam.hasMore){//先加载缓存贴子
			MicroblogInfoDao dao=new MicroblogInfoDao();
			// Writes the field that step code 1 hands to onPostsLoaded.
			microblogs = dao.queryByScope(WeiboEnvironment.getCurrentUid(), listParam.getLongValue(), scope);
			MicroblogContentFormatter.formatMicroblogList(microblogs, true, FontSizeUtils.getMediumFontSize(activityRef.get()));
			// For example, cached posts [invalid, partition, valid mid 500] give lastMid 500; if
			// none qualifies, lastMid stays 0.
			if(lastMid==0 ){
				for(int i=0; i<microblogs.size(); i++)
				{
					MicroblogInfoExt item = microblogs.get(i);
					if(!WeiboUtils.isInvalidMicroblog(item) && !item.isUsePartition())
					{
						lastMid = item.getMid();
						break;
					}
				}
			}
			publishProgress(new Integer[]{1});
		}
		// One filter is shared by the timeline query, the partition query and loadCachedPage.
		TimeLineFilter filter = TimeLineFilter.createUserScopedFilter();
    	//第一步
    	if(isActivityAlive())
        {
            try
            {
                long rangeStart=WeiboEnvironment.getRangeStart();
                long rangeEnd=WeiboEnvironment.getRangeEnd();
                timelineResult = MicroblogManager.INSTANCE.getMBTimeLineService().queryTimeLine(scope,
                        listParam,position, filter, rangeStart,rangeEnd);
                if(timelineResult != null)
                {
                    // sentinelId is updated only when a VORG name is set.
                    if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName()))
                    {
                        WeiboEnvironment.sentinelId =  VORGManager.getInstance().getVOrganizationId();
                    }
                    try {
                        // Partitions are merged only when the result asks for them, the task is
                        // refreshing, and the scope is on the public branch. A failed partition
                        // query is only printed; the timeline result is still delivered.
                        if(timelineResult.isUsePartition() && refresh
                                && scope != null && scope.isSameBranch(MicroblogScopeHelper.createPublicScope(context)))
                        {
                            partitionResult = MicroblogManager.INSTANCE.getMBTimeLineService().queryPartitionList(filter);
                            if(partitionResult != null && partitionResult.getItems() != null && partitionResult.getItems().size() > 0)
                            {
                                // Partition posts are flagged and placed ahead of the timeline
                                // posts, so 2 partition posts and 20 timeline posts give 22 items
                                // with the first 2 flagged.
                                List<MicroblogInfoExt> items = partitionResult.getItems();
                                for(MicroblogInfoExt ext : items)
                                {
                                    ext.setUsePartition(true);
                                }
                                items.addAll(timelineResult.getItems());
                                timelineResult.setItems(items);
                            }
                        }
                    } catch (DaoException e) {
                        e.printStackTrace();
                    }
                    //格式化微博内容
                    MicroblogContentFormatter.formatMicroblogList(timelineResult.getItems(), true, FontSizeUtils.getMediumFontSize(activityRef.get()));
		    		MicroblogDataHelper.prepareList(timelineResult.getItems());
                    publishProgress(new Integer[]{2});//微博列表加载完成
                }
                else
                {
                    // A null result also reports code 3, and onError2 then receives the exception
                    // field as it stands, since this path does not set it.
                    publishProgress(new Integer[]{3});//错误发生
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // Stored before publishing, so handleProgress can pass it to onError2.
                this.exception = e;
                publishProgress(new Integer[]{3});//错误发生
            }
        }
    	//第二步
    	if(isActivityAlive() && timelineResult != null)
        {
            // New posts are counted only after a successful timeline query.
            loadCachedPage(filter);
        }
    	if(isActivityAlive())//第四步，整体结束
        {
            // Runs on the background thread, before -2 is published.
            this.callback.onTaskFinished(this);
        }
    	// Published even when the activity is gone; handleProgress then drops it.
    	publishProgress(new Integer[]{-2});
        return null;
    }

    /**
     * Lets outside code send step codes such as -1 through the same UI-thread dispatch.
     */
    @Override
    public void notifyLoaded(Integer integer)
    {
        publishProgress(new Integer[]{integer});
    }

    /**
     * Runs on the UI thread. Known codes go to their callbacks, and onStepProgress then follows
     * every code, even an unknown one: code 2 gives onListLoaded, then onStepProgress(2).
     */
    protected void handleProgress(Integer... progress)
    {
    	super.onProgressUpdate(progress);
    	if(isActivityAlive())
    	{
	    	int step=progress[0];
	    	switch(step)
	    	{
	    	case 1:callback.onPostsLoaded(microblogs);break;
	    	case 2:callback.onListLoaded(timelineResult, refresh);break;
	    	case 3:callback.onError2(refresh, this.exception);break;
	    	// No-network step. Within this class it arrives only through notifyLoaded.
	    	case -1://无网络
	    		ToastUtils3.showToast(context, R.string.weibo_net_warn_no_network);
		    	finishLoad(refresh, this);//第三步
	    		break;
	    	case -2:finishLoad(refresh, this);break;//第三步
	    	}
	    	callback.onStepProgress(step, this);
    	}
    }

	/** Whether the task loads the list anew (true) or its next page (false). */
	public boolean isRefresh()
	{
		return refresh;
	}

	/**
	 * True after any non-null timeline result, even if the partition merge failed.
	 */
	public boolean hasResult()
	{
		return timelineResult != null;
	}

	public MicroblogInfoExtList getResult()
	{
		return timelineResult;
	}

	public DaoException getException()
	{
		return exception;
	}

	/**
	 * Either the value passed to the constructor or the one taken from the cached posts.
	 */
	public long getLastMid()
	{
		return lastMid;
	}

	/**
	 * These bridges route the raw AsyncTask callbacks to the typed methods above.
	 */
	@Override
	protected Object doInBackground(Object[] params)
	{
		return loadInBackground((Void[])params);
	}
	@Override
	protected void onProgressUpdate(Object[] args1)
	{
		handleProgress((Integer[])args1);
	}
}
