package school;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/** The replacement server's endpoints for announcements, mail, book search, and the admin forms of the shared emp endpoints. */
final class ManagementEndpoints {
    /** Rows per page of the cursor-paged searches (empStuList with ut=admin, empSearchBook). */
    static final int PAGE = 4;

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
        // ------------------------------------------------------------ announcements
        // Stored as the app sends them ("date" dd-MM-yyyy); "for" = all | students | staff, an optional
        // class_id narrows a students' announcement to one class. Newest first.
        endpoints.put("admAnnouncements", r -> {
            JSONObject user = requireType(r, "admin");
            return announcements(data, user, a -> true);
        });
        endpoints.put("tchAnnouncements", r -> {
            JSONObject user = r.requireUser();
            return announcements(data, user, a -> !"students".equals(a.optString("for")));
        });
        endpoints.put("stuAnnouncements", r -> {
            JSONObject user = r.requireUser();
            JSONObject st = data.student(r.param("sid").isEmpty() ? user.optString("sid") : r.param("sid"));
            if (st == null) throw new ApiError("Student not found");
            String classId = st.optString("class_id");
            return announcements(data, user, a -> !"staff".equals(a.optString("for"))
                    && (a.optString("class_id").isEmpty() || a.optString("class_id").equals(classId)));
        });
        endpoints.put("admAddAnnouncement", r -> {
            JSONObject user = requireType(r, "admin");
            String title = r.param("title").trim();
            String desc = r.param("desc").trim();
            if (title.isEmpty()) throw new ApiError("Please enter the title");
            if (desc.isEmpty()) throw new ApiError("Please enter the description");
            String date = r.param("dt");
            parse(date, "dd-MM-yyyy");
            JSONObject a = new JSONObject();
            a.put("id", data.nextId("announcements", "id"));
            a.put("title", title);
            a.put("desc", desc);
            a.put("date", date);
            a.put("for", "all");
            a.put("eid", r.param("eid").isEmpty() ? user.optString("eid") : r.param("eid"));
            a.put("uid", r.param("uid"));
            a.put("school", SchoolData.schoolOf(user));
            data.list("announcements").put(a);
            return new JSONObject().put("id", a.getString("id"));
        });

        // ------------------------------------------------------------ library book search
        endpoints.put("empSearchBook", r -> {
            JSONObject user = r.requireUser();
            String fts = r.param("fts").trim().toLowerCase(Locale.ROOT);
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject b : data.all("books")) {
                if (!sameSchool(b, user)) continue;
                String text = (b.optString("title") + " " + b.optString("author") + " " + b.optString("accessionNo"))
                        .toLowerCase(Locale.ROOT);
                if (fts.isEmpty() || text.contains(fts)) found.add(b);
            }
            JSONArray books = new JSONArray();
            for (JSONObject b : page(found, r)) {
                String acc = b.optString("accessionNo");
                books.put(new JSONObject()
                        .put("id", b.optString("id", acc))
                        .put("accessionNo", acc)
                        .put("title", b.optString("title"))
                        .put("status", openIssue(data, acc) == null ? "Available" : "Issued")
                        .put("library", b.optString("library"))
                        .put("rack", b.optString("rack"))
                        .put("type", b.optString("type", "Book")));
            }
            return new JSONObject().put("books", books);
        });

        // ------------------------------------------------------------ admin forms of the shared emp endpoints
        Endpoint stuList = endpoints.get("empStuList");
        endpoints.put("empStuList", r -> !"admin".equals(r.param("ut")) && stuList != null ? stuList.handle(r) : adminStudents(data, r));

        Endpoint remarks = endpoints.get("empRemarks");
        endpoints.put("empRemarks", r -> !"admin".equals(r.param("ut")) && remarks != null ? remarks.handle(r) : adminRemarks(data, r));

        endpoints.put("admCommAll", r -> commAll(data, r));

        Endpoint readMsg = endpoints.get("empReadInboxMsg");
        endpoints.put("empReadInboxMsg", r -> !"admin".equals(r.param("ut")) && readMsg != null ? readMsg.handle(r) : adminThread(data, r));

        Endpoint assignments = endpoints.get("empAssignments");
        endpoints.put("empAssignments", r -> !"admin".equals(r.param("ut")) && assignments != null ? assignments.handle(r) : adminAssignments(data, r));

        // the admin's library screens send the teacher's parameters (lints = "3"): the user's type tells them apart
        Endpoint issued = endpoints.get("empLibIssued");
        endpoints.put("empLibIssued", r -> {
            boolean admin = "admin".equals(r.requireUser().optString("type"));
            return !admin && issued != null ? issued.handle(r) : adminIssued(data, requireType(r, "admin"));
        });
        Endpoint history = endpoints.get("empLibHistory");
        endpoints.put("empLibHistory", r -> {
            boolean admin = "admin".equals(r.requireUser().optString("type"));
            return !admin && history != null ? history.handle(r) : adminHistory(data, requireType(r, "admin"));
        });

        Endpoint circulars = endpoints.get("empCirculars");
        endpoints.put("empCirculars", r -> {
            JSONObject user = r.requireUser();
            if (!"admin".equals(user.optString("type")) && circulars != null) return circulars.handle(r);
            // the management sees every circular of its school, whoever it is for
            JSONArray out = new JSONArray();
            for (JSONObject c : TeacherStaffEndpoints.newestFirst(data.all("circulars"), "date")) {
                if (!sameSchool(c, user)) continue;
                JSONObject o = new JSONObject().put("date", c.optString("date")).put("title", c.optString("title"));
                if (c.has("description")) o.put("description", c.optString("description"));
                if (c.has("attachment")) o.put("attachment", c.getJSONObject("attachment"));
                out.put(o);
            }
            return out;
        });
    }

    // ---------------------------------------------------------------- helpers

    interface Filter {
        boolean keep(JSONObject record);
    }

    /** The user of un/pwd, who must be of the given type. */
    static JSONObject requireType(Request r, String type) {
        JSONObject user = r.requireUser();
        if (!type.equals(user.optString("type"))) throw new ApiError("Not allowed");
        return user;
    }

    static boolean sameSchool(JSONObject record, JSONObject user) {
        return SchoolData.schoolOf(record).equals(SchoolData.schoolOf(user));
    }

    static long parse(String date, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return f.parse(date).getTime();
        } catch (ParseException e) {
            throw new ApiError("Invalid date: " + date);
        }
    }

    /** The rows of page "cursor" (0, 1, 2, ...). */
    static List<JSONObject> page(List<JSONObject> all, Request r) {
        int cursor;
        try {
            cursor = Math.max(0, Integer.parseInt(r.param("cursor").trim()));
        } catch (NumberFormatException e) {
            cursor = 0;
        }
        int from = Math.min(all.size(), cursor * PAGE);
        return all.subList(from, Math.min(all.size(), from + PAGE));
    }

    /** The library issue of a book that is not returned yet, or null. */
    static JSONObject openIssue(SchoolData data, String accessionNo) {
        for (JSONObject i : data.where("libraryIssues", "accessionNo", accessionNo)) {
            if (i.optString("returnDate").isEmpty()) return i;
        }
        return null;
    }

    static JSONArray announcements(SchoolData data, JSONObject user, Filter filter) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject a : data.all("announcements")) {
            if (sameSchool(a, user) && filter.keep(a)) list.add(a);
        }
        list.sort(Comparator.comparingLong((JSONObject a) -> parse(a.optString("date"), "dd-MM-yyyy")).reversed());
        JSONArray out = new JSONArray();
        for (JSONObject a : list) {
            out.put(new JSONObject().put("title", a.optString("title")).put("desc", a.optString("desc")).put("date", a.optString("date")));
        }
        return out;
    }

    /** empStuList?ut=admin: the school's students whose name, enrollment number or class-section holds fts, a page at a time. */
    static JSONObject adminStudents(SchoolData data, Request r) throws Exception {
        JSONObject user = requireType(r, "admin");
        String fts = r.param("fts").trim().toLowerCase(Locale.ROOT);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject st : data.all("students")) {
            if (!sameSchool(st, user)) continue;
            String text = (st.optString("name") + " " + st.optString("enrollmentNo") + " "
                    + data.classSection(st.optString("section_id"))).toLowerCase(Locale.ROOT);
            if (fts.isEmpty() || text.contains(fts)) found.add(st);
        }
        JSONArray students = new JSONArray();
        for (JSONObject st : page(found, r)) {
            students.put(new JSONObject()
                    .put("sid", st.optString("sid"))
                    .put("pid", st.optString("pid"))
                    .put("name", st.optString("name"))
                    .put("img", r.fileUrl(st.optString("img")))
                    .put("class", data.className(st.optString("class_id")))
                    .put("section", data.sectionName(st.optString("section_id")))
                    .put("rollNo", st.optString("rollNo"))
                    .put("initials", TeacherStaffEndpoints.initials(st.optString("name")))
                    .put("email", st.optString("email"))
                    .put("address", st.optString("address"))
                    .put("mobileNo", st.optString("mobileNo"))
                    .put("fatherName", st.optString("fatherName"))
                    .put("motherName", st.optString("motherName"))
                    .put("enrollmentNo", new JSONObject().put("data", st.optString("enrollmentNo")).put("label", "Enrollment No")));
        }
        return new JSONObject().put("students", students);
    }

    /** empRemarks?ut=admin: every remark given in the school, newest first. */
    static JSONObject adminRemarks(SchoolData data, Request r) throws Exception {
        JSONObject user = requireType(r, "admin");
        JSONArray out = new JSONArray();
        for (JSONObject rm : TeacherStaffEndpoints.newestFirst(data.all("remarks"), "date")) {
            JSONObject st = data.student(rm.optString("sid"));
            if (st != null && sameSchool(st, user)) out.put(TeacherStaffEndpoints.remark(data, rm));
        }
        return new JSONObject().put("remarks", out);
    }

    /** admCommAll: every message sent in the school, newest first, with sender and recipient. */
    static JSONObject commAll(SchoolData data, Request r) throws Exception {
        JSONObject user = requireType(r, "admin");
        JSONArray mails = new JSONArray();
        for (JSONObject m : TeacherStaffEndpoints.newestFirst(data.all("messages"), "sentOn")) {
            if (!sameSchool(m, user)) continue;
            JSONObject from = TeacherStaffEndpoints.partyRecord(data, m.optString("fromType"), m.optString("fromId"));
            JSONObject to = TeacherStaffEndpoints.partyRecord(data, m.optString("toType"), m.optString("toId"));
            String name = from == null ? "" : from.optString("name");
            mails.put(new JSONObject()
                    .put("id", m.optString("id"))
                    .put("from", name)
                    .put("to", to == null ? "" : to.optString("name"))
                    .put("initials", TeacherStaffEndpoints.initials(name))
                    .put("image", from == null ? "" : r.fileUrl(from.optString("img")))
                    .put("subject", m.optString("subject"))
                    .put("receivedOn", m.optString("sentOn"))
                    .put("status", m.optBoolean("read") ? "Read" : "Unread"));
        }
        return new JSONObject().put("mails", mails);
    }

    /** empReadInboxMsg?ut=admin: the thread of any message of the school (the admin only reads it: nothing is marked read). */
    static JSONArray adminThread(SchoolData data, Request r) throws Exception {
        JSONObject user = requireType(r, "admin");
        String[] me = TeacherStaffEndpoints.party(user);
        JSONObject m = data.find("messages", "id", r.param("id"));
        if (m == null || !sameSchool(m, user)) throw new ApiError("Message not found");
        JSONArray out = new JSONArray();
        JSONArray posts = m.optJSONArray("thread");
        for (int i = 0; posts != null && i < posts.length(); i++) {
            JSONObject p = posts.getJSONObject(i);
            JSONObject by = TeacherStaffEndpoints.partyRecord(data, p.optString("byType"), p.optString("byId"));
            out.put(new JSONObject()
                    .put("from", TeacherStaffEndpoints.is(p, "by", me) ? "Me" : by == null ? "" : by.optString("name"))
                    .put("new_subject", i == 0 ? m.optString("subject") : "Re: " + m.optString("subject"))
                    .put("msg", p.optString("msg"))
                    .put("sent_on", p.optString("sentOn")));
        }
        return out;
    }

    /** The school's library issues: of the students and the staff. */
    static List<JSONObject> schoolIssues(SchoolData data, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject is : data.all("libraryIssues")) {
            JSONObject who = is.has("sid") ? data.student(is.optString("sid")) : data.employee(is.optString("eid"));
            if (who != null && sameSchool(who, user)) out.add(is);
        }
        return out;
    }

    /** empLibIssued for the admin: every book of the school's library that is out now. */
    static JSONArray adminIssued(SchoolData data, JSONObject user) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject is : TeacherStaffEndpoints.newestFirst(schoolIssues(data, user), "issueDate")) {
            if (!is.optString("returnDate").isEmpty()) continue;
            out.put(new JSONObject().put("accessionNo", is.optString("accessionNo")).put("title", TeacherStaffEndpoints.bookTitle(data, is))
                    .put("issueDate", is.optString("issueDate")).put("dueDate", is.optString("dueDate")));
        }
        return out;
    }

    /** empLibHistory for the admin: every issue and return of the school's library, newest first. */
    static JSONArray adminHistory(SchoolData data, JSONObject user) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject is : schoolIssues(data, user)) {
            String title = TeacherStaffEndpoints.bookTitle(data, is);
            rows.add(new JSONObject().put("accessionNo", is.optString("accessionNo")).put("title", title)
                    .put("type", "Issued").put("date", is.optString("issueDate")));
            if (!is.optString("returnDate").isEmpty()) {
                rows.add(new JSONObject().put("accessionNo", is.optString("accessionNo")).put("title", title)
                        .put("type", "Returned").put("date", is.optString("returnDate")));
            }
        }
        return new JSONArray(TeacherStaffEndpoints.newestFirst(rows, "date"));
    }

    /** empAssignments?ut=admin: every approved homework of the school, as MgmtHomework reads it (dates dd-MM-yyyy). */
    static JSONObject adminAssignments(SchoolData data, Request r) throws Exception {
        JSONObject user = requireType(r, "admin");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd", Locale.US), dmy = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
        JSONArray informatives = new JSONArray();
        for (JSONObject a : TeacherStaffEndpoints.newestFirst(data.all("homework"), "date")) {
            JSONObject sec = data.find("sections", "id", a.optString("section_id"));
            if (!"approved".equals(a.optString("status")) || sec == null || !sameSchool(sec, user)) continue;
            JSONObject sub = data.find("subjects", "id", a.optString("subject_id"));
            String lsd = a.optString("lastSubmitDate");
            JSONObject o = new JSONObject()
                    .put("date", dmy.format(iso.parse(a.optString("date"))))
                    .put("name", a.optString("name"))
                    .put("lastSubmitDate", lsd.isEmpty() ? "" : dmy.format(iso.parse(lsd)))
                    .put("type", TeacherStaffEndpoints.name(data, "homeworkTypes", a.optString("type_id")))
                    .put("subject", sub == null ? "" : sub.optString("name"))
                    .put("description", a.optString("description"))
                    .put("class", data.className(sec.optString("class_id")))
                    .put("section", sec.optString("name"));
            if (a.optJSONObject("attachment") != null) o.put("attachment", a.getJSONObject("attachment"));
            informatives.put(o);
        }
        return new JSONObject().put("informatives", informatives);
    }
}
