package com.t4f.webview;

import com.t4f.utils.Json;

import org.json.JSONException;

/**
 * web加载参数类。
 * 
 */
public class WebLoadArgs extends Json {

  private static final String LOAD_URL = "loadUrl";
  private static final String TITLE = "title";

  public WebLoadArgs() {}

  public WebLoadArgs(String json) throws JSONException {
    super(json);
  }

  /**
   * set url for web load.
   */
  public WebLoadArgs setLoadUrl(String loadUrl) {
    return putSafe(this, LOAD_URL, loadUrl);
  }

  public String getLoadUrl() {
    return optString(LOAD_URL);
  }

  /**
   * set title of the dialog which contain web page.
   */
  public WebLoadArgs setTitle(String title) {
    return putSafe(this, TITLE, title);
  }

  public String getTitle() {
    return optString(TITLE, null);
  }
}
