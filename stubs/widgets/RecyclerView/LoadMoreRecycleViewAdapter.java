/*
 * Stand-in for the social library's list adapter with a "load more" row (not served): the
 * subclass's own rows, with the position of an item asked of the subclass.
 */
package widgets.RecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public abstract class LoadMoreRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected final Context mContext;

    public LoadMoreRecycleViewAdapter(Context context) {
        mContext = context;
    }

    /** The row of the item, -1 when it is not shown. */
    public abstract int getItemPosition(Object object);

    public abstract int getRealItemCount();

    public abstract int getRealItemViewType(int position);

    public abstract void onBindRealViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return getRealItemCount();
    }

    /** The type of a position past the subclass's rows (the "load more" row). */
    public static final int TYPE_LOAD_MORE = -1;

    @Override
    public int getItemViewType(int position) {
        return position >= getRealItemCount() ? TYPE_LOAD_MORE : getRealItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateRealViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindRealViewHolder(holder, position);
    }
}
