/*
 * Flattens tagged sections into one list of rows that a RecyclerView shows. rebuild walks the
 * sections in map order and records, for each position, its section and the item index.
 * getItemViewType, onCreateViewHolder and onBindViewHolder then go through these rows. A
 * SectionHeader becomes a single row of source buttons. Each SearchSection becomes a header row,
 * its items and, if it has more, a footer row. Item view types carry the section's place, so the
 * provider that made a holder can be found again.
 */
package com.nd.sdp.android.common.search_widget.section;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.v3.ISearchProviderConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The search result list: its sections in the order they were added, each a header row, the rows
 * its provider draws and a footer row ("more"). A provider's item view types are kept apart from
 * the others' by its section's place (1000 view types each).
 */
public class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_SOURCES = 3;
    private static final int TYPES_PER_SECTION = 1000;

    /**
     * LinkedHashMap keeps the insertion order, which is both the on-screen order and the section
     * index used in view types.
     */
    private final Map<String, Section> sections = new LinkedHashMap<>();

    /** One row: its section, and the item's index in it (-1 header, -2 footer). */
    private static class Row {
        final Section section;
        final int index;

        Row(Section section, int index) {
            this.section = section;
            this.index = index;
        }
    }

    private final List<Row> rows = new ArrayList<>();

    /** The provider that created each item holder, so it gets that holder back when recycled. */
    private final Map<RecyclerView.ViewHolder, ISearchProvider> holderProviders = new WeakHashMap<>();

    /**
     * Returns null for an unknown tag.
     */
    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void addSection(String tag, Section section) {
        // Putting a tag that already exists replaces its section but keeps the tag's old place in
        // the order.
        sections.put(tag, section);
        rebuild();
    }

    public void clearSections() {
        sections.clear();
        rebuild();
    }

    /** Lays the rows out again from the sections (after their data changed). */
    public void rebuild() {
        // Only the row list is rebuilt; the adapter's observers are not notified here, so the
        // RecyclerView has to be told of the change separately.
        rows.clear();
        for (Section section : sections.values()) {
            // Every section gets a row with index -1. For a SectionHeader it is its only row, and
            // it shows the sources rather than a header text.
            rows.add(new Row(section, -1));
            if (section instanceof SearchSection) {
                SearchSection<?> searchSection = (SearchSection<?>) section;
                for (int i = 0; i < searchSection.getData().size(); i++) {
                    rows.add(new Row(section, i));
                }
                if (section.isShowFooter() && searchSection.isHasMore()) {
                    rows.add(new Row(section, -2));
                }
            }
        }
    }

    @Override public int getItemCount() {
        return rows.size();
    }

    @SuppressWarnings("unchecked")
    @Override public int getItemViewType(int position) {
        Row row = rows.get(position);
        // Checked before the index, because the header section's only row also has index -1 and
        // must get TYPE_SOURCES, not TYPE_HEADER.
        if (row.section instanceof SectionHeader) {
            return TYPE_SOURCES;
        }
        if (row.index < 0) {
            return row.index == -1 ? TYPE_HEADER : TYPE_FOOTER;
        }
        SearchSection section = (SearchSection) row.section;
        // The +1 keeps item types at 1000 or above, clear of the types 1 to 3. The provider's type
        // must lie in 0 to 999 for the decoding in onCreateViewHolder to work. For example, the
        // third section (index 2) with provider type 5 gives 3005.
        return TYPES_PER_SECTION * (sectionIndex(section) + 1)
                + section.getProvider().getItemViewType(section.getData().get(row.index));
    }

    private int sectionIndex(Section section) {
        // Copies the values on each call and searches them in order, so it costs time linear in
        // the number of sections.
        return new ArrayList<>(sections.values()).indexOf(section);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reverses getItemViewType. For 3005, 3005 / 1000 - 1 = 2 picks the third section, and
        // 3005 % 1000 = 5 goes back to its provider.
        if (viewType >= TYPES_PER_SECTION) {
            SearchSection section = (SearchSection) new ArrayList<>(sections.values())
                    .get(viewType / TYPES_PER_SECTION - 1);
            RecyclerView.ViewHolder holder = section.getProvider()
                    .onCreateViewHolder(parent, viewType % TYPES_PER_SECTION);
            // Recorded so onViewRecycled can return the holder to the same provider. The
            // WeakHashMap lets an entry go once its holder is no longer referenced.
            holderProviders.put(holder, section.getProvider());
            return holder;
        }
        if (viewType == TYPE_SOURCES) {
            return new TextHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.search_widget_header_section, parent, false));
        }
        TextView textView = new TextView(parent.getContext());
        // 12 dp in pixels; at a density of 2 this is 24 px on each side.
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Header and footer rows share this plain TextView and differ only in text colour.
        textView.setTextColor(parent.getResources().getColor(viewType == TYPE_FOOTER
                ? R.color.search_widget_more_text : R.color.search_widget_header_text));
        return new TextHolder(textView);
    }

    @SuppressWarnings("unchecked")
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Row row = rows.get(position);
        Context context = holder.itemView.getContext();
        if (row.section instanceof SectionHeader) {
            bindSources((SectionHeader) row.section, (LinearLayout) holder.itemView
                    .findViewById(R.id.search_widget_ll_sources));
            return;
        }
        final SearchSection section = (SearchSection) row.section;
        ISearchProvider provider = section.getProvider();
        // A non-negative index is an item, -1 a header and -2 a footer.
        if (row.index >= 0) {
            provider.onBindViewHolder(holder, section.getData().get(row.index));
        } else if (row.index == -1) {
            ((TextView) holder.itemView).setText(headerText(context, provider));
        } else {
            ((TextView) holder.itemView).setText(footerText(context, provider));
            // Set again on each bind, replacing the listener of the row this holder showed before.
            // The section's listener is read at click time, so one set after binding still
            // applies.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (section.getOnMoreClickListener() != null) {
                        section.getOnMoreClickListener().onMoreClick(section);
                    }
                }
            });
        }
    }

    private void bindSources(final SectionHeader header, LinearLayout sources) {
        // A reused holder still has the buttons of its last bind, so they are dropped first.
        sources.removeAllViews();
        for (int i = 0; i < header.getProviderNames().size(); i++) {
            // Copied into a final local so each click listener reports its own button's position.
            final int position = i;
            TextView source = new TextView(sources.getContext());
            source.setText(header.getProviderNames().get(i));
            source.setSelected(header.isSelected(i));
            source.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (header.getOnSourceSelectListener() != null) {
                        header.getOnSourceSelectListener().onSourceSelected(position);
                    }
                }
            });
            sources.addView(source);
        }
    }

    private static CharSequence headerText(Context context, ISearchProvider provider) {
        // A non-empty text from ISearchProviderConfig wins. An empty one falls through to the
        // resource id, and when the id is 0 the provider's source code is shown instead.
        if (provider instanceof ISearchProviderConfig) {
            CharSequence text = ((ISearchProviderConfig) provider).getSectionHeaderString(context);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        return provider.getSectionHeaderStringResId() == 0 ? provider.getSearchSourceCode()
                : context.getString(provider.getSectionHeaderStringResId());
    }

    private static CharSequence footerText(Context context, ISearchProvider provider) {
        if (provider instanceof ISearchProviderConfig) {
            CharSequence text = ((ISearchProviderConfig) provider).getSectionFooterString(context);
            if (!TextUtils.isEmpty(text)) {
                return text;
            }
        }
        // A footer resource id of 0 means the provider has none, so the widget's own "view more"
        // text is used.
        return context.getString(provider.getSectionFooterStringResId() == 0
                ? R.string.search_widget_view_more : provider.getSectionFooterStringResId());
    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Header, footer and source holders were never put in the map, so they get null here and
        // are skipped.
        ISearchProvider provider = holderProviders.get(holder);
        if (provider != null) {
            provider.onViewRecycled(holder);
        }
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        TextHolder(View itemView) {
            super(itemView);
        }
    }
}
