/*
 * Claims the single type id auxo-train and gives each such unit's view type from its parsed extra.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyTrainUnitExtra;

import java.util.Collections;
import java.util.List;

/** The cards of the user's trainings (template A). */
public class MyTrainPainter implements ICardPainter {

    @Override
    public List<String> getTypeId() {
        return Collections.singletonList("auxo-train");
    }

    @Override
    public int getViewType(LearningUnit unit) {
        ILearningExtra extraData = unit.getExtraData();
        // Without a parsed extra on the unit, MyTrainUnitExtra binds one from the unit, and that
        // extra's view type is returned.
        if (extraData == null) {
            extraData = MyTrainUnitExtra.bind(unit);
        }
        return extraData.getViewType();
    }
}
