package school;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP/1.1 request and its reply on a connection of the replacement server. The request line is taken as it
 * is sent, so a target with raw braces or quotes (as a browser sends the app's /file?key={...} links) is served.
 */
final class Exchange {
    final String method;
    final String path;
    final String rawQuery;
    final byte[] body;
    final Map<String, String> responseHeaders = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final OutputStream out;

    /** Reads the request line, the headers and a Content-Length body; throws IOException on a malformed request. */
    Exchange(Socket socket) throws IOException {
        InputStream in = socket.getInputStream();
        out = socket.getOutputStream();
        String[] line = readLine(in).split(" ");
        if (line.length != 3) throw new IOException("bad request line");
        method = line[0];
        int q = line[1].indexOf('?');
        path = q < 0 ? line[1] : line[1].substring(0, q);
        rawQuery = q < 0 ? null : line[1].substring(q + 1);
        for (String h; !(h = readLine(in)).isEmpty(); ) {
            int colon = h.indexOf(':');
            if (colon > 0) headers.put(h.substring(0, colon).trim().toLowerCase(), h.substring(colon + 1).trim());
        }
        if ("100-continue".equalsIgnoreCase(header("expect"))) {
            out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
        }
        body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0").trim()));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) throw new IOException("connection closed");
            if (c != '\r') line.write(c);
        }
        return line.toString(StandardCharsets.UTF_8);
    }

    /** A request header by its name in any case, or null. */
    String header(String name) {
        return headers.get(name.toLowerCase());
    }

    /** Sends the reply with its headers and closes the connection after it. */
    void send(int code, byte[] reply) throws IOException {
        StringBuilder head = new StringBuilder("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\n");
        responseHeaders.put("Content-Length", String.valueOf(reply.length));
        responseHeaders.put("Connection", "close");
        for (Map.Entry<String, String> h : responseHeaders.entrySet()) head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
        out.write(reply);
        out.flush();
    }
}
