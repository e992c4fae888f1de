/*
 * Activity that reads WebLoadArgs JSON from the intent extra WEB_ARGS and shows its URL in a
 * full-screen WebView. It finishes at once when the JSON is absent, cannot be parsed or has no
 * URL. Its WebViewClient keeps http and https navigation inside the view with a fixed Referer
 * header, and it sends other schemes to other apps through ACTION_VIEW.
 */
package com.t4f.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.t4f.utils.Debug;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 使用WebView加载web页面的Activity。加载参数通过Intent的{@link #WEB_ARGS}传入。
 */

public class WebViewActivity extends Activity {

  public static final String WEB_ARGS = "webArgs";

  /**
   * Holds a single WebViewClient in a final field.
   */
  public static class WebViewListener {
    public final WebViewClient mWebViewClient;

    public WebViewListener(WebViewClient client) {
      mWebViewClient = client;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    final Intent intent = getIntent();
    String argsJson = null != intent ? intent.getStringExtra(WEB_ARGS) : null;
    WebLoadArgs webArgs = null;
    if (null != argsJson) {
      try {
        // A parse failure leaves webArgs null, so the URL check below finishes the activity.
        webArgs = new WebLoadArgs(argsJson);
      } catch (JSONException e) {
        Debug.D("Exception parse web view args in activity." + "e=" + e);

        e.printStackTrace();
      }
    }

    final String loadUrl = null != webArgs ? webArgs.getLoadUrl() : null;
    if (null == loadUrl || loadUrl.length() <= 0) {

      Debug.D("To end finish web view activity while load url invalid.");

      // Runs before setContentView, so nothing is shown.
      finish();
      return;
    }

    WebView webView = new WebView(this);

    final WebSettings webSettings = webView.getSettings();
    if (null != webSettings) {
      webSettings.setJavaScriptEnabled(true);
    }

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http/https地址在web内加载，其余scheme交给其他应用处理。
        try {
          if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (scheme.equals("http") || scheme.equals("https")) {
              // Each followed http or https link gets this Referer header; the first load below is
              // sent without it.
              Map<String, String> map = new HashMap<>();
              map.put("Referer", "https://pay.example");
              view.loadUrl(url, map);
            }

            else {
              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
              // If no app handles the scheme, startActivity throws; the catch below logs it and
              // the link is ignored.
              startActivity(intent);
            }

          }
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Also returns true for empty URLs, so the WebView drops them instead of loading them.
        return true;
      }
    });

    webView.loadUrl(loadUrl);
    setContentView(webView);
  }
}
