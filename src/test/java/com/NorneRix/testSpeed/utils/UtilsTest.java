/*
 * Plain JUnit tests, with no Robolectric runner, of the host search and the ping. Both run as
 * threads: each is started, joined for up to 20 s, and then its results are read. searchHosts
 * points the host handler at a URL through the speedtest.url system property and puts the earlier
 * value back afterwards.
 */
package com.NorneRix.testSpeed.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.NorneRix.testSpeed.TestApp;

import java.util.Arrays;

import org.junit.Test;

/** The host search and ping that the speed test rests on. */
public class UtilsTest {

  private static GetSpeedTestHostsHandler searchHosts(String url) throws Exception {
    String saved = System.getProperty("speedtest.url");
    System.setProperty("speedtest.url", url);
    try {
      GetSpeedTestHostsHandler handler = new GetSpeedTestHostsHandler();
      handler.start();
      // join returns when the time runs out even if the thread is still working, so the tests
      // check isFinished rather than assume the thread completed.
      handler.join(20_000);
      return handler;
    } finally {
      System.setProperty("speedtest.url", saved);
    }
  }

  @Test
  public void hostSearchReadsClientAndEveryServer() throws Exception {
    TestApp.startServer();
    GetSpeedTestHostsHandler handler = searchHosts("http://localhost:8080/");

    assertTrue(handler.isFinished());
    assertEquals(48.86, handler.getSelfLat(), 1e-9);
    assertEquals(2.35, handler.getSelfLon(), 1e-9);
    // The stub server lists three servers; index 1 holds the New York server's upload URL and its
    // details, in the order shown below.
    assertEquals(3, handler.getMapKey().size());
    assertEquals("http://localhost:8080/speedtest/upload.php", handler.getMapKey().get(1));
    assertEquals(Arrays.asList("40.71", "-74.01", "New York", "United States", "US", "Loopback New York",
        "localhost:8080"), handler.getMapValue().get(1));
  }

  @Test
  public void hostSearchStaysUnfinishedWhenServerIsUnreachable() throws Exception {
    // Nothing listens on port 1, so the search never completes and isFinished stays false.
    assertFalse(searchHosts("http://localhost:1/").isFinished());
  }

  @Test
  public void pingReadsEachReplyAndTheAverage() throws Exception {
    PingTest pingTest = new PingTest("localhost", 2);
    pingTest.start();
    pingTest.join(20_000);

    assertTrue(pingTest.isFinished());
    assertTrue(pingTest.getInstantRtt() > 0);
    // A reply time above zero shows that a reply was actually read.
    assertTrue(pingTest.getAvgRtt() > 0);
  }
}
