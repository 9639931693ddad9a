package school;

import java.util.Map;

/** The replacement server's endpoints for leaves, messages, circulars, calendar, remarks, library and gallery of the staff. */
final class TeacherStaffEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
    }
}
