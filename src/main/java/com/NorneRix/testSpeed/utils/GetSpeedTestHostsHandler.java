package com.NorneRix.testSpeed.utils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the client's location from speedtest-config.php and the test servers from
 * speedtest-servers-static.php. The base address comes from the system property speedtest.url.
 * isFinished stays false when either request fails.
 */
public class GetSpeedTestHostsHandler extends Thread {

    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    // index -> upload url of the server
    private HashMap<Integer, String> mapKey = new HashMap<>();
    // index -> [lat, lon, name, country, cc, sponsor, host]
    private HashMap<Integer, List<String>> mapValue = new HashMap<>();
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    private boolean finished = false;

    public HashMap<Integer, String> getMapKey() {
        return mapKey;
    }

    public HashMap<Integer, List<String>> getMapValue() {
        return mapValue;
    }

    public double getSelfLat() {
        return selfLat;
    }

    public double getSelfLon() {
        return selfLon;
    }

    public boolean isFinished() {
        return finished;
    }

    @Override
    public void run() {
        String baseUrl = System.getProperty("speedtest.url", "http://www.speedtest.net/");
        try {
            HashMap<String, String> client = null;
            for (String line : readLines(baseUrl + "speedtest-config.php")) {
                if (line.contains("<client ")) {
                    client = attributes(line);
                    break;
                }
            }
            if (client == null) {
                return;
            }
            selfLat = Double.parseDouble(client.get("lat"));
            selfLon = Double.parseDouble(client.get("lon"));

            int index = 0;
            for (String line : readLines(baseUrl + "speedtest-servers-static.php")) {
                if (!line.contains("<server ")) {
                    continue;
                }
                HashMap<String, String> server = attributes(line);
                mapKey.put(index, server.get("url"));
                mapValue.put(index, Arrays.asList(server.get("lat"), server.get("lon"), server.get("name"),
                        server.get("country"), server.get("cc"), server.get("sponsor"), server.get("host")));
                index++;
            }
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<String> readLines(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return lines;
        } finally {
            connection.disconnect();
        }
    }

    private static HashMap<String, String> attributes(String element) {
        HashMap<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(element);
        while (matcher.find()) {
            attributes.put(matcher.group(1), matcher.group(2));
        }
        return attributes;
    }
}
