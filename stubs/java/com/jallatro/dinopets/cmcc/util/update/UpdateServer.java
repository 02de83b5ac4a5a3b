/*
 * Stand-in for the update server that UpdateManager asks (the product's server can't be had). A
 * plain HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1: GET /update answers the version it
 * was started with as {"versionCode": N, "url": "http://.../download"}, and
 * GET /download sends the package file it was given (404 when none).
 * Start: java -cp target/classes com.jallatro.dinopets.cmcc.util.update.UpdateServer PORT VERSION_CODE [APK_FILE]
 * (PORT 0 = any free port; the update URL is printed), then run the app with -Dupdate.server.url=that URL.
 */
package com.jallatro.dinopets.cmcc.util.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class UpdateServer {
    private final HttpServer server;

    public UpdateServer(int port, final int versionCode, final File apk) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update", exchange -> {
            String json = "{\"versionCode\":" + versionCode + ",\"url\":\"http://127.0.0.1:" + getPort() + "/download\"}";
            send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/download", exchange -> {
            if (apk != null && apk.isFile()) {
                send(exchange, 200, Files.readAllBytes(apk.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUpdateUrl() {
        return "http://127.0.0.1:" + getPort() + "/update";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        UpdateServer server = new UpdateServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? new File(args[2]) : null);
        System.out.println("update server: " + server.getUpdateUrl());
    }
}
