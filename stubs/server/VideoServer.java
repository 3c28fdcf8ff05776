package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the app's video server, which can't be had: serves the videos of one folder on
 * localhost, with the cover image beside each (same name, .jpg or .png).
 * <ul>
 * <li>GET /list?page=N: {"data":[{"tid","coverpath"}, ...]}, PAGE_SIZE videos a page, from 1</li>
 * <li>GET /detail?tid=T: {"data":{"attachments":[{"attachment"}]}}, no attachment for an unknown tid</li>
 * <li>GET /files/NAME: the video or cover file itself</li>
 * </ul>
 * Start it with: java stubs/server/VideoServer.java FOLDER [PORT], port 8089 by default.
 */
public class VideoServer {

    public static final int PAGE_SIZE = 10;

    public static HttpServer start(File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/list", exchange -> {
            List<String> videos = videos(folder);
            int from = Math.max(0, (Integer.parseInt(query(exchange, "page")) - 1) * PAGE_SIZE);
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (int i = from; i < Math.min(videos.size(), from + PAGE_SIZE); i++) {
                json.append(i > from ? "," : "").append("{\"tid\":").append(quote(videos.get(i)))
                        .append(",\"coverpath\":").append(quote(cover(folder, videos.get(i)))).append('}');
            }
            send(exchange, 200, json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/detail", exchange -> {
            String tid = query(exchange, "tid");
            String attachment = videos(folder).contains(tid) ? "{\"attachment\":" + quote(tid) + "}" : "";
            send(exchange, 200, ("{\"data\":{\"attachments\":[" + attachment + "]}}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/files/", exchange -> {
            File file = new File(folder, exchange.getRequestURI().getPath().substring("/files/".length()));
            boolean served = file.isFile() && folder.getCanonicalFile().equals(file.getCanonicalFile().getParentFile());
            send(exchange, served ? 200 : 404, served ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.start();
        return server;
    }

    static List<String> videos(File folder) {
        List<String> names = new ArrayList<>();
        for (String name : folder.list()) {
            if (name.matches("(?i).+\\.(mp4|3gp|mkv|webm|mov)")) {
                names.add(name);
            }
        }
        names.sort(null);
        return names;
    }

    static String cover(File folder, String video) {
        String base = video.substring(0, video.lastIndexOf('.'));
        for (String cover : Arrays.asList(base + ".jpg", base + ".png")) {
            if (new File(folder, cover).isFile()) {
                return cover;
            }
        }
        return "";
    }

    static String query(HttpExchange exchange, String key) {
        String query = exchange.getRequestURI().getQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith(key + "=")) {
                return pair.substring(key.length() + 1);
            }
        }
        return "";
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8089;
        start(new File(args[0]), port);
        System.out.println("serving " + args[0] + " on http://localhost:" + port + "/");
    }
}
