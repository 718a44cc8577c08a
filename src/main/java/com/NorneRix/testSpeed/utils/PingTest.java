/*
 * Thread that starts the system ping process with stderr merged into stdout and reads its output
 * line by line. Reply lines update instantRtt and the summary line sets avgRtt. finished is set
 * even after a failure, so a caller polling isFinished sees true with avgRtt still 0 when ping
 * cannot run or prints no summary. The reads block while ping runs, which at ping's default
 * one-second interval takes about count seconds.
 */
package com.NorneRix.testSpeed.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system "ping -c count host". instantRtt follows each reply's time and avgRtt is the
 * summary's average, both in ms.
 */
public class PingTest extends Thread {

    /**
     * Takes the number after time=, so "time=23.4 ms" gives 23.4.
     */
    private static final Pattern REPLY_TIME = Pattern.compile("time=([0-9.]+)");
    // "rtt min/avg/max/mdev = 0.040/0.139/0.238/0.099 ms"
    private static final Pattern SUMMARY = Pattern.compile("= [0-9.]+/([0-9.]+)/");

    private String host;
    private int count;
    private float instantRtt = 0;
    private float avgRtt = 0;
    private volatile boolean finished = false;

    public PingTest(String host, int count) {
        this.host = host;
        this.count = count;
    }

    public float getInstantRtt() {
        return instantRtt;
    }

    public float getAvgRtt() {
        return avgRtt;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        try {
            Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), host)
                    .redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher reply = REPLY_TIME.matcher(line);
                Matcher summary = SUMMARY.matcher(line);
                // Requiring icmp_seq keeps other lines from being taken as replies. For the sample
                // summary line above, SUMMARY captures the second number, 0.139.
                if (line.contains("icmp_seq") && reply.find()) {
                    instantRtt = Float.parseFloat(reply.group(1));
                } else if (summary.find()) {
                    avgRtt = Float.parseFloat(summary.group(1));
                }
            }
            // Waits for the process to exit after its output has ended.
            process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so finished becomes true even after an error.
        finished = true;
    }
}
