/*
 * Checks that LockChecker.CheckStatus returns the debug status level that was written last, and
 * that it is 0 before any write.
 */
package com.drabevo.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LockCheckerTest {

  @Test
  public void checkStatusReadsTheLevelWritten() {
    assertEquals(0, LockChecker.CheckStatus());
    LockChecker.WriteDebugStatusLevel1();
    assertEquals(1, LockChecker.CheckStatus());
    LockChecker.WriteDebugStatusLevel2();
    assertEquals(2, LockChecker.CheckStatus());
    // Writing level 0 after level 2 shows the level can go back down as well as up.
    LockChecker.WriteDebugStatusLevel0();
    assertEquals(0, LockChecker.CheckStatus());
  }
}
