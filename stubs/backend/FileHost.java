// Backend stand-in, part of BackendServer: the host that serves uploaded chat files ("files/<id>/<name>").
// It writes its response headers as named ("Content-Length"): the JDK HttpServer writes "Content-length",
// which Aria's downloader, reading the header map by exact name, cannot find on the JVM's HttpURLConnection.
// A "Range: bytes=a-b" request gets those bytes as "206 Partial Content", as a file host answers: Aria downloads
// only from a host that does so (on a whole-file 200 it counts the download as failed).
package backend;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;

class FileHost {
    private final ServerSocket socket;
    private final State state;

    FileHost(State state, InetAddress loopback, ExecutorService executor) throws Exception {
        this.state = state;
        socket = new ServerSocket(0, 50, loopback);
        state.fileBaseUrl = "http://" + loopback.getHostAddress() + ":" + socket.getLocalPort() + "/";
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    executor.execute(() -> serve(s));
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void serve(Socket s) {
        try (Socket c = s) {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String[] line = in.readLine().split(" ");
            String range = null;
            for (String h; !(h = in.readLine()).isEmpty(); ) {
                if (h.toLowerCase().startsWith("range: bytes=")) range = h.substring(13).trim();
            }
            String path = line[1].replaceFirst("^/+files/", "");
            State.Upload upload;
            synchronized (state) {
                upload = state.uploads.get(path.contains("/") ? path.substring(0, path.indexOf('/')) : path);
            }
            byte[] body = upload == null || !"GET".equals(line[0]) ? new byte[0] : Files.readAllBytes(upload.file.toPath());
            String status = upload == null ? "404 Not Found" : "200 OK";
            if (upload != null && range != null && body.length > 0) {
                int length = body.length, start = Integer.parseInt(range.substring(0, range.indexOf('-')));
                String end = range.substring(range.indexOf('-') + 1);
                int last = end.isEmpty() ? length - 1 : Math.min(Integer.parseInt(end), length - 1);
                body = java.util.Arrays.copyOfRange(body, start, last + 1);
                status = "206 Partial Content\r\nContent-Range: bytes " + start + "-" + last + "/" + length;
            }
            String head = "HTTP/1.1 " + status + "\r\nContent-Type: "
                    + (upload == null ? "text/plain" : upload.contentType) + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n";
            OutputStream out = c.getOutputStream();
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (Exception ignored) {
        }
    }

    void stop() {
        try {
            socket.close();
        } catch (Exception ignored) {
        }
    }
}
