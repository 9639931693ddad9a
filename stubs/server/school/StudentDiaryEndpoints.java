package school;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The replacement server's endpoints for messages, leaves, attendance, calendar and homework of the student.
 *
 * Data-file collections they use (shared with the staff's endpoints, which write the other side):
 * - messages: {id, fromType, fromId, toType, toId (type "student" = sid, "employee" = eid), subject,
 *   sentOn "yyyy-MM-dd HH:mm", read, thread:[{byType, byId, msg, sentOn}]} (thread[0] is the first message)
 * - studentLeaves: {id, sid, fromDate, toDate ("dd-MM-yyyy"), reason, description, appliedOn "yyyy-MM-dd",
 *   status Pending|Approved|Rejected, byEid (who decided), remark}
 * - attendance: sheets {attId, date "yyyy-MM-dd", section_id, rows:[{id, sid, status_id, remarks}]},
 *   status ids in attendanceStatuses [{id, name}]
 * - events: {id, date "yyyy-MM-dd", name, isHoliday, type, [school]}
 * - homework: {id, section_id, subject_id, eid, type_id (homeworkTypes), name, description, date "yyyy-MM-dd",
 *   ndSub, lastSubmitDate "yyyy-MM-dd" or "", status pending|approved|rejected, [attachment {filename}]};
 *   the student sees the approved homework of the student's section.
 */
final class StudentDiaryEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
        endpoints.put("stuInbox", r -> {
            JSONObject st = student(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject m : newestFirst(data.all("messages"))) {
                if (!isParty(m, "to", "student", st.optString("sid"))) continue;
                JSONObject from = person(data, m.optString("fromType"), m.optString("fromId"));
                out.put(new JSONObject()
                        .put("id", m.optString("id"))
                        .put("status", m.optBoolean("read") ? "read" : "unread")
                        .put("receivedOn", m.optString("sentOn"))
                        .put("image", r.fileUrl(from == null ? "" : from.optString("img")))
                        .put("from", from == null ? "" : from.optString("name"))
                        .put("subject", m.optString("subject")));
            }
            return out;
        });

        endpoints.put("stuSentMsg", r -> {
            JSONObject st = student(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject m : newestFirst(data.all("messages"))) {
                if (!isParty(m, "from", "student", st.optString("sid"))) continue;
                JSONObject to = person(data, m.optString("toType"), m.optString("toId"));
                out.put(new JSONObject()
                        .put("id", m.optString("id"))
                        .put("to", to == null ? "" : to.optString("name"))
                        .put("subject", m.optString("subject"))
                        .put("image", r.fileUrl(to == null ? "" : to.optString("img")))
                        .put("sentOn", m.optString("sentOn")));
            }
            return out;
        });

        endpoints.put("readInboxMsg", r -> {
            JSONObject st = student(r, data);
            JSONObject m = threadOf(data, r.param("id"), st.optString("sid"));
            if (isParty(m, "to", "student", st.optString("sid"))) m.put("read", true);
            JSONArray out = new JSONArray();
            JSONArray thread = m.optJSONArray("thread");
            for (int i = 0; thread != null && i < thread.length(); i++) {
                JSONObject t = thread.getJSONObject(i);
                boolean mine = "student".equals(t.optString("byType")) && st.optString("sid").equals(t.optString("byId"));
                JSONObject by = person(data, t.optString("byType"), t.optString("byId"));
                out.put(new JSONObject()
                        .put("from", mine ? "Me" : by == null ? "" : by.optString("name"))
                        .put("new_subject", (i == 0 ? "" : "Re: ") + m.optString("subject"))
                        .put("msg", t.optString("msg"))
                        .put("sent_on", t.optString("sentOn")));
            }
            return out;
        });

        endpoints.put("stuReplyComm", r -> {
            JSONObject st = student(r, data);
            JSONObject m = threadOf(data, r.param("id"), st.optString("sid"));
            String message = r.param("message").trim();
            if (message.isEmpty()) throw new ApiError("Please enter message");
            m.getJSONArray("thread").put(new JSONObject()
                    .put("byType", "student").put("byId", st.optString("sid"))
                    .put("msg", message).put("sentOn", now()));
            if (isParty(m, "from", "student", st.optString("sid"))) m.put("read", false);
            return new JSONObject().put("id", m.optString("id"));
        });

        endpoints.put("stuComposeComm", r -> {
            JSONObject st = student(r, data);
            JSONObject emp = data.employee(r.param("eid"));
            if (emp == null || !SchoolData.schoolOf(emp).equals(SchoolData.schoolOf(st))) throw new ApiError("Please select Teacher");
            String subject = r.param("subject").trim();
            String message = r.param("message").trim();
            if (subject.isEmpty()) throw new ApiError("Please enter Subject");
            if (message.isEmpty()) throw new ApiError("Please enter Message");
            String at = now();
            JSONObject m = new JSONObject()
                    .put("id", data.nextId("messages", "id"))
                    .put("fromType", "student").put("fromId", st.optString("sid"))
                    .put("toType", "employee").put("toId", emp.optString("eid"))
                    .put("subject", subject).put("sentOn", at).put("read", false)
                    .put("thread", new JSONArray().put(new JSONObject()
                            .put("byType", "student").put("byId", st.optString("sid"))
                            .put("msg", message).put("sentOn", at)));
            data.list("messages").put(m);
            return new JSONObject().put("id", m.optString("id"));
        });

        endpoints.put("stuLeaves", r -> {
            JSONObject st = student(r, data);
            List<JSONObject> leaves = data.where("studentLeaves", "sid", st.optString("sid"));
            Collections.reverse(leaves);
            JSONArray out = new JSONArray();
            for (JSONObject l : leaves) {
                JSONObject by = data.employee(l.optString("byEid"));
                out.put(new JSONObject()
                        .put("id", l.optString("id"))
                        .put("fromDate", l.optString("fromDate"))
                        .put("toDate", l.optString("toDate"))
                        .put("reason", l.optString("reason"))
                        .put("description", l.optString("description"))
                        .put("appliedOn", l.optString("appliedOn"))
                        .put("st", l.optString("status"))
                        .put("by", by == null ? "" : by.optString("name")));
            }
            return new JSONObject().put("leaves", out);
        });

        endpoints.put("stuApplyLeave", r -> {
            JSONObject st = student(r, data);
            Date from = day(r.param("fd"), "Please select from date");
            Date to = day(r.param("td"), "Please select to date");
            if (to.before(from)) throw new ApiError("To date cannot be before from date");
            String reason = r.param("rsn").trim();
            if (reason.isEmpty()) throw new ApiError("Please enter reason");
            SimpleDateFormat out = new SimpleDateFormat("dd-MM-yyyy");
            JSONObject leave = new JSONObject()
                    .put("id", data.nextId("studentLeaves", "id"))
                    .put("sid", st.optString("sid"))
                    .put("fromDate", out.format(from))
                    .put("toDate", out.format(to))
                    .put("reason", reason)
                    .put("description", r.param("desc").trim())
                    .put("appliedOn", new SimpleDateFormat("yyyy-MM-dd").format(new Date()))
                    .put("status", "Pending").put("byEid", "").put("remark", "");
            data.list("studentLeaves").put(leave);
            return new JSONObject().put("id", leave.optString("id"));
        });

        endpoints.put("stuAttendance", r -> {
            JSONObject st = student(r, data);
            Map<String, String> statusNames = new LinkedHashMap<>();
            for (JSONObject s : data.all("attendanceStatuses")) statusNames.put(s.optString("id"), s.optString("name"));
            Map<String, String> marks = new TreeMap<>();
            for (JSONObject sheet : data.where("attendance", "section_id", st.optString("section_id"))) {
                JSONArray rows = sheet.optJSONArray("rows");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.getJSONObject(i);
                    if (st.optString("sid").equals(row.optString("sid"))) {
                        marks.put(sheet.optString("date"), statusNames.getOrDefault(row.optString("status_id"), ""));
                    }
                }
            }
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (String name : statusNames.values()) counts.put(name, 0);
            JSONArray allDates = new JSONArray();
            JSONObject dateWise = new JSONObject();
            for (Map.Entry<String, String> e : marks.entrySet()) {
                allDates.put(e.getKey());
                dateWise.put(e.getKey(), new JSONObject().put("ca", e.getValue()));
                counts.merge(e.getValue(), 1, Integer::sum);
            }
            JSONObject total = new JSONObject().put("Working Days", marks.size());
            for (Map.Entry<String, Integer> e : counts.entrySet()) if (e.getValue() > 0) total.put(e.getKey(), e.getValue());
            return new JSONObject().put("total", total).put("allDates", allDates).put("dateWise", dateWise);
        });

        endpoints.put("stuCalendar", r -> {
            JSONObject st = student(r, data);
            Map<String, JSONArray> byDate = new TreeMap<>();
            for (JSONObject ev : data.all("events")) {
                if (!SchoolData.schoolOf(ev).equals(SchoolData.schoolOf(st))) continue;
                byDate.computeIfAbsent(ev.optString("date"), d -> new JSONArray()).put(new JSONObject()
                        .put("name", ev.optString("name"))
                        .put("isHoliday", String.valueOf(ev.optBoolean("isHoliday")))
                        .put("type", ev.optString("type")));
            }
            JSONArray allDates = new JSONArray();
            JSONObject events = new JSONObject();
            for (Map.Entry<String, JSONArray> e : byDate.entrySet()) {
                allDates.put(e.getKey());
                events.put(e.getKey(), e.getValue());
            }
            return new JSONObject().put("allDates", allDates).put("events", events);
        });

        endpoints.put("stuAssignments", r -> {
            JSONObject st = student(r, data);
            JSONArray out = new JSONArray();
            for (JSONObject hw : data.where("homework", "section_id", st.optString("section_id"))) {
                if (!"approved".equalsIgnoreCase(hw.optString("status"))) continue;
                JSONObject subject = data.find("subjects", "id", hw.optString("subject_id"));
                JSONObject type = data.find("homeworkTypes", "id", hw.optString("type_id"));
                JSONObject o = new JSONObject()
                        .put("id", hw.optString("id"))
                        .put("date", dmy(hw.optString("date")))
                        .put("name", hw.optString("name"))
                        .put("subject", subject == null ? "" : subject.optString("name"))
                        .put("lastSubmitDate", dmy(hw.optString("lastSubmitDate")))
                        .put("type", type == null ? "" : type.optString("name"))
                        .put("description", hw.optString("description"));
                if (hw.optJSONObject("attachment") != null) o.put("attachment", hw.getJSONObject("attachment"));
                out.put(o);
            }
            return new JSONObject().put("informatives", out);
        });
    }

    /** The student record of the user the request logs in as; refused for other users or another student's sid. */
    private static JSONObject student(Request r, SchoolData data) {
        JSONObject user = r.requireUser();
        JSONObject st = "student".equals(user.optString("type")) ? data.student(user.optString("sid")) : null;
        if (st == null || (!r.param("sid").isEmpty() && !r.param("sid").equals(st.optString("sid")))) {
            throw new ApiError("Not a student of this school");
        }
        return st;
    }

    /** The student ("student") or employee record behind a message party, or null. */
    private static JSONObject person(SchoolData data, String type, String id) {
        return "student".equals(type) ? data.student(id) : data.employee(id);
    }

    private static boolean isParty(JSONObject m, String side, String type, String id) {
        return type.equals(m.optString(side + "Type")) && id.equals(m.optString(side + "Id"));
    }

    /** The message with this id that the student sent or received. */
    private static JSONObject threadOf(SchoolData data, String id, String sid) {
        JSONObject m = data.find("messages", "id", id);
        if (m == null || !(isParty(m, "to", "student", sid) || isParty(m, "from", "student", sid))) {
            throw new ApiError("Message not found");
        }
        return m;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> messages) {
        List<JSONObject> out = new ArrayList<>(messages);
        out.sort((a, b) -> b.optString("sentOn").compareTo(a.optString("sentOn")));
        return out;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** A day as the app sends it ("d-M-yyyy"), or the given error. */
    private static Date day(String text, String error) {
        SimpleDateFormat in = new SimpleDateFormat("d-M-yyyy");
        in.setLenient(false);
        try {
            return in.parse(text.trim());
        } catch (ParseException e) {
            throw new ApiError(error);
        }
    }

    /** "yyyy-MM-dd" as "dd-MM-yyyy" ("" stays ""). */
    private static String dmy(String ymd) {
        if (ymd.isEmpty()) return "";
        try {
            return new SimpleDateFormat("dd-MM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(ymd));
        } catch (ParseException e) {
            return ymd;
        }
    }
}
