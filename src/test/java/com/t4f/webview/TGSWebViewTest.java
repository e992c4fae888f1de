/*
 * Tests TGSWebView against Robolectric's shadow dialog and shadow WebView. Each test calls load
 * with the shared args and headers, keeps the WebView passed to the show callback, and records
 * every finish callback in finished as a "code message json" string. Page events are fired by hand
 * through the shadow's WebViewClient, so a finish entry appears only after the test calls
 * onPageFinished.
 */
package com.t4f.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class TGSWebViewTest {

  private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
  private final Map<String, String> headers = Collections.singletonMap("X-Token", "abc");
  private final WebLoadArgs args = new WebLoadArgs().setLoadUrl("https://a.example/p").setTitle("Pay");
  private final TGSWebView tgsWebView = new TGSWebView();
  private final List<String> finished = new ArrayList<>();
  /**
   * Set by the show callback given to load.
   */
  private WebView webView;

  private boolean load(Activity activity, WebLoadArgs args) {
    return tgsWebView.load(activity, args, headers, (view, window) -> webView = view,
        (code, message, json) -> finished.add(code + " " + message + " " + json));
  }

  /**
   * Acts as a link tap: the override must claim the URL by returning true, then the page is marked
   * finished so that a result is reported.
   */
  private void click(String url) {
    ShadowWebView shadow = shadowOf(webView);
    assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, url));
    shadow.getWebViewClient().onPageFinished(webView, url);
  }

  @Test
  public void loadShowsPageInDialogAndReportsFinish() {
    assertTrue(load(activity, args));

    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("Pay", shadowOf(dialog).getTitle());
    assertEquals("https://a.example/p", shadowOf(webView).getLastLoadedUrl());
    assertEquals(headers, shadowOf(webView).getLastAdditionalHttpHeaders());
    shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://a.example/p");
    // Success reports code 2000 with the args JSON text, so the expected string is built from
    // args.toString().
    assertEquals("2000 Load succeed. " + args, finished.get(0));

    // An error before the next finish turns that finish into code 2001, with the error code in the
    // message.
    shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR", "https://a.example/p");
    shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://a.example/p");
    assertTrue(finished.get(1).startsWith("2001 Load error.errorCode=-2"));
  }

  @Test
  public void loadRefusesMissingArgsActivityOrUrl() {
    assertFalse(load(activity, null));
    assertFalse(load(null, args));
    assertFalse(load(activity, new WebLoadArgs().setTitle("t")));
    // Each refusal still reports code 2005; with null args the JSON part is empty, which is why
    // the expected string ends in a space.
    assertEquals("2005 Arg json null ", finished.get(0));
    assertEquals("2005 Arg activity null " + args, finished.get(1));
    assertTrue(finished.get(2).startsWith("2005 Load url invalid"));
    assertNull(ShadowDialog.getLatestDialog());
  }

  @Test
  public void loadOffMainThreadPostsToMainLooper() throws Exception {
    Thread thread = new Thread(() -> load(activity, args));
    thread.start();
    thread.join();
    // No dialog exists yet when the worker thread ends, because the load was posted to the main
    // looper; idling that looper runs it.
    assertNull(ShadowDialog.getLatestDialog());
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void linksRouteBySchemeAndReportResult() {
    load(activity, args);

    click("http://b.example/next");
    // An http link is reloaded in the same WebView with the same headers.
    assertEquals("http://b.example/next", shadowOf(webView).getLastLoadedUrl());
    assertEquals(headers, shadowOf(webView).getLastAdditionalHttpHeaders());
    assertEquals("2000 Load succeed. " + args, finished.get(0));

    // A non-http scheme leaves through an ACTION_VIEW intent on the host activity instead of
    // loading in the WebView, and the finish still reports success.
    click("weixin://pay?id=1");
    Intent sent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, sent.getAction());
    assertEquals(Uri.parse("weixin://pay?id=1"), sent.getData());
    assertEquals("2000 Load succeed. " + args, finished.get(1));

    // An empty URL is reported as an invalid override with code 2001.
    click("");
    assertEquals("2001 Load url override invalid. " + args, finished.get(2));
  }

  @Test
  public void dismissClosesTheDialog() {
    load(activity, args);
    tgsWebView.dismiss();
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
  }
}
