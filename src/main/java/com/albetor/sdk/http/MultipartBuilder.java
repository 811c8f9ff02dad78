package com.albetor.sdk.http;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data request body built from text fields and files.
 */
public final class MultipartBuilder extends AbstractHttpEntity {
    private final String boundary = "----wspx" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public MultipartBuilder() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    private void write(String text) {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        parts.write(b, 0, b.length);
    }

    public void addField(String name, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n"
                + "Content-Type: text/plain; charset=UTF-8\r\n\r\n" + (value == null ? "" : value) + "\r\n");
    }

    public void addPart(String name, String value) {
        addField(name, value);
    }

    /** binary sends the data as application/octet-stream, otherwise as UTF-8 text. */
    public void addFile(String field, String fileName, byte[] data, boolean binary) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + (binary ? "application/octet-stream" : "text/plain; charset=UTF-8")
                + "\r\n\r\n");
        parts.write(data, 0, data.length);
        write("\r\n");
    }

    public void addFilePart(String field, String fileName, byte[] data, boolean binary) {
        addFile(field, fileName, data, binary);
    }

    private byte[] body() {
        byte[] end = ("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
        byte[] head = parts.toByteArray();
        byte[] all = new byte[head.length + end.length];
        System.arraycopy(head, 0, all, 0, head.length);
        System.arraycopy(end, 0, all, head.length, end.length);
        return all;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return body().length;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(body());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(body());
        out.flush();
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
