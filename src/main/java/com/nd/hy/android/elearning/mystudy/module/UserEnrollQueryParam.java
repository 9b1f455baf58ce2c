/*
 * Carries the paging and status filter for a user enrollment query: page 0, 15 entries per page,
 * and a status array that stays null until it is set.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.nd.sdp.imapp.fix.Hack;

public class UserEnrollQueryParam {
	private int page_no = 0;
	private int page_size = 15;
	/**
	 * No array is allocated by default, and getStatus returns the same array reference that
	 * setStatus stored.
	 */
	private int status[];

	public UserEnrollQueryParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public int getPage_no() {
		return page_no;
	}

	public int getPage_size() {
		return page_size;
	}

	public int[] getStatus() {
		return status;
	}

	public void setPage_no(int page_no) {
		this.page_no = page_no;
	}

	public void setPage_size(int page_size) {
		this.page_size = page_size;
	}

	public void setStatus(int[] status) {
		this.status = status;
	}
}
