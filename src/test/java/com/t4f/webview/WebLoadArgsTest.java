/*
 * Checks that the WebLoadArgs getters return null when nothing is set. It also checks that values
 * set through the chained setters survive a round trip through toString and the JSON-parsing
 * constructor.
 */
package com.t4f.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebLoadArgsTest {

  @Test
  public void buildsReadsAndRoundTripsJson() throws Exception {
    WebLoadArgs empty = new WebLoadArgs();
    assertNull(empty.getLoadUrl());
    assertNull(empty.getTitle());

    // The slashes and query in the URL must come back unchanged after JSON escaping.
    WebLoadArgs args = new WebLoadArgs().setLoadUrl("https://a.example/?q=1").setTitle("Pay");
    WebLoadArgs parsed = new WebLoadArgs(args.toString());
    assertEquals("https://a.example/?q=1", parsed.getLoadUrl());
    assertEquals("Pay", parsed.getTitle());
  }
}
