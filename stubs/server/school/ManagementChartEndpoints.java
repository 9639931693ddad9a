package school;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's endpoints for the management's charts: admission, gender count, log-in info, fee and
 * attendance. Everything is counted or summed from the data file for the admin's school, as it stands:
 * "admissions" [{id, name, class_id, date yyyy-MM-dd, source, status Enquiry|Registered|Admitted|Rejected}];
 * "logins" [{uid, date yyyy-MM-dd, via web|mobile}] (every log in through the app adds a "mobile" one);
 * "students" (gender boy|girl|transgender); "feeHeads" and "feePayments"; the attendance sheets ("attendance").
 */
final class ManagementChartEndpoints {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter APP = DateTimeFormatter.ofPattern("d-M-yyyy");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** The payment modes the fee screen shows, as the app names them. */
    static final String[] MODES = {"ADJUSTMENT", "NEFT", "Bank Deposit", "Online", "DD", "Cheque", "Cash", "Credit/Debit Card"};
    static final String[] ADMISSION_STATUSES = {"Enquiry", "Registered", "Admitted", "Rejected"};
    static final String[] SOURCES = {"Newspaper", "Website", "Hoarding", "Friends/Relatives", "Sibling in School", "Walk-in"};
    /** Days the log-in info covers when the app gives no range. */
    static final int LOGIN_DAYS = 7;

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
        // Every log in through the app is a mobile log in of that user, counted by admLoginInfo.
        Endpoint login = endpoints.get("login");
        endpoints.put("login", r -> {
            Object out = login.handle(r);
            JSONObject user = r.user();
            if (user != null) {
                data.list("logins").put(new JSONObject().put("uid", user.optString("id"))
                        .put("date", LocalDate.now().format(ISO)).put("via", "mobile"));
            }
            return out;
        });

        endpoints.put("admAdmission", r -> {
            JSONObject admin = admin(r);
            // The admissions as on the date asked for (today when none is given).
            LocalDate upTo = r.param("date").isEmpty() || "null".equals(r.param("date")) ? LocalDate.now() : appDate(r.param("date"));
            List<JSONObject> classes = classesOf(data, admin);
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject a : data.all("admissions")) {
                if (sameSchool(a, admin) && !LocalDate.parse(a.optString("date"), ISO).isAfter(upTo)) records.add(a);
            }
            JSONArray xAxis = new JSONArray(), admitted = new JSONArray();
            JSONArray admTable = new JSONArray().put(row("Class", ADMISSION_STATUSES));
            JSONArray soiTable = new JSONArray().put(row("Class", SOURCES));
            int[] statusTotal = new int[ADMISSION_STATUSES.length], sourceTotal = new int[SOURCES.length];
            for (JSONObject c : classes) {
                int[] byStatus = new int[ADMISSION_STATUSES.length], bySource = new int[SOURCES.length];
                for (JSONObject a : records) {
                    if (!a.optString("class_id").equals(c.optString("id"))) continue;
                    count(byStatus, statusTotal, ADMISSION_STATUSES, a.optString("status"));
                    count(bySource, sourceTotal, SOURCES, a.optString("source"));
                }
                xAxis.put(c.optString("name"));
                admitted.put(byStatus[2]);
                admTable.put(row(c.optString("name"), byStatus));
                soiTable.put(row(c.optString("name"), bySource));
            }
            admTable.put(row("<b>Total</b>", statusTotal));
            soiTable.put(row("<b>Total</b>", sourceTotal));
            JSONArray soi = new JSONArray();
            for (int i = 0; i < SOURCES.length; i++) soi.put(new JSONObject().put("name", SOURCES[i]).put("y", sourceTotal[i]));
            return new JSONObject()
                    .put("admChart", new JSONObject().put("title", "Admitted as on " + upTo.format(DMY)).put("xAxis", xAxis).put("data", admitted))
                    .put("soiChart", new JSONObject().put("data", soi))
                    .put("admTable", admTable)
                    .put("soiTable", soiTable);
        });

        endpoints.put("admStuGenderCount", r -> {
            JSONObject admin = admin(r);
            JSONArray categories = new JSONArray(), boys = new JSONArray(), girls = new JSONArray(), trans = new JSONArray();
            for (JSONObject c : classesOf(data, admin)) {
                int b = 0, g = 0, t = 0;
                for (JSONObject st : data.where("students", "class_id", c.optString("id"))) {
                    if (!sameSchool(st, admin)) continue;
                    String gender = st.optString("gender");
                    if ("boy".equals(gender)) b++;
                    else if ("girl".equals(gender)) g++;
                    else if ("transgender".equals(gender)) t++;
                }
                categories.put(c.optString("name"));
                boys.put(b);
                girls.put(g);
                trans.put(t);
            }
            return new JSONObject().put("categories", categories).put("data", new JSONArray()
                    .put(new JSONObject().put("name", "Boys").put("data", boys))
                    .put(new JSONObject().put("name", "Girls").put("data", girls))
                    .put(new JSONObject().put("name", "Transgender").put("data", trans)));
        });

        endpoints.put("admLoginInfo", r -> {
            JSONObject admin = admin(r);
            LocalDate to = r.param("td").isEmpty() ? LocalDate.now() : appDate(r.param("td"));
            LocalDate from = r.param("fd").isEmpty() ? to.minusDays(LOGIN_DAYS - 1) : appDate(r.param("fd"));
            if (from.isAfter(to)) throw new ApiError("From date must not be after to date");
            List<LocalDate> days = new ArrayList<>();
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) days.add(d);
            int[][] emp = new int[2][days.size()], stu = new int[2][days.size()];
            for (JSONObject l : data.all("logins")) {
                JSONObject u = data.userById(l.optString("uid"));
                if (u == null || !sameSchool(u, admin)) continue;
                int day = days.indexOf(LocalDate.parse(l.optString("date"), ISO));
                if (day < 0) continue;
                int[][] who = "student".equals(u.optString("type")) ? stu : emp;
                who["mobile".equals(l.optString("via")) ? 1 : 0][day]++;
            }
            JSONArray categories = new JSONArray();
            for (LocalDate d : days) categories.put(d.format(DMY));
            return new JSONObject().put("categories", categories).put("employee", series(emp)).put("student", series(stu));
        });

        endpoints.put("admStuFee", r -> {
            JSONObject admin = admin(r);
            LocalDate today = LocalDate.now();
            JSONArray categories = new JSONArray(), pending = new JSONArray();
            for (JSONObject c : classesOf(data, admin)) {
                long due = 0;
                for (JSONObject h : data.where("feeHeads", "class_id", c.optString("id"))) {
                    if (!LocalDate.parse(h.optString("dueDate"), ISO).isAfter(today)) due += amount(h);
                }
                long classPending = 0;
                for (JSONObject st : data.where("students", "class_id", c.optString("id"))) {
                    if (!sameSchool(st, admin)) continue;
                    long paid = 0;
                    for (JSONObject p : data.where("feePayments", "sid", st.optString("sid"))) paid += amount(p);
                    classPending += Math.max(0, due - paid);
                }
                categories.put(c.optString("name"));
                pending.put(classPending);
            }
            Map<String, Long> collected = new LinkedHashMap<>();
            for (JSONObject p : payments(data, admin, null)) collected.merge(mode(p), amount(p), Long::sum);
            JSONArray total = new JSONArray();
            for (String m : MODES) {
                if (collected.containsKey(m)) total.put(new JSONObject().put("name", m).put("y", collected.get(m)));
            }
            return new JSONObject()
                    .put("totalCollection", total)
                    .put("today", feeOn(data, admin, today))
                    .put("pending", new JSONObject().put("categories", categories)
                            .put("data", new JSONArray().put(new JSONObject().put("name", "Pending Fee").put("data", pending))));
        });

        endpoints.put("admGetFeeOnDate", r -> feeOn(data, admin(r), appDate(r.param("dt"))));

        endpoints.put("admStuAttendance", r -> {
            JSONObject admin = admin(r);
            String date = appDate(r.param("date")).format(ISO);
            int[] total = new int[3];
            JSONArray sections = new JSONArray();
            for (JSONObject sec : data.all("sections")) {
                if (!sameSchool(sec, admin)) continue;
                int[] pal = new int[3];
                for (JSONObject sheet : data.where("attendance", "section_id", sec.optString("id"))) {
                    if (!sheet.optString("date").equals(date)) continue;
                    JSONArray rows = sheet.getJSONArray("rows");
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject status = data.find("attendanceStatuses", "id", rows.getJSONObject(i).optString("status_id"));
                        int k = status == null ? -1 : presentAbsentLeave(status.optString("name"));
                        if (k < 0) continue;
                        pal[k]++;
                        total[k]++;
                    }
                }
                sections.put(new JSONObject().put("name", data.classSection(sec.optString("id")))
                        .put("p", pal[0]).put("a", pal[1]).put("l", pal[2]));
            }
            return new JSONObject().put("total", new JSONObject().put("p", total[0]).put("a", total[1]).put("l", total[2]))
                    .put("sections", sections);
        });
    }

    private static JSONObject admin(Request r) {
        JSONObject user = r.requireUser();
        if (!"admin".equals(user.optString("type"))) throw new ApiError("Only the management can see this");
        return user;
    }

    private static boolean sameSchool(JSONObject record, JSONObject user) {
        return SchoolData.schoolOf(record).equals(SchoolData.schoolOf(user));
    }

    private static LocalDate appDate(String s) {
        try {
            return LocalDate.parse(s.trim(), APP);
        } catch (DateTimeParseException e) {
            throw new ApiError("Please select a valid date");
        }
    }

    /** The classes that have a section in the admin's school, in the data file's order. */
    private static List<JSONObject> classesOf(SchoolData data, JSONObject admin) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : data.all("classes")) {
            for (JSONObject sec : data.where("sections", "class_id", c.optString("id"))) {
                if (sameSchool(sec, admin)) {
                    out.add(c);
                    break;
                }
            }
        }
        return out;
    }

    private static void count(int[] row, int[] total, String[] names, String value) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(value)) {
                row[i]++;
                total[i]++;
            }
        }
    }

    private static JSONObject row(String name, Object values) {
        JSONArray a = new JSONArray();
        if (values instanceof int[]) for (int v : (int[]) values) a.put(v);
        else for (String v : (String[]) values) a.put(v);
        return SchoolData.put(SchoolData.put(new JSONObject(), "name", name), "data", a);
    }

    /** [{name:"Web",data:[...]},{name:"Mobile",data:[...]}] from counts[0] (web) and counts[1] (mobile). */
    private static JSONArray series(int[][] counts) {
        JSONArray out = new JSONArray();
        String[] names = {"Web", "Mobile"};
        for (int s = 0; s < 2; s++) {
            JSONArray d = new JSONArray();
            for (int v : counts[s]) d.put(v);
            out.put(SchoolData.put(SchoolData.put(new JSONObject(), "name", names[s]), "data", d));
        }
        return out;
    }

    private static long amount(JSONObject o) {
        return Math.round(Double.parseDouble(o.optString("amount", "0")));
    }

    /** The app's name of a payment's mode ("Card" is the app's "Credit/Debit Card"). */
    private static String mode(JSONObject payment) {
        String m = payment.optString("mode");
        if (m.equalsIgnoreCase("card")) return "Credit/Debit Card";
        for (String known : MODES) if (known.equalsIgnoreCase(m)) return known;
        return m;
    }

    /** The fee payments of the admin's school's students, on the date (every date when null). */
    private static List<JSONObject> payments(SchoolData data, JSONObject admin, LocalDate on) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : data.all("feePayments")) {
            JSONObject st = data.student(p.optString("sid"));
            if (st == null || !sameSchool(st, admin)) continue;
            if (on == null || p.optString("date").equals(on.format(ISO))) out.add(p);
        }
        return out;
    }

    /** {total, modes:{every mode: sum}} of the fee collected on a date. */
    private static JSONObject feeOn(SchoolData data, JSONObject admin, LocalDate on) throws Exception {
        Map<String, Long> byMode = new LinkedHashMap<>();
        for (String m : MODES) byMode.put(m, 0L);
        long total = 0;
        for (JSONObject p : payments(data, admin, on)) {
            byMode.merge(mode(p), amount(p), Long::sum);
            total += amount(p);
        }
        JSONObject modes = new JSONObject();
        for (Map.Entry<String, Long> e : byMode.entrySet()) modes.put(e.getKey(), String.valueOf(e.getValue()));
        return new JSONObject().put("total", String.valueOf(total)).put("modes", modes);
    }

    /** 0 present (a half day counts as present), 1 absent (or suspended), 2 on leave, -1 not counted. */
    private static int presentAbsentLeave(String status) {
        String s = status.toLowerCase();
        if (s.contains("leave")) return 2;
        if (s.contains("absent") || s.contains("suspend")) return 1;
        if (s.contains("present") || s.contains("half")) return 0;
        return -1;
    }
}
