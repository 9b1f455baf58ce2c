/*
 * Shows the inherited items as topic rows reading "#name#" and provides a click listener that
 * opens the tapped topic's microblog list. The list opens under a default scope titled with the
 * public scope name. The listener is built once and handed out through getItemClickListener for
 * the host list to install.
 */
package com.nd.android.weiboui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

public class TopicAdapter extends BaseListAdapter<MicroblogTopic> {
    private LayoutInflater inflater;
    private Activity activity;
    public TopicAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The click position runs one ahead of the item index, so position 1 opens items[0].
            MicroblogTopic item = items.get(position-1);
            MicroblogScope scope = MicroblogScopeHelper.createDefaultScope();
            scope.scopeName=MicroblogScopeHelper.getPublicTitle(activity);
            WeiboNavigator.openTopicList(activity, item.getName(),scope);
        }
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MicroblogTopic item = items.get(position);
        TopicViewHolder holder;

        // A view without a tag is not reused; a fresh row is inflated and tagged with its holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (TopicViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.weibo_list_item_topic_partition, parent, false);
            holder = new TopicViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder.titleText.setText("#" + item.getName() + "#");
        return convertView;
    }

    public AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    private class TopicViewHolder {
        TextView titleText;

        public TopicViewHolder(View v) {
            titleText = (TextView) v.findViewById(R.id.item_topic_partition_text);
        }
    }
}
