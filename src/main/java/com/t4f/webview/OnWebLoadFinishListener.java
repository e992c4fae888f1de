/*
 * Callback that receives a load result code, a message and the load arguments as text.
 */
package com.t4f.webview;

/**
 * (内部)加载web页面完成监听器。
 */
public interface OnWebLoadFinishListener {

  public void onWebLoadFinish(int code, String message, String args);
}
