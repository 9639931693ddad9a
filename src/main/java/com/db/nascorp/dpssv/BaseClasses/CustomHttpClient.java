/*
 * Sends blocking HTTP requests through the Apache client and returns the response body as a
 * string, or null on any exception, while printing the outcome to standard output without the
 * request values.
 */
package com.db.nascorp.dpssv.BaseClasses;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CustomHttpClient {


    /**
     * Encodes the pairs as a UTF-8 form body, posts it and returns the body text; the status code
     * is not checked, so an error page comes back just like a successful reply.
     */
    public static String executeHttpPost(String serviceurl,
                                         ArrayList<NameValuePair> postParameters) {

        String result = null;

        try {

            // A new client is built on each call, so calls share no connection or other client
            // state.
            HttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(serviceurl);

            post.setHeader("Content-Type",
                    "application/x-www-form-urlencoded");

            UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(
                    postParameters, "UTF-8");
            post.setEntity(formEntity);
            HttpResponse entity = client.execute(post);
            result = EntityUtils.toString(entity.getEntity());
            // only parameter names are logged, values may hold credentials
            String param = "";
            // Builds a space-separated list of names, e.g. pairs named user and pass give "user
            // pass ".
            for (NameValuePair nameValuePair : postParameters) {
                param += nameValuePair.getName() + " ";
            }
            if (result != null) {
                System.out.println("From " + serviceurl + " paramertes " + param + " get " + result);
            } else {
                result = null;
            }


        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, from connecting to reading the body, ends as null, so callers must
            // treat null as failure.
            result = null;

        }
        return result;

    }

    public static String executeHttpGet(String serviceurl) {

        String result = null;
        // the query string may hold credentials, so it is left out of the log
        String logUrl = (serviceurl != null && serviceurl.contains("?"))
                ? serviceurl.substring(0, serviceurl.indexOf('?')) : serviceurl;

        try {

            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(serviceurl);

            HttpResponse entity = client.execute(get);
            result = EntityUtils.toString(entity.getEntity());

            if (result != null) {
                System.out.println("From " + logUrl + " get " + result);
            } else {
                System.out.println("From " + logUrl + " get null");
                result = null;
            }

        } catch (Exception e) {
            System.out.println("From " + logUrl + " get Exception" + e.getMessage());
            e.printStackTrace();
            System.out.print(e.getMessage());
            result = null;

        }
        return result;

    }

}
