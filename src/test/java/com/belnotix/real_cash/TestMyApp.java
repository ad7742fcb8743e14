package com.belnotix.real_cash;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * Replaces MyApp in tests and the start: points the public-IP lookups at a server on this machine
 * first, and lets the host play the app's sounds.
 */
public class TestMyApp extends MyApp {
    static volatile String answer = "203.0.113.7";
    private static HttpServer server;

    @Override
    public void onCreate() {
        // The host has no sound device: every sound is taken as a one-second clip
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("remoteurl", url()).commit();
        super.onCreate();
    }

    private static synchronized String url() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", exchange -> {
                byte[] body = answer.getBytes();
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
