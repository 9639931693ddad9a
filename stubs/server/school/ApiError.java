package school;

/** Thrown by an endpoint to answer {"status":0,"err":message}, as the school's server does for a refused request. */
public class ApiError extends RuntimeException {
    public ApiError(String message) {
        super(message);
    }
}
