/*
 * Stand-in for the public speed-test service, for runs and tests on this machine: a small HTTP
 * server on loopback. It answers speedtest-config.php with the client's location it was given,
 * speedtest-servers-static.php with its own few servers (all of them itself, host localhost:PORT),
 * serves random4000x4000.jpg and random3000x3000.jpg as random bytes beside the upload url, and
 * takes the upload POSTs. Own code.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Executors;

public class SpeedTestServer {
  /** name, country, cc, sponsor, lat, lon of each server this one plays */
  static final String[][] SERVERS = {
      {"Berlin", "Germany", "DE", "Loopback Berlin", "52.52", "13.40"},
      {"New York", "United States", "US", "Loopback New York", "40.71", "-74.01"},
      {"Tokyo", "Japan", "JP", "Loopback Tokyo", "35.68", "139.69"},
  };

  private final HttpServer server;
  private final double clientLat;
  private final double clientLon;
  private final Random random = new Random();

  public SpeedTestServer(int port, double clientLat, double clientLon) throws IOException {
    this.clientLat = clientLat;
    this.clientLon = clientLon;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.setExecutor(Executors.newCachedThreadPool());
    server.createContext("/speedtest-config.php", exchange -> send(exchange, config()));
    server.createContext("/speedtest-servers-static.php", exchange -> send(exchange, servers()));
    server.createContext("/speedtest/random4000x4000.jpg", exchange -> sendRandom(exchange, 4_000_000));
    server.createContext("/speedtest/random3000x3000.jpg", exchange -> sendRandom(exchange, 2_250_000));
    server.createContext("/speedtest/upload.php", this::receive);
  }

  public void start() {
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  public String baseUrl() {
    return "http://localhost:" + server.getAddress().getPort() + "/";
  }

  private String config() {
    return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<client ip=\"127.0.0.1\" lat=\""
        + clientLat + "\" lon=\"" + clientLon + "\" isp=\"Loopback\" />\n</settings>\n";
  }

  private String servers() {
    int port = server.getAddress().getPort();
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<settings>\n<servers>\n");
    for (int i = 0; i < SERVERS.length; i++) {
      String[] s = SERVERS[i];
      xml.append("<server url=\"http://localhost:").append(port).append("/speedtest/upload.php\" lat=\"")
          .append(s[4]).append("\" lon=\"").append(s[5]).append("\" name=\"").append(s[0])
          .append("\" country=\"").append(s[1]).append("\" cc=\"").append(s[2]).append("\" sponsor=\"")
          .append(s[3]).append("\" id=\"").append(i + 1).append("\" host=\"localhost:").append(port)
          .append("\" />\n");
    }
    return xml.append("</servers>\n</settings>\n").toString();
  }

  private static void send(HttpExchange exchange, String body) throws IOException {
    byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream os = exchange.getResponseBody()) {
      os.write(bytes);
    }
  }

  private void sendRandom(HttpExchange exchange, int size) throws IOException {
    // The body is random bytes sent as image/jpeg, not a decodable picture like the public
    // service's files, so only the byte count means anything to a client.
    exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
    exchange.sendResponseHeaders(200, size);
    byte[] chunk = new byte[64 * 1024];
    try (OutputStream os = exchange.getResponseBody()) {
      for (int left = size; left > 0; left -= chunk.length) {
        random.nextBytes(chunk);
        os.write(chunk, 0, Math.min(left, chunk.length));
      }
    }
  }

  private void receive(HttpExchange exchange) throws IOException {
    long size = 0;
    byte[] buffer = new byte[64 * 1024];
    try (InputStream is = exchange.getRequestBody()) {
      for (int n; (n = is.read(buffer)) != -1; ) {
        size += n;
      }
    }
    send(exchange, "size=" + size);
  }
}
