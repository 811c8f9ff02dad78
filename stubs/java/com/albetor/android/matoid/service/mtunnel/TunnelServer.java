// Stand-in for the tunnel engine inside the native library libwsld: a local forwarding HTTP proxy on
// 127.0.0.1 with an ephemeral port. Plain HTTP requests with absolute URIs are forwarded (sent on as
// origin-form with "Connection: close"), CONNECT is tunnelled; each finished connection reports its bytes
// through onDataConsumed, an unreachable destination gives 502 and onRequestFailed.
package com.albetor.android.matoid.service.mtunnel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

final class TunnelServer {
    private static final int CONNECT_TIMEOUT_MS = 20000;

    private final ServerSocket serverSocket;
    private final TunnelListener listener;
    private final Map<Integer, Socket> clients = new ConcurrentHashMap<Integer, Socket>();
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "tunnel");
        t.setDaemon(true);
        return t;
    });

    TunnelServer(TunnelListener listener) throws IOException {
        this.listener = listener;
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptLoop);
    }

    int getPort() {
        return serverSocket.getLocalPort();
    }

    void close() {
        closeQuietly(serverSocket);
        for (Socket s : clients.values()) {
            closeQuietly(s);
        }
        pool.shutdownNow();
    }

    void release(int localPort) {
        closeQuietly(clients.remove(localPort));
    }

    void detectHijack(final String[] hosts) {
        pool.execute(() -> {
            JSONArray result = new JSONArray();
            for (String host : hosts) {
                JSONArray ips = new JSONArray();
                try {
                    for (InetAddress a : InetAddress.getAllByName(host)) {
                        ips.put(a.getHostAddress());
                    }
                } catch (IOException e) {
                    // unresolvable: reported with no address
                }
                try {
                    result.put(new JSONObject().put("host", host).put("ips", ips));
                } catch (Exception e) {
                    // not reached for string keys
                }
            }
            listener.onHijackResult(result.toString());
        });
    }

    private void acceptLoop() {
        listener.onServiceStarted();
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                break;
            }
        }
    }

    private void serve(Socket client) {
        clients.put(client.getPort(), client);
        Socket upstream = null;
        AtomicLong bytes = new AtomicLong();
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String head = readHead(in);
            int eol = head == null ? -1 : head.indexOf("\r\n");
            String[] line = eol < 0 ? new String[0] : head.substring(0, eol).split(" ");
            if (line.length != 3) {
                reply(client, "400 Bad Request");
                return;
            }
            String host;
            int port;
            String request = null;
            if ("CONNECT".equalsIgnoreCase(line[0])) {
                int colon = line[1].lastIndexOf(':');
                host = line[1].substring(0, colon);
                port = Integer.parseInt(line[1].substring(colon + 1));
            } else {
                URI uri = new URI(line[1]);
                if (!"http".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null) {
                    reply(client, "400 Bad Request");
                    return;
                }
                host = uri.getHost();
                port = uri.getPort() < 0 ? 80 : uri.getPort();
                String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : uri.getRawPath();
                if (uri.getRawQuery() != null) {
                    path += "?" + uri.getRawQuery();
                }
                StringBuilder sb = new StringBuilder(line[0] + " " + path + " " + line[2] + "\r\n");
                for (String h : head.substring(eol + 2).split("\r\n")) {
                    String name = h.indexOf(':') < 0 ? h : h.substring(0, h.indexOf(':')).trim();
                    if (!h.isEmpty() && !name.equalsIgnoreCase("Connection")
                            && !name.equalsIgnoreCase("Proxy-Connection") && !name.equalsIgnoreCase("Proxy-Authorization")) {
                        sb.append(h).append("\r\n");
                    }
                }
                request = sb.append("Connection: close\r\n\r\n").toString();
            }
            upstream = new Socket();
            try {
                upstream.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            } catch (IOException e) {
                InetSocketAddress a = new InetSocketAddress(host, port);
                listener.onRequestFailed(502, a.isUnresolved() ? "" : a.getAddress().getHostAddress(), host);
                reply(client, "502 Bad Gateway");
                return;
            }
            if (request == null) {
                client.getOutputStream().write("HTTP/1.1 200 Connection Established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            } else {
                upstream.getOutputStream().write(request.getBytes(StandardCharsets.ISO_8859_1));
            }
            final Socket up = upstream;
            pool.execute(() -> {
                try {
                    bytes.addAndGet(copy(in, up.getOutputStream()));
                    up.shutdownOutput();
                } catch (IOException e) {
                    // the other direction closes both sockets
                }
            });
            bytes.addAndGet(copy(upstream.getInputStream(), client.getOutputStream()));
        } catch (Exception e) {
            // connection dropped or malformed request line: nothing more to forward
        } finally {
            clients.remove(client.getPort());
            closeQuietly(upstream);
            closeQuietly(client);
            if (bytes.get() > 0) {
                listener.onDataConsumed((int) Math.min(Integer.MAX_VALUE, bytes.get()));
            }
        }
    }

    /** Reads the request head up to the blank line; null when the stream ends first. */
    private static String readHead(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1) {
            sb.append((char) c);
            int n = sb.length();
            if (c == '\n' && n >= 4 && sb.charAt(n - 2) == '\r' && sb.charAt(n - 3) == '\n' && sb.charAt(n - 4) == '\r') {
                return sb.substring(0, n - 4);
            }
        }
        return null;
    }

    private static void reply(Socket client, String status) throws IOException {
        OutputStream out = client.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Length: 0\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }

    private static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
            out.flush();
            total += n;
        }
        return total;
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
