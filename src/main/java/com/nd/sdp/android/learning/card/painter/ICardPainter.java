package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

/**
 * Tells the view type of the units whose type ids it names.
 */
public interface ICardPainter {

    List<String> getTypeId();

    int getViewType(LearningUnit unit);
}
