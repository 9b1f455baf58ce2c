/*
 * Process-wide enum singleton that lazily creates and hands out service and helper objects, such
 * as the friendship service that FriendshipUserManager pages followings through. Each getter
 * builds its object on the first call and returns the same one afterwards. Nothing here sets a
 * field back to null, so each object lives as long as the enum. Every getter is synchronized on
 * INSTANCE, so all of them share one lock.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.service.impl.MicroblogUserService;
import com.nd.android.weiboui.FriendshipService;
import com.nd.android.weiboui.HotMicroblogService;
import com.nd.android.weiboui.MicroblogCommentService;
import com.nd.android.weiboui.MicroblogConfigServiceExt;
import com.nd.android.weiboui.MicroblogInterActionHelper;
import com.nd.android.weiboui.MicroblogOperationHelper;
import com.nd.android.weiboui.MicroblogTimeLineService;

public enum MicroblogManager {
        INSTANCE;
        /**
         * Page size of 20 for callers. FriendshipUserManager uses its own size of 100 instead.
         */
        public static final int PAGE_SIZE = 20;
        public static final String TIME_TAG = "sdk_time";
        /**
         * Each service field is written only by its own getter, under the shared lock, so it is
         * set once and never replaced.
         */
        private MicroblogOperationHelper mMicroBlogService;
        private MicroblogCommentService mMicroblogCommentService;
        private MicroblogInterActionHelper mMicroblogInteractionService;
        private FriendshipService mMicroblogFriendshipService;
        private MicroblogUserService mMicroblogUserService;
        private HotMicroblogService mMicroblogHotServiceExt;
        private MicroblogTimeLineService mMBTimeLineService;
        private MicroblogConfigServiceExt mMicroblogConfigServiceExt;
        
        /**
         * @return the mMBTimeLineService
         */
        public synchronized MicroblogTimeLineService getMBTimeLineService() {
            // All getters lock the same enum constant. A slow constructor here therefore also
            // holds up callers of every other getter, including those whose object already exists.
            if (mMBTimeLineService == null) {
                mMBTimeLineService = new MicroblogTimeLineService();
                return mMBTimeLineService;
            }
            return mMBTimeLineService;
        }
        /**
         * The early return inside the null branch and the final return yield the same object: the
         * first call creates it and later calls reuse it.
         */
        public synchronized MicroblogOperationHelper getMicroBlogService() {
            if (mMicroBlogService == null) {
                mMicroBlogService = new MicroblogOperationHelper();
                return mMicroBlogService;
            }
            return mMicroBlogService;
        }
        
        public synchronized MicroblogUserService getMicroBlogUserService() {
            if (mMicroblogUserService == null) {
                mMicroblogUserService = new MicroblogUserService();
                return mMicroblogUserService;
            }
            return mMicroblogUserService;
        }
        
        public synchronized MicroblogCommentService getMicroblogCommentService() {
            if (mMicroblogCommentService == null) {
                mMicroblogCommentService = new MicroblogCommentService();
                return mMicroblogCommentService;
            }
            return mMicroblogCommentService;
        }
        
        /**
         * Synchronized like the other getters here, so two first calls on different threads
         * share a single instance.
         */
        public synchronized MicroblogConfigServiceExt getMicroblogConfigServiceExt() {
            if (mMicroblogConfigServiceExt == null) {
                mMicroblogConfigServiceExt = new MicroblogConfigServiceExt();
                return mMicroblogConfigServiceExt;
            }
            return mMicroblogConfigServiceExt;
        }
        
        /**
         * FriendshipUserManager's io-thread fetch loop calls this once per page, so after the
         * first page the call only takes the lock and returns the cached instance.
         */
        public synchronized FriendshipService getMicroblogFriendshipService() {
            if (null == mMicroblogFriendshipService) {
                mMicroblogFriendshipService = new FriendshipService();
                return mMicroblogFriendshipService;
            } else {
                return mMicroblogFriendshipService;
            }
        };
        
        /**
         * Synchronized as well; the same concurrent first-call rule as
         * getMicroblogConfigServiceExt applies.
         */
        public synchronized HotMicroblogService getMicroblogHotServiceExt() {
            if (mMicroblogHotServiceExt == null) {
                mMicroblogHotServiceExt = new HotMicroblogService();
                return mMicroblogHotServiceExt;
            }
            return mMicroblogHotServiceExt;
        }
        
        public synchronized MicroblogInterActionHelper getMicroblogInteractionService() {
            if (null == mMicroblogInteractionService) {
                mMicroblogInteractionService = new MicroblogInterActionHelper();
                return mMicroblogInteractionService;
            } else {
                return mMicroblogInteractionService;
            }
        }
}
