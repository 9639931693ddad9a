package school;

import java.util.Map;

/** The replacement server's endpoints for circulars, remarks, fee, pay online, library, results, downloads and image gallery of the student. */
final class StudentEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
    }
}
