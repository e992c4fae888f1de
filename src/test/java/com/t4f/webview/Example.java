/*
 * Runs the webview classes end to end under Robolectric and prints what they report instead of
 * asserting. TGSWebView loads a page into a dialog, and the test then acts as the engine by
 * following a link and finishing the page. Next it starts WebViewActivity from an intent that
 * carries WebLoadArgs JSON and prints which URL the activity's WebView loaded. Last, it writes a
 * LockChecker level and reads it back.
 */
package com.t4f.webview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.drabevo.android.LockChecker;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A host app's part, under Robolectric: run with `mvn -q test -Dtest=Example`. Prints, asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

  @Test
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    WebLoadArgs args = new WebLoadArgs().setLoadUrl("https://shop.example/pay").setTitle("Pay");
    // A one-slot array lets the show callback hand out the WebView, because a lambda can only
    // capture effectively final locals.
    WebView[] shown = new WebView[1];
    new TGSWebView().load(activity, args, Collections.singletonMap("X-Token", "abc"),
        (webView, window) -> shown[0] = webView,
        (code, message, json) -> System.out.println("load finished: " + code + " '" + message + "' " + json));
    // The engine's part: a link is followed, then the page finishes.
    shadowOf(shown[0]).getWebViewClient().shouldOverrideUrlLoading(shown[0], "https://shop.example/done");
    shadowOf(shown[0]).getWebViewClient().onPageFinished(shown[0], "https://shop.example/done");

    Intent intent = new Intent(activity, WebViewActivity.class)
        .putExtra(WebViewActivity.WEB_ARGS, new WebLoadArgs().setLoadUrl("https://shop.example/").toString());
    WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    // The activity's WebView is taken as the first child of the content frame.
    WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    System.out.println("WebViewActivity loaded: " + shadowOf(webView).getLastLoadedUrl());

    LockChecker.WriteDebugStatusLevel2();
    System.out.println("LockChecker.CheckStatus(): " + LockChecker.CheckStatus());
  }
}
