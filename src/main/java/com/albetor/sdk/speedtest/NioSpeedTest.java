/*
 * Measures several hosts at once over non-blocking sockets on one Selector. Each host gets a
 * connection on port 80, is sent the fixed request once connected, and has the first chunk of its
 * reply parsed into a NodeInfo. runTest drives the work: it opens the connections, loops through
 * select, processSelectedKeys and checkTimeouts until allDone holds, then closes every channel and
 * builds the list. An acceptable reply triggers a fresh connection to the same host, so up to
 * three requests per host are made and later merged. channelsByHost, failedHosts and timedOutHosts
 * are the shared state that buildResults turns into results.
 */
package com.albetor.sdk.speedtest;

import com.albetor.sdk.util.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * NioSpeedTest
 * <p/>
 * NIO方式测速.
 */
public final class NioSpeedTest {
    private static final String TAG = "NioSpeedTestImpl";
    private static final int DEFAULT_PORT = 80;
    /**
     * Cap on requests per host, counted as entries in channelsByHost, including the one just
     * answered.
     */
    private static final int MAX_PER_HOST = 3;
    /**
     * The window is measured from send(), which runs right after the connect starts, so it covers
     * connecting, writing and the first read.
     */
    private static final int RESPONSE_TIMEOUT_MS = 3 * 1000;
    /**
     * Bounds each select wait, so checkTimeouts runs about once a second even when no socket is
     * ready.
     */
    private static final int SELECT_TIMEOUT_MS = 1 * 1000;
    private final List<String> hosts;
    private final String request;
    /**
     * 0 means each reply must also carry usable CPU rate and RTT values to earn a repeat, and
     * timed-out entries get -1 for both.
     */
    private final int mode;
    private final Selector selector;
    private final ArrayList<String> failedHosts;
    private final ArrayList<String> timedOutHosts;
    /**
     * Every request started for a host, in order; its size drives the per-host cap and the count
     * in the results.
     */
    private final HashMap<String, List<SpeedTestRequest>> channelsByHost;

    /**
     * @param hosts   测试的ip
     * @param request 完整的http request
     * @param mode    0:同时检查CPU-Rates与RTT
     * @throws java.io.IOException
     */
    public NioSpeedTest(List<String> hosts, String request, int mode) throws IOException {
        super();
        this.hosts = hosts;
        this.request = request;
        this.mode = mode;
        // Opened here and closed by closeAll at the end of runTest, so an instance serves a single
        // run.
        selector = Selector.open();
        failedHosts = new ArrayList<String>();
        timedOutHosts = new ArrayList<String>();
        channelsByHost = new HashMap<String, List<SpeedTestRequest>>();
    }

    /**
     * Starts a non-blocking connect and registers the channel for OP_CONNECT, with the request as
     * the key's attachment; the request is recorded in channelsByHost before registering, so it
     * counts toward the host's cap even if register throws.
     */
    private void connect(String host, int port) throws IOException {
        SocketChannel channel = SocketChannel.open();
        channel.configureBlocking(false);
        // In non-blocking mode connect usually returns before completing; completion is handled by
        // processSelectedKeys on OP_CONNECT.
        channel.connect(new InetSocketAddress(host, port));
        SpeedTestRequest req = new SpeedTestRequest(host, port, mode);
        req.send();
        if (!this.channelsByHost.containsKey(host)) {
            List<SpeedTestRequest> list = new ArrayList<SpeedTestRequest>();
            list.add(req);
            this.channelsByHost.put(host, list);
        } else {
            this.channelsByHost.get(host).add(req);
        }
        channel.register(selector, SelectionKey.OP_CONNECT, req);
    }

    private void handleRead(SelectionKey key) throws IOException {
        SpeedTestRequest req = (SpeedTestRequest) key.attachment();
        if (req == null) {
            return;
        }
        SocketChannel channel = (SocketChannel) key.channel();
        ByteBuffer buffer = ByteBuffer.allocate(1024);
        int size = channel.read(buffer);
        if (size <= 0) {
            return;
        }

        buffer.flip();
        byte[] data = new byte[size];
        System.arraycopy(buffer.array(), 0, data, 0, data.length);
        req.handleResponse(data);
        key.cancel();
        // 如果成功就再次连接该Host
        if (isAcceptable(req)) {
            connectTo(req);
        } else {
            Logger.debug(TAG, req.getHost() + " finished");
        }
    }

    /**
     * Decides whether a host gets another request: only if fewer than three have been made, the
     * status was 200 and, in mode 0, RTT and CPU rate are not negative. Example: after the second
     * reply the host has two entries, so a 200 starts a third; after the third reply the size is 3
     * and the host stops. A header missing from the reply leaves the parser's -2, which in mode 0
     * also ends the repeats.
     */
    private boolean isAcceptable(SpeedTestRequest req) {
        // 测试超过指定次数
        NodeInfo res = req.getResult();
        String host = res.getHost();
        if (this.channelsByHost.get(host).size() >= MAX_PER_HOST) {
            return false;
        }

        int statusCode = res.getStatusCode();
        if (statusCode != 200) {
            return false;
        }

        if (this.mode == 0) {
            if (res.getRtt() < 0) {
                return false;
            }
            if (res.getCpuRate() < 0) {
                return false;
            }
        }

        return true;
    }

    private void connectAllHosts() {
        for (String host : hosts) {
            try {
                connect(host, DEFAULT_PORT);
            } catch (Throwable e) {
                this.failedHosts.add(host);
                Logger.error(TAG, host + " connect error", e);
            }
        }
    }

    /**
     * Repeats a request on the same host and port; a failed connect adds the host to failedHosts,
     * which drops its merged entry from buildResults.
     */
    private boolean connectTo(SpeedTestRequest req) {
        boolean ret = true;
        String host = req.getHost();
        int port = req.getPort();
        try {
            connect(host, port);
        } catch (IOException e) {
            ret = false;
            failedHosts.add(host);
            Logger.error(TAG, "connect error", e);
        }
        return ret;
    }

    /**
     * Closes each registered channel, logging a failed close and moving on, so the remaining
     * channels and the selector still get closed.
     */
    private void closeAll() throws IOException {
        Set<SelectionKey> selectionKeys = this.selector.keys();
        for (SelectionKey key : selectionKeys) {
            SelectableChannel channel = key.channel();
            if (channel.isOpen()) {
                try {
                    channel.close();
                } catch (IOException e) {
                    Logger.error(TAG, "channel close error", e);
                }
            }
        }
        if (this.selector.isOpen()) {
            this.selector.close();
        }
    }

    /**
     * Handles one round of ready keys. A completed connect sends the request and switches the key
     * to reading; a readable key takes a single read of at most 1024 bytes as the whole reply.
     */
    private void processSelectedKeys() throws ClosedChannelException, IOException {
        Iterator<SelectionKey> it = selector.selectedKeys().iterator();
        while (it.hasNext()) {
            SelectionKey key = it.next();
            // The selector never clears its selected set itself; without this removal the same key
            // would be handled again in the next round.
            it.remove();

            // A key cancelled since selection, for example because its channel was closed, is
            // skipped.
            if (!key.isValid()) {
                continue;
            }

            SocketChannel channel = (SocketChannel) key.channel();
            if (key.isConnectable()) {
                if (channel.isConnectionPending()) {
                    boolean connected;
                    try {
                        connected = channel.finishConnect();
                    } catch (IOException e) {
                        // A refused connect fails only its host (the channel is closed); the other keys
                        // of this round are still handled.
                        failedHosts.add(((SpeedTestRequest) key.attachment()).getHost());
                        continue;
                    }
                    // A false result means the connect is still pending, and the key stays on
                    // OP_CONNECT for a later round.
                    if (connected) {
                        // connection established
                        channel.write(ByteBuffer.wrap(request.getBytes()));
                        SpeedTestRequest req = (SpeedTestRequest) key.attachment();
                        // Registering again on the same selector replaces the key's interest set
                        // with OP_READ and keeps the request as the attachment.
                        channel.register(selector, SelectionKey.OP_READ, req);
                    }
                }
            } else if (key.isReadable()) {
                SpeedTestRequest req = (SpeedTestRequest) key.attachment();
                if (req == null) {
                    continue;
                }
                SocketChannel channel2 = (SocketChannel) key.channel();
                ByteBuffer buffer = ByteBuffer.allocate(1024);
                int size;
                try {
                    size = channel2.read(buffer);
                } catch (IOException e) {
                    failedHosts.add(req.getHost());
                    channel2.close();
                    continue;
                }
                // A read of zero bytes or end of stream leaves the key registered; since no
                // response was received, checkTimeouts ends it once its window passes.
                if (size <= 0) {
                    continue;
                }

                buffer.flip();
                byte[] data = new byte[size];
                System.arraycopy(buffer.array(), 0, data, 0, data.length);
                // Only these bytes are parsed, so a reply whose header block does not end within
                // the first read is treated as unparseable and gets status -2.
                req.handleResponse(data);
                key.cancel();
                // The answered connection is released here; any repeat uses a new channel and key.
                channel2.close();
                // 如果成功就再次连接该Host
                if (isAcceptable(req)) {
                    connectTo(req);
                } else {
                    Logger.debug(TAG, req.getHost() + " finished");
                }
            }
        }

    }

    /**
     * Times out each started, unanswered request whose window has passed, records its host in
     * timedOutHosts and closes its channel. Example: a request sent at 10 000 ms is skipped by a
     * check at 12 999 and timed out by one at 13 000.
     */
    private void checkTimeouts() {
        Set<SelectionKey> keys = this.selector.keys();
        long now = System.currentTimeMillis();
        long timeout = RESPONSE_TIMEOUT_MS;

        for (SelectionKey key : keys) {
            SpeedTestRequest req = (SpeedTestRequest) key.attachment();
            if (req == null) {
                continue;
            }
            if (req.isReceived()) {
                continue;
            }
            if (!req.isStarted()) {
                continue;
            }
            if (now < req.startTimeMillis + timeout) {
                continue;
            }

            this.timedOutHosts.add(req.getHost());
            req.onTimeout();
            key.cancel();
            try {
                key.channel().close();
            } catch (IOException e) {
                Logger.error(TAG, "channel close error", e);
            }
        }
    }

    /**
     * True once every attached request is either answered or timed out; keys whose channel was
     * closed drop out of the key set at the next select and stop holding the loop.
     */
    private boolean allDone() {
        boolean ret = true;
        Set<SelectionKey> keys = this.selector.keys();
        for (SelectionKey key : keys) {
            SpeedTestRequest req = (SpeedTestRequest) key.attachment();
            if (req == null) {
                continue;
            }
            if (req.isReceived()) {
                continue;
            }
            if (req.isTimedOut()) {
                continue;
            }
            ret = false;
            break;
        }
        return ret;
    }

    /**
     * Builds one merged NodeInfo for each host that never failed or timed out, then one
     * placeholder for each entry of failedHosts and timedOutHosts. A single failed or timed-out
     * request removes all of a host's measured data. Example: a host that answered twice and timed
     * out on its third try appears only as a timed-out entry, with elapsed 3000 and status -1.
     */
    private final List<NodeInfo> buildResults() {
        List<NodeInfo> results = new ArrayList<NodeInfo>();
        // 成功
        for (String host : channelsByHost.keySet()) {
            if (failedHosts.contains(host)) {
                continue;
            }
            if (timedOutHosts.contains(host)) {
                continue;
            }
            List<SpeedTestRequest> reqs = this.channelsByHost.get(host);
            NodeInfo res = null;
            // merge数据
            for (SpeedTestRequest req : reqs) {
                if (res == null) {
                    // The first request's own NodeInfo becomes the accumulator, so the later
                    // merges change it in place.
                    res = req.getResult();
                } else {
                    res.merge(req.getResult());
                }
            }
            // The count is the number of requests made, for example 3 when all repeats ran.
            res.setCount(reqs.size());
            results.add(res);
        }

        // 失败
        for (String host : failedHosts) {
            NodeInfo res = new NodeInfo();
            res.setHost(host);
            res.setElapsed(0);
            // Failed hosts get -1 for status and RTT in every mode, with elapsed 0.
            res.setStatusCode(-1);
            res.setRtt(-1);
            results.add(res);
        }

        // 超时
        for (String host : timedOutHosts) {
            NodeInfo res = new NodeInfo();
            res.setHost(host);
            // Timed-out hosts report the full 3000 ms window as elapsed.
            res.setElapsed(RESPONSE_TIMEOUT_MS);
            res.setStatusCode(-1);
            if (mode == 0) {
                res.setRtt(-1);
                res.setCpuRate(-1.0);
            }
            results.add(res);
        }

        return results;
    }

    public final List<NodeInfo> runTest() {
        // Each listed host gets its first request on port 80; a host whose connect throws is
        // marked failed and the others proceed.
        for (String host : hosts) {
            try {
                connect(host, DEFAULT_PORT);
            } catch (Throwable e) {
                this.failedHosts.add(host);
                Logger.error(TAG, host + " connect error", e);
            }
        }

        // 出错后直接重新轮询，全部完成后才关闭并汇总
        while (true) {
            try {
                do {
                    // Returns after at most one second even when nothing is ready, so the timeout
                    // check still runs.
                    int size = selector.select(SELECT_TIMEOUT_MS);
                    if (size > 0) {
                        processSelectedKeys();
                    }
                    checkTimeouts();
                } while (!allDone());
            } catch (Throwable e) {
                Logger.error(TAG, "unknown error", e);
                // The collected state is kept across this retry, so requests already answered or
                // timed out are not repeated.
                continue;
            }

            try {
                closeAll();
            } catch (IOException e) {
                Logger.error(TAG, "close error", e);
            }

            // buildResults reads only the in-memory lists, so it still works after every channel
            // is closed.
            return buildResults();
        }
    }
}
