package com.music.player;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import i.r;
import i.u;
import i.v;
import i.y;
import i.z;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Posts a track id to AppConfig.serverUrl, at most limit times per instance. The static instance
 * points to the last one constructed.
 */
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
        // A limit of 0 or less means nothing is ever sent.
        if (sentCount < limit) {

            if (!AppConfig.serverUrl.isEmpty() && AppConfig.reportingEnabled) {
                try {
                    // The request runs on its own thread, and network IOExceptions are ignored
                    // there.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            v okHttpClient = new v().x().a();
                            y request;
                            r formBody;
                            z body;
                            JSONObject json = new JSONObject();
                            r.a formBuilder = new r.a();
                            formBuilder.d("id", id);
                            formBody = formBuilder.e();
                            // json is never filled, so the body text is "{}"; the id is only put
                            // into formBuilder.
                            body = z.c(u.d("application/json; charset=utf-8"), json.toString());

                            y.a b = new y.a();
                            b.f(AppConfig.serverUrl);
                            b.d("POST", body);
                            b.c(formBody);
                            request = b.a();

                            try {
                                FirebasePerfOkHttpClient.execute(okHttpClient.y(request));
                            } catch (IOException unused) {
                            }
                        }
                    }).start();
                } catch (Exception unused) {
                }
                // The count grows when the thread starts, whatever the request's outcome, and only
                // when a URL is set and reporting is on.
                sentCount++;
            }
        }
    }

}
