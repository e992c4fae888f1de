/*
 * Sends debug messages to the Android log under one fixed tag.
 */
package com.t4f.utils;

import android.util.Log;

/**
 * 调试日志。
 */
public final class Debug {

  private static final String TAG = "t4f";

  private Debug() {}

  /**
   * 输出调试日志。
   */
  public static void D(String message) {
    // A null message is logged as the text null.
    Log.d(TAG, String.valueOf(message));
  }
}
