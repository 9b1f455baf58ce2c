/*
 * Feeds a RecyclerView grid of attachment views from a list of AttachInfo, sizing each square cell
 * to a third of the usable width and wiring lock and long-press callbacks. onCreateRealViewHolder
 * builds each view from AttachViewFactory for the item's view type. bindAttachView then hands that
 * view its AttachInfo and a fresh display-options object. Dragging goes through moveItem, which
 * reorders the list, setDragState, which picks a position to hide, and onItemDropped, which
 * reports the final list to the OnAttachActionListener. setAttachInfos stores the caller's list
 * itself, and getAttachInfos returns it, so the adapter and its callers share one list.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nd.android.weiboui.AttachListCallback;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class AttachListAdapter extends LoadMoreRecycleViewAdapter implements AttachListCallback {

    // 基本属性
    private final String className = AttachListAdapter.class.getName();
    private final Context context;
    private final boolean showLock;
    /**
     * Position whose item view is hidden during a drag; -1 matches no adapter position, so every
     * item stays visible.
     */
    private int hiddenPosition = -1;
    private ArrayList<AttachInfo> attachInfos = new ArrayList<AttachInfo>(); // 附件组
    private AttachViewFactory.AttachActionListener attachParams;
    private int availableWidth;
    private int itemWidth;   //微博中附件的大小
    private final int itemMargin;
    private boolean showDelete;
    private boolean showCheckbox;
    private OnAttachActionListener attachListener;
    private LockChangeListener lockListener;

    public AttachListAdapter(Context context, boolean showLock,
                             AttachViewFactory.AttachActionListener params,
                             LockChangeListener lockListener,
                             OnAttachActionListener listener) {
        super(context);
        this.context = context;
        this.showLock = showLock;
        attachParams = params;
        availableWidth = getAttachWidth(context);
        itemMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        // Three cells share the width with two margins between them, using integer division; for
        // example, a width of 1000 and a margin of 8 give (1000 - 16) / 3 = 328 pixels per cell.
        itemWidth = (availableWidth - itemMargin * 2) / 3;
        attachListener = listener;
        this.lockListener = lockListener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获得微博附件区域的宽度(屏幕宽度除去两侧外边距)
     */
    public static int getAttachWidth(Context context) {
        Resources resources = context.getResources();

        // Screen width minus the large margin on both sides; for example, 1080 pixels with a
        // 16-pixel margin leaves 1048.
        return resources.getDisplayMetrics().widthPixels
                - resources.getDimensionPixelOffset(R.dimen.weibo_margin_large) * 2;
    }

    @Override
    public int getItemPosition(Object object) {
        return attachInfos.indexOf(object);
    }

    public AttachInfo getAttachInfo(int position) {
        // Returns null only for an empty list; a non-empty list with an out-of-range position
        // throws IndexOutOfBoundsException from ArrayList.
        return (attachInfos != null && !attachInfos.isEmpty()) ? attachInfos.get(position) : null;
    }

    public ArrayList<AttachInfo> getAttachInfos() {
        return attachInfos;
    }

    public void bindAttachView(AttachViewHolder holder, int position) {
        AttachInfo info = getAttachInfo(position);

        // When this component flag is on, every item is marked secret-visible each time it is
        // bound.
        if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
            info.setSecretVisible(true);
        }
        // Holders are recycled, so VISIBLE must be set explicitly for every other position to undo
        // a hide left over from an earlier bind.
        holder.itemView.setVisibility(hiddenPosition == position ? View.GONE : View.VISIBLE);
        holder.attachView.setAttachInfo(info, buildViewConfig());

        // Only views that implement MicroblogBindable carry a lock checkbox; other attachment
        // kinds get no lock handling.
        if (holder.attachView instanceof AttachViewFactory.MicroblogBindable) {
            ( (AttachViewFactory.MicroblogBindable) holder.attachView).setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A checked box means locked: unlock is the inverse of the check state, and a
                    // locked item needs the secret cover while an unlocked one does not.
                    info.setUnlock(!isChecked);
                    if (!info.isUnlock()) {
                        info.setNeedSecretCover(true);
                    } else {
                        info.setNeedSecretCover(false);
                    }
                    // The listener runs after both flags are updated, so it sees the item's new
                    // lock state.
                    if(lockListener != null){
                        lockListener.onLockChanged();
                    }
                }
            });
        }
    }

    public void setLockChangeListener(LockChangeListener listener) {
        lockListener = listener;
    }

    public void setAttachInfos(ArrayList<AttachInfo> attachInfos) {
        this.attachInfos = attachInfos;
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        // 移动
        attachInfos.add(toPosition, attachInfos.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * A new options object is built on every bind because useOriginal depends on the current item
     * count.
     */
    public AttachViewFactory.AttachDisplayOptions buildViewConfig() {
        AttachViewFactory.AttachDisplayOptions options = new AttachViewFactory.AttachDisplayOptions();
        options.deletable = showLock;
        options.scaleType = ImageView.ScaleType.CENTER_CROP;
        options.width = itemWidth;
        options.height = itemWidth;
        options.useThumb = showDelete;
        options.useOriginal = (getItemCount() == 1); // 只有一图时,使用原图
        options.isLocal = showCheckbox;
        options.wrapWithTopMargin = true;
        return options;
    }

    @Override
    public void onItemDropped(int position) {
        attachListener.onAttachListChanged(attachInfos);
    }

    @Override
    public void setDragState(int from, int to) {
        // Marks the drop target as hidden and rebinds the source position so its visibility is
        // recomputed against the new hiddenPosition.
        hiddenPosition = to;
        notifyItemChanged(from);
    }

    @Override
    public int indexOf(AttachInfo info) {
        return attachInfos.indexOf(info);
    }

    @Override
    public AttachInfo getItemData(int index) {
        return attachInfos.get(index);
    }

    @Override
    public int getRealItemCount() {
        return attachInfos != null ? attachInfos.size() : 0;
    }

    @Override
    public int getRealItemViewType(int position) {
        AttachInfo info = getAttachInfo(position);
        // With an empty list, the type falls back to the base adapter's view type for that
        // position.
        return info != null ? info.type : super.getItemViewType(position);
    }

    @Override
    public void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAttachView((AttachViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // viewType is AttachInfo.type from getRealItemViewType, so the factory receives an
        // AttachInfo that carries only the type and picks the view kind from it.
        View attachItem = AttachViewFactory.createAttachView(context, new AttachInfo(viewType), attachParams);
        return new AttachViewHolder(attachItem, new AttachViewHolder.OnAttachLongClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                // The position comes from getAdapterPosition at long-press time and indexes the
                // current list, so it follows any earlier moves.
                attachListener.onAttachClick(view, attachInfos.get(position), position);
            }
        });
    }

    public static class AttachViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {
        AttachViewFactory.AttachView attachView;
        private OnAttachLongClickListener longClickListener;

        public AttachViewHolder(View itemView, OnAttachLongClickListener listener) {
            super(itemView);
            // The cast requires every item view to implement AttachView, which holds for views
            // made by AttachViewFactory.
            this.attachView = (AttachViewFactory.AttachView) itemView;
            this.longClickListener = listener;
            // Only image attachments get the long-press handler; other kinds never report
            // onItemLongClick.
            if (attachView instanceof AttachImageView) {
                ((AttachImageView) attachView).setOnLongClickListener(this);
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            longClickListener.onItemLongClick(v, getAdapterPosition());
            // Returning true marks the long press as consumed.
            return true;
        }

        interface OnAttachLongClickListener {
            /**
             * Item长按事件
             */
            void onItemLongClick(View view, int position);
        }
    }

    public interface OnAttachActionListener {
        /**
         * 附件列表被修改
         */
        void onAttachListChanged(ArrayList<AttachInfo> attachInfos);

        /**
         * 长按事件
         * @param anchorView 锚点
         */
        void onAttachClick(View anchorView, AttachInfo attachInfo, int position);
    }

    public interface LockChangeListener{
        void onLockChanged();
    }
}
