/*
 * Thread that downloads two XML documents over HTTP and reads them with regular expressions, not
 * an XML parser. The attributes of the first client element give the device's latitude and
 * longitude. Each server element, in document order, fills both maps under the same index. Callers
 * poll isFinished and then read the maps and coordinates. Those fields are plain, but finished is
 * written to the volatile field after them, so a thread that sees true also sees their values.
 */
package com.NorneRix.testSpeed.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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

    private static final Pattern CLIENT = Pattern.compile("<client [^>]*>");
    private static final Pattern SERVER = Pattern.compile("<server [^>]*>");
    /**
     * Captures each name="value" pair; a value ends at the next double quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    // index -> upload url of the server
    private HashMap<Integer, String> mapKey = new HashMap<>();
    // index -> [lat, lon, name, country, cc, sponsor, host]
    private HashMap<Integer, List<String>> mapValue = new HashMap<>();
    /**
     * Stay 0.0 until the config has been read.
     */
    private double selfLat = 0.0;
    private double selfLon = 0.0;
    private volatile boolean finished = false;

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
            Matcher client = CLIENT.matcher(read(baseUrl + "speedtest-config.php"));
            // With no client element the thread returns with empty maps and finished still false.
            if (!client.find()) {
                return;
            }
            HashMap<String, String> self = attributes(client.group());
            // A missing lat or lon gives null, parseDouble throws, and the catch leaves finished
            // false.
            selfLat = Double.parseDouble(self.get("lat"));
            selfLon = Double.parseDouble(self.get("lon"));

            Matcher servers = SERVER.matcher(read(baseUrl + "speedtest-servers-static.php"));
            // The index counts the servers found, from 0 to n-1, and is the key in both maps. An
            // attribute a server lacks is stored as null in its list.
            for (int index = 0; servers.find(); index++) {
                HashMap<String, String> server = attributes(servers.group());
                mapKey.put(index, server.get("url"));
                mapValue.put(index, Arrays.asList(server.get("lat"), server.get("lon"), server.get("name"),
                        server.get("country"), server.get("cc"), server.get("sponsor"), server.get("host")));
            }
            // Set only after every server has been read, so true can also mean an empty server
            // list.
            finished = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each request allows 10 s to connect and 10 s for each read. HttpURLConnection throws from
     * getInputStream on an error status, which ends run in its catch.
     */
    private static String read(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream inputStream = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int len; (len = inputStream.read(buffer)) != -1; ) {
                body.write(buffer, 0, len);
            }
            // The body is decoded as UTF-8 whatever charset the server declares.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static HashMap<String, String> attributes(String element) {
        HashMap<String, String> attributes = new HashMap<>();
        Matcher matcher = ATTRIBUTE.matcher(element);
        while (matcher.find()) {
            // If an attribute name appears twice, the later value wins.
            attributes.put(matcher.group(1), matcher.group(2));
        }
        return attributes;
    }
}
