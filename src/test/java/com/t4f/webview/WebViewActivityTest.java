/*
 * Tests WebViewActivity when it is started from an intent whose WEB_ARGS extra holds WebLoadArgs
 * JSON text. One test checks the first load, that an https link reloads in the same WebView with a
 * Referer header, and that an alipays link leaves as an ACTION_VIEW intent. The other test checks
 * that the activity finishes at once when the args are unusable.
 */
package com.t4f.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

  private WebViewActivity start(String argsJson) {
    Intent intent = new Intent().putExtra(WebViewActivity.WEB_ARGS, argsJson);
    return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
  }

  @Test
  public void showsPageAndRoutesLinks() {
    WebViewActivity activity = start(new WebLoadArgs().setLoadUrl("https://a.example/").toString());
    ViewGroup content = activity.findViewById(android.R.id.content);
    // The WebView is found as the first child of the content frame.
    WebView webView = (WebView) content.getChildAt(0);
    assertEquals("https://a.example/", shadowOf(webView).getLastLoadedUrl());

    assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://b.example/"));
    assertEquals("https://b.example/", shadowOf(webView).getLastLoadedUrl());
    // Link loads carry a fixed Referer value in their extra headers.
    assertEquals("https://pay.example", shadowOf(webView).getLastAdditionalHttpHeaders().get("Referer"));

    shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "alipays://x");
    Intent sent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, sent.getAction());
    assertEquals(Uri.parse("alipays://x"), sent.getData());
  }

  @Test
  public void finishesWithoutUsableArgs() {
    // Covers three unusable cases: no extra, text that is not JSON, and JSON without a load URL.
    assertTrue(start(null).isFinishing());
    assertTrue(start("{not json").isFinishing());
    assertTrue(start(new WebLoadArgs().setTitle("t").toString()).isFinishing());
  }
}
