/*
 * Static wrappers over android.util.Log that prefix every tag with "ele-note/"; only debug output
 * can be switched off.
 */
package com.nd.ele.android.note.common;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

public class NoteLog {

  public static final String TAG = "ele-note/";
  /**
   * Public and non-final, so any caller can turn debug logging off at runtime; error, info and
   * warn output ignore this flag.
   */
  public static boolean DEBUG = true;

  public NoteLog() {
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static void d(String tag, String msg) {
    if (DEBUG) {
      Log.d(TAG + tag, msg);
    }
  }

  public static void e(String tag, String msg) {
    Log.e(TAG + tag, msg);
  }

  public static void i(String tag, String msg) {
    Log.i(TAG + tag, msg);
  }

  public static void w(String tag, String msg) {
    Log.w(TAG + tag, msg);
  }

}
