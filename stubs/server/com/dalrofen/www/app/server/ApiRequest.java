/*
 * Part of the stand-in for the app's API server (see ApiServer). Reads one HTTP request: the
 * headers the app sends, the fields of a form post (application/x-www-form-urlencoded) or of a
 * multipart upload, and the uploaded files. Bodies of any other type (the app's encrypted
 * text/plain bodies) are not decrypted: they are marked unreadable.
 */
package com.dalrofen.www.app.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApiRequest {

    /** One file part of a multipart body. */
    static final class FilePart {
        final String field;
        final String fileName;
        final String contentType;
        final byte[] bytes;

        FilePart(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)\\bname=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)\\bfilename=\"([^\"]*)\"");

    final String method;
    /** Path without the leading "/", e.g. "json/front/index". */
    final String path;
    final Headers headers;
    final Map<String, String> fields = new LinkedHashMap<>();
    final List<FilePart> files = new ArrayList<>();
    /** True when a body was sent in a form this server does not read (e.g. an encrypted body). */
    final boolean unreadableBody;

    private ApiRequest(String method, String path, Headers headers, boolean unreadableBody) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.unreadableBody = unreadableBody;
    }

    static ApiRequest read(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String rawPath = exchange.getRequestURI().getRawPath();
        String path = decode(rawPath == null ? "" : rawPath);
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String type = contentType == null ? "" : contentType.toLowerCase(Locale.ROOT);

        ApiRequest request;
        if (body.length == 0 || type.startsWith("application/x-www-form-urlencoded")) {
            request = new ApiRequest(method, path, exchange.getRequestHeaders(), false);
            parseForm(new String(body, StandardCharsets.UTF_8), request.fields);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = parameter(contentType, "boundary");
            request = new ApiRequest(method, path, exchange.getRequestHeaders(), boundary == null);
            if (boundary != null) {
                parseMultipart(body, boundary, request);
            }
        } else {
            request = new ApiRequest(method, path, exchange.getRequestHeaders(), true);
        }
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            Map<String, String> fromQuery = new LinkedHashMap<>();
            parseForm(query, fromQuery);
            for (Map.Entry<String, String> e : fromQuery.entrySet()) {
                request.fields.putIfAbsent(e.getKey(), e.getValue());
            }
        }
        return request;
    }

    String field(String name) {
        String value = fields.get(name);
        return value == null ? null : value.trim();
    }

    boolean has(String name) {
        String value = field(name);
        return value != null && !value.isEmpty();
    }

    String header(String name) {
        String value = headers.getFirst(name);
        return value == null ? null : value.trim();
    }

    Map<String, String> fieldsCopy() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(fields));
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(decodeForm(key), decodeForm(value));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, ApiRequest into) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body.
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(body, start);
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int end = next;
            // The line break before the next delimiter belongs to the delimiter.
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') {
                end -= 2;
            } else if (end >= 1 && body[end - 1] == '\n') {
                end -= 1;
            }
            readPart(body, start, end, into);
            pos = next;
        }
    }

    private static void readPart(byte[] body, int start, int end, ApiRequest into) {
        byte[] separator = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int headerEnd = indexOf(body, separator, start);
        int contentStart;
        if (headerEnd < 0 || headerEnd > end) {
            separator = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
            headerEnd = indexOf(body, separator, start);
            if (headerEnd < 0 || headerEnd > end) {
                return;
            }
        }
        contentStart = headerEnd + separator.length;
        String headerText = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
        String disposition = null;
        String partType = null;
        for (String line : headerText.split("\r?\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String key = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) {
                disposition = value;
            } else if (key.equals("content-type")) {
                partType = value;
            }
        }
        if (disposition == null) {
            return;
        }
        Matcher name = NAME.matcher(disposition);
        if (!name.find()) {
            return;
        }
        byte[] content = new byte[Math.max(0, end - contentStart)];
        System.arraycopy(body, contentStart, content, 0, content.length);
        Matcher fileName = FILE_NAME.matcher(disposition);
        if (fileName.find()) {
            into.files.add(new FilePart(name.group(1), fileName.group(1),
                    partType == null ? "application/octet-stream" : partType, content));
        } else {
            into.fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
        }
    }

    private static int skipLineBreak(byte[] body, int at) {
        if (at + 1 < body.length && body[at] == '\r' && body[at + 1] == '\n') {
            return at + 2;
        }
        if (at < body.length && body[at] == '\n') {
            return at + 1;
        }
        return at;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String parameter(String headerValue, String name) {
        for (String piece : headerValue.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith(name + "=")) {
                String value = p.substring(name.length() + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                return value;
            }
        }
        return null;
    }

    private static String decodeForm(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String decode(String s) {
        // Path segments: "+" stays a plus sign.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
