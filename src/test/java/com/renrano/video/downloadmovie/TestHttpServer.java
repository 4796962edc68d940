/*
 * Serves the same 98304-byte body for every path from a loopback port picked by the system, and
 * flushes the first half before sending the rest. A /slow/ request waits up to ten seconds on the
 * latch between the halves, which keeps a download in progress. stop opens the latch before
 * shutting down so that no handler is left waiting.
 */
package com.renrano.video.downloadmovie;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Serves BODY on 127.0.0.1; under /slow/ it holds back the second half until release. */
public class TestHttpServer {
    /** Twelve reads of 8192 bytes: the first half ends on the sixth, which posts the progress. */
    public static final byte[] BODY = new byte[98304];
    public final CountDownLatch release = new CountDownLatch(1);
    private final HttpServer server;

    static {
        // Each byte holds its index modulo 256, so a shifted or cut-short copy fails a
        // byte-for-byte comparison.
        for (int i = 0; i < BODY.length; i++) BODY[i] = (byte) i;
    }

    public TestHttpServer() throws IOException {
        // Port 0 lets the system choose a free port; url reads back the one chosen.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets a held /slow/ request run beside other requests without blocking
        // them.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The full length is declared up front, so the client knows the total size while
                // only half has arrived.
                exchange.sendResponseHeaders(200, BODY.length);
                OutputStream out = exchange.getResponseBody();
                out.write(BODY, 0, BODY.length / 2);
                out.flush();
                try {
                    if (exchange.getRequestURI().getPath().startsWith("/slow/")) release.await(10, TimeUnit.SECONDS);
                    out.write(BODY, BODY.length / 2, BODY.length - BODY.length / 2);
                    out.close();
                } catch (Exception ignored) {
                    // the client went away
                }
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        release.countDown();
        server.stop(0);
    }
}
