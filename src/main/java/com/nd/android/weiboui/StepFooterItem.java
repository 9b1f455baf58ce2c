/*
 * A combined like-and-tread button: one part toggles a like, the other toggles a tread, and the
 * two are kept mutually exclusive. Each toggle edits the microblog's CmtIrtObjectCounter in place,
 * updates the icons and count, may start a float animation through the privilege listener, starts
 * a task when none is running, and broadcasts the change. Liking while treaded also undoes the
 * tread, and treading while liked also undoes the like. The whole view's click listener is
 * cleared, so taps reach only the two part listeners.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import utils.EventAspect;

/**
 * 踩
 */
public final class StepFooterItem extends FooterItem {


    /**
     * Each task field is replaced only when it is absent or finished, so toggles during a running
     * task change only local state.
     */
    protected PraiseMicroblogTask praiseTask;
    protected TreadMicroblogTask treadTask;
    private ImageView stepIcon;
    
    private PrivilegeManager.OnPositionChangeListener privilegeListener;
    
    
    public StepFooterItem(Context context) {
        super(context);
        // Replaces the base layout with the two-part one before initViews looks up the views in
        // it.
        setView(View.inflate(context, R.layout.weibo_layout_footer_item_upstep_view, null));
        initViews();
    }

    private View.OnClickListener treadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reports the tread count from before the toggle.
            if (!WeiboNavigator.checkGuestLogin(context) && !WeiboUtils.isInvalidMicroblog(microblog)) {
                notifyTread(treadAction());
            }
        }
    };
    private View.OnClickListener praiseClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            if (!WeiboNavigator.checkGuestLogin(context) && !WeiboUtils.isInvalidMicroblog(microblog)) {
                notifyPraise(praiseAction());
            }
        }
    };

    private void initViews() {
        setIcon((ImageView) view.findViewById(R.id.iv_footer_icon));
        setCountView((TextView) view.findViewById(R.id.tv_footer_count));
        icon.setImageResource(getIconResource());
        stepIcon = (ImageView) view.findViewById(R.id.iv_footer_icon_step);
        bindClicks();
    }

    private void bindClicks() {
        // Removes the base listener that would run onPrimaryAction, so only the part listeners
        // below react.
        view.setOnClickListener(null);

        View praiseView = view.findViewById(R.id.footer_item_praise_part);
        praiseView.setOnClickListener(this.praiseClickListener);
        // 防止点击中间的 icon 和 count 时失控
        icon.setOnClickListener(this.praiseClickListener);
        countText.setOnClickListener(this.praiseClickListener);

        stepIcon.setOnClickListener(this.treadClickListener);
        View stepView = view.findViewById(R.id.footer_item_step_part);
        stepView.setOnClickListener(this.treadClickListener);
    }
    
    private void setPraiseIcon(boolean hasPraised) {
        icon.setImageResource(hasPraised ? R.drawable.social_weibo_icon_praise_chose : R.drawable.social_weibo_icon_praise_normal);
    }
    
    private void setStepIcon(boolean hasStepped) {
        stepIcon.setImageResource(hasStepped ? R.drawable.social_weibo_icon_step_chose : R.drawable.social_weibo_icon_step_normal);
    }

    private void playAnimation(View imageView) {
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.weibo_item_praise_anim);
        imageView.startAnimation(anim);
    }
    
    @Override
    /* package */ String getLabel() {
       return context.getString(R.string.weibo_like);
    }

    protected void notifyPraise(int originCount) {
        // This always sends the like-changed broadcast and tells only the menu listener, passing
        // the pre-toggle count and the new total.
        MicroblogRefreshBroadcasts.sendLikeChanged(context, microblog.getId(), microblog
                .getObjectCount().isPraised(), microblog.getObjectCount().getPraise(), false);
        if (listener != null) {
            listener.onItemAction(originCount, microblog.getObjectCount().getPraise());
        }
    }

    protected void notifyTread(int originCount) {
        // Only broadcasts; no listener hears about treads.
        MicroblogRefreshBroadcasts.sendTreadChanged(context, microblog.getId(), microblog
                .getObjectCount().isTread(), microblog.getObjectCount().getTread());
    }

    @Override
    public void setCount(long count) {
        // Caps the display at 999+, so 1500 shows 999+, 42 shows 42 and 0 shows the like label.
        if(count > 999){
            countText.setText("999+");
        }
        else if (count > 0) {
            countText.setText(Long.toString(count));
        } else {
            countText.setText(getLabel());
        }
    }


    @Override
    public void setMicroblog(MicroblogInfoExt microblog) {
        super.setMicroblog(microblog);
        // onSelectedChanged ignores its argument here; both icons are derived from the counter.
        onSelectedChanged(false);
    }
    
    
    public void setPrivilegeListener(PrivilegeManager.OnPositionChangeListener privilegeListener) {
        this.privilegeListener = privilegeListener;
    }

    @Override
    public void onSelectedChanged(boolean selected) {
        // 赞和踩互斥，已赞时不显示踩
        final boolean hasPraised = isPraised2();
        setPraiseIcon(hasPraised);
        // A praised item never shows the tread icon as chosen, even if the counter says treaded.
        final boolean hasStepped = hasPraised ? false : isTread2();
        setStepIcon(hasStepped);
    }

    @Override
    /* package */int getIconResource() {
        return R.drawable.social_weibo_icon_praise_normal;
    }

    @Override
    /* package */long getCount2() {
        // A missing counter counts as zero.
        return microblog.getObjectCount() != null ? microblog.getObjectCount().getPraise() : 0;
    }

    @Override
    /* package */void onPrimaryAction() {
        //do nothing
    }

    private boolean isPraised2() {
        return microblog.getObjectCount() != null ? microblog.getObjectCount().isPraised() : false;
    }

    private boolean isTread2() {
        return microblog.getObjectCount() != null ? microblog.getObjectCount().isTread() : false;
    }

    protected int praiseAction() {
        int count;

        CmtIrtObjectCounter objectCount = microblog.getObjectCount();
        // A missing counter is created and stored, so toggling works on a microblog that had none.
        if (objectCount == null) {
            objectCount = new CmtIrtObjectCounter();
            microblog.setObjectCount(objectCount);
        }
        count = objectCount.getPraise();
        // 1 tells the task the like is being cancelled and 0 that it is being added; the value is
        // read before the flip.
        int praised = objectCount.isPraised() ? 1 : 0;
        boolean isPraised = objectCount.isPraised();
        objectCount.setPraised(!isPraised);


        if (isPraised) {
            // 上报取消点赞行为
            EventReporter.reportEvent(context, "microblog_cancel_praise_microblog");

            // Takes back every like counted in praisedAlready and returns them to the quota,
            // capped at MAX_PRAISE when privilege praise is on. For example, praise 5, already 1
            // and remain 0 give praise 4 and remain 1.
            objectCount.setPraise(objectCount.getPraise() - objectCount.getPraisedAlready());
            int remainPraise = objectCount.getPraisedRemain() + objectCount.getPraisedAlready(); 
            remainPraise = remainPraise > PrivilegeManager.MAX_PRAISE && PrivilegeManager.isPrivilegeEnable() ? PrivilegeManager.MAX_PRAISE : remainPraise;
            objectCount.setPraisedRemain(remainPraise);
            objectCount.setPraisedAlready(0);
            setPraiseIcon(false);
            setCount(objectCount.getPraise());

            // 统计数据上报
            Map<String, String> extInfo = new MapScriptable<String, String>();
            extInfo.put("type", "normal");
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_praise", extInfo);
        } else {
            // 上报点赞行为
            EventReporter.reportEvent(context, "microblog_praise_microblog");

            objectCount.setPraised(true);
            objectCount.setPraise(objectCount.getPraise() + 1);
            objectCount.setPraisedAlready(objectCount.getPraisedAlready() + 1);
            objectCount.setPraisedRemain(objectCount.getPraisedRemain() - 1);
            setCount(objectCount.getPraise());
            setPraiseIcon(true);

            playAnimation(this.icon);
            
            if (this.privilegeListener != null) {
                float startX = icon.getLeft();
                float startY = icon.getBottom();
                // The single plus drawable is handed to PrivilegeManager before the listener is
                // told to animate one item from the icon's left edge and a third of its bottom.
                Drawable praiseDrawable = context.getResources().getDrawable(R.drawable.social_weibo_icon_praise_plus);
                List<Drawable> imageGroup = new ArrayList<Drawable>();
                imageGroup.add(praiseDrawable);
                PrivilegeManager.setDrawables(imageGroup);
                privilegeListener.onPositionChanged(1, startX, startY / 3);
            }

            // treadAction finds the tread set here, so it only cancels it and does not call back
            // into praiseAction.
            if(isTread2()){
                int num=treadAction();
                notifyTread(num);
            }
            // 统计数据上报

            EventAspect.statisticsEvent(context, "social_weibo_action_praise", null);
        }

        if (praiseTask == null || praiseTask.getStatus() != AsyncTask.Status.RUNNING) {
            praiseTask = new PraiseMicroblogTask(microblog, praised, context);
            ProgressAsyncTask.executeTask(praiseTask, new Void[0]);
        }
        // Returns the praise count from before this toggle.
        return count;
    }

    /**
     * 踩
     * @return 操作前的踩数
     */
    protected int treadAction() {
        int count;

        CmtIrtObjectCounter objectCount = microblog.getObjectCount();
        if (objectCount == null) {
            objectCount = new CmtIrtObjectCounter();
            microblog.setObjectCount(objectCount);
        }
        count = objectCount.getTread();
        // 1 tells the tread task the tread is being cancelled and 0 that it is being added; the
        // value is captured before the flag flips.
        int isTread = objectCount.isTread() ? 1 : 0;
        objectCount.setIsTread(!objectCount.isTread());

        if (isTread == 1) {
            // Treads move the total by exactly one in either direction, with no quota.
            objectCount.setTread(objectCount.getTread() - 1);
            setStepIcon(false);
            // statistic
            EventAspect.statisticsEvent(context, "social_weibo_action_cancel_tread", null);
        } else {
            objectCount.setTread(objectCount.getTread() + 1);
            setStepIcon(true);
            playAnimation(this.stepIcon);
            
            if (this.privilegeListener != null) {
                float startX = stepIcon.getLeft();
                float startY = stepIcon.getBottom();
                Drawable praiseDrawable = context.getResources().getDrawable(R.drawable.social_weibo_icon_step_plus);
                List<Drawable> imageGroup = new ArrayList<Drawable>();
                imageGroup.add(praiseDrawable);
                PrivilegeManager.setDrawables(imageGroup);
                privilegeListener.onPositionChanged(1, startX, startY / 3);
            }

            //如果已经赞了,先取消赞
            if(isPraised2()){
                // praiseAction finds the like set and cancels it; its own tread check runs only
                // when adding a like, so the two calls do not loop.
                notifyPraise(praiseAction());
            }
            // statistic
            EventAspect.statisticsEvent(context, "social_weibo_action_tread", null);
        }

        if (treadTask == null || treadTask.getStatus() != AsyncTask.Status.RUNNING) {
            treadTask = new TreadMicroblogTask(microblog, isTread, context);
            ProgressAsyncTask.executeTask(treadTask, new Void[0]);
        }
        return count;
    }

}
