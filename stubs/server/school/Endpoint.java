package school;

/**
 * One /gw/mob/NAME endpoint of the replacement school server: returns the reply's "data" (a JSONObject, JSONArray,
 * String or number; the server wraps it as {"status":1,"data":...}), or throws ApiError for {"status":0,"err":...}.
 */
public interface Endpoint {
    Object handle(Request request) throws Exception;
}
