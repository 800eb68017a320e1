// Stand-in for the app's API (api-proxy.example/androidApi.php), which can't be had here.
// It answers for the accounts in stubs/accounts.json; start() points http.proxyHost at it.
package com.rentevex.iptvplayer2015;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiStub {

    public static void start() throws Exception {
        JSONObject accounts = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/accounts.json")), "UTF-8"));
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                JSONObject query = new JSONObject();
                for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                    String[] kv = pair.split("=", 2);
                    query.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
                }
                JSONObject account = accounts.optJSONObject(query.optString("username"));
                Object answer = "{\"user_info\":{\"auth\":0}}";
                if (account != null && account.getString("password").equals(query.optString("password"))) {
                    String mode = query.optString("mode");
                    answer = mode.equals("user_info") ? new JSONObject().put(mode, account.get(mode)) : account.get(mode);
                }
                byte[] body = answer.toString().getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
    }
}
