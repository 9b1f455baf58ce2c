/*
 * Plays whole PK rounds against the StandInServer: random match, practice, challenge, result
 * pages, remaining chances, points, win rates and records. seedPk puts a one-question PK pk2 with
 * players 42 and 7, open starts a page from a fresh host through a cmp address, and practise
 * enters pk2 through its prepare page. answerAndSubmit drives an opened answer page through its
 * JsNotifyApi script. It waits for the paper to start, backdates that paper's start time, answers,
 * submits and returns whichever result page opens, keeping the title bar's marked score in the
 * static sMarkedScore. Tests therefore seed and sign in before opening pages. answerAndSubmit
 * relies on the paper answer this page created being the last item of /v1/user_paper_answers.
 */
package com.nd.ele.android.exp;

import static com.nd.ele.android.exp.ExamPlayerJobTest.json;
import static com.nd.ele.android.exp.ExamPlayerJobTest.show;
import static com.nd.ele.android.exp.ExamPlayerJobTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchActivity;
import com.nd.ele.android.exp.pk.vp.choose.PkRandomMatchConfig;
import com.nd.ele.android.exp.pk.vp.container.response.PkContainerActivity;
import com.nd.ele.android.exp.pk.vp.opponent.PkChooseOpponentActivity;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * A PK's random match as the prepare page opens it: the stand-in server draws the other players, the learner
 * challenges one, the ready-go plays and starts the learner's paper, and the learner answers its quiz.
 */
@RunWith(RobolectricTestRunner.class)
public class PkMatchJobTest {

    @After
    public void closePages() {
        new ExamPlayerJobTest().closePages();
    }

    @Test
    public void aRandomOpponentIsChallengedReadyGoStartsThePaperAndTheQuizIsAnswered() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        // seedPaper supplies paper p1, the one pk1's paper strategy names.
        ExamPlayerJobTest.seedPaper(server);
        server.put("/v2/pks/pk1", json("{'id':'pk1','pk':{'id':'pk1','name':'Maths PK','answer_time':600,"
                + "'exam_paper_strategy':{'paper_ids':['p1']}}}"));
        server.add("/v1/pks/pk1/users", json("{'pk_id':'pk1','pk_point':12,'uc_user_display_facade':{'user_id':42,'display_name':'Alice'}}"));
        server.add("/v1/pks/pk1/users", json("{'pk_id':'pk1','pk_point':30,'uc_user_display_facade':{'user_id':7,'display_name':'Bob'}}"));
        server.put("/v1/pks/pk1/predictions", json("{'win_pk_point':5,'drawn_pk_point':1,'lose_pk_point':-3}"));

        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PkRandomMatchActivity.launch(host, new PkRandomMatchConfig.Builder().setPkId("pk1").build());
        PkRandomMatchActivity match = show(PkRandomMatchActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) match.findViewById(R.id.rv_list);
        // Adapter items alone are not enough, because getChildAt(0) below needs a laid-out row
        // view.
        waitFor(() -> list.getAdapter().getItemCount() >= 1 && list.getChildCount() >= 1);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.tv_name);
        // The signed-in learner 42 is not offered as an opponent, so the only drawn player, Bob,
        // is the first row.
        assertEquals("Bob", name.getText().toString());

        list.getChildAt(0).performClick(); // a tap on the opponent's row
        shadowOf(Looper.getMainLooper()).idle();
        Intent challenge = shadowOf(match).getNextStartedActivity();
        assertEquals(PkContainerActivity.class.getName(), challenge.getComponent().getClassName());
        PkContainerActivity answer = show(PkContainerActivity.class, challenge);
        // Starting the challenge posts one pk record. Its challenger answer holds the
        // user_paper_answer_id used below to watch the paper's status.
        waitFor(() -> server.items("/v1/pk_records").size() == 1);
        String paperAnswerId = server.items("/v1/pk_records").get(0).path("challenger_pk_answer")
                .path("user_exam_session").path("user_paper_answer_id").asText();
        com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi script = ExamPlayerJobTest.script(answer);
        // the quiz page reports its quiz loaded: the ready-go plays, then the learner's paper starts
        script.onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The first wait sees the ready-go dialog appear. The second sees the paper's status reach
        // 1 with the dialog gone.
        waitFor(() -> answer.getSupportFragmentManager().findFragmentByTag("PkReadyGoDialogFragment") != null);
        waitFor(() -> server.get("/v1/user_paper_answers/" + paperAnswerId).path("status").asInt() == 1
                && answer.getSupportFragmentManager().findFragmentByTag("PkReadyGoDialogFragment") == null);

        // Choosing A for RESPONSE_1-1 should count as one done question in the cache manager's
        // problem context.
        script.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"A\"]}}", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, com.nd.ele.android.exp.core.data.manager.ExpCacheManager.getInstance().getProblemContext().getDoneCount());
    }

    /** A PK of paper p2 (one quiz, 5 points, three chances) whose players are Alice (42) and Bob (7). */
    private static void seedPk(StandInServer server) throws Exception {
        // Paper p2 has one question q1 worth 5; the PK allows 3 chances and both players start
        // with 3 remaining answers.
        ExamPlayerJobTest.seedPaper(server);
        server.add("/v1/papers", json("{'id':'p2','question_count':1,'parts':[{'question_count':1,'paper_questions':[{'id':'q1','scores':[5]}]}]}"));
        server.put("/v2/pks/pk2", json("{'id':'pk2','pk':{'id':'pk2','name':'Quiz PK','answer_time':300,'chance':3,'exam_paper_strategy':{'paper_ids':['p2']}}}"));
        server.add("/v1/pks/pk2/users", json("{'pk_id':'pk2','remaining_answer_times':3,'uc_user_display_facade':{'user_id':42,'display_name':'Alice'}}"));
        server.add("/v1/pks/pk2/users", json("{'pk_id':'pk2','remaining_answer_times':3,'uc_user_display_facade':{'user_id':7,'display_name':'Bob'}}"));
        server.put("/v1/pks/pk2/predictions", json("{'win_pk_point':5,'drawn_pk_point':1,'lose_pk_point':-3}"));
    }

    /** The score the title bar of the last answer page showed once its quiz was marked. */
    private static String sMarkedScore;

    /** The learner answers the quiz of an opened PK page with a choice and submits the paper: the result page it opens. */
    private static android.app.Activity answerAndSubmit(PkContainerActivity answer, String choice) throws Exception {
        // The quiz is driven through the page's script interface, as its web page would call it,
        // instead of through taps.
        com.nd.ele.android.exp.core.player.quiz.adapter.qti.js.JsNotifyApi script = ExamPlayerJobTest.script(answer);
        script.onLoadQuizFinish(0, true, false);
        shadowOf(Looper.getMainLooper()).idle();
        // The learner's paper answer is read as the last item of this list, the one this answer
        // page created.
        java.util.List<com.fasterxml.jackson.databind.JsonNode> papers = StandInServer.start().items("/v1/user_paper_answers");
        // The timer view, status 1 and the dialog's removal together mark a started paper.
        // Answering before this point would race the start.
        waitFor(() -> answer.findViewById(R.id.tv_timer) != null && papers.get(papers.size() - 1).path("status").asInt() == 1
                && answer.getSupportFragmentManager().findFragmentByTag("PkReadyGoDialogFragment") == null); // the learner's paper started
        // Before any answer, the title bar reads 0 points.
        assertEquals("0 points", ((TextView) answer.findViewById(R.id.tv_my_score)).getText().toString()); // the title bar's score
        ((com.fasterxml.jackson.databind.node.ObjectNode) papers.get(papers.size() - 1)).put("start_time", new java.text.SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() - 75_000))); // 75 s ago
        script.onUserAnswerChange(0, "{\"RESPONSE_1-1\":{\"value\":[\"" + choice + "\"]}}", false);
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting the answer has it marked. Only choice A is right, so only then does the wait
        // need the score to move off 0 points.
        ExamPlayerJobTest.touch(answer.findViewById(com.nd.ele.android.exp.core.R.id.tv_submit_answer));
        TextView bar = (TextView) answer.findViewById(R.id.tv_my_score);
        waitFor(() -> !"A".equals(choice) || !"0 points".equals(bar.getText().toString())); // A, right, is marked with its score
        sMarkedScore = bar.getText().toString();
        // Submitting the paper goes through the manual-submit dialog's confirm button; the result
        // page starts from the answer page.
        ExamPlayerJobTest.tap(ExamPlayerJobTest.manualSubmit(answer).getDialog().findViewById(com.nd.ele.android.exp.core.R.id.tv_confirm_sure));
        // Peeking waits without removing the Intent, so getNextStartedActivity can still take it.
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        Intent result = shadowOf(answer).getNextStartedActivity();
        // Practice and challenge open different result pages, so the class is read from the Intent
        // and not fixed here.
        return show(Class.forName(result.getComponent().getClassName()).asSubclass(android.app.Activity.class), result);
    }

    /** The page of PK pk2 that the signed-in learner opens (pk_prepare or pk_match with a rival). */
    private static <T extends android.app.Activity> T open(Class<T> page, String address) throws Exception {
        // Each call uses a fresh host, so its next started Intent can only be the page this
        // address opens.
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/" + address);
        shadowOf(Looper.getMainLooper()).idle();
        return show(page, shadowOf(host).getNextStartedActivity());
    }

    /** The signed-in learner practises PK pk2 from its prepare page ("Practise"): the result page of the answer. */
    private static android.app.Activity practise(String choice) throws Exception {
        android.app.Activity prepare = open(com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity.class, "pk_prepare?pk_id=pk2");
        // A learner with no practice sees Practise on the first-response button. Tapping before
        // that label shows could start something else.
        waitFor(() -> prepare.findViewById(R.id.tv_first_response) != null && prepare.findViewById(R.id.tv_first_response).isShown()
                && "Practise".equals(((TextView) prepare.findViewById(R.id.tv_first_response)).getText().toString()));
        ExamPlayerJobTest.tap(prepare.findViewById(R.id.tv_first_response));
        Intent opened = shadowOf(prepare).getNextStartedActivity();
        assertEquals(PkContainerActivity.class.getName(), opened.getComponent().getClassName());
        return answerAndSubmit(show(PkContainerActivity.class, opened), choice);
    }

    @Test
    public void aNewLearnersPkPracticeIsASessionOfThePksPaperWhoseMarkedAnswerGivesTheResultsScore() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        seedPk(server);
        android.app.Activity result = practise("A");
        // The practice session posted to pk2's answers uses p2, the paper its paper strategy
        // names.
        assertEquals("p2", server.items("/v1/pks/pk2/answers").get(0).path("user_exam_session").path("paper_id").asText());
        // The first score of 5 is q1's full mark for the right choice A.
        waitFor(() -> result.findViewById(R.id.tv_first_score) != null
                && "5".equals(((TextView) result.findViewById(R.id.tv_first_score)).getText().toString()));
        // a first answer: the best and current scores, with their win badges, are hidden
        assertEquals(false, result.findViewById(R.id.iv_best_score_win).isShown() || result.findViewById(R.id.iv_current_score_win).isShown());
    }

    @Test
    public void theTitleBarShowsAMarkedScoreOfOneAsOnePointAndOfMoreAsPoints() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        // No one is signed in while seeding; each row of the loop signs its own learner in.
        seedPk(server);
        // Each row holds the learner id, q1's score for that round and the expected title-bar
        // text: 5 gives the plural, 1 the singular.
        for (String[] learner : new String[][]{{"42", "5", "5 points"}, {"7", "1", "1 point"}}) {
            UCManager.getInstance().login(learner[0], "");
            // Paper p2 is added again with this round's score, and the test expects the page to
            // mark with the copy added last.
            server.add("/v1/papers", json("{'id':'p2','question_count':1,'parts':[{'question_count':1,'paper_questions':[{'id':'q1','scores':[" + learner[1] + "]}]}]}"));
            practise("A");
            assertEquals(learner[2], sMarkedScore);
        }
    }

    @Test
    public void aChallengeOfAPlayerWhoPractisedShowsTheWinnerAndBothScores() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        seedPk(server);
        // Bob (7) practises with the right answer and gets 5, so he has a best answer to defend.
        UCManager.getInstance().login("7", "");
        practise("A");
        UCManager.getInstance().login("42", "");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=pk2&rival_id=7");
        shadowOf(Looper.getMainLooper()).idle();
        // Alice challenges with B, the wrong choice, and scores 0.
        android.app.Activity result = answerAndSubmit(show(PkContainerActivity.class, shadowOf(host).getNextStartedActivity()), "B");
        // Bob's 5 beats Alice's 0: the opponent's side carries the winner's mark
        waitFor(() -> result.findViewById(R.id.tv_challenger_score) != null
                && "5".equals(((TextView) result.findViewById(R.id.tv_challenger_score)).getText().toString()));
        assertEquals("0", ((TextView) result.findViewById(R.id.tv_my_score)).getText().toString());
        assertEquals("Bob", ((TextView) result.findViewById(R.id.tv_challenger_name)).getText().toString());
        assertEquals(android.view.View.VISIBLE, result.findViewById(R.id.iv_result_challenger_win).getVisibility());
        assertEquals(android.view.View.GONE, result.findViewById(R.id.iv_result_my_win).getVisibility());
        org.junit.Assert.assertNotNull(((android.widget.ImageView) result.findViewById(R.id.iv_result_challenger_win)).getDrawable());
        assertEquals("Change opponent", ((TextView) result.findViewById(R.id.tv_change_opponent)).getText().toString());
        assertEquals("Fight back", ((TextView) result.findViewById(R.id.tv_response)).getText().toString());
    }

    @Test
    public void aLearnerWhoPractisedMayChallengeWhileOneWhoNeverDidIsSentToPractise() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        seedPk(server);
        UCManager.getInstance().login("7", "");
        practise("A");
        android.app.Activity prepare = open(com.nd.ele.android.exp.pk.vp.prepare.pk.PkPrepareActivity.class, "pk_prepare?pk_id=pk2");
        // Bob's practice has taken one of his three chances, so the challenge button reads 2 left,
        // and the practise button is gone.
        waitFor(() -> prepare.findViewById(R.id.tv_response) != null && prepare.findViewById(R.id.tv_response).isShown()
                && "Challenge (2 left)".equals(((TextView) prepare.findViewById(R.id.tv_response)).getText().toString()));
        assertEquals(android.view.View.GONE, prepare.findViewById(R.id.tv_first_response).getVisibility());
        // Bob challenges Alice from the choose-opponent page; Alice, who never practised, is sent to practise
        String[][] players = {{"7", "42", "Alice"}, {"42", "7", "Bob"}};
        for (String[] player : players) {
            UCManager.getInstance().login(player[0], "");
            PkChooseOpponentActivity choose = open(PkChooseOpponentActivity.class, "pk_match?pk_id=pk2&rival_id=" + player[1]);
            waitFor(() -> choose.findViewById(R.id.tv_opponent_name) != null
                    && player[2].equals(((TextView) choose.findViewById(R.id.tv_opponent_name)).getText().toString()));
            ExamPlayerJobTest.tap(choose.findViewById(R.id.tv_response));
            boolean practised = "7".equals(player[0]);
            // A player who practised finishes the page as the answer page opens. A player who
            // never practised gets the forbid dialog instead.
            waitFor(() -> practised ? choose.isFinishing() : choose.getSupportFragmentManager().findFragmentByTag("PkForbidDialogFragment") != null);
            Intent next = shadowOf(choose).getNextStartedActivity();
            // For the player who never practised, no activity is started at all.
            assertEquals(practised ? PkContainerActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        }
    }

    @Test
    public void aNewLearnerIsSentToPractiseFromTheChooseOpponentPageAndThenMayChallengeUntilThePksChancesAreUsed() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        seedPk(server);
        ((com.fasterxml.jackson.databind.node.ObjectNode) server.get("/v2/pks/pk2").path("pk")).put("chance", 2);
        // Learner 9 is in neither seeded player item.
        UCManager.getInstance().login("9", "");
        // learner 9, no player yet, challenges Bob: the never-practised dialog's "start" opens the PK's practice
        PkChooseOpponentActivity first = open(PkChooseOpponentActivity.class, "pk_match?pk_id=pk2&rival_id=7");
        waitFor(() -> first.findViewById(R.id.tv_opponent_name) != null && "Bob".equals(((TextView) first.findViewById(R.id.tv_opponent_name)).getText().toString()));
        ExamPlayerJobTest.tap(first.findViewById(R.id.tv_response));
        waitFor(() -> first.getSupportFragmentManager().findFragmentByTag("PkForbidDialogFragment") != null);
        android.app.Dialog forbid = ((android.support.v4.app.DialogFragment) first.getSupportFragmentManager().findFragmentByTag("PkForbidDialogFragment")).getDialog();
        assertEquals("Practise this PK once before you challenge anyone.", ((TextView) forbid.findViewById(R.id.tv_confirm_content)).getText().toString());
        assertEquals("Cancel", ((TextView) forbid.findViewById(R.id.tv_confirm_cancel)).getText().toString()); // beside its own "start"
        assertEquals(first.getString(R.string.ele_exp_pk_start_immediate), ((TextView) forbid.findViewById(R.id.tv_confirm_sure)).getText().toString());
        ExamPlayerJobTest.tap(forbid.findViewById(R.id.tv_confirm_sure));
        // The dialog's confirm opens the PK's practice from the choose page. Answering it makes 9
        // a player and uses one of the two chances.
        answerAndSubmit(show(PkContainerActivity.class, shadowOf(first).getNextStartedActivity()), "A");
        // a player now, with one chance of two left; the challenge uses it, then none is left
        for (String left : new String[] {"1", "0"}) {
            PkChooseOpponentActivity choose = open(PkChooseOpponentActivity.class, "pk_match?pk_id=pk2&rival_id=7");
            // The rule line reports the chances left and the predicted points: +5 for a win, +1
            // for a draw and -3 for a loss.
            waitFor(() -> choose.findViewById(R.id.tv_pk_rule) != null
                    && ((TextView) choose.findViewById(R.id.tv_pk_rule)).getText().toString().startsWith("Challenges left: " + left + ". Points for a win +5, a draw +1, a loss -3"));
            ExamPlayerJobTest.tap(choose.findViewById(R.id.tv_response));
            // With 1 left, the challenge opens the answer page and posts the single pk record.
            // With 0 left, a toast refuses it and the page stays open.
            if ("1".equals(left)) {
                waitFor(choose::isFinishing);
                show(PkContainerActivity.class, shadowOf(choose).getNextStartedActivity());
                waitFor(() -> server.items("/v1/pk_records").size() == 1);
            } else {
                assertEquals("Chance ran out", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                assertEquals(false, choose.isFinishing());
            }
        }
    }

    @Test
    public void aWonADrawnAndALostChallengeShowTheirPointsBothTimesAndThePksNameAndMakeThePlayersPointsAndWinRates() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        seedPk(server);
        UCManager.getInstance().login("7", "");
        // Bob practises with B, so his best score is 0.
        practise("B");
        // Alice beats Bob's 0 with 5, draws with 0, then Bob's 0 loses to Alice's best 5: the challenger's points of each
        String[][] challenges = {{"42", "7", "A", "+5"}, {"42", "7", "B", "+1"}, {"7", "42", "B", "-3"}};
        for (String[] challenge : challenges) {
            closePages(); // the earlier answer pages hear no more submits
            UCManager.getInstance().login(challenge[0], "");
            android.app.Activity result = answerAndSubmit(open(PkContainerActivity.class, "pk_challenge?pk_id=pk2&rival_id=" + challenge[1]), challenge[2]);
            waitFor(() -> result.findViewById(R.id.tv_my_pk_score) != null
                    && challenge[3].equals(((TextView) result.findViewById(R.id.tv_my_pk_score)).getText().toString()));
            assertEquals("Quiz PK", ((TextView) result.findViewById(com.nd.ele.collection.R.id.tv_header_center)).getText().toString());
            for (int time : new int[] {R.id.tv_my_cost_time, R.id.tv_challenger_cost_time}) {
                // The backdated start gives 75 s, i.e. 1 min 15 s, on both sides; the range up to
                // 19 s allows for run time.
                org.junit.Assert.assertTrue(((TextView) result.findViewById(time)).getText().toString().matches("1 min 1[5-9] sec"));
            }
        }
        // In the third record Alice defends and wins, and the defender's points are the win's 5.
        assertEquals(5, server.items("/v1/pk_records").get(2).path("defender_pk_point").asInt());
        // Alice won two of three (5 + 1 + 5), Bob none (-3 + 1 - 3): Bob's choose-opponent and random match pages, Alice's records
        PkChooseOpponentActivity choose = open(PkChooseOpponentActivity.class, "pk_match?pk_id=pk2&rival_id=42");
        waitFor(() -> choose.findViewById(R.id.tv_opponent_name) != null && "Alice".equals(((TextView) choose.findViewById(R.id.tv_opponent_name)).getText().toString()));
        int[] views = {R.id.tv_my_pk_score, R.id.tv_my_pk_win_rate, R.id.tv_opponent_pk_score, R.id.tv_opponent_pk_win_rate};
        // Bob has -3 + 1 - 3 = -5 and 0% won. Alice has 5 + 1 + 5 = 11 and 2 of 3 won, shown with
        // two decimals as 66.67%.
        String[] shown = {"-5", "0%", "11", "66.67%"};
        for (int i = 0; i < views.length; i++) {
            assertEquals(shown[i], ((TextView) choose.findViewById(views[i])).getText().toString());
        }
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PkRandomMatchActivity.launch(host, new PkRandomMatchConfig.Builder().setPkId("pk2").build());
        PkRandomMatchActivity match = show(PkRandomMatchActivity.class, shadowOf(host).getNextStartedActivity());
        RecyclerView list = (RecyclerView) match.findViewById(R.id.rv_list);
        waitFor(() -> list.getChildCount() >= 1 && "-5".equals(((TextView) match.findViewById(R.id.tv_integral)).getText().toString()));
        // Bob is the signed-in learner, so the first drawn row is Alice, with her win rate, her
        // points and rank 1.
        assertEquals("Win rate 66.67%, 11 points, 1 in the ranking", ((TextView) list.getChildAt(0).findViewById(R.id.tv_pk_info)).getText().toString());
        UCManager.getInstance().login("42", ""); // Alice's records page
        com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity.launch(host, "pk2");
        android.app.Activity records = show(com.nd.ele.android.exp.pk.vp.records.PkRecordsActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> "Wins: 2".equals(((TextView) records.findViewById(R.id.tv_win)).getText().toString()));
        assertEquals("Win rate: 66.67%", ((TextView) records.findViewById(R.id.tv_win_rate)).getText().toString());
        // her side's winner badge shows on the two rows she won
        RecyclerView rows = (RecyclerView) records.findViewById(R.id.rv_records);
        waitFor(() -> rows.getAdapter().getItemCount() >= 3);
        int badges = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Each position is bound through the adapter directly, so rows outside the visible
            // area are counted too.
            RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(i));
            rows.getAdapter().bindViewHolder(row, i);
            android.view.ViewGroup win = (android.view.ViewGroup) row.itemView.findViewById(R.id.fl_left_win);
            // Only a visible badge frame with a single image that has a drawable counts as a shown
            // badge.
            if (win != null && win.getVisibility() == android.view.View.VISIBLE && win.getChildCount() == 1
                    && ((android.widget.ImageView) win.getChildAt(0)).getDrawable() != null) {
                badges++;
            }
        }
        assertEquals(2, badges);
    }

    @Test
    public void theChooseOpponentPageOpenedWithoutARivalAndChangeOpponentDrawAnotherPlayerWhoAnswered() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        seedPk(server);
        UCManager.getInstance().login("42", "");
        java.util.List<com.fasterxml.jackson.databind.JsonNode> players = server.items("/v1/pks/pk2/users"); // Alice, Bob, Carol
        // The node that add returns is kept in players, so index 2 is Carol when her answer is set
        // and cleared below.
        players.add(server.add("/v1/pks/pk2/users", json("{'pk_id':'pk2','uc_user_display_facade':{'user_id':8,'display_name':'Carol'}}")));
        ((com.fasterxml.jackson.databind.node.ObjectNode) players.get(0)).put("best_pk_answer_id", "a42");
        ((com.fasterxml.jackson.databind.node.ObjectNode) players.get(1)).put("best_pk_answer_id", "a7");
        // Without rival_id the page draws an opponent itself from the players who hold a
        // best_pk_answer_id.
        PkChooseOpponentActivity choose = open(PkChooseOpponentActivity.class, "pk_match?pk_id=pk2");
        waitFor(() -> choose.findViewById(R.id.tv_opponent_name) != null // not Alice herself, not Carol who never answered
                && "Bob".equals(((TextView) choose.findViewById(R.id.tv_opponent_name)).getText().toString()));
        TextView name = choose.findViewById(R.id.tv_opponent_name);
        // Carol answers and Bob's best is gone: "Change opponent" draws Carol; with nobody left the page keeps her and tells it
        ((com.fasterxml.jackson.databind.node.ObjectNode) players.get(2)).put("best_pk_answer_id", "a8");
        ((com.fasterxml.jackson.databind.node.ObjectNode) players.get(1)).remove("best_pk_answer_id");
        // The header's right view is the Change opponent action.
        TextView change = choose.findViewById(R.id.tv_header_right);
        assertEquals("Change opponent", change.getText().toString());
        ExamPlayerJobTest.tap(change);
        waitFor(() -> "Carol".equals(name.getText().toString()));
        ((com.fasterxml.jackson.databind.node.ObjectNode) players.get(2)).remove("best_pk_answer_id");
        // With Carol's answer cleared as well, no other player has answered. The page is expected
        // to keep Carol and report this in a toast.
        ExamPlayerJobTest.tap(change);
        waitFor(() -> "no other player of pk2 has answered".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("Carol", name.getText().toString());
    }

    @Test
    public void aChallengeResultTheServerDoesNotHoldShowsItsErrorBelowTheHeaderWhoseBackLeavesThePage() throws Exception {
        // Nothing is seeded, so record 99 does not exist on the server.
        StandInServer.start().clear();
        UCManager.getInstance().login("42", "");
        // The collection library's header-left view is the Back used to leave the result page.
        ExamPlayerJobTest.tipThenBackLeaves(open(com.nd.ele.android.exp.pk.vp.result.challenge.PkChallengeResultActivity.class, "pk_result?pk_record_id=99"),
                com.nd.ele.collection.R.id.tv_header_left);
    }

    @Test
    public void aChallengeOfSomeoneNotInThePkShowsTheServersRefusalBelowTheTitleBarWhoseBackLeavesThePage() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("42", "");
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Neither pk3 nor user 99 is seeded, so the server refuses the challenge.
        com.nd.smartcan.appfactory.AppFactory.instance().goPage(host, "cmp://com.nd.sdp.component.elearning-exam-player/pk_challenge?pk_id=pk3&rival_id=99");
        shadowOf(Looper.getMainLooper()).idle();
        PkContainerActivity page = show(PkContainerActivity.class, shadowOf(host).getNextStartedActivity());
        waitFor(() -> page.findViewById(com.nd.ele.collection.R.id.tv_tip) != null
                && ((TextView) page.findViewById(com.nd.ele.collection.R.id.tv_tip)).getText().length() > 0);
        assertEquals("user 99 is not a player of pk3", ((TextView) page.findViewById(com.nd.ele.collection.R.id.tv_tip)).getText().toString());
        // The refused challenge leaves no pk record behind.
        assertEquals(0, server.items("/v1/pk_records").size());
        // the refusal lies below the title bar, whose Back leaves the page
        ExamPlayerJobTest.tipThenBackLeaves(page, com.nd.ele.android.exp.pk.R.id.tv_back);
    }
}
