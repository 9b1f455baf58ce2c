/*
 * Runs vote and user lookups off the main thread on one shared cached thread pool and hands the
 * results back through callback interfaces. Each task pairs a background method that calls
 * VoteManager, VoteCommonDao or UserLookup with a delivery method run from onPostExecute on the
 * main thread. A DaoException caught in the background is stored on the task and passed to the
 * callback beside the result, which is then null. The array and list converters adapt AsyncTask's
 * varargs parameters to the list-based DAO calls.
 */
package com.nd.android.weiboui;

import android.os.AsyncTask;

import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoteAsyncHelper {
    /**
     * Shared by all tasks so they can run concurrently rather than queuing on AsyncTask's default
     * serial executor.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Returns null for null input and keeps element order; toArray below is its inverse.
     */
    public static List<String> toList(String[] strArr) {
        if (strArr == null) {
            return null;
        }

        List<String> resultList = new ArrayList<String>(strArr.length);
        for (String str : strArr) {
            resultList.add(str);
        }
        return resultList;
    }

    public static String[] toArray(List<String> list) {
        if (list == null) {
            return null;
        }
        String[] result = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    public static void fetchDentryAsync(long uid, DentryCallback callback) {
        new LoadDentryTask(callback).executeOnExecutor(executor, uid);
    }

    /**
     * The vote id becomes a one-element list when passed on to queryVoteResInfos.
     */
    public static void fetchVoteInfoAsync(String voteId, VoteInfoCallback voteInfoCallback) {
        new LoadVoteInfoTask(voteInfoCallback).executeOnExecutor(executor, voteId);
    }

    /**
     * The id list becomes the task's varargs, and submitVote turns it back into a list for doVote.
     */
    public static void submitVoteAsync(String voteId, List<String> voteItemIDList, VoteResultCallback callback) {
        new SubmitVoteTask(voteId, callback).executeOnExecutor(executor, toArray(voteItemIDList));
    }

    static class LoadVoteInfoTask extends AsyncTask<String, Void, List<VoteResInfo>> {
        private VoteInfoListCallback voteResultListener;
        private VoteInfoCallback voteInfoCallback;
        /**
         * Written on the worker thread and read in onPostExecute; null when the query succeeded.
         */
        private DaoException exception;

        public LoadVoteInfoTask(VoteInfoCallback callback) {
            voteInfoCallback = callback;
        }

        protected List<VoteResInfo> queryVoteInfos(String... params) {
            List<VoteResInfo> voteResInfoList = null;
            // With no ids the DAO is not called, and the callback gets null with no exception.
            if (params != null && params.length > 0) {
                try {
                    voteResInfoList = VoteManager.getInstance().queryVoteResInfos(toList(params));
                } catch (DaoException e) {
                    exception = e;
                    e.printStackTrace();
                }
            }
            return voteResInfoList;
        }

        protected void deliverVoteInfos(List<VoteResInfo> list) {
            super.onPostExecute(list);
            if (voteResultListener != null) {
                voteResultListener.onVoteInfoList(list, exception);
            }
            if (voteInfoCallback != null) {
                VoteResInfo voteResInfo = null;
                // The single-vote callback takes only the first result, or null when the list is
                // null or empty.
                if (list != null && list.size() > 0) {
                    voteResInfo = list.get(0);
                }
                voteInfoCallback.onVoteInfo(voteResInfo, exception);
            }
        }

        @Override
        protected List<VoteResInfo> doInBackground(String... params) {
            return queryVoteInfos(params);
        }

        @Override
        protected void onPostExecute(List<VoteResInfo> result) {
            deliverVoteInfos(result);
        }
    }

    static class SubmitVoteTask extends AsyncTask<String, Void, List<VoteResult>> {


        private VoteResultCallback callback;
        private String voteId;
        private DaoException exception;

        public SubmitVoteTask(String voteId, VoteResultCallback callback) {
            this.voteId = voteId;
            this.callback = callback;
        }

        protected List<VoteResult> submitVote(String... params) {
            List<VoteResult> voteResults = null;
            VoteCommonDao dao = new VoteCommonDao();
            try {
                voteResults = dao.doVote(voteId, toList(params),
                        WeiboEnvironment.getRangeStart(),
                        WeiboEnvironment.getRangeEnd());
            } catch (DaoException e) {
                exception = e;
                e.printStackTrace();
            }
            // Null on failure, with the cause left in exception for deliverVoteResult.
            return voteResults;
        }

        protected void deliverVoteResult(List<VoteResult> list) {
            super.onPostExecute(list);
            if (callback != null) {
                callback.onVoteResult(list, exception);
            }
        }

        @Override
        protected List<VoteResult> doInBackground(String... params) {
            return submitVote(params);
        }

        @Override
        protected void onPostExecute(List<VoteResult> result) {
            deliverVoteResult(result);
        }

    }

    static class LoadDentryTask extends AsyncTask<Long, String, String> {

        private DentryCallback callback;

        public LoadDentryTask(DentryCallback callback) {
            this.callback = callback;
        }

        protected String loadDentryInBackground(Long... args) {
            // Stays empty if the user lookup throws, so onDentry receives an empty string rather
            // than null on failure.
            String dentry = "";
            try {
                // Only the first argument is used as the user id.
                dentry = UserLookup.getDisplayName(UserLookup.loadUser(args[0].longValue(), false));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dentry;
        }


        protected void deliverDentry(String s) {
            if (callback != null) {
                callback.onDentry(s);
            }
            // Dropping the callback after delivery releases the task's reference to the receiver.
            callback = null;
            super.onPostExecute(s);
        }

        @Override
        protected String doInBackground(Long... longs) {
            return loadDentryInBackground(longs);
        }

        @Override
        protected void onPostExecute(String s) {
            deliverDentry(s);
        }
    }

    public interface VoteInfoListCallback {
        void onVoteInfoList(List<VoteResInfo> voteResInfos, DaoException ex);
    }

    public interface VoteInfoCallback {
        void onVoteInfo(VoteResInfo voteResInfo, DaoException ex);
    }

    public interface VoteResultCallback {
        void onVoteResult(List<VoteResult> results, DaoException ex);
    }

    public interface DentryCallback {
        void onDentry(String dentry);
    }

}
