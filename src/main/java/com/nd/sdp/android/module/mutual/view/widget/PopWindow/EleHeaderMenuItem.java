/*
 * Holds one entry of a header drop-down menu: an icon resource id, a display name, an integer type
 * code matched against the TYPE_ constants, and a flag for a red dot. The type and the dot flag
 * can change after construction; the icon and name cannot.
 */
package com.nd.sdp.android.module.mutual.view.widget.PopWindow;

/**
 * 菜单节点
 */
public class EleHeaderMenuItem {

	public static final int TYPE_COURSETYPE = 0;
	public static final int TYPE_SHARE = 1;
	public static final int TYPE_SHARE_TOFRIEND = 2;
	public static final int TYPE_SHARE_TOCIRCLE = 3;
	public static final int TYPE_SEARCH = 4;

	public static final int TYPE_ANSWER = 5;

	public static final int TYPE_DOWNLOAD = 6;

	public static final int TYPE_MESSAGE = 7;

	public static final int TYPE_FAQ = 8;
	public static final int TYPE_COLLECTION = 9;

	public static final int TYPE_MINE = 10;

	public static final int TYPE_SUBSCRIBE = 11;

	//我的兴趣
	public static final int TYPE_MY_INTEREST = 12;
	// 图片资源id
	private int imgResId;
	// 显示的名称
	private String itemName;
	// 按钮类型(例如:分享到好友,分享到空间等等)
	private int type;
	/**
	 * Defaults to false, so new items show no dot until setShowDot(true) is called.
	 */
	private boolean isShowDot;

	public EleHeaderMenuItem(int iconId, String name, int type) {
		this.imgResId = iconId;
		this.itemName = name;
		this.type = type;
	}

	public int getImgResId() {
		return imgResId;
	}

	public String getItemName() {
		return itemName;
	}

	public int getType() {
		return type;
	}

	public boolean isShowDot() {
		return isShowDot;
	}

	public void setShowDot( boolean isShowDot ) {
		this.isShowDot = isShowDot;
	}

	/**
	 * Changing the type does not refresh any list already showing this item.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
