package com.albetor.sdk.speedtest;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class NioSpeedTestTest {
    public static final String OK = "HTTP/1.1 200 OK\r\nCPU-Rates: 0.35\r\nX-PO-RTT: 12\r\n\r\n";

    /** A proxy node on address:80 that answers each probe's request with answer (null: stays silent). */
    public static final class Node implements Closeable {
        final ServerSocket server = new ServerSocket();
        final List<Socket> probes = new CopyOnWriteArrayList<>();

        public Node(String address, String answer) throws IOException {
            server.setReuseAddress(true);
            server.bind(new InetSocketAddress(address, 80));
            Thread t = new Thread(() -> {
                try {
                    while (true) {
                        Socket s = server.accept();
                        probes.add(s);
                        InputStream in = s.getInputStream();
                        StringBuilder head = new StringBuilder();
                        while (!head.toString().endsWith("\r\n\r\n")) {
                            head.append((char) in.read());
                        }
                        if (answer != null) {
                            s.getOutputStream().write(answer.getBytes(StandardCharsets.ISO_8859_1));
                            s.close();
                        }
                    }
                } catch (IOException closed) {
                    // node closed
                }
            });
            t.setDaemon(true);
            t.start();
        }

        public int probes() {
            return probes.size();
        }

        @Override
        public void close() throws IOException {
            server.close();
            for (Socket s : probes) {
                s.close();
            }
        }
    }

    @Test
    public void eachNodeGetsOneResultByHowItAnswered() throws Exception {
        try (Node ok = new Node("127.0.0.2", OK);
             Node busy = new Node("127.0.0.3", "HTTP/1.1 503 Service Unavailable\r\n\r\n");
             Node silent = new Node("127.0.0.4", null);
             Node broken = new Node("127.0.0.6", "HTTP/1.1 200 OK\r\n")) {
            // 127.0.0.5 has no node: its connection is refused
            Map<String, JSONObject> byHost = run("127.0.0.2", "127.0.0.3", "127.0.0.4", "127.0.0.5", "127.0.0.6");
            assertEquals(5, byHost.size());
            // a good node is probed 3 times, merged into one result
            assertEquals(3, ok.probes());
            JSONObject good = byHost.get("127.0.0.2");
            assertEquals(200, good.getInt("statusCode"));
            assertEquals(3, good.getInt("count"));
            assertEquals(0.35, good.getDouble("cpuRate"), 1e-9);
            assertEquals(12, good.getInt("rtt"));
            // another status ends after the first probe
            assertEquals(1, busy.probes());
            assertEquals(503, byHost.get("127.0.0.3").getInt("statusCode"));
            assertEquals(1, byHost.get("127.0.0.3").getInt("count"));
            // no answer within 3 s: a timeout entry
            JSONObject timeout = byHost.get("127.0.0.4");
            assertEquals(-1, timeout.getInt("statusCode"));
            assertEquals(3000, timeout.getInt("elapsed"));
            assertEquals(-1, timeout.getInt("rtt"));
            // refused: a failed entry
            assertEquals(-1, byHost.get("127.0.0.5").getInt("statusCode"));
            assertEquals(0, byHost.get("127.0.0.5").getInt("elapsed"));
            // an answer without the end of its head is unreadable
            assertEquals(-2, byHost.get("127.0.0.6").getInt("statusCode"));
            assertEquals(-2, byHost.get("127.0.0.6").getInt("rtt"));
        }
    }

    @Test
    public void refusedNodesDoNotHoldUpAGoodOne() throws Exception {
        // the selected keys come in no set order: a refused node handled before the good one in the same round
        // must not leave it unhandled (it would time out), so the round is repeated
        try (Node ok = new Node("127.0.0.2", OK)) {
            for (int i = 0; i < 10; i++) {
                Map<String, JSONObject> byHost = run("127.0.0.5", "127.0.0.2", "127.0.0.7", "127.0.0.8", "127.0.0.9");
                assertEquals(200, byHost.get("127.0.0.2").getInt("statusCode"));
                assertEquals(3, byHost.get("127.0.0.2").getInt("count"));
                assertEquals(-1, byHost.get("127.0.0.9").getInt("statusCode"));
            }
        }
    }

    /** One test of the hosts in mode 0; the results by host. */
    private static Map<String, JSONObject> run(String... hosts) throws Exception {
        Map<String, JSONObject> byHost = new HashMap<>();
        for (NodeInfo n : new NioSpeedTest(Arrays.asList(hosts), "HEAD http://node.test/ HTTP/1.1\r\n\r\n", 0).runTest()) {
            byHost.put(n.getHost(), n.toJson());
        }
        return byHost;
    }
}
