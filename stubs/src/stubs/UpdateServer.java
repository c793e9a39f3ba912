/*
 * Stand-in for the app's update server, which can't be had: a small HTTP server on the JDK's own
 * server. The app reaches it through the JVM's proxy settings (http.proxyHost, http.proxyPort),
 * so that its update URL stays as it is. Each POST gets mlabs-id (a new id for the default user
 * "demo", the same id otherwise), mlabs-file-count and three records, every byte XOR 0x0F: an "m"
 * info page with the links back, exit, web and sms, an "e" schedule for the app's today and an
 * "ed" record of the film descriptions, built from a plain text file of films (stubs/films.txt)
 * and the clock.
 *
 * Usage: java -cp target/classes stubs.UpdateServer <port> [films file]
 */
package stubs;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer implements HttpHandler {
    // The last query received and the id answered, for a look from the tests.
    public static volatile String lastQuery;
    public static volatile String lastId;
    private static int issued;

    private final File films;
    // The minute of day at which the app's day turns over, from /d0.dat's settings.
    private final int turnover;

    static class Film {
        String name;
        boolean premiere;
        String about = "";
        Map<Integer, List<Integer>> times = new LinkedHashMap<Integer, List<Integer>>();
    }

    public UpdateServer(File films) throws IOException {
        this.films = films;
        InputStream in = UpdateServer.class.getResourceAsStream("/d0.dat");
        try {
            in.skip(7);
            turnover = ((in.read() ^ 0x0F) << 8) | (in.read() ^ 0x0F);
        } finally {
            in.close();
        }
    }

    public static HttpServer start(int port, File films) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new UpdateServer(films));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/films.txt"));
    }

    public void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        copy(exchange.getRequestBody(), request);
        String query = request.toString("UTF-8");
        String id = null;
        for (String pair : query.split("&")) {
            if (pair.startsWith("mlabs_id=")) {
                id = pair.substring("mlabs_id=".length());
            }
        }
        if (id == null || id.equals("demo")) {
            synchronized (UpdateServer.class) {
                id = "k" + Long.toString(System.currentTimeMillis(), 36) + (++issued);
            }
        }
        lastQuery = query;
        lastId = id;

        List<Film> list = readFilms();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(body);
        writeInfo(out, list);
        writeSchedule(out, list);
        writeDescriptions(out, list);
        byte[] bytes = body.toByteArray();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] ^= 0x0F;
        }
        exchange.getResponseHeaders().set("mlabs-id", id);
        exchange.getResponseHeaders().set("mlabs-file-count", "3");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream response = exchange.getResponseBody();
        response.write(bytes);
        response.close();
    }

    private List<Film> readFilms() throws IOException {
        List<Film> list = new ArrayList<Film>();
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(films), "UTF-8"));
        try {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                line = line.trim();
                if (line.startsWith("=") || line.startsWith("+")) {
                    Film film = new Film();
                    film.name = line.substring(1).trim();
                    film.premiere = line.startsWith("+");
                    list.add(film);
                } else if (line.startsWith("about:")) {
                    list.get(list.size() - 1).about = line.substring("about:".length()).trim();
                } else if (line.length() > 0 && !line.startsWith("#")) {
                    String[] words = line.split("\\s+");
                    List<Integer> times = new ArrayList<Integer>();
                    for (int i = 1; i < words.length; i++) {
                        String[] hm = words[i].split(":");
                        times.add(Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]));
                    }
                    list.get(list.size() - 1).times.put(Integer.valueOf(words[0]), times);
                }
            }
        } finally {
            in.close();
        }
        return list;
    }

    private static void writeString(DataOutputStream out, String s, boolean longString) throws IOException {
        byte[] bytes = s.getBytes("UTF-8");
        if (longString) {
            out.writeShort(bytes.length);
        } else {
            out.writeByte(bytes.length);
        }
        out.write(bytes);
    }

    private static void writeInfo(DataOutputStream out, List<Film> list) throws IOException {
        Set<Integer> cinemas = new HashSet<Integer>();
        for (Film film : list) {
            cinemas.addAll(film.times.keySet());
        }
        writeString(out, "m", false);
        writeString(out, "Сеансы загружены", false);
        writeString(out, "Сегодня " + list.size() + " фильмов в " + cinemas.size()
                + " кинотеатрах. Выберите фильм или группу фильмов.", false);
        String[][] links = {
            {"back"},
            {"exit"},
            {"web", "Сайт", "http://wap.vendor.example"},
            {"sms", "Послать другу", "SMS другу", "+7",
                "Zagruzi kinoteatri Moskvi na wap.vendor.example"},
        };
        out.writeByte(links.length);
        for (String[] link : links) {
            out.writeByte(link.length);
            for (String s : link) {
                writeString(out, s, false);
            }
        }
    }

    private int today() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() - turnover * 60000L);
        return (c.get(Calendar.YEAR) - 2000) * 10000 + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DATE);
    }

    private void writeSchedule(DataOutputStream out, List<Film> list) throws IOException {
        writeString(out, "e", false);
        out.writeLong(System.currentTimeMillis());
        out.writeInt(today());
        out.writeShort(list.size());
        for (Film film : list) {
            writeString(out, film.name, false);
            out.writeBoolean(film.premiere);
            out.writeByte(film.times.size());
            for (Map.Entry<Integer, List<Integer>> cinema : film.times.entrySet()) {
                out.writeShort(cinema.getKey());
                out.writeByte(cinema.getValue().size());
                for (int t : cinema.getValue()) {
                    // Five-minute steps with 05:00-08:00 left out fit a byte; other times take
                    // 0xff and a short.
                    if (t % 5 == 0 && (t < 300 || t >= 480)) {
                        out.writeByte((t >= 480 ? t - 180 : t) / 5);
                    } else {
                        out.writeByte(0xff);
                        out.writeShort(t);
                    }
                }
            }
        }
    }

    private static void writeDescriptions(DataOutputStream out, List<Film> list) throws IOException {
        writeString(out, "ed", false);
        out.writeLong(System.currentTimeMillis());
        out.writeShort(list.size());
        for (Film film : list) {
            writeString(out, film.name, false);
            writeString(out, film.about, true);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }
}
