/* Part of the backend replacement (see StubServer): one parsed request, query, form and multipart alike. */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Envelope extras, sent only by the endpoints that set them ("count" with a trend's comments,
     * "friends_count" with the friend list): the app stores whichever arrives, so others must not send 0.
     */
    Integer count;
    Integer friendsCount;

    static Request read(HttpExchange ex) throws IOException {
        Request r = new Request();
        for (String h : new String[]{"http-user-id", "http-token"}) {
            String v = ex.getRequestHeaders().getFirst(h);
            r.headers.put(h, v == null ? "" : v);
        }
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        byte[] body = StubServer.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        }
        return r;
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delim))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attr(head, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) {
                r.files.put(name, bytes);
            } else {
                r.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0) {
            return null;
        }
        int start = i + key.length() + 2;
        return head.substring(start, head.indexOf('"', start));
    }

    public String get(String key) {
        String v = params.get(key);
        return v == null ? "" : v;
    }

    public String get(String key, String def) {
        String v = params.get(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double getDouble(String key, double def) {
        try {
            return Double.parseDouble(get(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The calling user's id: the http-user-id header first, then the parameters. */
    public String userId() {
        String id = headers.get("http-user-id");
        if (id == null || id.isEmpty()) {
            id = get("http-user-id", get("user_id"));
        }
        return id;
    }

    /** Items [(page-1)*size, page*size) of a list; size may be sent as "limit". */
    public <T> java.util.List<T> page(java.util.List<T> all) {
        int page = Math.max(1, getInt("page", 1));
        int size = getInt("size", getInt("limit", 10));
        long from = (long) (page - 1) * size;
        if (size <= 0 || from >= all.size()) {
            return new java.util.ArrayList<>();
        }
        return new java.util.ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }
}
