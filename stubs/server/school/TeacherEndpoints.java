package school;

import java.util.Map;

/** The replacement server's endpoints for attendance, homework, my students and birthdays of the teacher. */
final class TeacherEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
    }
}
