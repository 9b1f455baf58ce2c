/*
 * Maps learning units of the specialty and plan types to a view type, taken from the unit's extra
 * data.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MySpecialtyUnitExtra;

import java.util.Arrays;
import java.util.List;

public class MySpecialtyPainter implements ICardPainter {

    public static final String TYPE_ID = "auxo-specialty";

    @Override
    public List<String> getTypeId() {
        // Both type ids route to this painter; Arrays.asList returns a fixed-size list, so callers
        // cannot add ids to it.
        return Arrays.asList(TYPE_ID, "plan");
    }

    @Override
    public int getViewType(LearningUnit unit) {
        ILearningExtra extraData = unit.getExtraData();

        // A unit that carries no extra data yet gets one from MySpecialtyUnitExtra.bind, so a view
        // type can still be read from it.
        if (extraData == null) {
            extraData = MySpecialtyUnitExtra.bind(unit);
        }
        return extraData.getViewType();
    }
}
