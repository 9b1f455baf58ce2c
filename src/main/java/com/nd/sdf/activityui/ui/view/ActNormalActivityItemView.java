/*
 * Renders one row of the activity list from an ActivityModule: a poster sized to the screen width,
 * the title with an optional recommend icon, area, time, status, distance and an optional delete
 * button. setData can be called again to rebind the row, and it stores the module that both click
 * handlers read. Tapping delete reports the bound activity id to the listener, and tapping the
 * area opens a map at the module's coordinates. destroy drops only the widget references.
 */
package com.nd.sdf.activityui.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdf.activity.service.lbs.ActLBSException;
import com.nd.sdf.activity.service.lbs.LBSService;
import com.nd.sdf.activityui.R;
import com.nd.sdf.activityui.ui.utils.ActImageLoaderUtils;
import com.nd.sdf.activityui.ui.utils.ActivityUiUtil;
import com.nd.sdf.activityui.ui.utils.ScreenUtil;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Date;

/**
 * 活动列表Item展示
 */
@SuppressLint("ViewConstructor")
public class ActNormalActivityItemView extends ActBaseActivityItemView {
    /**
     * The host Activity is used for inflation, string resources, screen width and image loading.
     */
    private final Activity mActivity;
    // layout widgets
    private TextView mTvTitle;
    private ImageView mIvPoster;
    /**
     * Holds the most recently bound module; the click handlers act on it rather than on the module
     * current when they were set.
     */
    private ActivityModule mINormalActModule = null;
    private TextView mTvArea;
    private TextView mTvTime;
    private TextView mTvStatus;
    private TextView mTvDistance;
    private TextView mTvDelete;


    public ActNormalActivityItemView(@NonNull Activity activity) {
        super(activity);
        this.mActivity = activity;
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's children directly to this view, which
        // lets the findViewById calls below work.
        LayoutInflater
                .from(mActivity)
                .inflate(R.layout.act_item_activity, this, true);

        mTvTitle = (TextView) findViewById(R.id.tvActivityTitle);

        mIvPoster = (ImageView) findViewById(R.id.ivActivityPic);

        mTvArea = (TextView) findViewById(R.id.tvActivityArea);

        mTvTime = (TextView) findViewById(R.id.tvActivityTime);

        mTvStatus = (TextView) findViewById(R.id.tvActivityStatus);

        mTvDelete = (TextView) findViewById(R.id.txt_delete);
        mTvDistance = (TextView) findViewById(R.id.tvActivityDistance);

        mTvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until both a listener is set and data has been bound.
                if (mListener != null && null != mINormalActModule) {
                    mListener.onDelete(mINormalActModule.getActivityId());
                }

            }
        });
        mTvArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String lat = mINormalActModule.getGeo_lat();
                String lon = mINormalActModule.getGeo_lng();
                // The map opens only when both coordinates are non-empty; the strings are parsed
                // as doubles, and LBS errors are printed and swallowed.
                if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
                    try {
                        LBSService.instance().goToMap(Double.valueOf(lat), Double.valueOf(lon), mINormalActModule.getGeo_name(), getContext());
                    } catch (ActLBSException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        mTvTitle = null;
        mTvStatus = null;
        mTvTime = null;
        mIvPoster = null;
        mTvArea = null;
        mTvDistance = null;
        mTvDelete = null;
    }

    public String getJoin_limit_Show() {
        // A limit above zero is shown as its number, e.g. 50 gives "50"; zero or a negative value
        // shows the unlimited string.
        return (mINormalActModule.getJoin_limit() > 0) ? String.valueOf(mINormalActModule.getJoin_limit()) : mActivity.getString(R.string.act_str_act_join_num_unlimited);
    }

    @Override
    public void setData(ActivityModule module, boolean isDelete) {
        mINormalActModule = module;

        // 图片
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);

        ViewGroup.LayoutParams layoutParams = mIvPoster.getLayoutParams();
        // The poster keeps a 2.5:1 ratio; on a 1080 px wide screen the height is 1080 / 2.5 = 432
        // px, and the int cast truncates any fraction.
        layoutParams.height = (int) (screenWidth / 2.5);
        layoutParams.width = screenWidth;
        mIvPoster.setLayoutParams(layoutParams);

        DisplayImageOptions options = ActImageLoaderUtils.getInstance().getDefaultImageOptions(
                R.drawable.act_activity_list_icon_picture_default, true);

        ActImageLoaderUtils.loadImageByDentryId(mActivity, mIvPoster, mINormalActModule.getPoster(), options);

        // 标题
        mTvTitle.setText(mINormalActModule.getName());

        // 地址
        ActivityUiUtil.setViewText(mTvArea, mINormalActModule.getGeo_name());

        // 活动时间
        try {
            // Any exception while reading or formatting the dates is printed, and mTvTime keeps
            // whatever text it had before.
            Date startDate = mINormalActModule.getBegin_date();
            Date endDate = mINormalActModule.getEnd_date();
            ActivityUiUtil.handleTime(mActivity, mTvTime, startDate, endDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 活动状态
        ActivityUiUtil.handleAtyStatus(mTvStatus, mINormalActModule.getStatus());
        // 距离
        mTvDistance.setText(ActivityUiUtil.handleActDistance(mINormalActModule.getDistance()));

        // 图标
        if (mINormalActModule.getIcon() == 1) {
            // An icon value of 1 puts the recommend drawable left of the title; any other value
            // clears it, so a rebound row does not keep an earlier module's icon.
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.act_activity_list_icon_recommend, 0, 0, 0);
        } else {
            mTvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        //显示删除按钮
        if (isDelete) {
            // The delete button is shown only when the caller passes true.
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }
    }
}
