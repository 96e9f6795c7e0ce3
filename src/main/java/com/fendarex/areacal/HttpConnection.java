/*
 * Sends a JSON body by POST to a named method of the web service and turns the JSON reply into a
 * ServiceResponse holding its Status and Data as strings. The second overload adds a photo field
 * to the body and then delegates to the first. Failures at any stage, including an error status or
 * a reply without Status, reach the caller as exceptions. The connection is disconnected in the
 * finally block whether the call succeeds or not.
 */
package com.fendarex.areacal;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts JSON to a method of the web service, whose base address is the system property "areacal.service".
 */
public class HttpConnection {

    public ServiceResponse GetData(String json, String method) throws Exception {
        // The method name is appended with no separator, so the base must end with a slash, as the
        // default does.
        URL url = new URL(System.getProperty("areacal.service", "http://localhost:8090/") + method);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            OutputStream os = conn.getOutputStream();
            os.write(json.getBytes("UTF-8"));
            os.close();

            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();

            JSONObject result = new JSONObject(body.toString("UTF-8"));
            ServiceResponse response = new ServiceResponse();
            response.Status = result.getString("Status");
            Object data = result.opt("Data");
            // A missing or JSON-null Data becomes Java null; an object or array becomes its JSON
            // text.
            response.Data = (data == null || data == JSONObject.NULL) ? null : data.toString();
            return response;
        } finally {
            conn.disconnect();
        }
    }

    public ServiceResponse GetData(String json, String method, String photo) throws Exception {
        JSONObject obj = new JSONObject(json);
        // put replaces any photo key the JSON already has.
        obj.put("photo", photo);
        return GetData(obj.toString(), method);
    }
}
