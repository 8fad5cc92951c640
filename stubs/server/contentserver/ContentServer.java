/*
 * Each connection is answered on its own daemon thread. start binds the socket once per JVM and
 * shares the request log through a system property. serve reads one request's line and headers,
 * logs it, and writes one response: a fixed reply, a file from ROOT/HOST/PATH, or audio with the
 * title block woven in.
 */
package contentserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in content server (not part of the app): HTTPS on 127.0.0.1:443 with the self-signed key in
 * stubs/keystore.p12. It serves ROOT/HOST/PATH for the hosts that the app names (stubs/hosts points
 * them here), answers every request to articles.example with 200 "OK", and on an audio file asked
 * with "Icy-MetaData: 1" inserts a StreamTitle block, read from FILE.title, every METAINT bytes.
 */
public class ContentServer {

    public static final int METAINT = 4096;
    private static final String KEYSTORE = "stubs/keystore.p12";
    private static final char[] PASSWORD = "changeit".toCharArray();
    // Each Robolectric sandbox loads its own copy of this class, so the running server's request
    // list is kept under a JVM-wide key, and a second copy reads it instead of binding port 443 again.
    private static final String SHARED_KEY = "contentserver.requests";
    private static ContentServer running;

    private final File root;
    private final List<String> requests;
    private ServerSocket serverSocket;

    private ContentServer(File root, List<String> requests) {
        this.root = root;
        this.requests = requests;
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        serverSocket = context.getServerSocketFactory().createServerSocket(443, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptLoop);
    }

    /** Starts the server on root, or returns the one already running. */
    public static synchronized ContentServer start(File root) {
        if (running == null) {
            synchronized (System.class) {
                @SuppressWarnings("unchecked")
                List<String> shared = (List<String>) System.getProperties().get(SHARED_KEY);
                running = new ContentServer(root, shared != null ? shared : Collections.synchronizedList(new ArrayList<>()));
                if (shared == null) {
                    try {
                        running.listen();
                    } catch (Exception e) {
                        running = null;
                        throw new IllegalStateException("content server failed to start", e);
                    }
                    System.getProperties().put(SHARED_KEY, running.requests);
                }
            }
        }
        return running;
    }

    /** The requests served so far, each as "METHOD https://HOST/PATH?QUERY". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "content-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = serverSocket.accept();
                daemon(() -> serve(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            String host = "", line;
            boolean icy = false;
            // Unlike a full HTTP/1.1 server, only the request line and headers are read; a request
            // body is never read, and the connection is closed after one response, so there is no
            // keep-alive.
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if (name.equals("host")) host = value.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
                if (name.equals("icy-metadata")) icy = value.equals("1");
            }
            String[] parts = requestLine.split(" ");
            String target = parts.length > 1 ? parts[1] : "/";
            String entry = parts[0] + " https://" + host + target;
            requests.add(entry);
            System.out.println("[content-server] " + entry);
            OutputStream out = s.getOutputStream();
            String path = target.split("\\?", 2)[0];
            File file = new File(new File(root, host), path);
            if (host.equals("articles.example")) {
                respond(out, 200, "text/plain", "OK".getBytes(StandardCharsets.UTF_8), null);
            } else if (!file.isFile() || contentType(path) == null) {
                respond(out, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8), null);
            } else if (icy && contentType(path).startsWith("audio/")) {
                respond(out, 200, contentType(path), withMetadata(Files.readAllBytes(file.toPath()), title(file)),
                        "icy-metaint: " + METAINT + "\r\n");
            } else {
                respond(out, 200, contentType(path), Files.readAllBytes(file.toPath()), null);
            }
        } catch (IOException e) {
            // The client closed the connection.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        return c == -1 && line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
    }

    private static void respond(OutputStream out, int code, String type, byte[] body, String extraHeaders)
            throws IOException {
        // Any code other than 200 gets the reason phrase Not Found; only 200 and 404 are ever
        // sent.
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\n"
                + "Content-Type: " + type + "\r\n"
                + "Content-Length: " + body.length + "\r\n"
                + (extraHeaders == null ? "" : extraHeaders)
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String contentType(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "xml": case "rss": return "application/rss+xml; charset=utf-8";
            case "wav": return "audio/wav";
            case "m3u8": return "application/vnd.apple.mpegurl";
            case "png": return "image/png";
            case "html": return "text/html; charset=utf-8";
            // A file whose extension is not listed gets 404 even when it exists, unless its path
            // starts with /rss/.
            default: return path.startsWith("/rss/") ? "application/rss+xml; charset=utf-8" : null;
        }
    }

    /** The block after every METAINT bytes: a length byte (in 16-byte units), then the padded text. */
    private static byte[] metadataBlock(String title) {
        if (title == null) return new byte[]{0};
        byte[] text = ("StreamTitle='" + title + "';").getBytes(StandardCharsets.UTF_8);
        int units = (text.length + 15) / 16;
        byte[] block = new byte[1 + units * 16];
        block[0] = (byte) units;
        System.arraycopy(text, 0, block, 1, text.length);
        return block;
    }

    private static byte[] withMetadata(byte[] audio, String title) {
        byte[] block = metadataBlock(title);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < audio.length; i += METAINT) {
            int n = Math.min(METAINT, audio.length - i);
            out.write(audio, i, n);
            if (n == METAINT) out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }

    private static String title(File audio) throws IOException {
        File file = new File(audio.getPath() + ".title");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
    }
}
