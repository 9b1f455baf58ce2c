/*
 * Lays out a post's pictures in a grid whose shape comes from a LayoutBean. Each cell gives a
 * top-left position and a span in rows and columns. setData turns these into pixel sizes based on
 * the screen width and builds an AttachPrivilegeImageView for each cell that has a picture. The
 * attach list passed to setData is kept and changed in place. Later calls such as
 * setPictureLockData update that list and rebind the existing views. Each picture's lock checkbox
 * writes its state back into its AttachInfo and notifies the lock listener.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.adapter.AttachListAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;

import java.util.ArrayList;
import java.util.List;

public class MultiPictureLayout extends GridLayout {
    private static final String TAG = MultiPictureLayout.class.getName();
    /**
     * Holds the same list object that was last passed to setData.
     */
    private ArrayList<AttachInfo> attachInfos = new ArrayList<>();
    /**
     * Screen width minus the large margin on both sides, fixed when the view is constructed.
     */
    private int availableWidth;
    private int cellSize;
    private int spacing;
    private List<AttachPrivilegeImageView> imageViews = new ArrayList<>();
    /**
     * Set by showAllSecret and read only in setData, so it affects only pictures bound afterwards.
     */
    private boolean forceSecretVisible;
    /**
     * Overwritten for every cell in setData, so it ends up holding the last cell's options;
     * bindAttachInfos reads only its isLocal flag.
     */
    private AttachViewFactory.AttachDisplayOptions currentAttachConfig;
    private AttachListAdapter.LockChangeListener secretLockChangedListener;

    public MultiPictureLayout(Context context) {
        super(context);
        init(context);
    }

    public MultiPictureLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiPictureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @NonNull
    private AttachViewFactory.AttachDisplayOptions createAttachConfig(int width, int height, boolean isLocal) {
        AttachViewFactory.AttachDisplayOptions config = new AttachViewFactory.AttachDisplayOptions();
        config.deletable = false;
        config.scaleType = ImageView.ScaleType.CENTER_CROP;
        config.width = width;
        config.height = height;
        config.useThumb = false;
        config.useOriginal = false;
        config.isLocal = isLocal;
        config.wrapWithTopMargin = false;
        config.fillParent = true;
        return config;
    }

    private void init(Context context) {
        this.availableWidth = calculateAvailableWidth(context);
        this.spacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
    }

    /**
     * Example: a 1080-pixel-wide display with a 30-pixel margin leaves 1020 pixels.
     */
    private int calculateAvailableWidth(Context context) {
        Resources resources = context.getResources();
        int deviceWidth = resources.getDisplayMetrics().widthPixels;
        int leftRightMargin = resources.getDimensionPixelOffset(R.dimen.weibo_margin_large);
        return deviceWidth - 2 * leftRightMargin;
    }

    /**
     * Rebinds each existing view to the list entry at the same position and sizes it from its own
     * layout params; views past the end of the list keep their current binding.
     */
    private void bindAttachInfos() {
        for (int i = 0; i < imageViews.size(); i++) {
            AttachPrivilegeImageView imageView = imageViews.get(i);
            if (attachInfos.size() > i) {
                imageView.setAttachInfo(attachInfos.get(i), createAttachConfig(imageView.getLayoutParams().width,
                        imageView.getLayoutParams().height, currentAttachConfig.isLocal));
            }
        }
    }

    public void showAllSecret() {
        forceSecretVisible = true;
    }

    public void setData(@NonNull LayoutBean layoutBean, MicroblogInfoExt microblogInfoExt, @NonNull ArrayList<AttachInfo> attachInfos, @Nullable View.OnLongClickListener longClickListener, @Nullable AttachViewFactory.AttachActionListener attachActionListener, boolean isLocal) {
        removeAllViews();
        imageViews.clear();
        // The views are already cleared at this point, so a missing layout or an empty list leaves
        // an empty grid while the previously stored list is kept.
        if (layoutBean == null || attachInfos == null || attachInfos.size() == 0) {
            return;
        }

        if (forceSecretVisible) {
            //强制显示私有
            for (AttachInfo item : attachInfos) {
                item.setSecretVisible(true);
            }
        }
        // Pictures are numbered in list order, so each index matches the grid position and the
        // pairing used in bindAttachInfos.
        for (int i = 0; i < attachInfos.size(); i++) {
            attachInfos.get(i).setIndex(i);
        }
        this.attachInfos = attachInfos;

        // Column gaps are subtracted before dividing, and integer division drops the remainder:
        // 1020 pixels, 3 columns and 10-pixel spacing give (1020 - 20) / 3 = 333 per cell.
        int cellWidth = availableWidth - (layoutBean.getColumCount() - 1) * spacing;
        cellSize = cellWidth / layoutBean.getColumCount();

        setColumnCount(layoutBean.getColumCount());
        setRowCount(layoutBean.getRowCount());

        for (int i = 0; i < layoutBean.getCellLayouts().size(); i++) {
            AttachPrivilegeImageView imageView = new AttachPrivilegeImageView(getContext());
            LayoutParams sl = new LayoutParams();
            CellBean cellBean = layoutBean.getCellLayouts().get(i);
            // A cell that spans several units also covers the gaps between them: with the numbers
            // above, a width of 2 is 2 × 333 + 10 = 676 pixels.
            sl.width = cellBean.getWidth() * cellSize + (cellBean.getWidth() - 1) * spacing;
            sl.height = cellBean.getHeight() * cellSize + (cellBean.getHeight() - 1) * spacing;
            int right = spacing;
            // Cells that reach the last column get no right margin, so rows end flush with the
            // available width; every cell keeps a bottom gap.
            if (cellBean.getLeft() + cellBean.getWidth() == layoutBean.getColumCount()) {
                right = 0;
            }
            sl.setMargins(0, 0, right, spacing);
            sl.rowSpec = spec(cellBean.getTop(), cellBean.getHeight());
            sl.columnSpec = spec(cellBean.getLeft(), cellBean.getWidth());
            imageView.setLayoutParams(sl);
            if (longClickListener != null) {
                imageView.setOnLongClickListener(longClickListener);
            }
            if (attachActionListener != null) {
                imageView.setAttachActionListener(attachActionListener);
            }
            currentAttachConfig = createAttachConfig(sl.width, sl.height, isLocal);
            // Cells beyond the number of pictures get a view that is never added or tracked, so
            // those cells stay empty.
            if (attachInfos.size() > i) {
                imageView.setMicroblogInfo(microblogInfoExt);
                imageView.setAttachInfo(attachInfos.get(i), createAttachConfig(sl.width, sl.height, isLocal));
                imageViews.add(imageView);
                addView(imageView);
                final AttachInfo attachInfo = attachInfos.get(i);
                imageView.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                        // A checked box means locked: the picture is marked as not unlocked and
                        // gets the secret cover, and unchecking removes the cover.
                        attachInfo.setUnlock(!isChecked);
                        if (!attachInfo.isUnlock()) {
                            attachInfo.setNeedSecretCover(true);
                        } else {
                            attachInfo.setNeedSecretCover(false);
                        }
                        if (secretLockChangedListener != null) {
                            secretLockChangedListener.onLockChanged();
                        }
                    }
                });
            }
        }
    }

    public void setData(@NonNull LayoutBean layoutBean, @NonNull ArrayList<AttachInfo> attachInfos, @Nullable View.OnLongClickListener longClickListener, @Nullable AttachViewFactory.AttachActionListener attachActionListener, boolean isLocal) {
        // Same as the full version, but with no microblog info given to the views.
        setData(layoutBean, null, attachInfos, longClickListener, attachActionListener, isLocal);
    }

    public ArrayList<AttachInfo> getAttachinfos() {
        return this.attachInfos;
    }

    public void setOnSecretLockChangedListener(AttachListAdapter.LockChangeListener listener) {
        this.secretLockChangedListener = listener;
    }

    /**
     * Copies the cover and visibility settings onto each stored picture whose URI equals that of
     * an entry in the given list, then rebinds. Entries with no URI on either side are skipped.
     */
    public void setPictureLockData(List<AttachInfo> attachInfos) {
        if (attachInfos == null || this.attachInfos == null) {
            return;
        }
        for (AttachInfo info : this.attachInfos) {
            for (AttachInfo info2 : attachInfos) {
                boolean uriNotNull = info.getUri() != null & info2.getUri() != null;
                if (uriNotNull && info.getUri().equals(info2.getUri())) {
                    info.setNeedSecretCover(info2.isNeedSecretCover());
                    info.setMicroblogVisibility(info2.getMicroblogVisibility());
                }
            }
        }
        bindAttachInfos();
    }
}
