/*
 * Parses the query string and, for a POST whose Content-Type is form-encoded or missing, the body
 * as well, into one name-to-values map. It then answers lookups and logs in by matching un and pwd
 * against the in-memory data file.
 */
package school;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

/** One request to the replacement server: the query and form parameters merged, the Host, and the user they log in as. */
public final class Request {
    private final SchoolData data;
    private final String hostHeader;
    private final Map<String, List<String>> params = new LinkedHashMap<>();

    Request(Exchange exchange, SchoolData data) {
        this.data = data;
        String h = exchange.header("Host");
        this.hostHeader = h == null ? "" : h.trim();
        parse(exchange.rawQuery);
        String type = exchange.header("Content-Type");
        if ("POST".equalsIgnoreCase(exchange.method)
                && (type == null || type.toLowerCase().startsWith("application/x-www-form-urlencoded"))) {
            parse(new String(exchange.body, StandardCharsets.UTF_8));
        }
    }

    private void parse(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** URL-decodes leniently: the app sends some values raw, so a bad escape keeps the raw text. */
    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** The (first) value of a parameter, "" when absent. */
    public String param(String name) {
        List<String> v = params.get(name);
        return v == null || v.isEmpty() ? "" : v.get(0);
    }

    /** Every value given for a repeated parameter (empty when absent). */
    public List<String> values(String name) {
        List<String> v = params.get(name);
        return v == null ? Collections.emptyList() : Collections.unmodifiableList(v);
    }

    /** All parameters, first value of each. */
    public Map<String, String> params() {
        Map<String, String> m = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> e : params.entrySet()) m.put(e.getKey(), e.getValue().isEmpty() ? "" : e.getValue().get(0));
        return m;
    }

    /** The Host header without the port, e.g. "dps-north.example". */
    public String host() {
        String h = hostHeader;
        if (h.startsWith("[")) return h.substring(0, h.indexOf(']') + 1);
        int colon = h.lastIndexOf(':');
        return colon < 0 ? h : h.substring(0, colon);
    }

    /** "http://" + the Host header as sent (with its port): the base of the URLs this server hands out. */
    public String baseUrl() {
        return "http://" + hostHeader;
    }

    /** The URL under which /file serves a stored file name (images, attachments). "" for an empty name. */
    public String fileUrl(String name) {
        if (name == null || name.isEmpty()) return "";
        try {
            return baseUrl() + "/file?key=" + URLEncoder.encode(name, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The school whose host was asked for, or null when the Host is not a school's (e.g. 127.0.0.1). */
    public JSONObject school() {
        return data.find("schools", "host", host());
    }

    /** The data-file user that un/pwd authenticate, of the school asked for; null when they don't match. */
    public JSONObject user() {
        String un = param("un");
        if (un.isEmpty()) return null;
        JSONObject u = data.userByUn(un);
        // The password is compared as plain text with the record's pwd field. When the Host
        // belongs to no school, school() is null and the school check is skipped, so a user of any
        // school logs in.
        if (u == null || !u.optString("pwd").equals(param("pwd"))) return null;
        JSONObject school = school();
        if (school != null && !school.optString("host").equals(u.optString("school"))) return null;
        return u;
    }

    /** user(), or ApiError "Invalid username or password". */
    public JSONObject requireUser() {
        JSONObject u = user();
        if (u == null) throw new ApiError("Invalid username or password");
        return u;
    }
}
