package com.albetor.sdk.util;

import com.albetor.sdk.proxy.Address;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Opens sockets to a destination through the local proxy (an HTTP CONNECT tunnel), or directly while no proxy
 * address is set.
 */
public final class SocketUtils {
    private static volatile Address proxy;

    private SocketUtils() {
    }

    public static void setProxyAddress(Address address) {
        proxy = address;
    }

    public static void setProxy(Address address) {
        setProxyAddress(address);
    }

    public static Socket connect(String host, int port, int timeout) throws IOException {
        return createSocket(host, port, timeout);
    }

    public static Socket createSocket(String host, int port, int timeout) throws IOException {
        Address via = proxy;
        Socket socket = new Socket();
        try {
            if (via == null) {
                socket.connect(new InetSocketAddress(host, port), timeout);
                return socket;
            }
            socket.connect(new InetSocketAddress(via.getHost(), via.getPort()), timeout);
            socket.setSoTimeout(timeout);
            String target = host + ":" + port;
            OutputStream out = socket.getOutputStream();
            out.write(("CONNECT " + target + " HTTP/1.1\r\nHost: " + target + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            // The answer head is read byte by byte so nothing of the tunnelled stream is consumed.
            InputStream in = socket.getInputStream();
            StringBuilder head = new StringBuilder();
            int c;
            while (!head.toString().endsWith("\r\n\r\n")) {
                if ((c = in.read()) == -1) {
                    throw new IOException("proxy closed the connection");
                }
                head.append((char) c);
            }
            String statusLine = head.substring(0, head.indexOf("\r\n"));
            String[] status = statusLine.split(" ", 3);
            if (status.length < 2 || !status[1].equals("200")) {
                throw new IOException("proxy refused " + target + ": " + statusLine);
            }
            socket.setSoTimeout(0);
            return socket;
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }
}
