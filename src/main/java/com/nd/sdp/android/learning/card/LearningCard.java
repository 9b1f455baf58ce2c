/*
 * Turns learning units into RecyclerView cards in three steps the list adapter calls in order.
 * getViewTypeByUnit picks a view type, createViewHolder builds a holder for that type, and
 * bindViewHolder fills it from the unit's extra data. The two static maps are filled once when the
 * class loads: painters keyed by unit type id, and template builders keyed by view type.
 */
package com.nd.sdp.android.learning.card;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.painter.ICardPainter;
import com.nd.sdp.android.learning.card.painter.MyCoursePainter;
import com.nd.sdp.android.learning.card.painter.MyExamPainter;
import com.nd.sdp.android.learning.card.painter.MySpecialtyPainter;
import com.nd.sdp.android.learning.card.painter.MyTrainPainter;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.view.ITempViewBuilder;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.view.TempDViewBuilder;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows learning units as cards in a list: a unit's painter (by its type) tells the card's
 * template, the template's builder makes the card and the unit's extra fills it.
 */
public class LearningCard {
    /** The view type of a unit that no painter and no extra tells; its card stays empty. */
    public static final int VIEW_TYPE_UNKNOWN = 0;

    /**
     * A painter may register several type ids. If two painters claim the same id, the one later in
     * the array below wins.
     */
    private static final Map<String, ICardPainter> PAINTERS = new HashMap<String, ICardPainter>();
    private static final Map<Integer, ITempViewBuilder> BUILDERS = new HashMap<Integer, ITempViewBuilder>();

    static {
        for (ICardPainter painter : new ICardPainter[]{new MySpecialtyPainter(), new MyCoursePainter(),
                new MyTrainPainter(), new MyExamPainter()}) {
            for (String typeId : painter.getTypeId()) {
                PAINTERS.put(typeId, painter);
            }
        }
        BUILDERS.put(TempAViewBuilder.VIEW_TYPE_TEMP_A, new TempAViewBuilder());
        BUILDERS.put(TempDViewBuilder.VIEW_TYPE_TEMP_D, new TempDViewBuilder());
    }

    public static int getViewTypeByUnit(LearningUnit unit) {
        ICardPainter painter = PAINTERS.get(unit.getUnitType());
        if (painter != null) {
            return painter.getViewType(unit);
        }
        // Units with no painter fall back to their extra data's view type, and units without extra
        // data get VIEW_TYPE_UNKNOWN.
        return unit.getExtraData() == null ? VIEW_TYPE_UNKNOWN : unit.getExtraData().getViewType();
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ITempViewBuilder builder = BUILDERS.get(viewType);
        // Types with no builder, including VIEW_TYPE_UNKNOWN, get an empty placeholder view, since
        // the adapter must return some holder. The anonymous subclass is needed because
        // RecyclerView.ViewHolder is abstract.
        if (builder == null) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }
        return builder.buildViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    public static void bindViewHolder(LearningUnit unit, RecyclerView.ViewHolder holder) {
        ILearningExtra extra = unit.getExtraData();
        // The placeholder holder is not an ITempViewHolder, and a unit without extra data has
        // nothing to show, so either case leaves the card unbound.
        if (extra != null && holder instanceof ITempViewHolder) {
            ((ITempViewHolder) holder).populateView(extra.getViewModel(holder.itemView.getContext(), unit));
        }
    }
}
