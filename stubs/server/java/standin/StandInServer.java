/*
 * Stand-in for the outside servers the SDK calls (forecast server, city search and reverse-geocode
 * service, file host, and the routes other parts add). It is not a product server: one small JDK
 * com.sun.net.httpserver server on loopback, HTTPS on 127.0.0.1:443 (certificate
 * stubs/server/server.p12, password changeit) and HTTP on 127.0.0.1:80. The code's host names reach
 * it through -Djdk.net.hosts.file=stubs/hosts. Every route answers from the data folder it is given
 * (sample: stubs/server/data/):
 *   forecasts/<city code>.json  the forecast server's answer for that city code
 *   cities.json                 {"errno":0,"data":[city, ...]}, each city also with "lat"/"lon"
 *   static/...                  files served by path
 *   ads.json                    ad records [{title, body, call_to_action, icon_url, cover_url,
 *                               ad_type}, ...], served by the ad server route /api/ads
 * The report route /report (http://report.example/report) keeps each row posted to it.
 * Routes are on both ports; each is one route line in the constructor.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer implements AutoCloseable {
    private final File dataDir;
    private final HttpsServer https;
    private final HttpServer http;

    private StandInServer(File dataDir) throws Exception {
        this.dataDir = dataDir;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);

        route("/api/forecasts", this::forecast);
        route("/api/city/search", this::citySearch);
        route("/api/city/locate", this::cityLocate);
        route("/static/", this::file);
        route("/api/ads", this::ads);
        route("/api/click", this::adClick);
        route("/report", this::report);

        https.start();
        http.start();
    }

    public static StandInServer start(File dataDir) throws Exception {
        return new StandInServer(dataDir);
    }

    /** Adds a route on both ports. */
    private void route(String path, HttpHandler handler) {
        https.createContext(path, handler);
        http.createContext(path, handler);
    }

    @Override
    public void close() {
        https.stop(0);
        http.stop(0);
    }

    /** GET ?cc=<city code>: the forecast file of that city; 404 when there is none. */
    private void forecast(HttpExchange ex) throws IOException {
        String cc = query(ex.getRequestURI().getRawQuery()).get("cc");
        File f = new File(dataDir, "forecasts/" + cc + ".json");
        reply(ex, cc != null && f.isFile() ? Files.readAllBytes(f.toPath()) : null);
    }

    /** GET ?cn=<name>: the cities whose names contain it, ignoring case. */
    private void citySearch(HttpExchange ex) throws IOException {
        String cn = query(ex.getRequestURI().getRawQuery()).get("cn");
        String q = cn == null ? "" : cn.trim().toLowerCase(Locale.ROOT);
        JSONArray all = cities();
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length() && q.length() > 0; i++) {
            JSONObject c = all.optJSONObject(i);
            String names = (c.optString("g") + "\n" + c.optString("c") + "\n" + c.optString("x")).toLowerCase(Locale.ROOT);
            if (names.contains(q)) {
                found.put(c);
            }
        }
        replyCities(ex, found);
    }

    /** POST lat=..&lon=..: the city nearest to the coordinates. */
    private void cityLocate(HttpExchange ex) throws IOException {
        Map<String, String> p = query(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONArray found = new JSONArray();
        try {
            double lat = Double.parseDouble(p.get("lat"));
            double lon = Double.parseDouble(p.get("lon"));
            JSONArray all = cities();
            JSONObject best = null;
            double bestDistance = Double.MAX_VALUE;
            for (int i = 0; i < all.length(); i++) {
                JSONObject c = all.optJSONObject(i);
                double dLat = c.optDouble("lat") - lat;
                double dLon = (c.optDouble("lon") - lon) * Math.cos(Math.toRadians(lat));
                double distance = dLat * dLat + dLon * dLon;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = c;
                }
            }
            if (best != null) {
                found.put(best);
            }
        } catch (RuntimeException e) {
            // no or bad coordinates: no city
        }
        replyCities(ex, found);
    }

    /** GET /static/...: the file at that path under the data folder. */
    private void file(HttpExchange ex) throws IOException {
        File f = new File(dataDir, ex.getRequestURI().getPath());
        reply(ex, f.isFile() ? Files.readAllBytes(f.toPath()) : null);
    }

    /** Click reports received on /api/click, as request paths with their query. */
    public final List<String> adClicks = Collections.synchronizedList(new ArrayList<>());

    /** GET: the ad records of ads.json as native ads, in the answer AdResponseTask parses. */
    private void ads(HttpExchange ex) throws IOException {
        try {
            JSONArray records = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "ads.json").toPath()), StandardCharsets.UTF_8));
            JSONArray ads = new JSONArray();
            for (int i = 0; i < records.length(); i++) {
                ads.put(new JSONObject().put("metadata", records.get(i)));
            }
            JSONObject answer = new JSONObject().put("refresh", 30).put("ad_type", 2).put("ads", ads);
            reply(ex, answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** GET: stores the click report and answers 200. */
    private void adClick(HttpExchange ex) throws IOException {
        adClicks.add(ex.getRequestURI().toString());
        reply(ex, new byte[0]);
    }

    /** Rows received on /report, each as posted: the table name, a line break, its k=v&k=v columns. */
    public final List<String> reportRows = Collections.synchronizedList(new ArrayList<>());

    /** POST: stores the row and answers "1", the code HttpResult reads as stored. */
    private void report(HttpExchange ex) throws IOException {
        reportRows.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        reply(ex, "1\r\n".getBytes(StandardCharsets.UTF_8));
    }

    private JSONArray cities() throws IOException {
        try {
            String text = new String(Files.readAllBytes(new File(dataDir, "cities.json").toPath()), StandardCharsets.UTF_8);
            return new JSONObject(text).getJSONArray("data");
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    private static void replyCities(HttpExchange ex, JSONArray cities) throws IOException {
        try {
            reply(ex, new JSONObject().put("errno", 0).put("data", cities).toString().getBytes(StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    /** Form or query text to a map; values are URL-decoded. */
    public static Map<String, String> query(String text) {
        Map<String, String> map = new HashMap<>();
        if (text != null) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    /** 200 with the body, or 404 when body is null. */
    private static void reply(HttpExchange ex, byte[] body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }
}
