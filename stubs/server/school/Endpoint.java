package school;

/** One /gw/mob/NAME endpoint of the replacement school server: returns the reply's "data", or throws ApiError. */
public interface Endpoint {
    Object handle(Request request) throws Exception;
}
