/*
 * Holds the options for one timeline query: which users, keywords and tags to match, whether to
 * read locally, and whether top and featured entries are included. Static factories start from the
 * constructor's defaults and switch on a few flags, some building on createUserScopedFilter. The
 * fields have package access, so code in the same package can adjust a filter after a factory
 * returns it.
 */
package com.nd.android.weiboui;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class TimeLineFilter {
    
    boolean exclusive = false;
    boolean fromLocal = false;
	List<Long> userIds = new ArrayList<Long>(); 
	boolean userScoped = false;
    List<String> keywords = new ArrayList<String>();
	/**
	 * Both default to true; only createPinnedUserFeed, createUnfilteredFeed and
	 * createRestrictedFeed clear them.
	 */
	boolean includeTop = true;
	boolean includeFeatured = true;
	List<String> tags = new ArrayList<String>();
	/**
	 * Whether the microblogs that comments are on are fetched, at once or collected in microblogIds
	 * for one batch request.
	 */
	boolean needMicroblog;
	boolean fetchMicroblogImmediately;
	List<String> microblogIds = new ArrayList<String>();
	/**
	 * Assigned only in the constructor, so it is false for every instance.
	 */
	final boolean frozen;
	
	/**
	 * Set only through setPinned. Branch 0 of queryTimeLine sets it to true.
	 */
	private boolean pinned;

	public TimeLineFilter() {
		frozen = false;
		pinned = false;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static TimeLineFilter createPinnedUserFeed(){
		// Reuses the user-scoped preset, so the result has userScoped, fromLocal set and top and
		// featured entries excluded.
		TimeLineFilter tl = createUserScopedFilter();
		tl.fromLocal = true;
		tl.includeTop = false;
		tl.includeFeatured = false;
		return tl;
	}
	
	public static TimeLineFilter createUnfilteredFeed(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.fromLocal = true;
		tl.includeTop = false;
		tl.includeFeatured = false;
		return tl;
	}
	
	/**
	 * Gives the same settings as createUnfilteredFeed.
	 */
	public static TimeLineFilter createRestrictedFeed(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.fromLocal = true;
		tl.includeTop = false;
		tl.includeFeatured = false;
		return tl;
	}
	
	public static TimeLineFilter createSelfFeed(){
		// Unlike createPinnedUserFeed, this keeps the default inclusion of top and featured
		// entries.
		TimeLineFilter tl = createUserScopedFilter();
		tl.fromLocal = true;
		return tl;
	}
	
	public static TimeLineFilter createUserScopedFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.userScoped = true;
		return tl;
	}
	
	
	public static TimeLineFilter createScopedFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.userScoped = true;
		return tl;
	}
	
	public static TimeLineFilter createExclusiveFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.exclusive = true;
		return tl;
	}
	
	public static TimeLineFilter createExclusiveUserScoped(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.exclusive = true;
		tl.userScoped = true;
		return tl;
	}
	
	public static TimeLineFilter createUserOnlyFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.userScoped = true;
		return tl;
	}

	public static TimeLineFilter createEmptyFilter(){
		return new TimeLineFilter();
	}
	
	public static TimeLineFilter createSquareFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.userScoped = true;
		return tl;
	}
	
	public static TimeLineFilter createTopicFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.userScoped = true;
		return tl;
	}

	/** Comment lists that show the microblog each comment is on. */
	public static TimeLineFilter createCommentFilter(){
		TimeLineFilter tl = new TimeLineFilter();
		tl.needMicroblog = true;
		return tl;
	}
	
	/**
	 * Returns the live list rather than a copy, so adding ids through it changes this filter.
	 */
	public List<Long> getUserIds() {
        return userIds;
    }

	public void setPinned(boolean isPinned){
	    this.pinned = isPinned;
	}
	
    public boolean isUserScoped() {
        return userScoped;
    }

    public boolean isIncludeTop() {
        return includeTop;
    }
    
    public boolean isIncludeFeatured() {
        return includeFeatured;
    }
    
    public List<String> getKeywords() {
        return keywords;
    }

    public boolean isPinned() {
        return pinned;
    }
	
	
}
