package school;

import java.util.Map;

/** The replacement server's endpoints for the management's charts: admission, gender count, log-in info, fee and attendance. */
final class ManagementChartEndpoints {

    static void register(Map<String, Endpoint> endpoints, SchoolData data) {
    }
}
