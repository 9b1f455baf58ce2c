/*
 * Builds one row of the TempD template inside a Robolectric activity and checks which of its views
 * a periodic-exam model shows. The holder from TempDViewBuilder is filled through the
 * ITempViewHolder interface, and the visibility of the title, duration, status, tip and score
 * views is read back from its itemView.
 */
package com.nd.sdp.android.view.template;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.android.view.template.view.TempDViewBuilder;
import com.nd.sdp.android.view.template.vm.TempDModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TempDViewBuilderTest {

    @Test
    public void aPeriodicExamRowShowsItsTipInsteadOfTheScore() {
        // A set-up activity gives a themed context for inflating the row layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(activity));
        RecyclerView.ViewHolder holder = new TempDViewBuilder().buildViewHolder(LayoutInflater.from(activity), parent);
        // setisPeriodicExam(true) switches the row to the tip; a score is given anyway, so hiding
        // it shows the flag wins over a present score.
        TempDModel model = new TempDModel.Builder().setTitle("Final exam").setScore("90")
                .setDuration("60 min").setisPeriodicExam(true).create();

        ((ITempViewHolder) holder).populateView(model);

        View row = holder.itemView;
        assertEquals("Final exam", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_duration).getVisibility());
        // Status and score are GONE for a periodic exam, while the duration stays visible beside
        // the tip.
        assertEquals(View.GONE, row.findViewById(R.id.tv_status).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_periodic_exam_tip).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_score).getVisibility());
    }
}
