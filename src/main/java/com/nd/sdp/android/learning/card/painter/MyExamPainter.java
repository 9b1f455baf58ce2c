/*
 * Claims the six exam, exercise and competition type ids and gives each unit's view type from the
 * parsed extra the unit carries.
 */
package com.nd.sdp.android.learning.card.painter;

import com.nd.sdp.android.learning.card.model.ILearningExtra;
import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyExamUnitExtra;

import java.util.Arrays;
import java.util.List;

/** The cards of the user's exams (template D). */
public class MyExamPainter implements ICardPainter {

    @Override
    public List<String> getTypeId() {
        return Arrays.asList("exam", "standard_exam", "custom_exam", "exercise", "competition", "periodic_exam");
    }

    @Override
    public int getViewType(LearningUnit unit) {
        ILearningExtra extraData = unit.getExtraData();
        // A unit with no parsed extra yet gets one bound from it by MyExamUnitExtra, and the type
        // returned is that extra's.
        if (extraData == null) {
            extraData = MyExamUnitExtra.bind(unit);
        }
        return extraData.getViewType();
    }
}
