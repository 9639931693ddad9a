package school;

import java.util.Map;

/** The replacement server's endpoints for messages, leaves, attendance, calendar and homework of the student. */
final class StudentDiaryEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
    }
}
