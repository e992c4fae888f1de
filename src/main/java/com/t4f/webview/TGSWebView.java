/*
 * Shows a web page in a native WebView inside a Dialog on the caller's Activity and reports the
 * outcome to an OnWebLoadFinishListener. load checks its arguments and re-posts itself to the main
 * looper when called off the UI thread. It then builds the dialog and WebView, and its
 * WebViewClient records a result that is delivered when a page finishes. mDialog holds the dialog
 * shown most recently, so dismiss can close it. The codes used are 2000 for success, 2001 for a
 * load error, 2005 for invalid arguments and 2006 when another app cannot be started.
 */
package com.t4f.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.t4f.utils.Debug;
import com.t4f.utils.Utils;

import java.util.Map;

/**
 * WebView实现。
 * 
 * 目前实现不使用自定义的web view activity，直接在Dialog中使用native WebView。
 *
 */

public class TGSWebView {

  /**
   * 显示Web View的Dialog。
   */
  private Dialog mDialog;

  /**
   * Called after loading starts and the WebView is set as the dialog content, but before show, so
   * the caller can adjust the view or the window.
   */
  public interface OnWebViewSetting {
    void onWebViewSetting(WebView webView, Window window);
  }

  /**
   * 加载web页面。会默认在UI线程加载。
   * @param activity 父Activity
   * @param args web加载参数
   * @param extraHeaders web加载额外的http header
   * @param settings 设置接口，在其中可做一些设置等操作。
   * @param listener 加载完成监听器
   */
  public boolean load(Activity activity, final WebLoadArgs args,
      Map<String, String> extraHeaders, OnWebViewSetting settings,
      OnWebLoadFinishListener listener) {
    // The public entry always requests the UI-thread check. The posted runnable re-enters with
    // false so it does not post again.
    return load(activity, args, extraHeaders, settings, listener, true);
  }

  /**
   * 加载web。
   * 
   * @param activity 父Activity
   * @param args web加载参数
   * @param extraHeaders web加载额外的http header
   */
  private boolean load(final Activity activity, final WebLoadArgs args,
      final Map<String, String> extraHeaders, final OnWebViewSetting settings,
      final OnWebLoadFinishListener listener, boolean ensureUiThread) {
    if (args == null) {

      Debug.D("Fail load tgs web view while arg json null.");

      notifyListener(2005, "Arg json null", args, listener);
      return false;
    }

    if (activity == null) {

      Debug.D("Fail load tgs web view while arg activity null.");

      notifyListener(2005, "Arg activity null", args, listener);
      return false;
    }

    // args is already known to be non-null here, so the ternary's null branch is never taken.
    final String loadUrl = null != args ? args.getLoadUrl() : null;
    if (null == loadUrl || loadUrl.length() <= 0) {

      Debug.D("To end finish web view activity while load url invalid.");

      notifyListener(2005, "Load url invalid", args, listener);
      return false;
    }

    // 在UI线程加载。
    if (ensureUiThread && !Utils.isUiThread()) {
      final Handler handler = new Handler(Looper.getMainLooper());
      // Returns only whether the runnable was queued; the outcome of the load itself reaches the
      // caller through the listener.
      return handler.post(() -> {
        load(activity, args, extraHeaders, settings, listener, false);
      });
    }

    WebView webView = new WebView(activity);
    final Dialog dialog = new Dialog(activity);
    // A second load replaces mDialog without dismissing the dialog shown earlier.
    mDialog = dialog;
    // On dismiss.
    dialog.setOnDismissListener((dialogInterface) -> {
      Dialog d = mDialog;
      // The identity check stops an older dialog's dismissal from clearing the reference to a
      // newer one.
      if (null != d && d == dialog) {
        // Current dialog, release.
        mDialog = null;
      }
    });

    // 设置title。
    final String title = args.getTitle();
    // requestWindowFeature must run before setContentView, which is why the title is handled
    // before the content is set below.
    if (title == null) {
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    } else {
      dialog.setTitle(title);
    }

    final WebSettings webSettings = webView.getSettings();
    if (null != webSettings) {
      webSettings.setJavaScriptEnabled(true);
      // LOAD_NO_CACHE makes the view fetch pages from the network instead of the cache.
      webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    // Do load web.
    Debug.D("Load web in android web view." + "loadUrl=" + loadUrl);

    // One shared result that the error and override callbacks overwrite, and onPageFinished
    // reports whatever was set last. For example, onReceivedError sets 2001, then the page
    // finishes and the listener gets 2001 with the description.
    final Result result = new Result(2000, "Load succeed.");

    webView.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Debug.D("Finish load web in android web view.");
        // Runs for each page that finishes, so following links can notify the listener more than
        // once.
        notifyListener(result.mCode, result.mMessage, args, listener);
      }

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        result.setResult(2001, "Load error.errorCode=" + errorCode + ",description=" + description);
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {

          if (null == url || url.length() <= 0) {
            result.setResult(2001, "Load url override invalid.");
            return true;
          }

          // 处理url以根据scheme跳转到其导向的app，而不是一直在web页面加载。
          Uri uri = Uri.parse(url);
          String scheme = uri.getScheme();
          // getScheme returns null for a URL without a scheme; equals then throws, and the outer
          // catch records 2001.
          if (scheme.equals("http") || scheme.equals("https")) {
            // 默认的网页跳转，在web里继续加载。
            view.loadUrl(url, extraHeaders);
            result.setResult(2000, "Load succeed.");
          } else {
            // 导向不同的app。
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
              // Pass on to other exist app to react this scheme.
              activity.startActivity(intent);
              result.setResult(2000, "Load succeed.");
            } catch (Exception e) {
              Debug.D("Exception start android system web browser while load exception.e=" + e);

              result.setResult(2006, "Load exception.e=" + e);
            }
          }

        } catch (Exception e) {

          Debug.D("Exception override android web view url loading." + e);

          result.setResult(2001, "Url override exception.e=" + e);

          e.printStackTrace();
        }

        // Returning true means the WebView never loads the URL by itself, so every navigation goes
        // through the branches above.
        return true;
      }
    });

    // Loading begins before the dialog is shown; the client callbacks arrive later on the UI
    // thread.
    webView.loadUrl(loadUrl, extraHeaders);
    dialog.setContentView(webView);

    // 后置设置等操作。
    if (null != settings) {
      settings.onWebViewSetting(webView, dialog.getWindow());
    }

    dialog.show();

    Debug.D("Show web in android web view.");

    return true;
  }

  /**
   * 关闭弹出的web页面。
   */
  public boolean dismiss() {
    final Dialog dialog = mDialog;
    if (null != dialog) {
      dialog.dismiss();
    }
    // Returns false whether or not a dialog was open.
    return false;
  }

  /**
   * Mutable holder, so the anonymous client's methods can update a result captured through a final
   * local reference.
   */
  private static final class Result {
    public int mCode;
    public String mMessage;

    public Result(int code, String message) {
      setResult(code, message);
    }

    public void setResult(int code, String message) {
      mCode = code;
      mMessage = message;
    }
  }

  private void notifyListener(int code, String message, WebLoadArgs args,
      OnWebLoadFinishListener listener) {
    if (null != listener) {
      // A null message becomes empty and args becomes its toString text, so the listener never
      // receives null strings.
      if (null == message) message = "";
      String argJson = "";
      if (null != args) argJson = args.toString();
      listener.onWebLoadFinish(code, message, argJson);
    }
  }
}
