/*
 * STAND-IN for the app's API server, which can't be had.
 *
 * The app (com.dalrofen.www.app) talks to its server through Retrofit with POST form posts
 * (application/x-www-form-urlencoded) and one multipart upload, and reads the envelope
 * {success, rsCd, rsMsg, redirType, timestamp, data}. This class serves every path the app calls
 * on 127.0.0.1 (a free port chosen at start) from in-memory state seeded from one data file
 * (stubs/server/seed.json, or the file named by -Dapi.seed=...). It does not decrypt: under
 * Robolectric the app has no AndroidKeyStore and sends plain form posts. Paths ending in /auth
 * answer rsCd 1001 ("not logged in") without a valid token in the "authorized" header.
 *
 * Besides the API it serves over GET: img/<name>.png (generated pictures for every image URL of the
 * data), files/... (uploaded files), page/... (the about, agreement, witness, invite and news pages
 * the data links to) and download/app.apk (the update package the version answer names).
 *
 * Plain JDK (com.sun.net.httpserver) plus Gson; no Android classes, so tests can run it in process.
 */
package com.dalrofen.www.app.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {

    /** A file the app uploaded (json/front/pub/file/upload), served back at {@link #url}. */
    public static final class UploadedFile {
        public final String url;
        /** Path under the server root, e.g. "files/test/&lt;id&gt;/licence.jpg". */
        public final String path;
        public final String fileName;
        public final String folder;
        public final String contentType;
        public final String sha256;
        /** The uploader's user id, 0 when sent without a login. */
        public final long userId;
        public final String receivedAt;
        /** The organisation the file was filed for as licence, 0 while none. */
        public volatile long organId;
        private final byte[] bytes;

        UploadedFile(String url, String path, String fileName, String folder, String contentType, byte[] bytes,
                     String sha256, long userId, String receivedAt) {
            this.url = url;
            this.path = path;
            this.fileName = fileName;
            this.folder = folder;
            this.contentType = contentType;
            this.bytes = bytes.clone();
            this.sha256 = sha256;
            this.userId = userId;
            this.receivedAt = receivedAt;
        }

        public byte[] bytes() {
            return bytes.clone();
        }

        public int size() {
            return bytes.length;
        }
    }

    /** One request as it arrived, with the answer's rsCd (-1 for non-API requests). */
    public static final class RecordedRequest {
        public final String method;
        public final String path;
        public final Map<String, String> fields;
        /** The "authorized" header (user token), null when absent. */
        public final String token;
        /** The "Session-UUID" header, null when absent. */
        public final String sessionId;
        public final int httpStatus;
        public final int rsCd;

        RecordedRequest(String method, String path, Map<String, String> fields, String token, String sessionId,
                        int httpStatus, int rsCd) {
            this.method = method;
            this.path = path;
            this.fields = fields;
            this.token = token;
            this.sessionId = sessionId;
            this.httpStatus = httpStatus;
            this.rsCd = rsCd;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields + " -> " + httpStatus + (rsCd >= 0 ? " rsCd " + rsCd : "");
        }
    }

    private static final Gson JSON = new GsonBuilder().disableHtmlEscaping().create();
    private static volatile boolean consoleOutput;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Backend backend;
    private final List<RecordedRequest> requests = Collections.synchronizedList(new ArrayList<>());

    private ApiServer(HttpServer http, ExecutorService executor, String baseUrl, Backend backend) {
        this.http = http;
        this.executor = executor;
        this.baseUrl = baseUrl;
        this.backend = backend;
    }

    /** Starts on 127.0.0.1, a free port, with the data file of {@code Seed.locate()}. */
    public static ApiServer start() {
        return start(Seed.locate());
    }

    /** Starts on 127.0.0.1 and the given port, with the data file of {@code Seed.locate()}. */
    public static ApiServer start(int port) {
        return start(Seed.locate(), port);
    }

    /** Starts on 127.0.0.1, a free port, with the given data file. */
    public static ApiServer start(Path seedFile) {
        return start(seedFile, 0);
    }

    /** Starts on 127.0.0.1 and the given port (0: a free one), with the given data file. */
    public static ApiServer start(Path seedFile, int port) {
        HttpServer http = null;
        ExecutorService executor = null;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
            Backend backend = new Backend(Seed.load(seedFile, baseUrl), baseUrl);
            AtomicInteger count = new AtomicInteger();
            executor = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "api-stand-in-" + count.incrementAndGet());
                t.setDaemon(true);
                return t;
            });
            ApiServer server = new ApiServer(http, executor, baseUrl, backend);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException | RuntimeException e) {
            if (http != null) {
                http.stop(0);
            }
            if (executor != null) {
                executor.shutdownNow();
            }
            throw new IllegalStateException("API stand-in could not start: " + e.getMessage(), e);
        }
    }

    /** "http://127.0.0.1:PORT/". */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        try {
            executor.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ what tests and a console read

    /** The last code issued for {@code mobile} by json/front/pub/send/code (even if used), or null. */
    public String lastCode(String mobile) {
        return backend.lastCode(mobile);
    }

    /** Feedback stored by json/front/viewfeedback/save: content, contact, userId, receivedAt. */
    public List<Map<String, String>> feedback() {
        return backend.feedback();
    }

    /** Crash reports stored by json/front/errorlog: the posted fields plus receivedAt. */
    public List<Map<String, String>> errorLogs() {
        return backend.errorLogs();
    }

    /** Files stored by json/front/pub/file/upload, in arrival order. */
    public List<UploadedFile> uploads() {
        return backend.uploads();
    }

    /** Session ids handed out by json/front/pub/init/load, in order. */
    public List<String> sessionIds() {
        return backend.sessionIds();
    }

    /** Every request received so far, in arrival order. */
    public List<RecordedRequest> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The API paths served (POST). */
    public List<String> paths() {
        return new ArrayList<>(backend.paths());
    }

    // ------------------------------------------------------------------ HTTP

    /** An answer ready to send. */
    private static final class Out {
        final int status;
        final String type;
        final byte[] body;
        final int rsCd;
        String disposition;

        Out(int status, String type, byte[] body, int rsCd) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.rsCd = rsCd;
        }

        static Out json(Reply reply) {
            return new Out(200, "application/json;charset=utf-8",
                    JSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8), reply.rsCd());
        }

        static Out text(int status, String text) {
            return new Out(status, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8), -1);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            ApiRequest req = ApiRequest.read(exchange);
            Out out;
            try {
                if (backend.paths().contains(req.path)) {
                    out = req.method.equals("POST") ? Out.json(backend.dispatch(req)) : Out.text(405, "POST only");
                } else {
                    out = resource(req);
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = Out.json(Reply.fail(Reply.SERVER_ERROR, "服务器开小差了，请稍后再试"));
            }
            // Recorded before the answer leaves, so a test that has the answer also sees the record.
            RecordedRequest record = new RecordedRequest(req.method, req.path, req.fieldsCopy(),
                    req.header("authorized"), req.header("Session-UUID"), out.status, out.rsCd);
            requests.add(record);
            console(record.toString());
            if (out.disposition != null) {
                exchange.getResponseHeaders().add("Content-Disposition", out.disposition);
            }
            send(exchange, out.status, out.type, out.body);
        } finally {
            exchange.close();
        }
    }

    private Out resource(ApiRequest req) {
        if (!req.method.equals("GET") && !req.method.equals("HEAD")) {
            return Out.text(404, "not found");
        }
        String path = req.path;
        if (path.startsWith("img/") && path.endsWith(".png") && path.indexOf('/', 4) < 0) {
            return new Out(200, "image/png", Png.forName(path.substring(4, path.length() - 4)), -1);
        }
        if (path.startsWith("files/")) {
            UploadedFile file = backend.upload(baseUrl + path);
            if (file == null) {
                return Out.text(404, "not found");
            }
            String type = file.contentType == null || file.contentType.contains("*")
                    ? guessType(file.fileName) : file.contentType;
            return new Out(200, type, file.bytes, -1);
        }
        if (path.equals("download/app.apk")) {
            Out out = new Out(200, "application/vnd.android.package-archive", backend.updatePackage(), -1);
            out.disposition = "attachment; filename=\"app.apk\"";
            return out;
        }
        if (path.startsWith("page/")) {
            String html = backend.page(path.substring("page/".length()));
            return html == null ? Out.text(404, "not found")
                    : new Out(200, "text/html;charset=utf-8", html.getBytes(StandardCharsets.UTF_8), -1);
        }
        return Out.text(404, "not found");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equalsIgnoreCase("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String guessType(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (name.endsWith(".gif")) {
            return "image/gif";
        }
        if (name.endsWith(".webp")) {
            return "image/webp";
        }
        return "application/octet-stream";
    }

    /** Prints a line when running from main (codes issued, requests); silent inside tests. */
    static void console(String line) {
        if (consoleOutput) {
            System.out.println("[api] " + line);
        }
    }

    /** Starts the stand-in, prints its base URL and runs until the process ends. */
    public static void main(String[] args) throws InterruptedException {
        consoleOutput = true;
        ApiServer server = start();
        System.out.println("API stand-in running at " + server.baseUrl());
        System.out.println("Issued codes and requests are printed below; stop with Ctrl+C.");
        CountDownLatch forever = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        forever.await();
    }
}
