// Stand-in for the app's chat server, which can't be had here: its REST side (billing, support,
// voice files) and the captcha images, on the JDK's HttpServer at 127.0.0.1.
package chatserver;

import static chatserver.ChatServer.map;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.quasabex.talk.messages.notice.NoticeError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Routes under /api/v1/ (matched by their ends, so a base such as .../billing/ in front of voice/
 * works too): GET billing/products, POST billing/purchased, GET support/..., POST voice/upload
 * (multipart, part "file"), GET voice/{id}; and GET /captcha/{id}.png. The caller is the user whose
 * auth token comes in the Authorization header, or in a "token" query parameter or form part.
 */
final class RestApi {
    private static final int MAX_BODY = 10 << 20;
    private static final Pattern VOICE = Pattern.compile(".*/voice/(-?\\d+)");
    private static final ObjectMapper JSON = new ObjectMapper();

    private record Voice(byte[] bytes, String mimeType, String type, long owner) {
    }

    private final ChatServer server;
    private final HttpServer http;
    private final Map<Integer, Voice> voices = new ConcurrentHashMap<>();
    private int nextFileId = (int) ChatServer.now();

    RestApi(ChatServer server, int port) throws IOException {
        this.server = server;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/api/v1/", this::api);
        http.createContext("/captcha/", this::captcha);
    }

    void start() {
        http.start();
    }

    void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    int port() {
        return http.getAddress().getPort();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    boolean hasVoice(int fileId) {
        return voices.containsKey(fileId);
    }

    private void api(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readNBytes(MAX_BODY);
            Map<String, String> params = query(ex.getRequestURI().getRawQuery());
            Map<String, Part> parts = multipart(ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (parts.containsKey("token")) params.putIfAbsent("token", new String(parts.get("token").bytes, StandardCharsets.UTF_8));
            if (path.endsWith("/billing/products") && method.equals("GET")) {
                send(ex, 200, Config.products());
                return;
            }
            ChatServer.User user = caller(ex, params);
            Matcher voice = VOICE.matcher(path);
            if (user == null) {
                error(ex, 401, NoticeError.Unauthorized);
            } else if (path.endsWith("/billing/purchased") && method.equals("POST")) {
                Map<?, ?> dto = body.length == 0 ? Map.of() : JSON.readValue(body, Map.class);
                // This stub never accepts a purchase: a known productName with any token still
                // gets 402 with Forbidden's id, so no user becomes paid through this route.
                boolean knownProduct = Config.products().stream().anyMatch(p -> p.get("productName").equals(dto.get("purchaseId")));
                if (!knownProduct || dto.get("purchaseToken") == null) error(ex, 400, NoticeError.WrongData);
                else send(ex, 402, map("id", NoticeError.Forbidden.getId(),
                    "description", "Unknown purchase token: the store has no such purchase, nothing is paid."));
            } else if (path.contains("/support/") && method.equals("GET")) {
                String hash = Integer.toHexString((user.id + ":" + user.token).hashCode());
                String about = params.containsKey("last") ? ", ref " + params.get("last") : "";
                send(ex, 200, map("hash", hash, "mailTo", "support@127.0.0.1", "title", "Support",
                    "subject", "Support request from user " + user.id + " (" + hash + ")" + about));
            } else if (path.endsWith("/voice/upload") && method.equals("POST")) {
                Part file = parts.get("file");
                if (file == null || file.bytes.length == 0) {
                    error(ex, 400, NoticeError.WrongData);
                    return;
                }
                String name = file.fileName == null ? "voice.aac" : file.fileName;
                Voice v = new Voice(file.bytes, file.contentType == null ? "audio/aac" : file.contentType,
                    name.substring(name.lastIndexOf('.') + 1), user.id);
                int id;
                synchronized (this) {
                    id = ++nextFileId;
                }
                // Uploaded voices live only in this in-memory map, so they are gone once the
                // stub's process ends.
                voices.put(id, v);
                send(ex, 200, map("id", id));
            } else if (voice.matches() && method.equals("GET")) {
                Voice v = voices.get(Integer.parseInt(voice.group(1)));
                if (v == null) error(ex, 404, NoticeError.MethodNotFound);
                else send(ex, 200, map("blob", Base64.getEncoder().encodeToString(v.bytes), "mimeType", v.mimeType, "type", v.type));
            } else {
                error(ex, 404, NoticeError.MethodNotFound);
            }
        } catch (RuntimeException | JsonProcessingException e) {
            error(ex, 400, NoticeError.WrongData);
        }
    }

    private ChatServer.User caller(HttpExchange ex, Map<String, String> params) {
        String token = ex.getRequestHeaders().getFirst("Authorization");
        if (token == null) token = params.get("token");
        if (token == null) return null;
        token = token.replaceFirst("^Bearer ", "").trim();
        synchronized (server) {
            return server.usersByToken.get(token);
        }
    }

    private void captcha(HttpExchange ex) throws IOException {
        try (ex) {
            String name = ex.getRequestURI().getPath().substring("/captcha/".length()).replaceFirst("\\.png$", "");
            String text;
            synchronized (server) {
                text = server.captchas.get(name);
            }
            if (text == null) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            byte[] png = png(text);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            ex.getResponseBody().write(png);
        }
    }

    // ===== captcha =====

    static String randomText() {
        String alphabet = "ABCDEFGHJKLMNPRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 5; i++) sb.append(alphabet.charAt(ChatServer.RANDOM.nextInt(alphabet.length())));
        return sb.toString();
    }

    static byte[] png(String text) throws IOException {
        if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(170, 60, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 36));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(ChatServer.RANDOM.nextInt(120), ChatServer.RANDOM.nextInt(120), ChatServer.RANDOM.nextInt(120)));
            double angle = (ChatServer.RANDOM.nextDouble() - 0.5) * 0.5;
            int x = 12 + i * 31, y = 44;
            g.rotate(angle, x + 10, y - 12);
            g.drawString(String.valueOf(text.charAt(i)), x, y);
            g.rotate(-angle, x + 10, y - 12);
        }
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(ChatServer.RANDOM.nextInt(200), ChatServer.RANDOM.nextInt(200), ChatServer.RANDOM.nextInt(200)));
            g.drawLine(ChatServer.RANDOM.nextInt(170), ChatServer.RANDOM.nextInt(60), ChatServer.RANDOM.nextInt(170), ChatServer.RANDOM.nextInt(60));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ===== plumbing =====

    private record Part(byte[] bytes, String fileName, String contentType) {
    }

    /** The parts of a multipart/form-data body by name; empty for any other body. */
    private static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        Matcher b = contentType == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (b == null || !contentType.startsWith("multipart/") || !b.find()) return parts;
        // ISO-8859-1 maps each byte to one char, so file bytes survive the round trip.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + Pattern.quote(b.group(1)))) {
            int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String headers = chunk.substring(0, split);
            String content = chunk.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher type = Pattern.compile("(?i)content-type:\\s*([^\\r\\n;]+)").matcher(headers);
            parts.put(name.group(1), new Part(content.getBytes(StandardCharsets.ISO_8859_1),
                file.find() ? file.group(1) : null, type.find() ? type.group(1).trim() : null));
        }
        return parts;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void error(HttpExchange ex, int status, NoticeError error) throws IOException {
        send(ex, status, map("id", error.getId(), "description", error.getDescription()));
    }

    private static void send(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
