/*
 * Measures upload throughput on a background thread by POSTing the same buffer to one URL for
 * about ten seconds. Each pass opens a connection, writes the buffer, and waits for the response
 * code. It then adds the buffer size in kilobytes to the static counter
 * HttpUploadTest.uploadedKByte. Failed passes are printed and the loop tries again until the time
 * limit.
 */
package com.NorneRix.testSpeed.utils;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HandlerUpload extends Thread {
    private URL url;

    HandlerUpload(URL url) {
        this.url = url;
    }

    @Override
    public void run() {
        // 153600 bytes is 150 KB, so each completed pass adds 150.0 to the counter.
        byte[] buffer = new byte[153600];

        // One start time serves both exit checks, so the ten seconds cover all passes together.
        long timeValue = System.currentTimeMillis();

        long curr_calc;
        double elapsedTimeMs;
        HttpURLConnection urlConn = null;

        while (true) {
            try {
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setDoOutput(true);
                urlConn.setRequestMethod("POST");
                urlConn.setRequestProperty("Connection", "Keep-Alive");

                DataOutputStream dos = new DataOutputStream(urlConn.getOutputStream());
                dos.write(buffer, 0, buffer.length);
                dos.flush();
                // Reading the response code makes the request finish before the pass is counted.
                urlConn.getResponseCode();
                HttpUploadTest.uploadedKByte += buffer.length / 1024.0;

                curr_calc = System.currentTimeMillis();
                elapsedTimeMs = curr_calc - timeValue;
                // Breaking here still runs the finally block below, which disconnects.
                if (((elapsedTimeMs / 1000.0d) >= 10)) {
                    break;
                }

                dos.close();
                urlConn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // also when the pass ends the loop or a call throws
                if (urlConn != null) urlConn.disconnect();
            }
            // stop after 10 seconds even when uploads keep failing
            if ((System.currentTimeMillis() - timeValue) / 1000.0d >= 10)
                break;
        }
    }
}
