/*
 * Tells whether the calling thread is the one running the main looper.
 */
package com.t4f.utils;

import android.os.Looper;

/**
 * 工具方法。
 */
public final class Utils {

  private Utils() {}

  /**
   * @return true 当前在UI(主)线程。
   */
  public static boolean isUiThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
