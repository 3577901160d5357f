// Stand-in for the quotes app's API servers (update.sayings-app.example and
// update.sample-app.example), which can't be had here. A small HTTP server on loopback; the app
// reaches it through the JVM's proxy setting and keeps its own host names. Content comes from the
// data files beside this one, and every answer has a Content-Length.
//   POST /api/q.php  quotes.json, each byte XOR 11, then gzipped
//   POST /api/a.php  ads.json, plain
//   /ads/NAME        the file NAME from this folder (the ad images), 404 when there is none
//   POST /api/f.php  records the form's feedback (prints it and appends it to the log), 200;
//                    500 when the log can't be written
// Usage: ApiServer PORT [DATA_DIR [FEEDBACK_LOG]]
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

public class ApiServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/apistub"),
                new File(args.length > 2 ? args[2] : "feedback.log"));
        System.out.println("API stand-in on 127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, final File dataDir, final File feedbackLog) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/q.php", exchange -> {
            byte[] quotes = Files.readAllBytes(new File(dataDir, "quotes.json").toPath());
            for (int i = 0; i < quotes.length; i++) {
                quotes[i] ^= 11;
            }
            ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(gzipped)) {
                gzip.write(quotes);
            }
            answer(exchange, 200, gzipped.toByteArray());
        });
        server.createContext("/api/a.php", exchange ->
                answer(exchange, 200, Files.readAllBytes(new File(dataDir, "ads.json").toPath())));
        server.createContext("/ads/", exchange -> {
            File file = new File(dataDir, new File(exchange.getRequestURI().getPath()).getName());
            answer(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
        });
        server.createContext("/api/f.php", exchange -> {
            String form = new String(readAll(exchange), "UTF-8");
            String feedback = "";
            for (String pair : form.split("&")) {
                if (pair.startsWith("f=")) {
                    feedback = URLDecoder.decode(pair.substring(2), "UTF-8");
                }
            }
            System.out.println("Feedback: " + feedback);
            int status = 200;
            try (Writer log = new OutputStreamWriter(new FileOutputStream(feedbackLog, true), "UTF-8")) {
                log.write(feedback + "\n");
            } catch (IOException e) {
                status = 500;
            }
            answer(exchange, status, new byte[0]);
        });
        server.start();
        return server;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        readAll(exchange);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
