/*
 * Keeps the whole data file in memory as one JSON object and searches its arrays linearly,
 * comparing fields as strings. Nothing here writes back to the file, so changes last only until
 * reload() or a new server.
 */
package school;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The replacement server's data: the data file (one JSON object whose top-level keys are collections), held in
 * memory, so what the app sends changes it until the next reload(). Records carrying "school" belong to that
 * school's host; records without it belong to dps-north.example.
 */
public final class SchoolData {
    public static final String DEFAULT_SCHOOL = "dps-north.example";

    /** The data, key = collection. The same object for the server's lifetime: reload() refills it. */
    public final JSONObject db = new JSONObject();
    private final Path file;

    SchoolData(Path file) throws IOException {
        this.file = file;
        reload();
    }

    /** Re-reads the data file, dropping every change: tests call it to start from clean data. */
    public void reload() {
        try {
            JSONObject fresh = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            JSONArray old = db.names();
            for (int i = 0; old != null && i < old.length(); i++) db.remove(old.getString(i));
            JSONArray names = fresh.names();
            for (int i = 0; names != null && i < names.length(); i++) db.put(names.getString(i), fresh.get(names.getString(i)));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + file.toAbsolutePath() + ": " + e, e);
        }
    }

    /** The collection under key; an empty one is created when absent. */
    public JSONArray list(String key) {
        JSONArray a = db.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(db, key, a);
        }
        return a;
    }

    /** The first record of the collection whose field equals value (string compare), or null. */
    public JSONObject find(String key, String field, String value) {
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.has(field) && o.opt(field).toString().equals(value)) return o;
        }
        return null;
    }

    /** Every record of the collection whose field equals value (string compare), in stored order. */
    public List<JSONObject> where(String key, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o != null && o.has(field) && o.opt(field).toString().equals(value)) out.add(o);
        }
        return out;
    }

    /** Every record of the collection. */
    public List<JSONObject> all(String key) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) if (a.optJSONObject(i) != null) out.add(a.optJSONObject(i));
        return out;
    }

    /** A free id for a new record: the highest numeric tail among idField values + 1, with that id's prefix ("c2" -> "c3", "7" -> "8"). */
    public String nextId(String key, String idField) {
        long max = 0;
        String prefix = "";
        JSONArray a = list(key);
        for (int i = 0; i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            if (o == null || !o.has(idField)) continue;
            String id = o.opt(idField).toString();
            int j = id.length();
            while (j > 0 && Character.isDigit(id.charAt(j - 1))) j--;
            if (j == id.length() || id.length() - j > 18) continue;
            long n = Long.parseLong(id.substring(j));
            if (n >= max) {
                max = n;
                prefix = id.substring(0, j);
            }
        }
        return prefix + (max + 1);
    }

    /** o.put(key, value) without the checked JSONException (only a non-finite number throws it); returns o. */
    public static JSONObject put(JSONObject o, String key, Object value) {
        try {
            return o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The host of the school a record belongs to. */
    public static String schoolOf(JSONObject record) {
        return record.optString("school", DEFAULT_SCHOOL);
    }

    public JSONObject userByUn(String un) {
        return find("users", "un", un);
    }

    public JSONObject userById(String id) {
        return find("users", "id", id);
    }

    public JSONObject student(String sid) {
        return find("students", "sid", sid);
    }

    public JSONObject employee(String eid) {
        return find("employees", "eid", eid);
    }

    public String className(String classId) {
        JSONObject c = find("classes", "id", classId);
        return c == null ? "" : c.optString("name");
    }

    public String sectionName(String sectionId) {
        JSONObject s = find("sections", "id", sectionId);
        return s == null ? "" : s.optString("name");
    }

    /** "VI-A" for a section id ("" when unknown). */
    public String classSection(String sectionId) {
        JSONObject s = find("sections", "id", sectionId);
        return s == null ? "" : className(s.optString("class_id")) + "-" + s.optString("name");
    }

    /** The class teacher (employee record) of a section, or null. */
    public JSONObject classTeacher(String sectionId) {
        return sectionId.isEmpty() ? null : find("employees", "classTeacherOf", sectionId);
    }

    /** The display name of a data-file user (its student's or employee's name). */
    public String nameOf(JSONObject user) {
        JSONObject p = "student".equals(user.optString("type")) ? student(user.optString("sid")) : employee(user.optString("eid"));
        return p == null ? user.optString("un") : p.optString("name");
    }
}
