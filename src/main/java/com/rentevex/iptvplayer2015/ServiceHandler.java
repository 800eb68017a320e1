package com.rentevex.iptvplayer2015;

import java.io.InputStream;
import java.net.URL;

public class ServiceHandler {

    // Fetches the url with GET (method 1) and returns the body, or null when that fails.
    public String makeServiceCall(String url, int method) {
        try {
            InputStream in = new URL(url).openStream();
            // The whole body is read into memory and decoded as UTF-8 whatever charset the server
            // declares; URL honours the http.proxyHost property.
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
