package school;

import java.util.Map;

/** The replacement server's endpoints for announcements, mail, book search, and the admin forms of the shared emp endpoints. */
final class ManagementEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
    }
}
