/*
 * Lays out a microblog's attachments in a GridView and binds each cell to a view made by
 * AttachViewFactory. The constructor works out cell widths once. setAttachments or
 * setAttachmentsDouble then pick the column count and grid width, store the cell size in
 * columnWidthPx and columnHeightPx, and either attach this adapter to the grid or refresh it.
 * getView hands that stored size to each cell through createViewConfig, so a layout method has to
 * run before the grid draws. When a cell's lock checkbox changes, the cell's AttachInfo is updated
 * and the LockChangeListener is told.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.widget.weibo.ImageSizeHelper;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachDisplayOptions;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.MicroblogBindable;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

/*
 * Grid形式布局的多媒体的adapter
 * */
public class AttachGridAdapter extends BaseAdapter 
{


	private final String className = AttachGridAdapter.class.getName();
	
    private final Context context;

    private ArrayList<AttachInfo> attachList;
    

    private final GridView gridView;
    private boolean secretEnabled;
    private boolean compact;
    private final boolean editable;
    private AttachActionListener clickListener;
    /**
     * Scale type passed to every cell through createViewConfig; nothing in this class changes it
     * after creation.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    
	private MicroblogInfoExt microblogInfo;
	
	/**
	 * Told after a cell's lock checkbox changes; when null, the change is only written to the
	 * AttachInfo.
	 */
	private AttachListAdapter.LockChangeListener changeListener;
	
	/**
	 * Pixel sizes: marginLarge is the full grid width from WeiboUtils.getContentWidth, itemWidth
	 * is one cell, and doubleItemWidth is two cells plus the small gap between them.
	 */
	private int marginLarge;
	private final int marginSmall ;
	private int itemWidth;
	private int doubleItemWidth;
	/**
	 * Cell size for the current layout, written by the layout methods and read by createViewConfig
	 * for every cell.
	 */
	private int columnWidthPx;
    private int columnHeightPx;

	
	/**
	 * clubDouble picks a two-column cell size instead of a three-column one. For example, with a
	 * width of 900 px and a small margin of 15 px, two columns give (900-15)/2 = 442, so
	 * doubleItemWidth is 442*2+15 = 899. Three columns give (900-30)/3 = 290, so doubleItemWidth
	 * is 595.
	 */
	public AttachGridAdapter(Context context, GridView gridView, boolean editable, AttachActionListener clickListener,boolean clubDouble)
    {
        this.context = context;
        this.gridView = gridView;
        this.editable = editable;
        this.clickListener = clickListener;

        marginLarge = WeiboUtils.getContentWidth(context, R.dimen.weibo_margin_large);
        marginSmall = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
       
        if(clubDouble)
        {
        	itemWidth = (marginLarge - marginSmall )/2;
        }
        else
        {
        	itemWidth = (marginLarge - marginSmall * 2 )/3;
        }
        doubleItemWidth = itemWidth * 2 + marginSmall;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        
    }

    /**
     * Returns null for a null or empty list; for a non-empty list the position must be in range,
     * or ArrayList.get throws.
     */
    public AttachInfo getAttach(int position)
    {
        return (attachList == null || attachList.isEmpty()) ? null : attachList.get(position);
    }

    public ArrayList<AttachInfo> getAttachList()
    {
        return attachList;
    }

    public void setChangeListener(AttachListAdapter.LockChangeListener changeListener) {
		this.changeListener = changeListener;
	}

	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		this.microblogInfo = microblogInfo;
	}

    /**
     * A null microblog or list hides the grid and returns, leaving the earlier list, flags and
     * sizes in place. Otherwise the layout follows the list size: one item gets a single column
     * sized by its type, two or four items get two columns, and any other count, zero included,
     * gets three columns at full width.
     */
    public void setAttachments(MicroblogInfoExt msgInfoExt, ArrayList<AttachInfo> attachList,  boolean secretEnabled, boolean compact)
    {
    	microblogInfo = msgInfoExt;
    	if ((microblogInfo == null) || (attachList == null))
        {
            gridView.setVisibility(View.GONE);
            return;
        }
    	gridView.setVisibility(View.VISIBLE);
        

        this.secretEnabled = secretEnabled;
        gridView.setVisibility(View.VISIBLE);
        this.attachList = attachList;
        this.compact = compact;

        final int size = attachList.size();

		// Type 1 gets a square itemWidth cell. Types 0 and 2 take width and height from
		// ImageSizeHelper, type 0 as a thumbnail size and type 2 as an attachment size. Any other
		// type leaves the grid's earlier column settings and cell size as they were.
		if (size == 1) {
			int type = this.attachList.get(0).type;
			if (type == 1) {
				gridView.getLayoutParams().width = itemWidth;
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setNumColumns(1);
				gridView.setColumnWidth(itemWidth);
				this.columnWidthPx = itemWidth;
				this.columnHeightPx = itemWidth;
			} else if (type == 0 || type == 2) {
				gridView.setNumColumns(1);
				gridView.setGravity(Gravity.LEFT);

				int[] wh;
				final AttachInfo att = this.attachList.get(0);
				final int maxWidth = compact ? marginLarge : doubleItemWidth;

				if (type == 0) {
					wh = ImageSizeHelper.getThumbSize(att, this.compact);
				} else {
					wh = ImageSizeHelper.getAttachSize(att, this.compact);
				}

				gridView.getLayoutParams().width = wh[0];
				gridView.setColumnWidth(wh[0]);
                this.columnWidthPx = wh[0];
                this.columnHeightPx = wh[1];
			}
		// 目前认为2张图片与4张图片的时候均是双列显示填充模式
		} else if (size == 2 || size == 4) {
			gridView.getLayoutParams().width = doubleItemWidth;
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setNumColumns(2);
			gridView.setColumnWidth(itemWidth);
		    this.columnWidthPx = itemWidth;
            this.columnHeightPx = itemWidth;
		// 否则认为图片较多
		} else {
			gridView.getLayoutParams().width = marginLarge;
			gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gridView.setNumColumns(3);
			gridView.setColumnWidth(itemWidth);
            this.columnWidthPx = itemWidth;
            this.columnHeightPx = itemWidth;
		}
		
        // On the first call this adapter is installed on the grid; on later calls only
        // notifyDataSetChanged runs on this adapter.
        if (gridView.getAdapter() == null)
        {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(this);
        }
        else
        {
            this.notifyDataSetChanged();
        }
    }
    /**
     * Replaces the list and resets the cell size to a square itemWidth. It neither changes the
     * grid columns nor notifies the grid, so the caller must refresh it.
     */
    public void setAttachList(ArrayList<AttachInfo> attachList){
        this.attachList = attachList;
        this.columnWidthPx = itemWidth;
        this.columnHeightPx = itemWidth;
    }

    /**
     * For each held item, copies the secret-cover flag and visibility from any modified item with
     * an equal URI, then redraws. An item whose URI is null on either side is never matched. The
     * scan costs held × modified comparisons.
     */
    public void updateSecretState(List<AttachInfo> modifyeds)
    {
        if (modifyeds == null || attachList == null)
        {
            return;
        }
        for (AttachInfo m : attachList)
        {
            for (AttachInfo n : modifyeds)
            {
                if (m.getUri() != null & n.getUri() != null
                        && m.getUri().equals(n.getUri()))
                {
                    m.setNeedSecretCover(n.isNeedSecretCover());
                    m.setMicroblogVisibility(n.getMicroblogVisibility());
                }
            }
        }
        AttachGridAdapter.this.notifyDataSetChanged();
    }

    /**
     * Builds the display options for one cell from the current layout state. useOriginal is true
     * only when exactly one item is shown, and isLocal mirrors secretEnabled.
     */
    public AttachDisplayOptions createViewConfig()
    {
    	AttachDisplayOptions config = new AttachDisplayOptions();
        config.deletable = editable;
        config.scaleType = scaleType;
        config.width = this.columnWidthPx;
        config.height = this.columnHeightPx;
        config.useThumb = this.compact;
        config.useOriginal = (getCount() == 1);
        config.isLocal = secretEnabled;
        return config;
    }
 
    /**
     * Handles null input the same way as setAttachments, but always uses two columns of square
     * itemWidth cells, whatever the list size or item type.
     */
    public void setAttachmentsDouble(MicroblogInfoExt msgInfoExt, ArrayList<AttachInfo> attachList, boolean secretEnabled, boolean compact)
    {
    	if ((msgInfoExt == null) || (attachList == null))
        {
            gridView.setVisibility(View.GONE);
            return;
        }
    	
    	
        gridView.setVisibility(View.VISIBLE);
        

        this.secretEnabled = secretEnabled;
        gridView.setVisibility(View.VISIBLE);
        this.attachList = attachList;
        this.compact = compact;

		gridView.getLayoutParams().width = doubleItemWidth;
		gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		gridView.setNumColumns(2);
		gridView.setColumnWidth(itemWidth);
        this.columnWidthPx = itemWidth;
        this.columnHeightPx = itemWidth;


		
        if (gridView.getAdapter() == null)
        {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(this);
        }
        else
        {
            this.notifyDataSetChanged();
        }
    }
 
    

    @Override
    public int getCount()
    {
        return attachList == null ? 0 : attachList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getAttach(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getViewTypeCount()
    {
        // getItemViewType returns the item's own type, so Android's recycling needs that type to
        // lie in 0..3. The convertView that getView receives therefore always comes from an item
        // of the same type.
        return 4;
    }

    @Override
    public int getItemViewType(int position)
    {
        AttachInfo att = getAttach(position);
        return att != null ? att.type : super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
    	final AttachInfo attach = getAttach(position);
    	attach.setIndex(position);
        // In the compose screen, when the hide-visible feature flag is on, each attachment is
        // marked secret-visible before it is bound.
        if(context instanceof MicroblogComposeActivity)
        {
            if(WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE)
            {
                 attach.setSecretVisible(true);
            }
        }
       
        // A new cell is made only when no view is recycled; a recycled cell is rebound below like
        // a new one.
        if(convertView == null)
        {
        	convertView = AttachViewFactory.createAttachView(this.context, attach, clickListener);
        }
        
        if(convertView instanceof MicroblogBindable)
        {
        	final MicroblogBindable microblogBindable = (MicroblogBindable)convertView;
        	microblogBindable.setMicroblogInfo(microblogInfo);
			// A new listener is set on every bind so it captures this position's attachment.
			// Checked means locked, which clears the unlock flag and turns the secret cover on;
			// unchecked does the reverse.
			microblogBindable.setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					
					attach.setUnlock(!isChecked);
					
					if(!attach.isUnlock())
					{
						attach.setNeedSecretCover(true);
					}
					else
					{
						attach.setNeedSecretCover(false);
					}
					
					if(null != changeListener)
					{
						changeListener.onLockChanged();
					}
				}
			});
        }

        if (convertView instanceof AttachView) {
            ((AttachView) convertView).setAttachInfo(attach, createViewConfig());
        }

        return convertView;
    }
}
