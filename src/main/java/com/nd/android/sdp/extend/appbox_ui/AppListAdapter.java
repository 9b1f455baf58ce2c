/*
 * Flattens a list of app categories into one sequence of header, app and separator rows and shows
 * them in a RecyclerView. setCategories fills the shared items list, and getItemViewType maps each
 * entry to 2 (category), 1 (app) or 0 (separator). onCreateViewHolder inflates the layout for that
 * type, and onBindViewHolder fills it from the entry at the same position. When attached to a
 * GridLayoutManager, app rows take one cell each, while headers and separators take four spans.
 * Clicks on app rows go to the listener given to the constructor.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.appbox.model.AppBaseType;
import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppMsg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Appbox Adapter
 */
public class AppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flat row list; its index is the adapter position that every other method uses.
     */
    private final List<AppBaseType> items = new ArrayList<AppBaseType>();
    private final Context context;

    /**
     * Receives clicked app entries; may be null, in which case clicks are ignored.
     */
    private final OnItemClickListener2 listener;

    /**
     * 应用项点击监听
     */
    public interface OnItemClickListener2 {
        /**
         * Called with the app entry at the clicked position.
         */
        void onItemClick(AppCategoryItem appinfo);
    }

    public AppListAdapter(Context context, OnItemClickListener2 listener) {
        this.context = context;
        this.listener = listener;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCategories(List<AppCategory> categories, boolean isEditMode) {
        // A null or empty list returns before the clear, so the rows from the previous call stay
        // as they are.
        if (categories == null || categories.isEmpty()) {
            return;
        }

        items.clear();
        int index = 0;
        // For each category, appends its header, then its apps, then a separator. The separator
        // after the last category is removed again unless in edit mode. Example: categories A (a1,
        // a2) and B (b1) give A, a1, a2, sep, B, b1, with a trailing sep added in edit mode.
        for (AppCategory cat : categories) {
            items.add(cat);
            items.addAll(cat.getCategoryItemList());

            // A plain AppBaseType is neither a category nor an item, so getItemViewType reports it
            // as type 0.
            final AppBaseType sep = new AppBaseType();
            // 在非编辑模式下时，不需要最后一个分割条
            items.add(sep);
            if (index == categories.size() -1 && !isEditMode) {
                items.remove(items.size() - 1);
            }
            ++index;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // ============================================ view type
    @Override
    public int getItemViewType(int position) {
        // Category is checked first, then item. Anything else, such as the separator objects made
        // in setCategories, falls through to 0.
        if (items.get(position) instanceof AppCategory) {
            return 2;
        }

        if (items.get(position) instanceof AppCategoryItem) {
            return 1;
        }

        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        if (lm instanceof GridLayoutManager) {
            final GridLayoutManager gm = (GridLayoutManager) lm;
            // Replaces any span lookup already set on the grid manager; other layout managers are
            // left untouched.
            gm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public int getSpanSize(int position) {
                    // App rows occupy one span; headers and separators occupy four, which is a
                    // full row when the grid has four columns.
                    return 1 == getItemViewType(position) ? 1 : 4;
                }
            });
        }
    }

    // ================================= ViewHolder
    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;

        CategoryViewHolder(View view) {
            super(view);
            titleView = (TextView) view.findViewById(R.id.tvAppCategory);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private static class SeparatorViewHolder extends RecyclerView.ViewHolder {
        SeparatorViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private class AppViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView nameView;
        private final TextView msgCountView;

        AppViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.app_img);
            nameView = (TextView) view.findViewById(R.id.app_name);
            msgCountView = (TextView) view.findViewById(R.id.app_msg_count);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AppViewHolder) {
            final AppViewHolder appHolder = (AppViewHolder) holder;
            // The cast relies on getItemViewType having returned 1 for this position, so the entry
            // is an AppCategoryItem.
            final AppCategoryItem appInfo = (AppCategoryItem) items.get(position);

            // CsManager turns the icon reference into a download URL. The shared options show the
            // default icon while loading, for an empty URL and on failure.
            ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(appInfo.getIcon()), appHolder.iconView, ImageCacheHelper.displayOptions);

            appHolder.nameView.setText(appInfo.getName());

            AppMsg msg = appInfo.getAppMsg();
            // The badge shows only when a message object exists and asks to be shown. A count of 0
            // shows the badge with no text, and INVISIBLE keeps the badge's space in the layout.
            if (null != msg && msg.isNeedShow()) {
                final int msgCount = msg.getMsgCount();

                if (msgCount == 0) {
                    appHolder.msgCountView.setText("");
                } else {
                    appHolder.msgCountView.setText(String.valueOf(msgCount));
                }
                appHolder.msgCountView.setVisibility(View.VISIBLE);
            } else {
                appHolder.msgCountView.setVisibility(View.INVISIBLE);
            }

            // A new listener is set on every bind, replacing the one from the holder's earlier
            // position. It reads the entry at the position captured when this bind ran.
            appHolder.itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View view) {
                    final AppBaseType info = items.get(position);

                    // The type is checked again before the cast, and the listener is called only
                    // when it is not null.
                    if (info instanceof AppCategoryItem) {
                        final AppCategoryItem appcatItem = (AppCategoryItem) info;
                        if (null != listener) {
                            listener.onItemClick(appcatItem);
                        }
                    }
                }
            });
        } else if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder gwh = (CategoryViewHolder) holder;
            final String categoryName = ((AppCategory) items.get(position)).getCategoryName();

            // A null or empty category name shows as an empty title.
            if (TextUtils.isEmpty(categoryName)) {
                gwh.titleView.setText("");
            } else {
                gwh.titleView.setText(categoryName);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Stays null only for a type other than 0, 1 or 2, and getItemViewType returns none of
        // those.
        RecyclerView.ViewHolder holder = null;

        if (1 == viewType) {
            // 应用项
            final View view = LayoutInflater.from(context).inflate(R.layout.appbox_view_app_list_grid_item, viewGroup, false);
            holder = new AppViewHolder(view);
        } else if (2 == viewType) {
            // 应用分类项
            final View view = LayoutInflater.from(context).inflate(R.layout.appbox_view_app_list_category_grid_item, viewGroup, false);
            holder = new CategoryViewHolder(view);
        } else if (0 == viewType) {
            // 分割条
            final View view = LayoutInflater.from(context).inflate(R.layout.appbox_app_list_separate, viewGroup, false);
            holder = new SeparatorViewHolder(view);
        }

        return holder;
    }
}
