/*
 * Binds one row of the vote-choosing list by inflating or reusing a row with a check box and a
 * text. On each bind it brings the inherited selectedItems collection in line with the item's own
 * checked flag. It then picks a radio or check-box look from the inherited multiSelect flag and
 * routes row clicks to the inherited toggleSelection.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票选项的列表
 *
 */
public class MultiChoiceVoteListAdapter extends VoteGridBaseAdapter {

    public MultiChoiceVoteListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createItemView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        // Rows are recycled: a new row keeps its looked-up views in a holder stored as its tag,
        // and a reused row reads them back instead of searching again.
        CheckItemHolder holder = null;
        if (convertView == null) {
            holder = new CheckItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_vote_list_item, parent, false);
            holder.checkLayout = convertView.findViewById(R.id.check_layout);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
            holder.itemText = (TextView) convertView.findViewById(R.id.item_text);
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }

        // Each bind makes selectedItems agree with item.isCheck(); the contains checks stop an
        // item being added twice or removed when absent.
        if (item.isCheck() && !selectedItems.contains(item)) {
            selectedItems.add(item);
        } else if (!item.isCheck() && selectedItems.contains(item)) {
            selectedItems.remove(item);
        }

        if (!multiSelect) {
            holder.checkBox.setBackgroundResource(R.drawable.weibo_vote_radio_btn_selector);
        } else {
            holder.checkBox.setBackgroundResource(R.drawable.weibo_vote_check_box_selector);
        }
        // The box shows membership in selectedItems after the sync above, not the raw flag.
        holder.checkBox.setChecked(selectedItems.contains(item));

        holder.itemText.setText(item.getItemText());

        // A new listener is set on every bind so that a recycled row toggles the item it now
        // shows, not the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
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

    private static class CheckItemHolder {
        public View checkLayout;
        public CheckBox checkBox;
        public TextView itemText;

        private CheckItemHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
}
