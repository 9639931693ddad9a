/*
 * Answers the app's endpoints and file requests from memory on a single accept thread that serves
 * one connection at a time. Each endpoint's result, or its ApiError, is wrapped in the status
 * envelope, and unknown paths get a 404.
 */
package school;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement for the school group's server, which can't be had: answers the app's /gw/mob/NAME requests
 * from the data file (stubs/server/school-data.json, or the file named by -Dschool.data) and from what the app
 * sent since, in the envelope {"status":1,"data":...} / {"status":0,"err":"..."}, and serves /file?key=....
 * Listens on 127.0.0.1, port -Dschool.port (default 80); one handler thread, one request a connection.
 */
public final class SchoolServer {
    private static SchoolServer instance;
    private static boolean verbose;

    public final SchoolData data;
    public final int port;
    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final ServerSocket http;

    private SchoolServer(SchoolData data, int port) throws IOException {
        this.data = data;
        // A second Robolectric sandbox (another SDK) loads these classes again: its server takes over the port.
        Object previous = System.getProperties().get(SchoolServer.class.getName());
        if (previous instanceof ServerSocket) ((ServerSocket) previous).close();
        http = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = http.getLocalPort();
        registerCore();
        StudentEndpoints.register(endpoints, data);
        StudentDiaryEndpoints.register(endpoints, data);
        TeacherEndpoints.register(endpoints, data);
        TeacherStaffEndpoints.register(endpoints, data);
        ManagementChartEndpoints.register(endpoints, data);
        ManagementEndpoints.register(endpoints, data);
        Thread t = new Thread(this::acceptAll, "school-server");
        t.setDaemon(true);
        t.start();
        System.getProperties().put(SchoolServer.class.getName(), http);
    }

    /** Starts the server once per JVM (later calls return the running one). */
    public static synchronized SchoolServer start() {
        if (instance == null) {
            Path file = Paths.get(System.getProperty("school.data", "stubs/server/school-data.json"));
            try {
                instance = new SchoolServer(new SchoolData(file), Integer.getInteger("school.port", 80));
            } catch (IOException e) {
                throw new IllegalStateException("school server cannot start: " + e, e);
            }
        }
        return instance;
    }

    /** Stops the running server (a test of "no answer"); the next start() starts a fresh one from the data file. */
    public static synchronized void stop() {
        if (instance != null) {
            try {
                instance.http.close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.getProperties().remove(SchoolServer.class.getName());
            instance = null;
        }
    }

    /** The running server, or null before start(). */
    public static SchoolServer get() {
        return instance;
    }

    /** The school's url as getSch hands it out: host, plus ":"+port when the port is not 80. */
    public String schoolUrl(String host) {
        return port == 80 ? host : host + ":" + port;
    }

    /** Runs the server alone: java -cp ... school.SchoolServer [-Dschool.port=N] [-Dschool.data=FILE]. */
    public static void main(String[] args) throws InterruptedException {
        verbose = true;
        SchoolServer s = start();
        System.out.println("school server on http://127.0.0.1:" + s.port + "/gw/mob/ (" + s.endpoints.size()
                + " endpoints: " + String.join(" ", s.endpoints.keySet()) + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- dispatch

    private void acceptAll() {
        while (!http.isClosed()) {
            try (Socket socket = http.accept()) {
                socket.setSoTimeout(10_000);
                serve(new Exchange(socket));
            } catch (IOException e) {
                if (verbose && !http.isClosed()) System.out.println("school server: " + e);
            }
        }
    }

    private void serve(Exchange ex) {
        try {
            String path = ex.path;
            int code;
            if (path.startsWith("/gw/mob/")) {
                code = api(ex, path.substring("/gw/mob/".length()));
            } else if (path.equals("/file")) {
                code = file(ex);
            } else {
                code = send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
            }
            if (verbose) System.out.println(ex.method + " " + path + " -> " + code);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private int api(Exchange ex, String name) throws IOException {
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) {
            return send(ex, 404, "text/plain", ("Unknown endpoint: " + name).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject reply = new JSONObject();
        int code = 200;
        try {
            Object result = endpoint.handle(new Request(ex, data));
            reply.put("status", 1);
            reply.put("data", result == null ? JSONObject.NULL : result);
        } catch (ApiError e) {
            reply = new JSONObject();
            SchoolData.put(reply, "status", 0);
            SchoolData.put(reply, "err", e.getMessage());
        } catch (Exception e) {
            System.err.println("school server: " + name + " failed");
            e.printStackTrace();
            code = 500;
            reply = new JSONObject();
            SchoolData.put(reply, "status", 0);
            SchoolData.put(reply, "err", "Server error: " + e);
        }
        return send(ex, code, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int send(Exchange ex, int code, String type, byte[] body) throws IOException {
        ex.responseHeaders.put("Content-Type", type);
        ex.send(code, body);
        return code;
    }

    // ---------------------------------------------------------------- core endpoints

    private void registerCore() {
        endpoints.put("getSch", r -> {
            JSONArray out = new JSONArray();
            for (JSONObject s : data.all("schools")) {
                JSONObject o = new JSONObject();
                o.put("name", s.optString("name"));
                o.put("address", s.optString("address"));
                o.put("logo", "http://" + schoolUrl(s.optString("host")) + "/file?key=" + s.optString("logo"));
                o.put("url", schoolUrl(s.optString("host")));
                out.put(o);
            }
            return out;
        });
        endpoints.put("login", r -> {
            JSONObject user = r.requireUser();
            rememberDevice(r, user);
            return loginData(r, user);
        });
        endpoints.put("logout", r -> {
            String imei = r.param("imei");
            JSONArray devices = data.list("devices");
            int removed = 0;
            for (int i = devices.length() - 1; i >= 0; i--) {
                if (imei.equals(devices.getJSONObject(i).optString("imei"))) {
                    devices.remove(i);
                    removed++;
                }
            }
            return new JSONObject().put("imei", imei).put("loggedOut", removed);
        });
        endpoints.put("changePwd", r -> {
            JSONObject user = r.requireUser();
            String pwdNew = r.param("pwdNew");
            if (pwdNew.isEmpty()) throw new ApiError("Please enter the new password");
            // The new password lives only in the in-memory record, so reload() or a fresh start()
            // brings back the one in the data file.
            user.put("pwd", pwdNew);
            return loginData(r, user);
        });
    }

    /** Keeps the device a user logs in from (imei and whatever else the app sends besides un/pwd). */
    private void rememberDevice(Request r, JSONObject user) throws Exception {
        Map<String, String> p = r.params();
        p.remove("un");
        p.remove("pwd");
        String imei = p.getOrDefault("imei", "");
        JSONArray devices = data.list("devices");
        for (int i = devices.length() - 1; i >= 0; i--) {
            JSONObject d = devices.getJSONObject(i);
            if (d.optString("uid").equals(user.optString("id")) && d.optString("imei").equals(imei)) devices.remove(i);
        }
        JSONObject d = new JSONObject();
        for (Map.Entry<String, String> e : p.entrySet()) d.put(e.getKey(), e.getValue());
        d.put("imei", imei);
        d.put("uid", user.optString("id"));
        d.put("type", user.optString("type"));
        d.put("at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        devices.put(d);
    }

    /** The login (and changePwd) reply for a user, computed from the data file. */
    JSONObject loginData(Request r, JSONObject user) throws Exception {
        String type = user.optString("type");
        String school = user.optString("school", SchoolData.DEFAULT_SCHOOL);
        JSONObject session = data.db.optJSONObject("session");
        JSONObject icons = data.db.optJSONObject("dIcons");

        JSONObject profile = new JSONObject();
        for (String k : new String[] {"name", "img", "mobileNo", "email", "address", "class", "section", "fatherName",
                "motherName", "clsTeacher", "designation", "department", "classTeacherOf"}) profile.put(k, "");
        JSONObject enrollment = new JSONObject();
        JSONObject assignment = new JSONObject();
        JSONArray aClasses = new JSONArray(), aSections = new JSONArray(), aSubjects = new JSONArray();
        if ("student".equals(type)) {
            JSONObject st = data.student(user.optString("sid"));
            if (st != null) {
                copy(st, profile, "name", "mobileNo", "email", "address", "fatherName", "motherName");
                profile.put("img", r.fileUrl(st.optString("img")));
                profile.put("class", data.className(st.optString("class_id")));
                profile.put("section", data.sectionName(st.optString("section_id")));
                JSONObject ct = data.classTeacher(st.optString("section_id"));
                profile.put("clsTeacher", ct == null ? "" : ct.optString("name"));
                enrollment.put("data", st.optString("enrollmentNo")).put("label", "Enrollment No");
            }
        } else {
            JSONObject emp = data.employee(user.optString("eid"));
            if (emp != null) {
                copy(emp, profile, "name", "mobileNo", "email", "address", "designation", "department");
                profile.put("img", r.fileUrl(emp.optString("img")));
                profile.put("classTeacherOf", data.classSection(emp.optString("classTeacherOf")));
                enrollment.put("data", emp.optString("eid")).put("label", "Employee Id");
                Set<String> sectionIds = new LinkedHashSet<>(), classIds = new LinkedHashSet<>();
                for (JSONObject sub : data.all("subjects")) {
                    boolean teaches = "admin".equals(type)
                            ? school.equals(SchoolData.schoolOf(sub))
                            : contains(emp.optJSONArray("subjects"), sub.optString("id"));
                    if (!teaches) continue;
                    aSubjects.put(pick(sub, "id", "name", "section_id"));
                    sectionIds.add(sub.optString("section_id"));
                }
                for (String sid : sectionIds) {
                    JSONObject sec = data.find("sections", "id", sid);
                    if (sec == null) continue;
                    aSections.put(pick(sec, "id", "name", "class_id"));
                    classIds.add(sec.optString("class_id"));
                }
                for (String cid : classIds) {
                    JSONObject c = data.find("classes", "id", cid);
                    if (c != null) aClasses.put(pick(c, "id", "name"));
                }
            }
        }
        profile.put("enrollmentNo", enrollment.put("data", enrollment.optString("data")).put("label", enrollment.optString("label")));
        assignment.put("classes", aClasses).put("sections", aSections).put("subjects", aSubjects)
                .put("types", data.list("homeworkTypes"));

        JSONObject u = new JSONObject();
        u.put("id", user.optString("id"));
        u.put("type", type);
        u.put("eid", user.optString("eid"));
        u.put("sid", user.optString("sid"));
        u.put("pid", user.optString("pid"));
        u.put("stdate", session == null ? "" : session.optString("stdate"));
        u.put("endate", session == null ? "" : session.optString("endate"));
        u.put("profile", profile);
        u.put("assignment", assignment);

        JSONArray commSections = new JSONArray(), commClasses = new JSONArray(), employees = new JSONArray();
        Set<String> commClassIds = new LinkedHashSet<>();
        for (JSONObject sec : data.all("sections")) {
            if (!school.equals(SchoolData.schoolOf(sec))) continue;
            commSections.put(pick(sec, "id", "name", "class_id"));
            commClassIds.add(sec.optString("class_id"));
        }
        for (String cid : commClassIds) {
            JSONObject c = data.find("classes", "id", cid);
            if (c != null) commClasses.put(pick(c, "id", "name"));
        }
        for (JSONObject e : data.all("employees")) {
            if (school.equals(SchoolData.schoolOf(e)) && !e.optString("eid").equals(user.optString("eid"))) {
                employees.put(new JSONObject().put("id", e.optString("eid")).put("name", e.optString("name")));
            }
        }

        JSONObject out = new JSONObject();
        // andVer is always the fixed "1" and is not read from the data file.
        out.put("andVer", "1");
        out.put("dIcons", icons == null ? new JSONArray() : icons.optJSONArray(type) == null ? new JSONArray() : icons.optJSONArray(type));
        out.put("clrs", data.list("clrs"));
        out.put("leaveTypes", data.list("leaveTypes"));
        out.put("leaveDayTypes", data.list("leaveDayTypes"));
        out.put("commClasses", commClasses);
        out.put("commSections", commSections);
        out.put("employees", employees);
        out.put("user", u);
        return out;
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) throws Exception {
        for (String k : keys) to.put(k, from.optString(k));
    }

    private static JSONObject pick(JSONObject from, String... keys) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.optString(k));
        return o;
    }

    private static boolean contains(JSONArray a, String v) {
        for (int i = 0; a != null && i < a.length(); i++) if (v.equals(a.optString(i))) return true;
        return false;
    }

    // ---------------------------------------------------------------- /file?key=...

    /** Serves an attachment: the key is the attachment object's JSON text, or a file name. */
    private int file(Exchange ex) throws IOException {
        String key = new Request(ex, data).param("key").trim();
        String name = key;
        if (key.startsWith("{")) {
            name = "";
            try {
                JSONObject o = new JSONObject(key);
                for (String k : new String[] {"name", "fileName", "filename", "file", "title", "key", "url", "path"}) {
                    if (!o.optString(k).isEmpty()) {
                        name = o.optString(k);
                        break;
                    }
                }
            } catch (Exception e) {
                name = "";
            }
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        if (name.isEmpty()) return send(ex, 404, "text/plain", "No such file".getBytes(StandardCharsets.UTF_8));
        ex.responseHeaders.put("Content-Disposition", "inline; filename=\"" + name.replace("\"", "") + "\"");
        String lower = name.toLowerCase();
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|bmp|webp)$")) {
            // Any image name gets a generated 16x16 PNG of one colour taken from the key's hash,
            // whatever the stored file would hold, so the same key always gives the same colour.
            return send(ex, 200, "image/png", png(key.hashCode()));
        }
        if (lower.endsWith(".pdf")) {
            // A PDF name gets a minimal document whose only content is the name as its title and
            // comment.
            String pdf = "%PDF-1.4\n% " + name + "\n1 0 obj << /Type /Catalog /Title (" + name.replaceAll("[()\\\\]", "")
                    + ") >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n";
            return send(ex, 200, "application/pdf", pdf.getBytes(StandardCharsets.UTF_8));
        }
        // Every other name gets a one-line text body that names the file, not any stored content.
        return send(ex, 200, "text/plain; charset=utf-8", ("File: " + name + "\n").getBytes(StandardCharsets.UTF_8));
    }

    /** A 16x16 PNG of one colour taken from the hash. */
    static byte[] png(int hash) throws IOException {
        int size = 16;
        byte r = (byte) (hash >> 16), g = (byte) (hash >> 8), b = (byte) hash;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0, i = 0; y < size; y++) {
            raw[i++] = 0;
            for (int x = 0; x < size; x++) {
                raw[i++] = r;
                raw[i++] = g;
                raw[i++] = b;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.write(ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(t);
        out.write(body);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
