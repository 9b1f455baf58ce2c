/*
 * Holds one console message: its level, text, source id and line number. The values are set once
 * in the constructor and read back through accessors named like those of ConsoleMessage.
 */
package com.nd.smartcan.webview.global;

import android.webkit.ConsoleMessage;

import com.nd.sdp.imapp.fix.Hack;

public class CommonConsoleMessage {
	private int mLineNumber;
	private String mMessage;
	private ConsoleMessage.MessageLevel mLevel;
	private String mSourceId;
	
	public CommonConsoleMessage(ConsoleMessage.MessageLevel level, String message,
			String sourceId, int lineNumber) {
		mLevel = level;
		mMessage = message;
		mSourceId = sourceId;
		mLineNumber = lineNumber;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public int lineNumber() {
		return mLineNumber;
	}
	

	public String message() {
		return mMessage;
	}

	public ConsoleMessage.MessageLevel messageLevel() {
		return mLevel;
	}

	public String sourceId() {
		return mSourceId;
	}
	
}
