/*
 * Composes the text that describes who can see a post. buildScopeText joins the chosen scope names
 * when shouldShowCircles allows it, then appends a visibility description when friend publishing
 * is enabled. Both parts read the state held by the setters: visibility type, selected users, and
 * the friends-only and hide-circles flags. Visibility types 3 and 4 wrap user names in an HTML
 * font tag, so the result can contain markup.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class ScopeTextBuilder extends SubscriptionHolder {
	private Context context;
	/**
	 * Codes as handled in buildVisibilityText: 0 public, 1 secret, 2 fans, 3 and 4 selected users.
	 * The setter stores -1 as 0.
	 */
	private int visibilityType = 0;
	private boolean friendsOnly = false;
	private boolean hideCircles = false;
	private ArrayList<User> selectedUsers = new ArrayList<User>();
	private LayoutBean layout = null;
	
	public ScopeTextBuilder(Context context) {
		this.context = context;		
	}
	
	public String buildScopeText(List<MicroblogScope> scopes) {
		StringBuilder sb = new StringBuilder();
		if (shouldShowCircles()) {
			// Replaces the empty builder with the joined scope names, so visibility text is
			// appended after them.
			sb = buildScopeNames(scopes);
		}
        if (isFriendPublishEnabled()) {
            sb.append(buildVisibilityText(visibilityType, selectedUsers));
        }                
		return sb.toString();
	}
	
	public StringBuilder buildVisibilityText(int visibilityType, List<User> selectedUsers) {
	    StringBuilder sb = new StringBuilder();
        // The leading space separates the visibility text from the scope names. With -1 the result
        // is only that space, or an empty string when circles are hidden.
        if (shouldShowCircles()) {
            sb.append(" ");
        }                
        if (visibilityType == -1){
            return sb;
        }
        
        StringBuilder desc = new StringBuilder();
        switch(visibilityType) {
        case 0:
            desc.append(context.getString(R.string.weibo_visibility_public));
            break;
        case 1:
            desc.append(context.getString(R.string.weibo_visibility_secret));
            break;
        case 2:
            desc.append(context.getString(R.string.weibo_visibility_fans));
            break;
        case 3:
        case 4:
            // With no selected users, desc stays empty for types 3 and 4.
            if(selectedUsers != null && selectedUsers.size() > 0) {
                for (User user : selectedUsers) {
                    desc.append(UserHelper.getUserDisplayName(user)).append(",");
                }
                // Drops the trailing comma; for example, users A and B give "A,B," and then "A,B".
                desc = new StringBuilder(desc.toString().substring(0, desc.toString().length() - 1));
            }
            break;
        default:
            desc.append(context.getString(R.string.weibo_visibility_public));
        }
                
        // The colour is inserted as the signed decimal int that getColor returns.
        String msg = "<font color='{color}'>{content}</font>".replace("{content}", desc);
        // Type 3 appends the coloured names. Type 4 appends the forbid hint followed by the
        // coloured names. Every other type appends the plain description without the tag.
        if (visibilityType == 3) {
            sb.append(msg.replace("{color}", String.valueOf(context.getResources().getColor(R.color.weibo_compose_permit_hint))));                
        } else if (visibilityType == 4) {
            msg = msg.replace("{color}", String.valueOf(context.getResources().getColor(R.color.weibo_compose_permit_forbid)));
            sb.append(context.getString(R.string.weibo_compose_forbit_hint) + msg);
        } else {
            sb.append(desc);
        }        
        return sb;
	}
	
	public void setVisibilityType(int visibilityType) {
		if (visibilityType == -1) visibilityType = 0;
		this.visibilityType = visibilityType;
	}
	
	public void setLayout(LayoutBean layout) {
	    this.layout = layout;
	}
	
	public void setSelectedUsers(ArrayList<User> selectedUsers) {
		// A null list is replaced by an empty one, so buildScopeText never passes null to
		// buildVisibilityText.
		if(selectedUsers==null) {
			selectedUsers = new ArrayList<User>();
		}
	    this.selectedUsers = selectedUsers;
	}
	
	public void setFriendsOnly(boolean v) {
		friendsOnly = v;
	}
	
    public StringBuilder buildScopeNames(List<MicroblogScope> repostScopes) {
        StringBuilder result = new StringBuilder();
        // An empty list gives an empty result; a null list throws on size().
        int count = repostScopes.size();
        for (int i = 0; i < count; i++) {
            // A scope with branch 17 is shown under the default square scope's name. If no default
            // is found, the name of a newly created public scope is used instead.
            if (repostScopes.get(i).branch == 17) {
                MicroblogScope pblic = MicroblogScopeHelper.findDefaultScope(SquareMenuManager.INSTANCE.getSquareItemList());
                pblic = pblic != null ? pblic : MicroblogScopeHelper.createPublicScope(context);
                result.append(pblic.scopeName);
            } else {
                result.append(repostScopes.get(i).scopeName);
            }

            // Names are separated by commas with nothing after the last one, for example "A,B,C".
            if (i < count - 1) {
                result.append(",");
            }
        }

        // Trim the names to a word count of at most 4 and mark the cut with an ellipsis
        if(isFriendPublishEnabled()) {
	        float[] schemeCountSize = WeiboUtils.getWordCount(result.toString(), false);
	        if(schemeCountSize[0] > 4) {
	            // Each pass removes one character and recounts the whole string. The ellipsis is
	            // added after the loop and is not counted.
	            while (WeiboUtils.getWordCount(result.toString(), false)[0] > 4) {
	                result = new StringBuilder(result.substring(0, result.toString().length() -1 ));
	            }
	            result.append("...");
	        }
        }
        
        return result;
    }
    
    @Override
    public void reset() {
    	// Clears the context after the base reset. Methods that load strings or colours through it
    	// must not be called afterwards.
    	super.reset();
    	context = null;
    }

    public void setHideCircles(boolean hideCircles) {
        this.hideCircles = hideCircles;
    }
    
    public boolean shouldShowCircles() {
        // Circles are shown only when neither friendsOnly nor hideCircles is set, a circle list
        // URL is configured, and the square menu allows the circle selector.
        return !friendsOnly && !hideCircles 
                && !TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL)
                && SquareMenuManager.INSTANCE.shouldShowCircleListSelector();
    }
    
    public boolean isFriendPublishEnabled() {
        return PrivacyManager.isFriendPublishTypeEnable();
    }

    public int getVisibilityType() {
        return visibilityType;
    }

    public boolean isFriendsOnly() {
        return friendsOnly;
    }

    public boolean isHideCircles() {
        return hideCircles;
    }

    public ArrayList<User> getSelectedUsers() {
        return selectedUsers;
    }
    
    public LayoutBean getLayout() {
        return layout;
    }    
}
