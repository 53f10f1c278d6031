/*
 * Sends a limited number of id reports to AppConfig.serverUrl. Each qualifying call to report
 * starts a new thread that posts the id as a form field with OkHttp, through the Firebase
 * Performance OkHttp wrapper. The constructor sets the cap, publishes the object through the
 * static instance field and obtains the FirebaseAnalytics instance.
 */
package com.music.player;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;

import org.json.JSONObject;

public class ServerReporter {
    private int limit = 0;
    private int sentCount = 0;
    public static ServerReporter instance;

    public ServerReporter(Context context,int lim) {
        limit = lim;
        instance = this;
        FirebaseAnalytics.getInstance(context);
    }

    public void report(final String id, Context context) {
        // sentCount counts started requests, not successful ones, and calls skipped for an empty
        // URL or for disabled reporting do not count. With limit 3, the first three qualifying
        // calls send and later calls return at once.
        if (sentCount < limit) {

            if (!AppConfig.serverUrl.isEmpty() && AppConfig.reportingEnabled) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            OkHttpClient okHttpClient = new OkHttpClient().newBuilder().build();
                            Request request;
                            FormBody formBody;
                            RequestBody body;
                            JSONObject json = new JSONObject();
                            FormBody.Builder formBuilder = new FormBody.Builder();
                            formBuilder.add("id", id);
                            formBody = formBuilder.build();
                            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());

                            Request.Builder b = new Request.Builder();
                            b.url(AppConfig.serverUrl);
                            b.method("POST", body);
                            // post() comes after method(), so it replaces the JSON body, and the
                            // request carries the form body with the id field.
                            b.post(formBody);
                            request = b.build();

                            try {
                                // The response is closed without being read, and an IOException
                                // ends the thread quietly.
                                FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request)).close();
                            } catch (IOException unused) {
                            }
                        }
                    }).start();
                } catch (Exception unused) {
                }
                sentCount++;
            }
        }
    }

}
