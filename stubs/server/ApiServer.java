/*
 * Stand-in for the app's backend API (the server behind com.lorriro.mentor.net.api), on
 * 127.0.0.1: HTTP, routing, form and multipart parsing, and the files and notice pages its URLs
 * point at. Its state and rules are in Store. Started by the start command and, in-process, by the
 * tests.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ApiServer {
    private static final Path DATA = Paths.get("stubs/server/data.json");
    private static final Pattern FILE = Pattern.compile("/files/([A-Za-z0-9._-]+)"),
            NOTICE = Pattern.compile("/notice/(\\d+)\\.html"),
            NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\""), FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Store store;
    private final int port;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private ApiServer(int port) throws IOException {
        this.store = Store.load(DATA);
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port with fresh state seeded from stubs/server/data.json. */
    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** How many requests reached this path since start. */
    public int hits(String path) {
        Integer n = hits.get(path);
        return n == null ? 0 : n;
    }

    /** The last verification code made for this mobile, or null. */
    public String lastCode(String mobile) {
        return store.lastCode(mobile);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        start(port);
        System.out.println("API stand-in listening on http://127.0.0.1:" + port);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            hits.merge(path, 1, Integer::sum);
            if ("GET".equals(ex.getRequestMethod())) {
                serveFile(ex, path);
            } else {
                serveApi(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = read(ex.getRequestBody());
        Map<String, String> fields = new HashMap<>();
        Map<String, Store.Upload> parts = null;
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + port : host);
        Map<String, Object> res;
        try {
            parseForm(ex.getRequestURI().getRawQuery(), fields);
            if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                parts = new HashMap<>();
                parseMultipart(type, body, fields, parts);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            res = Store.map("returnCode", 0, "returnDesc", "成功", "returnData", store.call(path, fields, parts, base));
        } catch (Store.Refused r) {
            res = Store.map("returnCode", r.code, "returnDesc", r.getMessage(), "returnData", null);
        }
        System.out.println(path + " -> " + res.get("returnCode")
                + ((Integer) res.get("returnCode") == 0 ? "" : " " + res.get("returnDesc")));
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes = null;
        String type = "text/html; charset=utf-8";
        Matcher file = FILE.matcher(path), notice = NOTICE.matcher(path);
        if (file.matches()) {
            String name = file.group(1);
            bytes = store.upload(name);
            Path disk = Store.FILES.resolve(name);
            if (bytes == null && Files.isRegularFile(disk)) bytes = Files.readAllBytes(disk);
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            type = ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
                    : ext.equals("pdf") ? "application/pdf" : "application/octet-stream";
        } else if (notice.matches()) {
            String page = store.noticePage(notice.group(1));
            if (page != null) bytes = page.getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("GET " + path + " -> " + (bytes == null ? 404 : 200));
        if (bytes == null) {
            send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static void parseForm(String text, Map<String, String> fields) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            if (!key.isEmpty()) fields.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    /** Text parts go to fields by name, parts with a filename to parts. */
    private static void parseMultipart(String type, byte[] body, Map<String, String> fields,
                                       Map<String, Store.Upload> parts) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) throw new Store.Refused(Store.BAD_PARAM, "multipart缺少boundary");
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2]; // a leading CRLF makes the first delimiter look like the others
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(data, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
            start += 2;
            int next = indexOf(data, delimiter, start), headEnd = indexOf(data, blank, start);
            if (next < 0 || headEnd < 0 || headEnd > next) break;
            String head = new String(data, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headEnd + 4, next);
            String disposition = "";
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line.substring(20).trim();
            }
            Matcher name = NAME.matcher(disposition), filename = FILENAME.matcher(disposition);
            if (name.find()) {
                if (filename.find()) {
                    parts.put(name.group(1), new Store.Upload(filename.group(1), content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
