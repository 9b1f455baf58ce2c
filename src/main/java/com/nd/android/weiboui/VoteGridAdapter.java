/*
 * Renders vote options as square image tiles in a two-column grid, each with a caption and a
 * selection icon. The tile edge is computed once in the constructor. Each bind reuses the view
 * holder on the recycled view and resizes the image when needed. It then syncs the check state
 * with the base class's selectedItems, loads the size-160 image and rewires two click handlers:
 * the image opens the photo viewer and the icon toggles the selection.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

public class VoteGridAdapter extends VoteGridBaseAdapter {

    private int gridItemSize;

    public VoteGridAdapter(Context context, int gridItemSize) {
        super(context);
        // A non-zero gridItemSize argument is taken as the available width; 0 falls back to the
        // screen width.
        int screenWidth = gridItemSize == 0 ? getScreenWidth(context) : gridItemSize;
        int gridHorizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.weibo_do_vote_l_r_padding);
        // With a width of 1080, padding of 30 and spacing of 20, each tile gets (1080 - 60 - 20) /
        // 2 = 500 pixels; integer division drops any odd pixel.
        int gridSpace = context.getResources().getDimensionPixelSize(R.dimen.weibo_vote_tab_dis_padding);
        // 两列布局，扣除左右边距与列间距后平分
        this.gridItemSize = (screenWidth - gridHorizontalPadding * 2 - gridSpace * 1) / 2;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static class VoteItemViewHolder {

        public ImageView imageView;
        public ImageView selectIcon;
        public TextView textView;
        public View rootView;

        private VoteItemViewHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, final VoteItem item, VoteResult voteResult) {
        VoteItemViewHolder holder;

        if (convertView == null) {

            holder = new VoteItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_vote_grid_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.select_img);
            holder.textView = (TextView) convertView.findViewById(R.id.vote_text);
            holder.rootView = convertView;
            convertView.setTag(holder);
        } else {

            holder = (VoteItemViewHolder) convertView.getTag();
        }

        // Layout params are only rewritten when the current size differs. Before the first layout
        // getWidth() is 0, so a freshly inflated tile always gets them. The cast requires
        // image_view to sit inside a RelativeLayout.
        if (gridItemSize > 0 && (holder.imageView.getWidth() != gridItemSize || holder.imageView.getHeight() != gridItemSize)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            params.width = gridItemSize;
            params.height = gridItemSize;
            holder.imageView.setLayoutParams(params);
        }

        holder.textView.setText(item.getItemText());

        updateItemState(holder, item);

        loadImage(holder.imageView, item.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_160);

        // Listeners are set on every bind, not only on inflation, so a recycled view acts on the
        // item it now shows rather than the one it was created for.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                openPhotoViewer(item.getDentryId());
            }
        });

        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                toggleSelection(item);
            }
        });
        return convertView;
    }

    private void updateItemState(VoteItemViewHolder holder, VoteItem item) {

        // An item already flagged as checked in the data is pulled into selectedItems, so a preset
        // choice survives setData clearing the selection. After this step, selectedItems alone
        // decides both the flag and the drawables.
        if (item.isCheck() && !selectedItems.contains(item)) {

            selectedItems.add(item);
        }

        int normalRid;
        int checkRid;

        // Single choice uses the individual icons and multiple choice uses the tick icons; the
        // tile background is the same in both modes.
        if (!multiSelect) {
            normalRid = R.drawable.social_note_pic_individual_normal;
            checkRid = R.drawable.social_note_pic_individual_choose;
        } else {
            normalRid = R.drawable.social_note_pic_tick_normal;
            checkRid = R.drawable.social_note_pic_tick_choose;
        }

        if (selectedItems.contains(item)) {
            item.setIsCheck(true);
            holder.rootView.setBackgroundResource(R.drawable.social_note_pic_option_choose);
            holder.selectIcon.setBackgroundResource(checkRid);
        } else {
            item.setIsCheck(false);
            holder.rootView.setBackgroundResource(R.drawable.social_note_pic_option_normal);
            holder.selectIcon.setBackgroundResource(normalRid);
        }
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
