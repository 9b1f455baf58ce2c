/*
 * Builds a list of quiz items for one quiz position. Every item view is created up front with
 * ExamQuizItemView and held in an array. A plain adapter then returns those fixed views, with one
 * view type per row so the list never recycles one row's view into another.
 */
package com.nd.ele.android.measure.problem.view.quiz;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.QuizView;

/**
 * The body of a quiz's page: a list of the quiz's items, one for each sub quiz of a group, else one.
 */
public class ExamQuizListView implements QuizView {

    @Override
    public View onCreateView(final Context context, final ProblemContext problemContext, final ProblemDataConfig dataConfig,
                             final int quizPosition, int index) {
        final Quiz quiz = problemContext.getQuiz(quizPosition);
        if (quiz == null) {
            // A missing quiz yields no view at all.
            return null;
        }
        // A group quiz with 3 sub quizzes gives 3 items at sub indexes 0 to 2; any other quiz
        // gives one item at index 0.
        final View[] items = new View[quiz.isGroup() ? quiz.getSubQuestionCount() : 1];
        for (int i = 0; i < items.length; i++) {
            // Items are built once here, not in getView, so scrolling never rebuilds them and any
            // state they hold survives.
            items[i] = new ExamQuizItemView().onCreateView(context, problemContext, dataConfig, quizPosition, i);
        }
        ListView listView = new ListView(context);
        listView.setDivider(null);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return items.length;
            }

            @Override
            public Object getItem(int position) {
                return items[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getViewTypeCount() {
                // ListView needs at least one view type, so an empty group still reports 1.
                return Math.max(1, items.length);
            }

            @Override
            public int getItemViewType(int position) {
                // One type per row means a row's convertView can only be its own view, so a
                // prebuilt item never shows up in another row.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // An item builder that returned null is replaced by an empty view, because the
                // adapter must not return null.
                return items[position] == null ? new View(context) : items[position];
            }
        });
        return listView;
    }
}
