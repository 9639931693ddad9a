package school;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/** The replacement server's endpoints for circulars, remarks, fee, pay online, library, results, downloads and image gallery of the student. */
final class StudentEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
        // The version the app's update check compares: the latest Android release the school publishes.
        Endpoint login = endpoints.get("login");
        endpoints.put("login", r -> {
            JSONObject reply = (JSONObject) login.handle(r);
            JSONObject version = data.db.optJSONObject("appVersion");
            if (version != null) reply.put("andVer", version.optString("android", reply.optString("andVer")));
            return reply;
        });

        endpoints.put("stuCirculars", r -> {
            JSONObject st = student(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject c : sorted(data.all("circulars"), "date")) {
                String target = c.optString("for", "all");
                if (!sameSchool(c, st) || !(target.equals("all") || target.equals("students"))) continue;
                if (!c.optString("class_id").isEmpty() && !c.optString("class_id").equals(st.optString("class_id"))) continue;
                JSONObject o = new JSONObject().put("id", c.optString("id")).put("date", c.optString("date")).put("title", c.optString("title"));
                if (c.has("description")) o.put("description", c.optString("description"));
                if (c.optJSONObject("attachment") != null) o.put("attachment", c.getJSONObject("attachment"));
                out.put(o);
            }
            return out;
        });

        endpoints.put("stuRemarks", r -> {
            JSONObject st = student(r, data);
            JSONArray remarks = new JSONArray();
            for (JSONObject m : sorted(data.where("remarks", "sid", st.optString("sid")), "date")) {
                JSONObject by = data.employee(m.optString("eid"));
                remarks.put(new JSONObject().put("id", m.optString("id")).put("givenBy", by == null ? "" : by.optString("name"))
                        .put("category", m.optString("category")).put("remarks", m.optString("remarks"))
                        .put("date", m.optString("date")).put("type", m.optString("type")));
            }
            return new JSONObject().put("remarks", remarks);
        });

        endpoints.put("stuFee", r -> fee(student(r, data), data));

        endpoints.put("stuPayOnlineFee", r -> {
            JSONObject st = student(r, data);
            JSONObject due = fee(st, data).getJSONObject("due");
            if (due.getLong("total") <= 0) throw new ApiError("No fee is due");
            JSONObject gw = data.find("payGateway", "school", SchoolData.schoolOf(st));
            if (gw == null) throw new ApiError("Online payment is not available");
            String amount = due.getString("total");
            String reference = "FEE" + st.optString("sid").toUpperCase(Locale.ROOT) + "-"
                    + (data.where("feePayments", "sid", st.optString("sid")).size() + 1);
            String returnUrl = r.baseUrl() + "/gw/mob/stuFee";
            StringBuilder what = new StringBuilder();
            JSONArray details = due.getJSONArray("details");
            for (int i = 0; i < details.length(); i++) {
                what.append(i == 0 ? "" : ", ").append(details.getJSONObject(i).optString("component"))
                        .append(' ').append(details.getJSONObject(i).optString("period"));
            }
            JSONObject p = new JSONObject();
            p.put("account_id", gw.optString("account_id")).put("mode", gw.optString("mode")).put("currency", gw.optString("currency"))
                    .put("channel", gw.optString("channel")).put("algo", gw.optString("algo")).put("return_url", returnUrl)
                    .put("amount", amount).put("reference_no", reference).put("description", "Fee of " + st.optString("name") + ": " + what);
            for (String prefix : new String[] {"", "ship_"}) {
                p.put(prefix + "name", st.optString("fatherName")).put(prefix + "address", st.optString("address"))
                        .put(prefix + "city", gw.optString("city")).put(prefix + "state", gw.optString("state"))
                        .put(prefix + "postal_code", gw.optString("postal_code")).put(prefix + "country", gw.optString("country"))
                        .put(prefix + "phone", st.optString("mobileNo"));
            }
            p.put("email", st.optString("email"));
            p.put("secure_hash", sha512(gw.optString("secret") + "|" + gw.optString("account_id") + "|" + amount + "|"
                    + reference + "|" + returnUrl + "|" + gw.optString("mode")));
            return new JSONObject().put("param", p);
        });

        endpoints.put("stuLibIssued", r -> {
            JSONObject st = student(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject i : sorted(data.where("libraryIssues", "sid", st.optString("sid")), "issueDate")) {
                if (i.has("returnDate")) continue;
                out.put(new JSONObject().put("accessionNo", i.optString("accessionNo")).put("title", bookTitle(data, i))
                        .put("issueDate", i.optString("issueDate")).put("dueDate", i.optString("dueDate")));
            }
            return out;
        });

        endpoints.put("stuLibHistory", r -> {
            JSONObject st = student(r, data);
            List<JSONObject> events = new ArrayList<>();
            for (JSONObject i : data.where("libraryIssues", "sid", st.optString("sid"))) {
                events.add(new JSONObject().put("accessionNo", i.optString("accessionNo")).put("title", bookTitle(data, i))
                        .put("type", "Issued").put("date", i.optString("issueDate")));
                if (i.has("returnDate")) {
                    events.add(new JSONObject().put("accessionNo", i.optString("accessionNo")).put("title", bookTitle(data, i))
                            .put("type", "Returned").put("date", i.optString("returnDate")));
                }
            }
            return new JSONArray(sorted(events, "date"));
        });

        endpoints.put("stuResult", r -> {
            JSONObject user = r.requireUser();
            JSONObject st = data.find("students", "pid", r.param("pid"));
            if (st == null || !st.optString("sid").equals(user.optString("sid"))) throw new ApiError("Student not found");
            JSONArray out = new JSONArray();
            for (JSONObject res : sorted(data.where("results", "sid", st.optString("sid")), "session")) {
                JSONArray reports = new JSONArray();
                JSONArray stored = res.optJSONArray("reports");
                for (int i = 0; stored != null && i < stored.length(); i++) {
                    JSONObject rep = stored.getJSONObject(i);
                    reports.put(new JSONObject().put("name", rep.optString("name"))
                            .put("url", "/file?key=" + URLEncoder.encode(rep.optString("file"), "UTF-8")));
                }
                out.put(new JSONObject().put("section", res.optString("class") + "-" + res.optString("section"))
                        .put("rollNo", res.optString("rollNo")).put("session", res.optString("session")).put("reports", reports));
            }
            return out;
        });

        endpoints.put("stuDownloads", r -> {
            JSONObject st = student(r, data);
            JSONArray out = new JSONArray();
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            SimpleDateFormat shown = new SimpleDateFormat("dd-MMM,yyyy", Locale.ENGLISH);
            for (JSONObject d : sorted(data.all("downloads"), "date")) {
                if (!sameSchool(d, st)) continue;
                if (!d.optString("class_id").isEmpty() && !d.optString("class_id").equals(st.optString("class_id"))) continue;
                Date date = iso.parse(d.optString("date"));
                out.put(new JSONObject().put("id", d.optString("id")).put("title", d.optString("title"))
                        .put("description", d.optString("description")).put("date", shown.format(date))
                        .put("attachment", d.getJSONObject("attachment")));
            }
            return out;
        });

        endpoints.put("stuImgGallery", r -> {
            JSONObject st = student(r, data);
            JSONArray gallery = new JSONArray();
            for (JSONObject g : sorted(data.all("gallery"), "date")) {
                if (!sameSchool(g, st)) continue;
                JSONArray images = new JSONArray();
                JSONArray names = g.optJSONArray("images");
                for (int i = 0; names != null && i < names.length(); i++) {
                    images.put(new JSONObject().put("url", r.fileUrl(names.getString(i))));
                }
                gallery.put(new JSONObject().put("id", g.optString("id")).put("name", g.optString("name"))
                        .put("date", g.optString("date")).put("url", r.fileUrl(g.optString("cover"))).put("images", images));
            }
            return new JSONObject().put("gallery", gallery);
        });
    }

    /** The student the request is for: sid (when sent) must be the logged-in student's own. */
    static JSONObject student(Request r, SchoolData data) {
        JSONObject user = r.requireUser();
        if (!"student".equals(user.optString("type"))) throw new ApiError("Only students can see this");
        String sid = r.param("sid").isEmpty() ? user.optString("sid") : r.param("sid");
        JSONObject st = data.student(sid);
        if (st == null || !sid.equals(user.optString("sid"))) throw new ApiError("Student not found");
        return st;
    }

    private static boolean sameSchool(JSONObject record, JSONObject student) {
        return SchoolData.schoolOf(record).equals(SchoolData.schoolOf(student));
    }

    /** The records, newest first by the given yyyy-MM-dd (or other sortable text) field. */
    private static List<JSONObject> sorted(List<JSONObject> records, String field) {
        List<JSONObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparing((JSONObject o) -> o.optString(field)).reversed());
        return out;
    }

    private static String bookTitle(SchoolData data, JSONObject issue) {
        JSONObject book = data.find("books", "accessionNo", issue.optString("accessionNo"));
        return book == null ? "" : book.optString("title");
    }

    /**
     * The student's fee: the class's fee heads of the session against the payments made. Payments settle the heads
     * in due-date order; each payment's "bal" is what was left to pay after it; the unsettled heads are the dues.
     */
    static JSONObject fee(JSONObject st, SchoolData data) throws Exception {
        List<JSONObject> heads = new ArrayList<>();
        long charged = 0;
        for (JSONObject h : data.where("feeHeads", "class_id", st.optString("class_id"))) {
            if (!SchoolData.schoolOf(h).equals(SchoolData.schoolOf(st))) continue;
            heads.add(h);
            charged += Long.parseLong(h.optString("amount"));
        }
        heads.sort(Comparator.comparing((JSONObject o) -> o.optString("dueDate")));
        List<JSONObject> payments = data.where("feePayments", "sid", st.optString("sid"));
        payments.sort(Comparator.comparing((JSONObject o) -> o.optString("date")));

        JSONArray paidDetails = new JSONArray();
        long paid = 0;
        for (JSONObject p : payments) {
            paid += Long.parseLong(p.optString("amount"));
            paidDetails.put(new JSONObject().put("amount", p.optString("amount")).put("bal", String.valueOf(charged - paid))
                    .put("receiptNo", p.optString("receiptNo")).put("date", p.optString("date")).put("mode", p.optString("mode")));
        }

        JSONArray dueDetails = new JSONArray();
        long settled = paid, dueTotal = 0;
        String dueDate = "";
        for (JSONObject h : heads) {
            long amount = Long.parseLong(h.optString("amount"));
            long left = amount - Math.min(amount, settled);
            settled -= Math.min(amount, settled);
            if (left == 0) continue;
            if (dueDate.isEmpty()) dueDate = h.optString("dueDate");
            dueTotal += left;
            dueDetails.put(new JSONObject().put("component", h.optString("component")).put("period", h.optString("period"))
                    .put("amount", String.valueOf(left)));
        }
        return new JSONObject().put("asOn", LocalDate.now().toString())
                .put("paid", new JSONObject().put("details", paidDetails).put("total", String.valueOf(paid)))
                .put("due", new JSONObject().put("details", dueDetails).put("total", String.valueOf(dueTotal)).put("dueDate", dueDate));
    }

    private static String sha512(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
