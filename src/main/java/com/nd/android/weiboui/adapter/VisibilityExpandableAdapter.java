/*
 * Drives an expandable chooser for who may see a post. Group rows come from two string arrays of
 * titles and descriptions. The last two groups, contacts and selected users, also get child rows:
 * up to three remembered user lists each, plus a final entry for picking from contacts.
 * selectedGroup and selectedChild hold the choice, and groupIndexMap turns a group position into a
 * fixed type value 0 to 4, since positions shift when the contacts group is hidden. History lists
 * are saved to a VisibilityGroupStore on each addUserList and read back by reloadUserLists.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VisibilityGroupStore;
import com.nd.smartcan.accountclient.core.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisibilityExpandableAdapter extends BaseExpandableListAdapter {

	public static final String TAG = VisibilityExpandableAdapter.class.getName();
	private List<String> groupTitles = new ArrayList<String>();
	private List<String> groupDescriptions = new ArrayList<String>();
	private List<List<User>> firstUserLists = new ArrayList<List<User>>();
	private List<List<User>> secondUserLists = new ArrayList<List<User>>();
	private Context context;
	/**是否隐藏联系人分组*/
	private boolean hideContacts;
	private Map<Integer,Integer> groupIndexMap = new HashMap<Integer, Integer>();
	/**
	 * Static, so each new adapter overwrites these positions for every instance; both are set in
	 * initGroupIndexes.
	 */
	public static int contactsGroupIndex;	//联系人分组组的下标
	public static int selectedGroupIndex;	//选定用户组的下标
	/**
	 * -1 means no history list is chosen; setSelectedGroup resets it whenever a group without
	 * children is picked.
	 */
	private int selectedChild = -1;
	private int selectedGroup;
	private VisibilityGroupStore cache;

	public VisibilityExpandableAdapter(Context context,boolean hideContacts) {
		cache = new VisibilityGroupStore();
		this.context = context;
		this.hideContacts = hideContacts;
		String titles[] = this.context.getResources().getStringArray(R.array.weibo_visibility_type);
		String descris[] = this.context.getResources().getStringArray(R.array.weibo_visibility_descri);
		groupTitles.addAll(Arrays.asList(titles));
		groupDescriptions.addAll(Arrays.asList(descris));
		// Hiding contacts drops the third title and description, which moves every later group up
		// one position.
		if(hideContacts){
			groupTitles.remove(2);
			groupDescriptions.remove(2);
		}
		initGroupIndexes();
	}
	
	private void initGroupIndexes() {
		groupIndexMap.put(0, 0);
		groupIndexMap.put(1, 1);
		if(!hideContacts){
			groupIndexMap.put(2, 2);
		}
		// The last two positions always map to types 3 and 4, and with contacts hidden no position
		// gets type 2. For example, with four titles left, positions 2 and 3 map to 3 and 4.
		groupIndexMap.put(groupTitles.size()-2, 3);
		groupIndexMap.put(groupTitles.size()-1, 4);
		contactsGroupIndex = groupTitles.size()-2;
		selectedGroupIndex = groupTitles.size()-1;
	}

	private void saveUserLists(){
		System.currentTimeMillis();
		cache.saveVisibilityGroups(firstUserLists, true);
		cache.saveVisibilityGroups(secondUserLists, false);
		System.currentTimeMillis();
	}
	
	public int getSelectedGroup() {
		return selectedGroup;
	}

	public void setSelectedGroup(int selectedGroup) {
		this.selectedGroup = selectedGroup;
		if ((selectedGroup != contactsGroupIndex) && (selectedGroup != selectedGroupIndex)) {
			selectedChild = -1;
		}
	}


	/**
	 * Looks up the position for a type value; an unknown value selects group 0.
	 */
	public void selectGroupByValue(int groupValue){
		int selectedGroup = 0;
		for (Map.Entry<Integer, Integer> entry : groupIndexMap.entrySet()) {
			if(entry.getValue()==groupValue){
				selectedGroup = entry.getKey();
			}
		}
		setSelectedGroup(selectedGroup);
	}
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	public void reloadUserLists() {
		System.currentTimeMillis();
		List<List<User>> list1 = cache.getVisibilityGroups(true);
		List<List<User>> list2 = cache.getVisibilityGroups(false);
		// A null result from the store leaves the current lists in place.
		if (list1!=null) {
			List<List<User>> l = list1;
			firstUserLists = l;
		}
		if (list2!=null) {
			List<List<User>> l = list2;
			secondUserLists = l;
		}
		System.currentTimeMillis();
		notifyDataSetChanged();
	}
	public boolean isSingleUserGroupSelected(){
		if((selectedGroup == contactsGroupIndex)||(selectedGroup == selectedGroupIndex)){
			// A list group with one child has only the pick entry and no history.
			if(this.getChildrenCount(selectedGroup)==1){
				return true;
			}
		}
		return false;
	}
	public int getSelectedType(){
		return groupIndexMap.get(selectedGroup);
	}
	
	public List<User> getCurrentUserList(){
		if(selectedGroup == contactsGroupIndex){
			// Needs selectedChild set to a valid history index through setSelectedChild; any other
			// group returns null.
			return firstUserLists.get(selectedChild);
		}else if(selectedGroup == selectedGroupIndex){
			return secondUserLists.get(selectedChild);
		}
		return null;
	}
	public void addUserList(List<User> list, boolean isFirstList) {
		if (list != null) {
			if(isFirstList){
			firstUserLists.add(list);
			// Keeps at most three lists per group by dropping the one at index 0, the oldest
			// appended. The change is shown and saved at once.
			if (firstUserLists.size() > 3) {
				firstUserLists.remove(0);
			}
			}else{
				secondUserLists.add(list);
				if (secondUserLists.size() > 3) {
					secondUserLists.remove(0);
				}
			}
			notifyDataSetChanged();
			saveUserLists();
		}
	}

	/**与当前分组的第一个历史列表比较，相同或为空返回0，不同返回1*/
	public int compareWithHistory(List<User> userList){
		// Compares joined display names, so order matters and only the first ten names count. Any
		// group other than contacts is checked against the second set of lists, and that set must
		// hold at least one list, since get(0) is called.
		if(userList==null||userList.size() == 0){
			return 0;
		}
		if(selectedGroup==contactsGroupIndex){
			if(this.getUserNamesText(userList).equals(this.getUserNamesText(firstUserLists.get(0)))){
				return 0;
			}else{
				return 1;
			}
		}
		else{
			if(this.getUserNamesText(userList).equals(this.getUserNamesText(secondUserLists.get(0)))){
				return 0;
			}else{
				return 1;
			}
		}
	}

	public String getUserNamesText(List<User> list) {
		if (list == null || list.size() == 0) {
			return "";
		}
		// Joins up to ten names with commas. Three users give "A,B,C" once the trailing comma is
		// cut; eleven or more give the ten names, each followed by a comma, then "...".
		StringBuilder nameListBuilder = new StringBuilder();
		int i = 0;
		for (User user : list) {
			i++;
			if (i > 10) {
				nameListBuilder.append("...");
				break;
			}
			nameListBuilder.append(
					UserHelper.getUserDisplayName(user)).append(",");
		}
		String names = "";
		if (list.size() > 10) {
			names = nameListBuilder.toString();
		} else {
			names = nameListBuilder.toString().substring(0,
					nameListBuilder.toString().length() - 1);
		}
		return names;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}


	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		View result = null;
		// Groups without children hand back convertView unchanged.
		if ((groupPosition != contactsGroupIndex)&&(groupPosition!=selectedGroupIndex)) {
			return convertView;
		}
		//无历史列表或最后一项时显示选择入口，其余显示历史用户列表
		if ((getChildrenCount(groupPosition) == 1) || (isLastChild)) {
			// A new view is inflated on each call, so convertView is never reused for children.
			result = LayoutInflater.from(context).inflate(R.layout.weibo_view_item_visibility_from_contacts, null);
		}else {
			result = LayoutInflater.from(context).inflate(R.layout.weibo_view_item_visibility_child, null);
			TextView tvType = (TextView) result.findViewById(R.id.tv_type);
			ImageView imgChoose = (ImageView) result.findViewById(R.id.iv_visibility_choose);
			// The radio icon is pressed only when this group is selected and this child is the
			// selected history index.
			if ((groupPosition == selectedGroup) && (childPosition == selectedChild)) {
				imgChoose.setImageResource(R.drawable.general_radiobutton_icon_pressed);
			}else {
				imgChoose.setImageResource(R.drawable.general_radiobutton_icon_normal);
			}
			if(groupPosition==contactsGroupIndex){
			final String nameListStr = getUserNamesText(firstUserLists.get(childPosition));
			tvType.setText(nameListStr);
			}else{
				final String nameListStr = getUserNamesText(secondUserLists.get(childPosition));
				tvType.setText(nameListStr);
			}
		}
		return result;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if(groupPosition==contactsGroupIndex){
			// The extra child is the pick entry at the end; e.g. two history lists give three
			// children.
			return firstUserLists.size() + 1;
		}else if(groupPosition==selectedGroupIndex){
			return secondUserLists.size()+1;
		}
		return 0;
	}

	@Override
	public long getCombinedChildId(long groupId, long childId) {
		return 0;
	}

	@Override
	public long getCombinedGroupId(long groupId) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return null;
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View result = convertView;
		if (result == null) {
			result = LayoutInflater.from(context).inflate(R.layout.weibo_view_item_visibility, null);
		}
		TextView tvType = (TextView) result.findViewById(R.id.tv_type);
		TextView tvDescription = (TextView) result.findViewById(R.id.tv_descri);
		ImageView imgChoose = (ImageView) result.findViewById(R.id.iv_visibility_choose);
		ImageView line = (ImageView)result.findViewById(R.id.view_line);
		// The radio icon follows selectedGroup. setSelectedGroup does not notify, so the caller
		// must refresh after changing it.
		if(groupPosition==selectedGroup){
			imgChoose.setImageResource(R.drawable.general_radiobutton_icon_pressed);
		}else{
			imgChoose.setImageResource(R.drawable.general_radiobutton_icon_normal);
		}
		tvType.setText(groupTitles.get(groupPosition));
		tvDescription.setText(groupDescriptions.get(groupPosition));
		return result;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	public void setSelectedChild(int selectedChild) {
		this.selectedChild = selectedChild;
	}

}
