/*
 * Multi-select list of scopes where tapping a row or its checkbox flips the scope's isSelected
 * flag; getSelectedScopes collects the flagged ones in list order. The adapter is both click and
 * checked-change listener. A row click flips the holder's checkbox, which fires onCheckedChanged,
 * which writes the new state into the scope found in the checkbox's tag.
 */
package com.nd.android.weiboui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;

import java.util.ArrayList;
import java.util.List;

public class ScopeSelectAdapter extends BaseAdapter implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private List<MicroblogScope> scopes = new ArrayList<MicroblogScope>();

    public MicroblogScope getScope(int position) {
        return scopes.get(position);
    }

    /**
     * For example, scopes A (selected), B and C (selected) give a new list [A, C].
     */
    public List<MicroblogScope> getSelectedScopes() {
        ArrayList<MicroblogScope> result = new ArrayList<MicroblogScope>();
        for (MicroblogScope scope : scopes) {
            if (scope.isSelected) {
                result.add(scope);
            }
        }
        return result;
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not show here. The scope objects themselves are shared, and their flags change in place.
     */
    public void setScopes(List<MicroblogScope> scopes) {
        this.scopes.clear();
        if (scopes != null) {
            this.scopes.addAll(scopes);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scopes.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getScope(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ScopeHolder holder;
        if (view == null) {
            view = View.inflate(parent.getContext(), R.layout.weibo_list_item_circle_select, null);
            holder = new ScopeHolder();

            holder.nameText = (TextView) view.findViewById(R.id.tv_circle_name);
            holder.checkBox = (CheckBox) view.findViewById(R.id.cb_circle);
            view.setTag(holder);
        } else {
            holder = (ScopeHolder) view.getTag();
        }
        view.setOnClickListener(this);

        MicroblogScope scope = this.getScope(position);
        holder.nameText.setText(scope.scopeName);
        // Tag and listener are set before setChecked, since setChecked fires the listener, which
        // must write to this row's scope and not to the one a recycled view showed before.
        holder.checkBox.setTag(scope);
        holder.checkBox.setOnCheckedChangeListener(this);
        holder.checkBox.setChecked(scope.isSelected);

        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope scope = (MicroblogScope) buttonView.getTag();
        scope.isSelected = isChecked;
    }

    @Override
    public void onClick(View v) {
        ScopeHolder holder = (ScopeHolder) v.getTag();
        holder.checkBox.setChecked(!holder.checkBox.isChecked());
    }

    private static class ScopeHolder {
        TextView nameText;
        CheckBox checkBox;
    }
}
