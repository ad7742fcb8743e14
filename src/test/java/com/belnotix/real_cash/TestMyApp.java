package com.belnotix.real_cash;

import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** Replaces MyApp in tests: points the public-IP lookups at a server on this machine first. */
public class TestMyApp extends MyApp {
    static volatile String answer = "203.0.113.7";
    static volatile int served;
    private static HttpServer server;

    @Override
    public void onCreate() {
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
                served++;
            });
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
