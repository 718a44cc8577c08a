/*
 * Thread that resets the shared counter, starts four upload threads and waits for them. While
 * waiting it recomputes instantUploadRate about every 100 ms. When all the threads have ended it
 * computes finalUploadRate and then sets finished. uploadedKByte is static, so all instances share
 * it, and each run sets it back to 0.
 */
package com.NorneRix.testSpeed.utils;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs several HandlerUpload threads against one url for about 10 seconds. They add what they sent
 * to uploadedKByte, from which the rates in Mbit/s are worked out.
 */
public class HttpUploadTest extends Thread {

    private static final int COUNT_HANDLERS = 4;

    static volatile double uploadedKByte = 0;

    private String fileURL;
    private long startTime;
    private float instantUploadRate = 0;
    private float finalUploadRate = 0;
    private volatile boolean finished = false;

    public HttpUploadTest(String url) {
        fileURL = url;
    }

    private float rate() {
        double elapsedTimeSec = (System.currentTimeMillis() - startTime) / 1000.0;
        // Kilobytes times 8 gives kilobits, divided by 1000 gives megabits, then divided by
        // seconds. Example: 5000 kB after 4 s gives 10 Mbit/s, rounded to two decimals.
        return HttpDownloadTest.round(uploadedKByte * 8 / 1000.0 / elapsedTimeSec, 2);
    }

    public float getInstantUploadRate() {
        return instantUploadRate;
    }

    public float getFinalUploadRate() {
        return finalUploadRate;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        uploadedKByte = 0;
        startTime = System.currentTimeMillis();
        List<HandlerUpload> handlers = new ArrayList<>();
        try {
            URL url = new URL(fileURL);
            for (int i = 0; i < COUNT_HANDLERS; i++) {
                HandlerUpload handler = new HandlerUpload(url);
                handlers.add(handler);
                handler.start();
            }
            for (HandlerUpload handler : handlers) {
                // Joins the handlers in turn with 100 ms waits and updates the instant rate
                // between waits. A later handler that has already ended is passed over at once.
                while (handler.isAlive()) {
                    instantUploadRate = rate();
                    handler.join(100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also runs after an exception. It uses whatever was counted and the time elapsed up to
        // here.
        finalUploadRate = rate();
        finished = true;
    }
}
