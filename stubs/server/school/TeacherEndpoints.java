package school;

import java.time.LocalDate;
import java.time.MonthDay;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's endpoints for attendance, homework, my students and birthdays of the teacher.
 * Data-file keys (shared with the student's diary): "attendanceStatuses" [{id,name}]; "attendance" = the sheets
 * of a section [{attId, section_id, date yyyy-MM-dd, rows:[{id, sid, status_id, remarks}]}], taken by its class
 * teacher; "homework" [{id, eid (given by), section_id, subject_id, type_id, name, description, date, ndSub,
 * lastSubmitDate, status pending|approved|rejected, byEid (who decided), attachment?}]. New homework waits for the
 * class teacher of its section to approve it; approved homework is what the students see.
 */
final class TeacherEndpoints {
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter APP = DateTimeFormatter.ofPattern("d-M-yyyy");

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
        // The teacher's log in also carries what MarkAttendance offers: the sections the teacher is class
        // teacher of, and the attendance statuses.
        Endpoint login = endpoints.get("login");
        endpoints.put("login", r -> {
            Object out = login.handle(r);
            JSONObject user = r.user();
            if (out instanceof JSONObject && user != null && "teacher".equals(user.optString("type"))) {
                JSONArray sections = new JSONArray();
                for (JSONObject sec : ownSections(data, user)) {
                    sections.put(new JSONObject().put("id", sec.optString("id"))
                            .put("name", data.classSection(sec.optString("id"))).put("class_id", sec.optString("class_id")));
                }
                ((JSONObject) out).getJSONObject("user").put("attendance",
                        new JSONObject().put("sections", sections).put("statuses", data.list("attendanceStatuses")));
            }
            return out;
        });

        endpoints.put("empStuList", r -> {
            JSONObject user = teacher(r);
            JSONArray out = new JSONArray();
            for (JSONObject st : students(data, user)) {
                JSONObject o = new JSONObject();
                for (String k : new String[] {"sid", "pid", "name", "motherName", "fatherName", "email", "address", "rollNo", "mobileNo"}) {
                    o.put(k, st.optString(k));
                }
                o.put("img", r.fileUrl(st.optString("img")));
                o.put("class", data.className(st.optString("class_id")));
                o.put("section", data.sectionName(st.optString("section_id")));
                o.put("initials", initials(st.optString("name")));
                o.put("enrollmentNo", new JSONObject().put("data", st.optString("enrollmentNo")).put("label", "Enrollment No"));
                out.put(o);
            }
            return new JSONObject().put("students", out);
        });

        endpoints.put("empBthStuList", r -> {
            JSONObject user = teacher(r);
            List<JSONObject> list = students(data, user);
            MonthDay today = MonthDay.now();
            list.sort(Comparator.comparingInt(st -> daysUntil(today, st.optString("dob"))));
            JSONArray out = new JSONArray();
            for (JSONObject st : list) {
                out.put(new JSONObject()
                        .put("name", st.optString("name"))
                        .put("initials", initials(st.optString("name")))
                        .put("enrollmentNo", st.optString("enrollmentNo"))
                        .put("dob", LocalDate.parse(st.optString("dob"), ISO).format(DMY))
                        .put("class", data.className(st.optString("class_id")))
                        .put("section", data.sectionName(st.optString("section_id")))
                        .put("sectionFullName", data.classSection(st.optString("section_id"))));
            }
            return new JSONObject().put("students", out);
        });

        endpoints.put("empUpdateStuAttn", r -> {
            JSONObject user = teacher(r);
            if ("insert".equals(r.param("type"))) {
                JSONObject sec = null;
                for (JSONObject s : ownSections(data, user)) if (s.optString("id").equals(r.param("scId"))) sec = s;
                if (sec == null) throw new ApiError("You can mark attendance only for your own class");
                if (data.find("attendanceStatuses", "id", r.param("stId")) == null) throw new ApiError("Please select a valid status");
                LocalDate date = appDate(r.param("date"));
                for (JSONObject sheet : data.where("attendance", "section_id", sec.optString("id"))) {
                    if (sheet.optString("date").equals(date.format(ISO))) {
                        throw new ApiError("Attendance of " + data.classSection(sec.optString("id")) + " is already marked for " + date.format(DMY));
                    }
                }
                String attId = data.nextId("attendance", "attId");
                JSONArray rows = new JSONArray();
                for (JSONObject st : sectionStudents(data, sec.optString("id"), SchoolData.schoolOf(user))) {
                    rows.put(new JSONObject().put("id", attId + "-" + st.optString("sid")).put("sid", st.optString("sid"))
                            .put("status_id", r.param("stId")).put("remarks", ""));
                }
                data.list("attendance").put(new JSONObject().put("attId", attId).put("section_id", sec.optString("id"))
                        .put("date", date.format(ISO)).put("rows", rows));
                return new JSONObject().put("attId", attId).put("students", rows.length());
            }
            if ("update".equals(r.param("type"))) {
                JSONArray changes;
                try {
                    changes = new JSONArray(r.param("data"));
                } catch (Exception e) {
                    throw new ApiError("Invalid attendance data");
                }
                int updated = 0;
                for (int i = 0; i < changes.length(); i++) {
                    JSONObject c = changes.getJSONObject(i);
                    JSONObject row = row(data, user, c.optString("id"));
                    if (row == null) throw new ApiError("Unknown attendance entry " + c.optString("id"));
                    if (data.find("attendanceStatuses", "id", c.optString("status_id")) == null) throw new ApiError("Please select a valid status");
                    row.put("status_id", c.optString("status_id"));
                    row.put("remarks", c.optString("remarks"));
                    updated++;
                }
                return new JSONObject().put("updated", updated);
            }
            throw new ApiError("Unknown request type");
        });

        endpoints.put("empViewStuAttn", r -> {
            JSONObject user = teacher(r);
            JSONArray out = new JSONArray();
            if (!r.param("attId").isEmpty()) {
                JSONObject sheet = data.find("attendance", "attId", r.param("attId"));
                if (sheet == null || !isClassTeacher(user, data, sheet.optString("section_id"))) throw new ApiError("Attendance not found");
                JSONArray rows = sheet.getJSONArray("rows");
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    JSONObject st = data.student(row.optString("sid"));
                    JSONObject status = data.find("attendanceStatuses", "id", row.optString("status_id"));
                    out.put(new JSONObject()
                            .put("id", row.optString("id"))
                            .put("remarks", row.optString("remarks"))
                            .put("status", new JSONObject().put("id", status.optString("id")).put("name", status.optString("name")))
                            .put("student", new JSONObject().put("sid", st.optString("sid")).put("pid", st.optString("pid"))
                                    .put("name", st.optString("name")).put("initials", initials(st.optString("name")))
                                    .put("enrollmentNo", st.optString("enrollmentNo"))));
                }
            } else {
                String date = appDate(r.param("date")).format(ISO);
                for (JSONObject sheet : sheets(data, user)) {
                    if (!sheet.optString("date").equals(date)) continue;
                    String sid = sheet.optString("section_id");
                    JSONObject sec = data.find("sections", "id", sid);
                    out.put(new JSONObject().put("attId", sheet.optString("attId"))
                            .put("class", data.className(sec.optString("class_id"))).put("section", sec.optString("name")));
                }
            }
            return new JSONObject().put("attendance", out);
        });

        endpoints.put("empAssignments", r -> {
            JSONObject user = teacher(r);
            String eid = user.optString("eid");
            JSONArray informatives = new JSONArray(), pending = new JSONArray(), rejected = new JSONArray();
            for (JSONObject a : data.all("homework")) {
                boolean given = a.optString("eid").equals(eid);
                boolean approver = isClassTeacher(user, data, a.optString("section_id"));
                String status = a.optString("status");
                if ("approved".equals(status) && (given || approver)) {
                    JSONObject o = homework(data, a);
                    o.remove("id");
                    o.remove("to");
                    informatives.put(o);
                } else if ("pending".equals(status) && approver) {
                    pending.put(homework(data, a));
                } else if ("rejected".equals(status) && (given || eid.equals(a.optString("byEid")))) {
                    JSONObject o = homework(data, a);
                    o.remove("id");
                    o.remove("description");
                    o.remove("attachment");
                    rejected.put(o);
                }
            }
            return new JSONObject().put("informatives", informatives).put("pending", pending).put("rejected", rejected);
        });

        endpoints.put("empAppRejAssignment", r -> {
            JSONObject user = teacher(r);
            JSONObject a = data.find("homework", "id", r.param("id"));
            if (a == null || !"pending".equals(a.optString("status")) || !isClassTeacher(user, data, a.optString("section_id"))) {
                throw new ApiError("This homework is not pending your approval");
            }
            String st = r.param("stId");
            if (!"2".equals(st) && !"3".equals(st)) throw new ApiError("Unknown status");
            a.put("status", "2".equals(st) ? "approved" : "rejected");
            a.put("byEid", user.optString("eid"));
                        return new JSONObject().put("id", a.optString("id")).put("status", a.optString("status"));
        });

        endpoints.put("empAddAssignment", r -> {
            JSONObject user = teacher(r);
            JSONObject emp = data.employee(user.optString("eid"));
            JSONObject sec = data.find("sections", "id", r.param("scId"));
            if (sec == null || !sec.optString("class_id").equals(r.param("clsId"))) throw new ApiError("Please select a valid class and section");
            JSONObject sub = data.find("subjects", "id", r.param("subId"));
            if (sub == null || !sub.optString("section_id").equals(sec.optString("id"))) throw new ApiError("Please select a valid subject");
            if (!contains(emp.optJSONArray("subjects"), sub.optString("id"))) throw new ApiError("You do not teach " + sub.optString("name") + " in " + data.classSection(sec.optString("id")));
            if (data.find("homeworkTypes", "id", r.param("typeId")) == null) throw new ApiError("Please select a valid type");
            if (r.param("name").trim().isEmpty()) throw new ApiError("Please enter the title");
            LocalDate date = appDate(r.param("date"));
            boolean ndSub = "true".equals(r.param("ndSub"));
            String lsd = "";
            if (ndSub) {
                LocalDate last = appDate(r.param("lsd"));
                if (last.isBefore(date)) throw new ApiError("The last date is before the homework date");
                lsd = last.format(ISO);
            }
            String id = data.nextId("homework", "id");
            data.list("homework").put(new JSONObject()
                    .put("id", id).put("eid", user.optString("eid")).put("section_id", sec.optString("id"))
                    .put("subject_id", sub.optString("id")).put("type_id", r.param("typeId"))
                    .put("name", r.param("name").trim()).put("description", r.param("desc"))
                    .put("date", date.format(ISO)).put("ndSub", ndSub).put("lastSubmitDate", lsd)
                    .put("status", "pending"));
            return new JSONObject().put("id", id);
        });
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject teacher(Request r) {
        JSONObject user = r.requireUser();
        if (!"teacher".equals(user.optString("type"))) throw new ApiError("Only teachers can use this");
        return user;
    }

    /** The sections the teacher is class teacher of. */
    private static List<JSONObject> ownSections(SchoolData data, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        JSONObject emp = data.employee(user.optString("eid"));
        if (emp == null) return out;
        JSONObject sec = data.find("sections", "id", emp.optString("classTeacherOf"));
        if (sec != null) out.add(sec);
        return out;
    }

    private static boolean isClassTeacher(JSONObject user, SchoolData data, String sectionId) {
        for (JSONObject s : ownSections(data, user)) if (s.optString("id").equals(sectionId)) return true;
        return false;
    }

    /** The teacher's students: those of the sections the teacher is class teacher of. */
    private static List<JSONObject> students(SchoolData data, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sec : ownSections(data, user)) out.addAll(sectionStudents(data, sec.optString("id"), SchoolData.schoolOf(user)));
        return out;
    }

    /** The students of a section at a school (a student's school is that of its log in, if any). */
    private static List<JSONObject> sectionStudents(SchoolData data, String sectionId, String school) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject st : data.where("students", "section_id", sectionId)) {
            JSONObject login = data.find("users", "sid", st.optString("sid"));
            String stSchool = login != null ? SchoolData.schoolOf(login) : SchoolData.schoolOf(st);
            if (stSchool.equals(school)) out.add(st);
        }
        return out;
    }

    /** The attendance sheets of the teacher's classes. */
    private static List<JSONObject> sheets(SchoolData data, JSONObject user) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject sec : ownSections(data, user)) out.addAll(data.where("attendance", "section_id", sec.optString("id")));
        return out;
    }

    /** The attendance row with this id, in a sheet of the teacher's classes. */
    private static JSONObject row(SchoolData data, JSONObject user, String id) {
        for (JSONObject sheet : sheets(data, user)) {
            JSONArray rows = sheet.optJSONArray("rows");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                if (rows.optJSONObject(i).optString("id").equals(id)) return rows.optJSONObject(i);
            }
        }
        return null;
    }

    /** A homework record as the homework tabs read it (dates dd-MM-yyyy). */
    private static JSONObject homework(SchoolData data, JSONObject a) throws Exception {
        JSONObject sec = data.find("sections", "id", a.optString("section_id"));
        JSONObject sub = data.find("subjects", "id", a.optString("subject_id"));
        JSONObject type = data.find("homeworkTypes", "id", a.optString("type_id"));
        String lsd = a.optString("lastSubmitDate");
        JSONObject o = new JSONObject()
                .put("id", a.optString("id"))
                .put("to", data.classSection(a.optString("section_id")))
                .put("name", a.optString("name"))
                .put("subject", sub == null ? "" : sub.optString("name"))
                .put("type", type == null ? "" : type.optString("name"))
                .put("class", sec == null ? "" : data.className(sec.optString("class_id")))
                .put("section", sec == null ? "" : sec.optString("name"))
                .put("date", LocalDate.parse(a.optString("date"), ISO).format(DMY))
                .put("lastSubmitDate", lsd.isEmpty() ? "" : LocalDate.parse(lsd, ISO).format(DMY))
                .put("description", a.optString("description"));
        if (a.optJSONObject("attachment") != null) o.put("attachment", a.getJSONObject("attachment"));
        return o;
    }

    /** A date as the app's date pickers send it (d-M-yyyy). */
    private static LocalDate appDate(String s) {
        try {
            return LocalDate.parse(s.trim(), APP);
        } catch (DateTimeParseException e) {
            throw new ApiError("Please select a valid date");
        }
    }

    private static int daysUntil(MonthDay today, String dob) {
        MonthDay md = MonthDay.from(LocalDate.parse(dob, ISO));
        int year = LocalDate.now().getYear();
        LocalDate next = md.atYear(year);
        if (md.isBefore(today)) next = md.atYear(year + 1);
        return (int) (next.toEpochDay() - today.atYear(year).toEpochDay());
    }

    private static String initials(String name) {
        StringBuilder b = new StringBuilder();
        for (String w : name.trim().split("\\s+")) if (!w.isEmpty() && b.length() < 2) b.append(Character.toUpperCase(w.charAt(0)));
        return b.toString();
    }

    private static boolean contains(JSONArray a, String v) {
        for (int i = 0; a != null && i < a.length(); i++) if (v.equals(a.optString(i))) return true;
        return false;
    }
}
