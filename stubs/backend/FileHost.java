// Backend stand-in, part of BackendServer: the host that serves uploaded chat files ("files/<id>/<name>").
// It writes its response headers as named ("Content-Length"): the JDK HttpServer writes "Content-length",
// which Aria's downloader, reading the header map by exact name, cannot find on the JVM's HttpURLConnection.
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
            while (!in.readLine().isEmpty()) {
                // headers are not needed: every answer is the whole file
            }
            String path = line[1].replaceFirst("^/+files/", "");
            State.Upload upload;
            synchronized (state) {
                upload = state.uploads.get(path.contains("/") ? path.substring(0, path.indexOf('/')) : path);
            }
            byte[] body = upload == null || !"GET".equals(line[0]) ? new byte[0] : Files.readAllBytes(upload.file.toPath());
            String head = (upload == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: "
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
