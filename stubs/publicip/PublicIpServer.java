package publicip;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the public-IP service that the `remoteurl` setting names (a server that can't be
 * had here): serves HTTP on 127.0.0.1 on a free port and answers each request, as plain text, with
 * the address of its caller, as the real service answers with the public address it sees.
 */
public final class PublicIpServer {
    private static HttpServer server;

    private PublicIpServer() {
    }

    /** Starts the server once for the process and returns its address, e.g. http://127.0.0.1:40123/. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", exchange -> {
                byte[] body = exchange.getRemoteAddress().getAddress().getHostAddress().getBytes(StandardCharsets.US_ASCII);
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
