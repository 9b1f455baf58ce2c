/*
 * Shows a drop-down list of header menu items in a popup, each row an icon and a name, with a
 * selected flag per menu type shown on the icon. An init method must run first: it inflates the
 * layout, stores the caller's list and creates the adapter that the add, remove and select methods
 * refresh. Items are added to and removed from that same list, so the caller sees the changes.
 * showPopupWindow toggles the popup against an anchor view and mirrors its offset for
 * right-to-left layouts.
 */
package com.nd.ele.android.exp.wq.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.utils.LayoutDirectionUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EleHeaderMenuPopWindows extends PopupWindow {

    public  ListView listView;
    public  MenuAdapter adapter;
    /**
     * Set only by the Context constructor. Both the init methods and row inflation read it.
     */
    private Context   context;
    private List<EleHeaderMenuItem> dataList;
    /**
     * Keyed by item type rather than position, so a flag stays with its item when the list order
     * changes.
     */
    private Map<Integer, Boolean>   selectStatus = new HashMap<>();
    private View contentView;

    public EleHeaderMenuPopWindows() {
    }

    public EleHeaderMenuPopWindows(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Builds the popup with wrap-content size, focus, outside-touch dismissal and a transparent
     * background, and sends row clicks to the given listener.
     */
    public void initCompPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener itemClickListener, int dirType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        contentView = inflater.inflate(R.layout.ele_exp_wq_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);
        this.dataList = dataList;
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.llmenu);
        // Padding is in raw pixels: 2 at the top and 20 on the right.
        relativeLayout.setPadding(0, 2, 20, 0);
    }


    public void initPop(List<EleHeaderMenuItem> dataList, AdapterView.OnItemClickListener itemClickListener, int dirType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        contentView = inflater.inflate(R.layout.ele_exp_wq_header_menu_popwindow, null);
        listView = (ListView) contentView.findViewById(R.id.menu_list);
        // The list is stored by reference, and later add and remove calls edit it in place.
        this.dataList = dataList;
        setContentView(contentView);
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adapter = new MenuAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.llmenu);
        relativeLayout.setPadding(0, 2, 20, 0);
    }

    public void addItem(EleHeaderMenuItem item) {
        // indexOf compares with equals, so an item equal to one already present is ignored and no
        // refresh happens.
        int index = dataList.indexOf(item);
        if (index == -1) {
            dataList.add(item);
            adapter.notifyDataSetChanged();
        }
    }

    public void addPositionItem(int pos, EleHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index == -1) {
            // pos must lie between 0 and the current size, or List.add throws.
            dataList.add(pos, item);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeItem(EleHeaderMenuItem item) {
        int index = dataList.indexOf(item);
        if (index != -1) {
            dataList.remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    public List<EleHeaderMenuItem> getDataList() {return dataList;}

    /**
     * Can be called before init: the flag is stored, and the refresh is skipped while there is no
     * adapter.
     */
    public void setSelectStatu(int menuType, boolean select) {
        selectStatus.put(menuType, select);
        if (adapter != null) {adapter.notifyDataSetChanged();}
    }

    public boolean getSelectStatu(int menuType) {
        Boolean select = selectStatus.get(menuType);
        // A type that was never set reads as false.
        return select == null ? false : select;
    }


    class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when items are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            EleHeaderMenuItem item = dataList.get(position);
            ViewHolder holder;
            // Rows are recycled. A new view stores its ViewHolder in its tag, and a reused view
            // hands it back, so findViewById runs once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ele_exp_wq_header_menu_item, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The icon is resolved through the skin utility on each bind, so a recycled row shows
            // its current item's icon.
            Drawable drawable = CommonSkinUtils.getDrawable(context, item.getImgResId());
            holder.imageView.
                    setImageDrawable(drawable);
            Boolean selectStatu = selectStatus.get(item.getType());
            // Marks the icon selected only for types flagged true, and clears it otherwise so a
            // recycled row keeps no stale state.
            holder.imageView.setSelected(selectStatu == null ? false : selectStatu);
            holder.textView.setText(item.getItemName());
            return convertView;

        }
    }

    public void showPopupWindow(View parent) {
        if (!this.isShowing()) {
            // When hidden, it shows below the anchor; when showing, the same call dismisses it.
            // The x offset is the anchor width minus the popup width, negated for right-to-left
            // layouts.
            showAsDropDown(parent, LayoutDirectionUtil.isLayoutDirectionRtl(context) ? getWidth() - parent.getWidth() : parent.getWidth() - getWidth(), 0);
        } else {
            this.dismiss();
        }
    }


    class ViewHolder {

        private TextView  textView;
        private ImageView imageView;

        public ViewHolder(View view) {
            textView = (TextView) view.findViewById(R.id.textView);
            imageView = (ImageView) view.findViewById(R.id.image);
        }
    }
}
