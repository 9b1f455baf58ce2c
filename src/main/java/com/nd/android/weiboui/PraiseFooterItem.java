/*
 * A like button that works in two modes. Without privilege praise, a tap toggles a single like
 * through togglePraise, updates the counter model and the UI at once, and starts a
 * PraiseMicroblogTask. With privilege praise enabled, each tap adds one like from a remaining
 * quota, and rapid taps are merged into one PrivilegeManager request. A long press opens a
 * PraisePopup, and its choice or cancel comes back through onPraiseSelected and onPraiseCancelled.
 * Each path that changes likes edits the microblog's CmtIrtObjectCounter in place, then reports
 * through notifyPraise, which broadcasts the change and tells one listener.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.weiboui.widget.weibo.PraisePopup;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Single;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

import utils.EventAspect;

/**
 * 底部工具栏 <br>赞<br>...
 */
public final class PraiseFooterItem extends FooterItem implements View.OnLongClickListener, PraisePopup.PraiseActionListener{
    /**
     * This is null until the base constructor returns; getLabel and the animation depend on it, so
     * they must not run earlier.
     */
    private Context context4;
    public TextView privilegeCount;
    public   View privilegeIcon;
    /**
     * True while the count-up animation from onPraiseSelected runs; onPrimaryAction and
     * onLongClick do nothing until it clears.
     */
    protected boolean praising =false;
    /**
     * notifyPraise calls onPraise with the original count and, as the second argument, the praise
     * tag.
     */
    interface PraiseListener{
        void onPraise(int originCount, int count);
    }
    
    /**
     * Shared across toggles; a new task starts only when this one is absent or not running.
     */
    protected PraiseMicroblogTask praiseTask;
    
    public PraiseFooterItem(Context context) {
        super(context);
        context4=context;
        // This replaces the layout the base constructor attached, so initViews finds its views in
        // the praise layout, which also holds the privilege badge.
        setView(View.inflate(context4, R.layout.weibo_layout_footer_item_praise_view, null));
        initViews();
        
    }
    
    private PrivilegeManager.OnPositionChangeListener privilegeListener;
    
    public void setPrivilegeListener(PrivilegeManager.OnPositionChangeListener privilegeListener) {
        this.privilegeListener = privilegeListener;
    }
    
    private PraiseListener praiseListener;
    
    public void setListener(PraiseListener listener) {
        this.praiseListener = listener;
    }

    private void initViews() {
        setIcon((ImageView) view.findViewById(R.id.iv_footer_icon));
        setCountView((TextView) view.findViewById(R.id.tv_footer_count));
        privilegeIcon=view.findViewById(R.id.iv_Privilege);
        privilegeCount=(TextView)view.findViewById(R.id.tv_Privilege);
        icon.setImageResource(getIconResource());
    }
    
    private void playAnimation() {
        Animation anim = AnimationUtils.loadAnimation(context4, R.anim.weibo_item_praise_anim);
        icon.startAnimation(anim);
    }
    
    @Override
    /* package */ String getLabel() {
       return context4.getString(R.string.weibo_like);
    }
    @Override
    public void onPraiseSelected(int action) {
        // Without a privilege listener, the popup choice is dropped entirely.
        if (privilegeListener !=null) {
            praising =true;
            PrivilegeManager.doPrivilegePraise(microblog, action);
            float startX = icon.getLeft();
            float startY = icon.getTop();

            privilegeListener.onPositionChanged(action, startX, startY);

            icon.setImageDrawable(context4.getResources().getDrawable(R.drawable.social_weibo_icon_praise_chose));
            final CmtIrtObjectCounter objectCount=microblog.getObjectCount();
            final int originCount=objectCount.getPraise();
            final int originRemain = objectCount.getPraisedRemain();
            
            final int base = objectCount.getPraise();
            // The model takes the whole amount at once; only the on-screen numbers count up
            // afterwards.
            objectCount.setPraised(true);
            objectCount.setPraise(objectCount.getPraise() + action);
            objectCount.setPraisedAlready(objectCount.getPraisedAlready() + action);
            objectCount.setPraisedRemain(objectCount.getPraisedRemain() - action);
            
            
            // Emits 1..action, one value every 10 ms, so the texts tick up by one. With action 3,
            // base 5 and remain 3, the count shows 6, 7, 8 and the badge shows 2, 1, then hides.
            // An action of 0 emits nothing and completes at once.
            Observable.zip(Observable.range(1, action), Observable.interval(10,TimeUnit.MILLISECONDS).take(action), new Func2<Integer, Long, Integer>(){

                @Override
                public Integer call(Integer value, Long time) {
                    return value;
                }
                
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>(){
                @Override
                public void onCompleted() {
                    praising =false;
                    // Reports with the count from before the popup choice, once the animation has
                    // finished.
                    notifyPraise(originCount, PrivilegeManager.PRIVILEGE_PRAISE, microblog);
                }
                @Override
                public void onError(Throwable e) {
                 // ignore
                }
                
                @Override
                public void onNext(Integer integer) {
                    countText.setText(String.valueOf(base + integer));
                    // 如果剩余赞数大于零,那么按差数计算，否则隐藏
                    if ((originRemain - integer) > 0) {
                        privilegeCount.setText(String.valueOf(originRemain - integer));
                    } else {
                        privilegeIcon.setVisibility(View.GONE);
                        privilegeCount.setVisibility(View.GONE);
                    }
                }
            });
        }
     }
    
    
    
     /**
      * NORMAL_PRAISE broadcasts the like flag and count; any other tag broadcasts the whole
      * microblog, so microblogInfo is only read in that branch. praiseListener takes precedence, so
      * only one listener is told.
      */
     protected void notifyPraise(int originCount, int praiseTag, MicroblogInfoExt microblogInfo) {
         if (praiseTag == PrivilegeManager.NORMAL_PRAISE) {
             MicroblogRefreshBroadcasts.sendLikeChanged(context4, microblog.getId(), microblog
                     .getObjectCount().isPraised(), microblog.getObjectCount().getPraise(), false);
         } else {
             MicroblogRefreshBroadcasts.sendMicroblogInfoUpdated(context4, microblog.getId(),
                     microblogInfo);
         }
         if (praiseListener != null) {
             praiseListener.onPraise(originCount, praiseTag);
         } else if (listener != null) {
             listener.onItemAction(originCount, microblog.getObjectCount().getPraise());
         }
     }

  @Override
    protected void setView(View view) {
         // This runs during the base constructor as well, so the default layout also gets these
         // listeners before it is replaced; long presses go to onLongClick.
         this.view = view;
         this.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!WeiboUtils.isInvalidMicroblog(microblog)) {
                        onPrimaryAction();
                    }
                }
            });
         this.view.setOnLongClickListener(this);
    }

  @Override
  public void setMicroblog(MicroblogInfoExt microblog) {
    super.setMicroblog(microblog);
    // A missing counter counts as not praised; super.setMicroblog has already written the count
    // text.
    onSelectedChanged(microblog.getObjectCount() != null ? microblog.getObjectCount().isPraised() : false);
  }

    @Override
    public void onSelectedChanged(boolean selected) {
        super.onSelectedChanged(selected);
        icon.setImageResource(selected ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
        // When privilege praise is disabled, or the remaining count is negative, no branch matches
        // and the badge keeps whatever visibility it had.
        if (WeiboUtils.isInvalidMicroblog(microblog)) {
            privilegeIcon.setVisibility(View.INVISIBLE);
            privilegeCount.setVisibility(View.INVISIBLE);
        } else if(PrivilegeManager.isPrivilegeEnable() && microblog.getObjectCount().getPraisedRemain() >0 ){
            privilegeIcon.setVisibility(View.VISIBLE);
            privilegeCount.setText(String.valueOf(microblog.getObjectCount().getPraisedRemain()));
            privilegeCount.setVisibility(View.VISIBLE);
        }else if(PrivilegeManager.isPrivilegeEnable() && microblog.getObjectCount().getPraisedRemain() ==0){
            privilegeIcon.setVisibility(View.INVISIBLE);
            privilegeCount.setText(String.valueOf(0));
            privilegeCount.setVisibility(View.INVISIBLE);
        }
        
    }

    @Override
    public void onPraiseCancelled() {
        
        //如果之前是超级赞点赞的，那么需要将该数值重置
        CmtIrtObjectCounter objectCount=microblog.getObjectCount();
        // PrivilegeManager is told before the local counter is rewound.
        PrivilegeManager.cancelAllPrivilegePraise(microblog);
        
        final int originCount=objectCount.getPraise();
        objectCount.setPraised(false);
        // Removes every like this user gave and returns them to the quota, capped at MAX_PRAISE
        // when privilege praise is on. For example, praise 10, already 3 and remain 7 give praise
        // 7 and remain 10; with MAX_PRAISE 8, remain would be capped to 8.
        objectCount.setPraise(objectCount.getPraise() -  objectCount.getPraisedAlready());
        int remainPraise = objectCount.getPraisedRemain() + objectCount.getPraisedAlready(); 
        remainPraise = remainPraise > PrivilegeManager.MAX_PRAISE  && PrivilegeManager.isPrivilegeEnable() ? PrivilegeManager.MAX_PRAISE : remainPraise;
        objectCount.setPraisedRemain(remainPraise);
        objectCount.setPraisedAlready(0);

        final int count=objectCount.getPraise();
        if(count>0){
            countText.setText(String.valueOf(count));
        }
        else{
            // At zero or below the like label is shown, as setCount does.
            countText.setText(R.string.weibo_like);
        }
        icon.setImageDrawable(context4.getResources().getDrawable(R.drawable.social_weibo_icon_praise_normal));
        privilegeCount.setText(String.valueOf(objectCount.getPraisedRemain()));
        // The badge is shown unconditionally here, unlike in onSelectedChanged.
        privilegeCount.setVisibility(View.VISIBLE);
        privilegeIcon.setVisibility(View.VISIBLE);
        notifyPraise(originCount, PrivilegeManager.PRIVILEGE_PRAISE, microblog);
    }

    @Override
    /* package */ int getIconResource() {
        return R.drawable.social_weibo_icon_praise_normal;
    }
    @Override
    /* package */ long getCount2() {
        // A missing counter reads as zero, so setMicroblog can run on a microblog without one.
        return microblog.getObjectCount() != null ? microblog.getObjectCount().getPraise() : 0;
    }

    //上次点击时间
    private long lastClickTime = 0;
    //连续点击次数
    private int clickCount = 0;
    /**
     * The praise count before the first tap of the current burst. praiseAndNotify sends the
     * difference from it, so three taps starting from 40 send 3.
     */
    private int basePraise=0;
    
    @Override
    /* package */void onPrimaryAction() {
        // Taps are ignored during the popup's count-up. In normal mode, togglePraise returns the
        // count before the change, and that becomes the reported origin count.
        if (WeiboNavigator.checkGuestLogin(context4) || praising)
            return;
        if (PrivilegeManager.isPrivilegeEnable()) {
            // 使用超级赞点赞
            praiseWithPrivilege();
        } else {
            notifyPraise(togglePraise(), PrivilegeManager.NORMAL_PRAISE, null);
        }

    }
    protected  void praiseWithPrivilege(){
            final CmtIrtObjectCounter objectCount = microblog.getObjectCount();
            // At zero or below no like is added, and the toast quotes MAX_PRAISE.
            if (objectCount.getPraisedRemain() <= 0) {
                String tips = context4.getResources().getString(R.string.weibo_privilege_praise_max_tips, PrivilegeManager.MAX_PRAISE);
                ToastUtils2.showToast(tips);
            } else {
                long oldClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                clickCount++;
                // lastClickTime is 0 only before the first tap or after praiseAndNotify resets it,
                // so this marks the start of a burst.
                if(oldClickTime == 0){
                    basePraise=objectCount.getPraise();
                }
                // The model and UI change on every tap; only the request is deferred.
                objectCount.setPraised(true);
                objectCount.setPraise(objectCount.getPraise() + 1);
                objectCount.setPraisedAlready(objectCount.getPraisedAlready() + 1);
                objectCount.setPraisedRemain(objectCount.getPraisedRemain() - 1);
                setCount(objectCount.getPraise());
                onSelectedChanged(true);
                playAnimation();
                if (privilegeListener != null) {
                    float startX = icon.getLeft();
                    float startY = icon.getTop();
                    privilegeListener.onPositionChanged(1, startX, startY);
                }

                // A tap 500 ms or more after the previous one in the same burst submits at once.
                // The first tap, or a faster one, waits instead: it schedules a check 1000 ms
                // later that submits only if nothing was submitted since and the last tap is over
                // 500 ms old. Taps at 0, 200 and 400 ms thus give one request at about 1000 ms
                // with a counter of 3, and the later checks see pendingUpdate true and do nothing.
                if (lastClickTime - oldClickTime >= 500 && oldClickTime != 0) {
                    // 执行点赞请求
                    praiseAndNotify(basePraise, objectCount.getPraise() - basePraise, objectCount.getPraisedAlready(), objectCount.getPraisedRemain());
                } else {
                    // 连续点击时延迟提交，合并为一次请求
                    pendingUpdate = false;
                    // Resetting the flag just above also re-arms the checks scheduled by earlier
                    // taps in the burst.
                    Single.just(null).delay(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                        @Override
                        public void call(Object t) {
                            if (!pendingUpdate && (System.currentTimeMillis() - lastClickTime) > 500) {
                                praiseAndNotify(basePraise,objectCount.getPraise()- basePraise, objectCount.getPraisedAlready(), objectCount.getPraisedRemain());
                            }
                        }
                    });
                }
                // 统计数据上报
                Map<String, String> extInfo = new MapScriptable<String, String>();
                extInfo.put("type", "privilege");
                EventAspect.statisticsEvent(context4, "social_weibo_action_praise", extInfo);
            }
    }
    
    private void praiseAndNotify(int originCount, int counter,int action, int remain) {
        // Sends the accumulated count as one request, then marks it sent and clears the burst, so
        // the next tap recaptures basePraise.
        PrivilegeManager.doPrivilegePraise(microblog, counter);
        pendingUpdate = true;
        lastClickTime = 0;
        clickCount = 0;
        // basePraise arrives here as originCount, so listeners get the count from before the
        // burst.
        notifyPraise(originCount, PrivilegeManager.PRIVILEGE_PRAISE, microblog);
    }
    
    
    
    /**
     * False while a delayed check from praiseWithPrivilege may still submit; true once
     * praiseAndNotify has submitted, which stops stale delayed checks.
     */
    private boolean pendingUpdate;
    
    
    protected int togglePraise() {
        int count;
        final CmtIrtObjectCounter objectCount = microblog.getObjectCount();
        count = objectCount.getPraise();
        boolean isPraised = objectCount.isPraised();
        // 1 means the request cancels a like and 0 that it adds one; the value is read before the
        // flag flips.
        int type = isPraised ? 1 : 0;

        objectCount.setPraised(!isPraised);
        if (isPraised) {
            // 上报取消点赞行为
            EventReporter.reportEvent(context4, "microblog_cancel_praise_microblog");
            // 取消点赞，则点赞计数减去已投赞票数, 无限赞需要一次性补回
            objectCount.setPraise(objectCount.getPraise() - objectCount.getPraisedAlready());
            // Same rewind as onPraiseCancelled: all likes given are taken back and returned to the
            // quota, capped at MAX_PRAISE when privilege praise is on.
            int remainPraise = objectCount.getPraisedRemain() + objectCount.getPraisedAlready(); 
            remainPraise = remainPraise > PrivilegeManager.MAX_PRAISE  && PrivilegeManager.isPrivilegeEnable() ? PrivilegeManager.MAX_PRAISE : remainPraise;
            objectCount.setPraisedRemain(remainPraise);
            objectCount.setPraisedAlready(0);
            
            onSelectedChanged(false);
            playAnimation();
            setCount(objectCount.getPraise());

            // 统计数据上报
            Map<String, String> extInfo = new MapScriptable<String, String>();
            extInfo.put("type", "normal");
            EventAspect.statisticsEvent(context4, "social_weibo_action_cancel_praise", extInfo);
        } else {
            // 上报点赞行为
            EventReporter.reportEvent(context4, "microblog_praise_microblog");

            objectCount.setPraised(true);
            objectCount.setPraise(objectCount.getPraise() + 1);
            objectCount.setPraisedAlready(objectCount.getPraisedAlready() + 1);
            // Even in normal mode a like is recorded in praisedAlready and taken from
            // praisedRemain, so a later cancel subtracts exactly what was added.
            objectCount.setPraisedRemain(objectCount.getPraisedRemain() - 1);
            setCount(objectCount.getPraise());
            
            onSelectedChanged(true);
            playAnimation();

            // 统计数据上报
            Map<String, String> extInfo = new MapScriptable<String, String>();
            extInfo.put("type", "normal");
            EventAspect.statisticsEvent(context4, "social_weibo_action_praise", extInfo);
        }

        // While a task is running, further toggles change only local state and start no request.
        if (praiseTask == null || praiseTask.getStatus() != AsyncTask.Status.RUNNING) {
            praiseTask = new PraiseMicroblogTask(microblog, type, context4);
            ProgressAsyncTask.executeTask(praiseTask, new Void[0]);
        }
        // Returns the count before the toggle: 12 whether the tap made it 13 or 11.
        return count;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press; when the popup cannot open, returning false
        // leaves it unconsumed.
        if (PrivilegeManager.isPrivilegeEnable() && microblog != null 
                && !WeiboUtils.isInvalidMicroblog(microblog) && !praising) {
            PraisePopup praisePopup = new PraisePopup(context4);
            praisePopup.setPraiseListener(this);
            praisePopup.showAt(getView(), microblog.getObjectCount());
            return true;
        }
        return false;
    }
}
