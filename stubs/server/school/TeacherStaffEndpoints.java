package school;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's endpoints for leaves, messages, circulars, calendar, remarks, library and gallery of the
 * staff (teacher forms; the admin forms are wrapped by ManagementEndpoints). Data-file collections used:
 * studentLeaves, staffLeaves, leaveQuota, messages, circulars, events, remarks, books, libraryIssues,
 * gallery (and the core's users, students, employees, sections, classes, leaveTypes, leaveDayTypes).
 */
final class TeacherStaffEndpoints {
    private static final String APPROVED = "Approved", REJECTED = "Rejected";

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {

        // ------------------------------------------------------------ students' leaves (class teacher)

        endpoints.put("empStuLeaves", r -> {
            JSONObject emp = employee(r, data);
            JSONArray pending = new JSONArray(), approved = new JSONArray(), rejected = new JSONArray();
            for (JSONObject lv : data.all("studentLeaves")) {
                JSONObject st = data.student(lv.optString("sid"));
                if (st == null || !isClassTeacher(emp, st)) continue;
                JSONObject o = new JSONObject();
                o.put("id", lv.optString("id"));
                o.put("fromDate", lv.optString("fromDate"));
                o.put("toDate", lv.optString("toDate"));
                o.put("reason", lv.optString("reason"));
                o.put("description", lv.optString("description"));
                o.put("appliedOn", lv.optString("appliedOn"));
                o.put("studentName", st.optString("name"));
                o.put("initials", initials(st.optString("name")));
                o.put("enrollmentNo", st.optString("enrollmentNo"));
                o.put("class", data.className(st.optString("class_id")));
                o.put("section", data.sectionName(st.optString("section_id")));
                o.put("img", r.fileUrl(st.optString("img")));
                String status = lv.optString("status");
                (APPROVED.equals(status) ? approved : REJECTED.equals(status) ? rejected : pending).put(o);
            }
            return new JSONObject().put("pending", pending).put("approved", approved).put("rejected", rejected);
        });

        endpoints.put("empAppRejStuLeave", r -> {
            JSONObject emp = employee(r, data);
            JSONObject lv = data.find("studentLeaves", "id", r.param("lvId"));
            JSONObject st = lv == null ? null : data.student(lv.optString("sid"));
            if (st == null || !isClassTeacher(emp, st)) throw new ApiError("Leave request not found");
            if (!"Pending".equals(lv.optString("status"))) {
                throw new ApiError("This leave is already " + lv.optString("status").toLowerCase());
            }
            lv.put("status", decision(r.param("lvStId")));
            lv.put("byEid", emp.optString("eid"));
            lv.put("remark", r.param("rem"));
            return new JSONObject().put("id", lv.optString("id")).put("status", lv.optString("status"));
        });

        // ------------------------------------------------------------ the staff's own leaves and approvals

        endpoints.put("empLeaves", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject lv : newestFirst(data.where("staffLeaves", "eid", emp.optString("eid")), "appliedOn")) {
                out.put(staffLeave(r, data, lv));
            }
            return out;
        });

        endpoints.put("empOtherLeaves", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject lv : newestFirst(data.all("staffLeaves"), "appliedOn")) {
                JSONObject other = data.employee(lv.optString("eid"));
                if (other == null || other == emp || !sameSchool(other, emp)) continue;
                out.put(staffLeave(r, data, lv));
            }
            return out;
        });

        endpoints.put("empLeaveBal", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject type : data.all("leaveTypes")) {
                out.put(new JSONObject().put("id", type.optString("id")).put("name", type.optString("name"))
                        .put("balance", days(balance(data, emp, type.optString("id")))));
            }
            return out;
        });

        endpoints.put("empApplyLeave", r -> {
            JSONObject emp = employee(r, data);
            JSONObject type = data.find("leaveTypes", "id", r.param("lt"));
            if (type == null) throw new ApiError("Please select the leave type");
            if (data.find("leaveDayTypes", "id", r.param("fdt")) == null
                    || data.find("leaveDayTypes", "id", r.param("tdt")) == null) {
                throw new ApiError("Please select the day types");
            }
            if (r.param("rsn").trim().isEmpty()) throw new ApiError("Please enter the reason");
            Date from = parseDay(r.param("fd")), to = parseDay(r.param("td"));
            if (to.before(from)) throw new ApiError("The leave ends before it starts");
            JSONObject lv = new JSONObject();
            lv.put("id", data.nextId("staffLeaves", "id"));
            lv.put("eid", emp.optString("eid"));
            lv.put("school", SchoolData.schoolOf(emp));
            lv.put("typeId", type.optString("id"));
            lv.put("from", r.param("fd"));
            lv.put("fromTypeId", r.param("fdt"));
            lv.put("to", r.param("td"));
            lv.put("toTypeId", r.param("tdt"));
            lv.put("rsn", r.param("rsn"));
            lv.put("desc", r.param("desc"));
            lv.put("status", "New");
            lv.put("appliedOn", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            double left = balance(data, emp, type.optString("id"));
            if (leaveDays(lv) > left) {
                throw new ApiError("Only " + days(left) + " days of " + type.optString("name") + " are left");
            }
            data.list("staffLeaves").put(lv);
            return new JSONObject().put("id", lv.optString("id"));
        });

        endpoints.put("empDelLeaveReq", r -> {
            JSONObject emp = employee(r, data);
            JSONArray all = data.list("staffLeaves");
            for (int i = 0; i < all.length(); i++) {
                JSONObject lv = all.getJSONObject(i);
                if (!lv.optString("id").equals(r.param("lid")) || !lv.optString("eid").equals(emp.optString("eid"))) continue;
                if (!"New".equals(lv.optString("status"))) throw new ApiError("Only a new leave request can be deleted");
                all.remove(i);
                return new JSONObject().put("id", lv.optString("id"));
            }
            throw new ApiError("Leave request not found");
        });

        endpoints.put("empAppRejLeave", r -> {
            JSONObject emp = employee(r, data);
            JSONObject lv = data.find("staffLeaves", "id", r.param("lid"));
            JSONObject applicant = lv == null ? null : data.employee(lv.optString("eid"));
            if (applicant == null || applicant == emp || !sameSchool(applicant, emp)) throw new ApiError("Leave request not found");
            if (!"New".equals(lv.optString("status"))) {
                throw new ApiError("This leave is already " + lv.optString("status").toLowerCase());
            }
            lv.put("status", decision(r.param("stId")));
            lv.put("byEid", emp.optString("eid"));
            lv.put("remark", r.param("rem"));
            return new JSONObject().put("id", lv.optString("id")).put("status", lv.optString("status"));
        });

        // ------------------------------------------------------------ messages

        endpoints.put("empInbox", r -> {
            String[] me = party(r.requireUser());
            JSONArray out = new JSONArray();
            for (JSONObject m : newestFirst(data.all("messages"), "sentOn")) {
                if (!is(m, "to", me)) continue;
                JSONObject from = partyRecord(data, m.optString("fromType"), m.optString("fromId"));
                String name = from == null ? "" : from.optString("name");
                JSONObject o = new JSONObject();
                o.put("id", m.optString("id"));
                o.put("from", name);
                o.put("initials", initials(name));
                o.put("image", from == null ? "" : r.fileUrl(from.optString("img")));
                o.put("sectionFullName", from == null ? "" : "student".equals(m.optString("fromType"))
                        ? data.classSection(from.optString("section_id")) : from.optString("designation"));
                o.put("subject", m.optString("subject"));
                o.put("receivedOn", m.optString("sentOn"));
                o.put("status", m.optBoolean("read") ? "Read" : "Unread");
                out.put(o);
            }
            return out;
        });

        endpoints.put("empSentMsg", r -> {
            String[] me = party(r.requireUser());
            JSONArray out = new JSONArray();
            for (JSONObject m : newestFirst(data.all("messages"), "sentOn")) {
                if (!is(m, "from", me)) continue;
                JSONObject to = partyRecord(data, m.optString("toType"), m.optString("toId"));
                String name = to == null ? "" : to.optString("name");
                JSONObject o = new JSONObject();
                o.put("id", m.optString("id"));
                o.put("to", name);
                o.put("initials", initials(name));
                o.put("subject", m.optString("subject"));
                o.put("sectionFullName", to == null ? "" : "student".equals(m.optString("toType"))
                        ? data.classSection(to.optString("section_id")) : to.optString("designation"));
                o.put("sentOn", m.optString("sentOn"));
                out.put(o);
            }
            return out;
        });

        endpoints.put("empReadInboxMsg", r -> {
            String[] me = party(r.requireUser());
            JSONObject m = thread(data, r.param("id"), me);
            if (is(m, "to", me)) m.put("read", true);
            JSONArray out = new JSONArray();
            JSONArray posts = m.optJSONArray("thread");
            for (int i = 0; posts != null && i < posts.length(); i++) {
                JSONObject p = posts.getJSONObject(i);
                JSONObject by = partyRecord(data, p.optString("byType"), p.optString("byId"));
                out.put(new JSONObject()
                        .put("from", is(p, "by", me) ? "Me" : by == null ? "" : by.optString("name"))
                        .put("new_subject", i == 0 ? m.optString("subject") : "Re: " + m.optString("subject"))
                        .put("msg", p.optString("msg"))
                        .put("sent_on", p.optString("sentOn")));
            }
            return out;
        });

        endpoints.put("empReplyComm", r -> {
            String[] me = party(r.requireUser());
            JSONObject m = thread(data, r.param("id"), me);
            if (r.param("message").trim().isEmpty()) throw new ApiError("Please enter the message");
            m.getJSONArray("thread").put(new JSONObject().put("byType", me[0]).put("byId", me[1])
                    .put("msg", r.param("message")).put("sentOn", now()));
            if (is(m, "from", me)) m.put("read", false);
            return new JSONObject().put("id", m.optString("id"));
        });

        endpoints.put("empStuOnClsSec", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject st : data.where("students", "section_id", r.param("scId"))) {
                if (!st.optString("class_id").equals(r.param("clsId")) || !sameSchool(st, emp)) continue;
                out.put(new JSONObject().put("sid", st.optString("sid")).put("name", st.optString("name")));
            }
            return new JSONObject().put("students", out);
        });

        endpoints.put("empComposeComm", r -> {
            JSONObject emp = employee(r, data);
            if (r.param("subject").trim().isEmpty()) throw new ApiError("Please Enter Subject");
            if (r.param("message").trim().isEmpty()) throw new ApiError("Please Enter Message");
            List<String[]> to = new ArrayList<>();
            if ("1".equals(r.param("type"))) {
                JSONObject sec = data.find("sections", "id", r.param("scid"));
                if (sec == null || !sameSchool(sec, emp)) throw new ApiError("Please select the class and section");
                List<String> picked = ids(r.param("students"));
                for (JSONObject st : data.where("students", "section_id", sec.optString("id"))) {
                    if ("1".equals(r.param("all_stu")) || picked.contains(st.optString("sid"))) to.add(new String[] {"student", st.optString("sid")});
                }
            } else {
                List<String> picked = ids(r.param("employees"));
                for (JSONObject e : data.all("employees")) {
                    if (e == emp || !sameSchool(e, emp)) continue;
                    if ("1".equals(r.param("all_emp")) || picked.contains(e.optString("eid"))) to.add(new String[] {"employee", e.optString("eid")});
                }
            }
            if (to.isEmpty()) throw new ApiError("Please select the recipients");
            // one message (thread) per recipient, as every message of the data file
            String sentOn = now();
            for (String[] t : to) {
                JSONObject m = new JSONObject();
                m.put("id", data.nextId("messages", "id"));
                m.put("fromType", "employee").put("fromId", emp.optString("eid"));
                m.put("toType", t[0]).put("toId", t[1]);
                m.put("subject", r.param("subject"));
                m.put("sentOn", sentOn);
                m.put("read", false);
                m.put("thread", new JSONArray().put(new JSONObject().put("byType", "employee").put("byId", emp.optString("eid"))
                        .put("msg", r.param("message")).put("sentOn", sentOn)));
                if (!SchoolData.DEFAULT_SCHOOL.equals(SchoolData.schoolOf(emp))) m.put("school", SchoolData.schoolOf(emp));
                data.list("messages").put(m);
            }
            return new JSONObject().put("recipients", to.size());
        });

        // ------------------------------------------------------------ circulars, calendar, remarks

        endpoints.put("empCirculars", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject c : newestFirst(data.all("circulars"), "date")) {
                if (!sameSchool(c, emp) || "students".equals(c.optString("for"))) continue;
                JSONObject o = new JSONObject().put("date", c.optString("date")).put("title", c.optString("title"));
                if (c.has("description")) o.put("description", c.optString("description"));
                if (c.has("attachment")) o.put("attachment", c.getJSONObject("attachment"));
                out.put(o);
            }
            return out;
        });

        endpoints.put("empCalendar", r -> {
            JSONObject emp = employee(r, data);
            JSONArray allDates = new JSONArray();
            JSONObject events = new JSONObject();
            List<JSONObject> sorted = new ArrayList<>(data.all("events"));
            sorted.sort(Comparator.comparing(e -> e.optString("date")));
            for (JSONObject e : sorted) {
                if (!sameSchool(e, emp)) continue;
                String date = e.optString("date");
                if (!events.has(date)) {
                    allDates.put(date);
                    events.put(date, new JSONArray());
                }
                events.getJSONArray(date).put(new JSONObject().put("name", e.optString("name"))
                        .put("isHoliday", e.optString("isHoliday")).put("type", e.optString("type")));
            }
            return new JSONObject().put("allDates", allDates).put("events", events);
        });

        endpoints.put("empRemarks", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject rem : newestFirst(data.where("remarks", "eid", emp.optString("eid")), "date")) {
                out.put(remark(data, rem));
            }
            return new JSONObject().put("remarks", out);
        });

        // ------------------------------------------------------------ library and gallery

        endpoints.put("empLibIssued", r -> {
            JSONObject emp = employee(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject is : data.where("libraryIssues", "eid", emp.optString("eid"))) {
                if (!is.optString("returnDate").isEmpty()) continue;
                out.put(new JSONObject().put("accessionNo", is.optString("accessionNo")).put("title", bookTitle(data, is))
                        .put("issueDate", is.optString("issueDate")).put("dueDate", is.optString("dueDate")));
            }
            return out;
        });

        endpoints.put("empLibHistory", r -> {
            JSONObject emp = employee(r, data);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject is : data.where("libraryIssues", "eid", emp.optString("eid"))) {
                rows.add(new JSONObject().put("accessionNo", is.optString("accessionNo")).put("title", bookTitle(data, is))
                        .put("type", "Issued").put("date", is.optString("issueDate")));
                if (!is.optString("returnDate").isEmpty()) {
                    rows.add(new JSONObject().put("accessionNo", is.optString("accessionNo")).put("title", bookTitle(data, is))
                            .put("type", "Returned").put("date", is.optString("returnDate")));
                }
            }
            return new JSONArray(newestFirst(rows, "date"));
        });

        endpoints.put("empImgGallery", r -> {
            JSONObject user = r.requireUser();
            JSONArray albums = new JSONArray();
            for (JSONObject a : newestFirst(data.all("gallery"), "date")) {
                if (!SchoolData.schoolOf(a).equals(user.optString("school", SchoolData.DEFAULT_SCHOOL))) continue;
                JSONArray images = new JSONArray();
                JSONArray files = a.optJSONArray("images");
                for (int i = 0; files != null && i < files.length(); i++) {
                    images.put(new JSONObject().put("url", r.fileUrl(files.getString(i))));
                }
                albums.put(new JSONObject().put("id", a.optString("id")).put("name", a.optString("name"))
                        .put("date", a.optString("date")).put("url", r.fileUrl(a.optString("cover"))).put("images", images));
            }
            return new JSONObject().put("gallery", albums);
        });
    }

    // ---------------------------------------------------------------- helpers

    /** The employee record of the logged-in staff user, or ApiError. */
    static JSONObject employee(Request r, SchoolData data) {
        JSONObject user = r.requireUser();
        JSONObject emp = data.employee(user.optString("eid"));
        if (emp == null) throw new ApiError("Only staff can do this");
        return emp;
    }

    static boolean sameSchool(JSONObject a, JSONObject b) {
        return SchoolData.schoolOf(a).equals(SchoolData.schoolOf(b));
    }

    static boolean isClassTeacher(JSONObject emp, JSONObject student) {
        return !emp.optString("classTeacherOf").isEmpty() && emp.optString("classTeacherOf").equals(student.optString("section_id"));
    }

    /** "2" approves, "3" rejects. */
    static String decision(String stId) {
        if ("2".equals(stId)) return APPROVED;
        if ("3".equals(stId)) return REJECTED;
        throw new ApiError("Unknown leave status");
    }

    static String initials(String name) {
        StringBuilder sb = new StringBuilder();
        for (String w : name.trim().split("[\\s,]+")) {
            if (!w.isEmpty() && Character.isLetter(w.charAt(0)) && sb.length() < 2) sb.append(Character.toUpperCase(w.charAt(0)));
        }
        return sb.toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** The records sorted by a text field, newest (largest) first; the dates compared are yyyy-MM-dd... texts. */
    static List<JSONObject> newestFirst(List<JSONObject> records, String field) {
        List<JSONObject> out = new ArrayList<>(records);
        out.sort(Comparator.comparing((JSONObject o) -> o.optString(field)).reversed());
        return out;
    }

    static JSONObject staffLeave(Request r, SchoolData data, JSONObject lv) throws Exception {
        JSONObject emp = data.employee(lv.optString("eid"));
        return new JSONObject()
                .put("id", lv.optString("id"))
                .put("emp", emp == null ? "" : emp.optString("name"))
                .put("url", emp == null ? "" : r.fileUrl(emp.optString("img")))
                .put("type", name(data, "leaveTypes", lv.optString("typeId")))
                .put("from", lv.optString("from"))
                .put("fromType", name(data, "leaveDayTypes", lv.optString("fromTypeId")))
                .put("to", lv.optString("to"))
                .put("toType", name(data, "leaveDayTypes", lv.optString("toTypeId")))
                .put("rsn", lv.optString("rsn"))
                .put("desc", lv.optString("desc"))
                .put("status", lv.optString("status"));
    }

    static String name(SchoolData data, String key, String id) {
        JSONObject o = data.find(key, "id", id);
        return o == null ? "" : o.optString("name");
    }

    /** A date as the app sends it (d-M-yyyy). */
    static Date parseDay(String s) {
        SimpleDateFormat f = new SimpleDateFormat("d-M-yyyy");
        f.setLenient(false);
        try {
            return f.parse(s);
        } catch (ParseException e) {
            throw new ApiError("Please select the leave dates");
        }
    }

    /** The days a staff leave takes: every day from..to, half a day less for a half-day start or end. */
    static double leaveDays(JSONObject lv) {
        Date from = parseDay(lv.optString("from")), to = parseDay(lv.optString("to"));
        double days = Math.round((to.getTime() - from.getTime()) / 86400000.0) + 1;
        if (!"1".equals(lv.optString("fromTypeId"))) days -= 0.5;
        if (!"1".equals(lv.optString("toTypeId")) && days > 0.5) days -= 0.5;
        return days;
    }

    /** The session's quota of a leave type less the days of the employee's leaves of that type that are not rejected. */
    static double balance(SchoolData data, JSONObject emp, String typeId) {
        JSONObject quota = data.db.optJSONObject("leaveQuota");
        double left = quota == null ? 0 : quota.optDouble(typeId, 0);
        for (JSONObject lv : data.where("staffLeaves", "eid", emp.optString("eid"))) {
            if (typeId.equals(lv.optString("typeId")) && !REJECTED.equals(lv.optString("status"))) left -= leaveDays(lv);
        }
        return left;
    }

    static String days(double d) {
        return d == Math.floor(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    /** The logged-in user as a message party: {"employee", eid} or {"student", sid}. */
    static String[] party(JSONObject user) {
        return "student".equals(user.optString("type"))
                ? new String[] {"student", user.optString("sid")} : new String[] {"employee", user.optString("eid")};
    }

    /** Whether the record's prefix+"Type" / prefix+"Id" (fromType/fromId, toType/toId, byType/byId) name the party. */
    static boolean is(JSONObject o, String prefix, String[] party) {
        return party[0].equals(o.optString(prefix + "Type")) && party[1].equals(o.optString(prefix + "Id"));
    }

    static JSONObject partyRecord(SchoolData data, String type, String id) {
        return "student".equals(type) ? data.student(id) : data.employee(id);
    }

    /** The message with that id that the party sent or received, or ApiError. */
    static JSONObject thread(SchoolData data, String id, String[] party) {
        JSONObject m = data.find("messages", "id", id);
        if (m == null || !(is(m, "from", party) || is(m, "to", party))) throw new ApiError("Message not found");
        return m;
    }

    /** The ids of a JSON array text as the app sends it ('["st1","st2"]'); empty for "" or bad text. */
    static List<String> ids(String json) {
        List<String> out = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(json);
            for (int i = 0; i < a.length(); i++) out.add(a.optString(i));
        } catch (Exception e) {
            // nothing picked
        }
        return out;
    }

    /** A remark as TeacherRemark reads it. */
    static JSONObject remark(SchoolData data, JSONObject rem) throws Exception {
        JSONObject st = data.student(rem.optString("sid"));
        JSONObject by = data.employee(rem.optString("eid"));
        return new JSONObject()
                .put("id", rem.optString("id"))
                .put("givenBy", by == null ? "" : by.optString("name"))
                .put("category", rem.optString("category"))
                .put("type", rem.optString("type"))
                .put("remarks", rem.optString("remarks"))
                .put("date", rem.optString("date"))
                .put("studentName", st == null ? "" : st.optString("name"))
                .put("enrollmentNo", st == null ? "" : st.optString("enrollmentNo"))
                .put("class", st == null ? "" : data.className(st.optString("class_id")))
                .put("section", st == null ? "" : data.sectionName(st.optString("section_id")));
    }

    static String bookTitle(SchoolData data, JSONObject issue) {
        JSONObject b = data.find("books", "accessionNo", issue.optString("accessionNo"));
        return b == null ? "" : b.optString("title");
    }
}
