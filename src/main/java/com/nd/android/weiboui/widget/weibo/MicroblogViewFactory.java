/*
 * Classifies a microblog into an integer view type and builds the matching item view.
 * getContentType gives 0 for plain text, 2 for media, 4 for a shared link, 6 for a vote and 8 for
 * media plus vote. getMicroblogType uses the root status to map a normal forward to the next odd
 * code of its original's content type. It also maps other root statuses to 1, 10 or 0.
 * createMicroblogView and createPraiseView switch on these codes, so the codes in the two places
 * must be kept in step.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.android.weiboui.MicroblogStatusUtils;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;

public class MicroblogViewFactory {

	/**
	 * Every view returned by createMicroblogView implements this, so callers can get the Android
	 * View, bind a microblog and forward item actions without knowing the concrete class.
	 */
	public interface MicroblogItemView {
		View getView();
		void setMicroblog(MicroblogInfoExt microblog);
		void onItemAction(int action, int data);
	}
	
	/**
	 * A null microblog gives 0, the plain view.
	 */
	public static int getMicroblogType(MicroblogInfoExt microblogInfo){
		int type = 0;

        if (microblogInfo != null) {
            boolean isNormal = MicroblogStatusUtils.isNormal(microblogInfo);
            // Status 0 uses the post's own content type. Status 1 is a forward: for a normal post,
            // the original's content type 2, 4, 6 or 8 becomes 3, 5, 7 or 9. Any other original
            // type gives 1. Statuses 2 and 3 give 1, 4 gives 10 (FoldWeiboView), and anything else
            // gives 0. For example, a forward of a vote post gives 6 → 7,
            // ForwardVoteMicroblogView.
            switch (microblogInfo.getRootStatus()) {
            case 0:
                type = getContentType(microblogInfo);
                break;

            case 1:
                if (isNormal) {
                    int rootType = getContentType(microblogInfo.getMicroblogRootExt());
                    // 根据原微博的内容类型选择对应的转发样式
                    switch (rootType) {
                    case 2:
                        type = 3;
                        break;

                    case 4:
                        type = 5;
                        break;

                    case 6:
                        type = 7;
                        break;
                        
                    case 8:
                        type = 9;
                        break;
                        
                    default:
                        type = 1;
                        break;
                    }
                } else {
                    // The isNormal check applies to the forwarding post itself. A forward that is
                    // not normal is shown with the plain view.
                    type = 0;
                }
                break;

            case 2:
            case 3:
            	type = 1;
            	break;
            	
            case 4:
                type = 10;
                break;
                
            default:
                type = 0;
                break;
            }
        }
		return type;
	}
	
	public static MicroblogItemView createMicroblogView(Context context,
			MicroblogInfoExt microblogInfo, ViewConfig viewConfig) {
		MicroblogItemView view = null;
		int type = getMicroblogType(microblogInfo);

		// The cases cover every code getMicroblogType can return, 0 through 10, so a view is
		// always created.
		switch (type) {
		case 0:
			view = new MicroblogView(context, viewConfig);
			break;
			
		case 2:
            view = new MultiMediaMicroblogView(context, viewConfig);
            break;
            
        case 4:
            view = new LinkMicroblogView(context, viewConfig);
            break;
            
		case 6:
			view = new VoteMicroblogView(context, viewConfig);
			break;

		case 8:
		    view = new WholeMicroblogView(context, viewConfig);
            break;

		case 10:
        	view = new FoldWeiboView (context, viewConfig);
			 break;
		case 1:
			view = new ForwardMicroblogView(context, viewConfig);
			break;
			
		case 3:
            view = new ForwardMultiMediaMicroblogView(context, viewConfig);
            break;
            
        case 5:
            view = new ForwardLinkMicroblogView(context, viewConfig);
            break;
            
		case 7:
            view = new ForwardVoteMicroblogView(context, viewConfig);
            break;
		
		case 9:
		    view = new ForwardWholeMicroblogView(context, viewConfig);
            break;
		}

		return view;
	}
	
	public interface PraiseItemView {
	    
	    View getView();
	    
	    void setMicroblogInterAction(MicroblogInterActionExt microInterAction);
	}
	
	public static PraiseItemView createPraiseView(Context context, MicroblogInterActionExt microInterAction,
	        ViewConfig config) {
	    PraiseItemView view = null;
	    // A null context or interaction returns null. Otherwise the liked post's content type is
	    // used directly, with no forward variants. All five content codes have a case.
	    if (null != context && null != microInterAction) {
	        MicroblogInfoExt microInfo = microInterAction.getMicroblogInfoExt();
	        int type = getContentType(microInfo);
	        
	        switch(type) {
	        case 0:
	            view = new PraiseMicroblogView(context, config);
	            break;
	            
	        case 2:
	            view = new PraiseMultiMediaMicroblogView(context, config);
	            break;
	            
	        case 6:
	            view = new PraiseVoteMicroblogView(context, config);
	            break;
	            
	        case 4:
	            view = new PraiseLinkMicroblogView(context, config);
	            break;
	            
	        case 8:
	            view = new PraiseWholeMicroblogView(context, config);
	            break;
	        }
	    }
	    return view;
	}
	
	public static int getContentType(MicroblogInfoExt microblogInfo) {
	    int type = 0;
	    // A post that is not normal is always 0.
	    if (MicroblogStatusUtils.isNormal(microblogInfo)) {
	        // A shared link outranks media and votes. Otherwise images, audio or video with a vote
	        // give 8, media alone gives 2, and a vote alone gives 6.
	        if (SharedLinkInfo.isShareLink(microblogInfo)) {
	            type = 4;
	        } else {
	            
	            boolean hasMedia = MicroblogStatusUtils.hasImages(microblogInfo) || hasAudio(microblogInfo)
	                    || hasVideo(microblogInfo);
	            boolean hasVote = hasVote(microblogInfo);
	            if (hasMedia && hasVote) {
	                type = 8;
	            } else if (hasMedia) {
                    type = 2;
                } else if (hasVote) {
	                type = 6;
	            }
	        }
	    }
	    
	    return type;
	}
	
    private static boolean hasVote(MicroblogInfoExt microblogInfo) {

        boolean result = false;

        if (microblogInfo == null) {
            result = false;

        } else if (microblogInfo.getPostParam() != null) {
            if (null != microblogInfo.getPostParam().getVoteInfo()) {
                result = true;
            }

        } else if (null != microblogInfo.getVoteResInfo()) {
            result = true;
        }

        return result;
    }
    
    private static boolean hasAudio(MicroblogInfoExt microblogInfo) {

        boolean result = false;

        if (microblogInfo == null) {
            result = false;

        } else if (microblogInfo.getPostParam() != null) {
            if (null != microblogInfo.getPostParam().getAudioInfo()) {
                result = true;
            }

        } else if (!TextUtils.isEmpty(microblogInfo.getAudioId())) {
            result = true;
        }

        return result;
    }
    
    private static boolean hasVideo(MicroblogInfoExt microblogInfo) {

        boolean result = false;

        if (microblogInfo == null) {
            result = false;

        } else if (microblogInfo.getPostParam() != null) {
            if (null != microblogInfo.getPostParam().getVideoInfo()) {
                result = true;
            }

        } else if (!TextUtils.isEmpty(microblogInfo.getVideoId())) {
            result = true;
        }

        return result;
    }
}
