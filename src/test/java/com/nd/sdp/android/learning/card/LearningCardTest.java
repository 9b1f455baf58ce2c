/*
 * Builds learning units with LearningUnit.Builder, each with a type, a status, two JSON extras and
 * sometimes a command, and checks the card each one turns into. LearningCard maps a unit to a view
 * type, creates a holder for that type and binds the unit, and the texts are then read back from
 * the holder's views. Other tests read the view model straight from the unit's extra data or from
 * MyExamUnitExtra.bind. The expected strings, the progress and the null fields pin down how each
 * extra field shows on the card.
 */
package com.nd.sdp.android.learning.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.sdp.android.learning.card.model.LearningUnit;
import com.nd.sdp.android.learning.card.model.extra.MyExamUnitExtra;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.view.TempAViewBuilder;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempDModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Learning units shown as cards: the unit's type picks the template, its extra JSON fills it.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningCardTest {

    @Test
    public void aStartedSpecialtyShowsItsPointsAndContinuesFromTheLastResource() {
        // A had period of 30 against a total course score of 120 gives the "30 of 120 points" text
        // and a progress of 30 / 120 = 25, and both are asserted below.
        LearningUnit unit = new LearningUnit.Builder().setUnitType("auxo-specialty").setTitle("Nursing")
                .setStatus(1).setHadPeriod("30")
                .addExtra("{\"last_study_resource_id\":\"r9\",\"last_study_course_name\":\"Anatomy\"}")
                .addExtra("{\"total_course_score\":\"120\"}")
                .addCmd("cmp://com.nd.sdp.component.elearning/specialty?id=1")
                .createLearningUnit();
        // A set-up activity gives the inflated card views a context, and the FrameLayout only
        // serves as the parent handed to createViewHolder.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);

        // An auxo-specialty unit is expected to use template A, and the same view type goes to
        // createViewHolder so that the holder matches what bindViewHolder fills.
        int viewType = LearningCard.getViewTypeByUnit(unit);
        assertEquals(TempAViewBuilder.VIEW_TYPE_TEMP_A, viewType);
        RecyclerView.ViewHolder holder = LearningCard.createViewHolder(parent, viewType);
        LearningCard.bindViewHolder(unit, holder);

        assertEquals("Nursing", text(holder, R.id.tv_title));
        assertEquals("Specialty", text(holder, R.id.tv_tag));
        assertEquals("30 of 120 points", text(holder, R.id.tv_desc_bottom));
        assertEquals("Last studied: Anatomy", text(holder, R.id.tv_action_title));
        assertEquals("Continue", text(holder, R.id.tv_action));
        // The progress is read from a view model built from the unit's extra data, not from the
        // bound views.
        assertEquals(25, ((TempAModel) unit.getExtraData().getViewModel(activity, unit)).getProgress());
    }

    @Test
    public void aPassedSpecialtyShowsItsBadgeAndOnlyTheTotal() {
        LearningUnit unit = new LearningUnit.Builder().setUnitType("plan").setStatus(1).setHadPeriod("80")
                .addExtra("{\"pass_status\":\"1\"}").addExtra("{\"pass_score\":\"80\"}").createLearningUnit();
        // The returned view type is not used here; the call comes before getExtraData in the same
        // order as in the first test.
        LearningCard.getViewTypeByUnit(unit);
        TempAModel card = (TempAModel) unit.getExtraData().getViewModel(RuntimeEnvironment.getApplication(), unit);
        assertEquals("Passed", card.getStatus().toString());
        assertEquals("80 points", card.getDescBottom().toString());
        // A passed unit gets a status text and no action, unlike the started unit above.
        assertNull(card.getAction());
    }

    @Test
    public void aFailedExamInProgressIsJudgedByItsBestScoreAndRemainingChances() {
        LearningUnit unit = new LearningUnit.Builder().setUnitType("exam").setStatus(1)
                .addExtra("{\"last_status\":\"32\",\"best_scores\":\"59.5\",\"remain_chance\":\"0\"}")
                .addExtra("{\"pass_score\":\"60\",\"user_count\":\"12\"}").createLearningUnit();
        // The exam's extra is bound through MyExamUnitExtra directly, without LearningCard. A best
        // score of 59.5 stays under the pass score of 60, so the score reads as not passed.
        TempDModel card = (TempDModel) MyExamUnitExtra.bind(unit).getViewModel(RuntimeEnvironment.getApplication(), unit);
        assertEquals("Not passed: 59.5 points", card.getScore().toString());
        assertEquals("No attempts left", card.getStatus().toString());
        assertEquals("12 people", card.getUserCount().toString());
    }

    @Test
    public void anExamInProgressWithoutItsLastStatusOrChancesStillShowsItsCard() {
        LearningUnit unit = new LearningUnit.Builder().setUnitType("exam").setStatus(1)
                .addExtra("{}").addExtra("{\"user_count\":\"3\"}").createLearningUnit();
        TempDModel card = (TempDModel) MyExamUnitExtra.bind(unit).getViewModel(RuntimeEnvironment.getApplication(), unit);
        assertEquals("3 people", card.getUserCount().toString());
        // With no status or chance fields, the status stays null while the user count from the
        // second extra still shows.
        assertNull(card.getStatus());

        LearningUnit failed = new LearningUnit.Builder().setUnitType("exam").setStatus(1)
                .addExtra("{\"last_status\":\"32\"}").addExtra("{}").createLearningUnit();
        card = (TempDModel) MyExamUnitExtra.bind(failed).getViewModel(RuntimeEnvironment.getApplication(), failed);
        // A last status alone, with no remaining-chance field, still yields the no-attempts text.
        assertEquals("No attempts left", card.getStatus().toString());
    }

    /**
     * Reads the text of one view in the bound card. An id with no view in the card makes
     * findViewById return null, which fails here with a NullPointerException.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
