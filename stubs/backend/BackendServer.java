// Stand-in for the app's remote backend: the wallpaper API (under /api/), its images, the ad-config
// service (/ads/get_ad_id.php) and the "more apps" catalogue (/nbapps/appslist.php), all answered
// from the text files in the data folder. Images are plain solid-colour PNGs made on request.
// Run: java stubs/backend/BackendServer.java <port> <dataDir>   (binds localhost only)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

public class BackendServer {
    static final int PAGE_SIZE = 10; // pages are numbered from 0
    static final String KEYS = "/YOUR_API_KEY/YOUR_API_TOKEN/";
    static final long SHUFFLE_SEED = new Random().nextLong(); // one random order per run, so pages never overlap
    static final Map<String, byte[]> PNGS = new ConcurrentHashMap<>();
    // categories: id|title|colour; wallpapers: id|title|category|colour code|created|colour|downloads|tags; apps: name|path|colour
    static List<String[]> categories, wallpapers, apps;
    static List<String> ads; // one JSON row per line

    public static void main(String[] args) throws IOException {
        System.setProperty("java.awt.headless", "true");
        int port = Integer.parseInt(args[0]);
        Path dir = Path.of(args[1]);
        categories = rows(dir.resolve("categories.txt"));
        wallpapers = rows(dir.resolve("wallpapers.txt"));
        apps = rows(dir.resolve("apps.txt"));
        ads = lines(dir.resolve("ads.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("Backend stand-in on http://localhost:" + port + "/");
    }

    static List<String> lines(Path file) throws IOException {
        return Files.readAllLines(file).stream().filter(l -> !l.isBlank() && !l.startsWith("#")).collect(Collectors.toList());
    }

    static List<String[]> rows(Path file) throws IOException {
        return lines(file).stream().map(l -> l.split("\\|", -1)).collect(Collectors.toList());
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String type = "application/json; charset=utf-8";
        byte[] body = null;
        try {
            if (path.matches("/img/[0-9A-Fa-f]{6}\\.png")) {
                body = png(path.substring(5, 11));
                type = "image/png";
            } else if (path.equals("/ads/get_ad_id.php")) {
                body = adConfig(exchange.getRequestURI().getRawQuery());
            } else if (path.equals("/nbapps/appslist.php")) {
                body = utf8("{\"api\":" + list(apps.stream().map(a -> "{\"image\":\"" + img(host, a[2])
                        + "\",\"name\":\"" + esc(a[0]) + "\",\"path\":\"" + esc(a[1]) + "\"}")) + "}");
            } else if (path.startsWith("/api/") && path.endsWith(KEYS)) {
                body = api(path.substring(5, path.length() - KEYS.length()).split("/"), host);
            }
        } catch (RuntimeException e) { // a malformed path: a page or id that is not a number, a negative page
            body = null;
        }
        try (OutputStream out = exchange.getResponseBody()) {
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            }
        }
    }

    /** The app sends "pkg_name=&pkg_name=X": the non-empty value is the package asked for. */
    static byte[] adConfig(String query) {
        String pkg = "";
        for (String part : query == null ? new String[0] : query.split("&")) {
            if (part.startsWith("pkg_name=") && part.length() > 9) {
                pkg = URLDecoder.decode(part.substring(9), StandardCharsets.UTF_8);
            }
        }
        String key = pkg.isEmpty() ? null : "\"pkg_name\":\"" + esc(pkg) + "\"";
        return utf8("{\"data\":" + list(ads.stream().filter(l -> key != null && l.contains(key))) + "}");
    }

    static byte[] api(String[] p, String host) {
        if (p.length < 2) {
            return null;
        }
        String route = p[0] + "/" + p[1] + "/" + p.length;
        if (route.equals("category/all/2")) {
            return utf8(list(categories.stream().map(c -> "{\"id\":" + Integer.parseInt(c[0]) + ",\"title\":\""
                    + esc(c[1]) + "\",\"image\":\"" + img(host, c[2]) + "\"}")));
        }
        // newest first; the app only ever asks for the order "created"
        List<String[]> all = new ArrayList<>(wallpapers);
        all.sort(Comparator.comparing((String[] w) -> w[4]).reversed());
        Stream<String[]> chosen;
        int page;
        switch (route) {
            case "wallpaper/all/4":
                chosen = all.stream();
                page = Integer.parseInt(p[3]);
                break;
            case "wallpaper/random/3":
                Collections.shuffle(all, new Random(SHUFFLE_SEED));
                chosen = all.stream();
                page = Integer.parseInt(p[2]);
                break;
            case "wallpaper/color/4":
                int color = Integer.parseInt(p[3]);
                chosen = all.stream().filter(w -> Integer.parseInt(w[3]) == color);
                page = Integer.parseInt(p[2]);
                break;
            case "wallpaper/category/4":
                int category = Integer.parseInt(p[3]);
                chosen = all.stream().filter(w -> Integer.parseInt(w[2]) == category);
                page = Integer.parseInt(p[2]);
                break;
            default:
                return null;
        }
        return utf8(list(chosen.skip((long) page * PAGE_SIZE).limit(PAGE_SIZE).map(w -> wallpaper(w, host))));
    }

    static String wallpaper(String[] w, String host) {
        String url = img(host, w[5]);
        return "{\"id\":" + Integer.parseInt(w[0]) + ",\"title\":\"" + esc(w[1]) + "\",\"created\":\"" + esc(w[4])
                + "\",\"downloads\":" + Integer.parseInt(w[6]) + ",\"premium\":" + w[2].equals("27")
                + ",\"resolution\":\"64x96\",\"size\":\"" + String.format(Locale.ROOT, "%.1f KB", png(w[5]).length / 1024.0)
                + "\",\"tags\":\"" + esc(w[7]) + "\",\"thumbnail\":\"" + url + "\",\"image\":\"" + url
                + "\",\"original\":\"" + url + "\"}";
    }

    static String img(String host, String hex) {
        return host + "/img/" + hex.toUpperCase(Locale.ROOT) + ".png";
    }

    /** A 64x96 PNG of one solid colour, made once per colour. */
    static byte[] png(String hex) {
        return PNGS.computeIfAbsent(hex.toUpperCase(Locale.ROOT), h -> {
            BufferedImage image = new BufferedImage(64, 96, BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(h, 16);
            for (int y = 0; y < 96; y++) {
                for (int x = 0; x < 64; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out.toByteArray();
        });
    }

    static String list(Stream<String> items) {
        return items.collect(Collectors.joining(",", "[", "]"));
    }

    static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
