/*
 * Each post starts its own thread, which encodes the name-value pairs as a form, sends them and
 * parses the JSON reply. The reader runs on that thread before the notification, so when listeners
 * hear okEvent, also on that thread, the feature controller already holds the new data. Each call
 * sends exactly one notification.
 */
package com.fenvito.smartcookieadmin.webservices;

import com.fenvito.smartcookieadmin.communication.ServerResponse;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts a form to the chosen server off the main thread. A reply with responseStatus 200 is handed
 * to the reader and notified as okEvent with errorCode 0, any other status as failEvent with
 * errorCode -1; an HTTP error is 156, an unreadable reply 157, and a server that can't be reached
 * is event 100 on notifier 1.
 */
public class WebserviceCall {

    public interface ReplyReader {
        void read(JSONObject reply) throws JSONException;
    }

    public static void post(String service, final String[] nameValues, final int notifierId,
                            final int okEvent, final int failEvent, final ReplyReader reader) {
        // The suffix is read when post is called, so changing it affects only later posts.
        final String url = WebserviceConstants.BASE_URL + WebserviceConstants.SMART_COOKIE_BASE_URL + service;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int event;
                // Stays -1 for every outcome but okEvent, so listeners can recognise success by
                // the error code alone.
                int errorCode = -1;
                try {
                    JSONObject reply = send(url, nameValues);
                    if (reply == null) {
                        event = 156;
                    } else if (reply.getInt("responseStatus") == 200) {
                        if (reader != null) {
                            reader.read(reply);
                        }
                        event = okEvent;
                        errorCode = 0;
                    } else {
                        event = failEvent;
                    }
                } catch (JSONException e) {
                    event = 157;
                } catch (IOException e) {
                    // A connection failure goes to notifier 1 instead of the caller's notifier,
                    // which is why the controllers also register there. The return skips the
                    // second notification.
                    NotifierFactory.getInstance().getNotifier(1).eventNotify(100, new ServerResponse(-1));
                    return;
                }
                NotifierFactory.getInstance().getNotifier(notifierId).eventNotify(event, new ServerResponse(errorCode));
            }
        }).start();
    }

    /** Returns the parsed reply, or null when the server answers with an HTTP error. */
    private static JSONObject send(String url, String[] nameValues) throws IOException, JSONException {
        StringBuilder form = new StringBuilder();
        // Pairs are read two at a time, so an odd trailing name is dropped: {a, 1, b} sends a=1
        // only, and an empty array sends an empty form.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(nameValues[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, such as 404 or 500, returns null before the body is read,
            // and post reports that as 156.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return new JSONObject(body.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
