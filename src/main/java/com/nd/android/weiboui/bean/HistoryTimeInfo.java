/*
 * Pairs a timestamp with its readable text. Both fields are set through setters, and toString
 * gives only the timestamp as a decimal string.
 */
package com.nd.android.weiboui.bean;

import com.nd.sdp.imapp.fix.Hack;

public class HistoryTimeInfo {
	private long timestramp;
	private String text;//起始时间的可读文本
	public HistoryTimeInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	public String getText() {
		return text;
	}
	public long getTimestramp() {
		return timestramp;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTimestramp(long timestramp) {
		this.timestramp = timestramp;
	}
	@Override
	public String toString() {
		return timestramp + "";
	}
}
