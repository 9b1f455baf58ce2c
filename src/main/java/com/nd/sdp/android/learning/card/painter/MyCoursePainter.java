/*
 * Claims the course type ids and answers each such unit's view type from its parsed extra; a unit
 * without one yet gets an extra bound from it by MyCourseUnitExtra, whose view type is then
 * returned.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyCourseUnitExtra;

import java.util.Arrays;
import java.util.List;

/** The cards of the user's courses (template A). */
public class MyCoursePainter implements ICardPainter {

    @Override
    public List<String> getTypeId() {
        return Arrays.asList("open-course", "business_course");
    }

    @Override
    public int getViewType(LearningUnit unit) {
        ILearningExtra extraData = unit.getExtraData();
        if (extraData == null) {
            extraData = MyCourseUnitExtra.bind(unit);
        }
        return extraData.getViewType();
    }
}
