package com.t4f.webview;

/**
 * web view监听器。
 *
 */
public interface TGSWebViewListener {

  /**
   * 处理url scheme动作。
   * @param scheme 某个app注册的scheme。
   */
  void onHandleUrlScheme(String scheme);

  /**
   * 通知web支付完成。
   */
  public void onPayComplete();

  /**
   * 加载结果。
   * @param ok true 加载成功。false 加载失败
   */
  public void loadResult(boolean ok, String errMsg);
}
