// Stand-in for Firebase Remote Config (not served by any registry, and its server can't be had):
// defaults come from an XML resource; fetchAndActivate() fetches a JSON object of parameter values
// with okhttp from the URL in the system property "remoteconfig.url" and activates them over the
// defaults. Unset, unreachable or answering an HTTP error, the fetch fails.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FirebaseRemoteConfig {
    public static final String URL_PROPERTY = "remoteconfig.url";
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // The settings are kept but never read, so every fetchAndActivate call fetches again; the
        // library skips a fetch made within the minimum interval.
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads {@code <defaultsMap><entry><key/><value/></entry>...</defaultsMap>} from an XML resource. */
    public Task<Void> setDefaultsAsync(int xmlRes) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlRes)) {
            Map<String, String> entries = new HashMap<>();
            String key = null;
            String value = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "key".equals(parser.getName())) {
                    key = parser.nextText().trim();
                } else if (event == XmlPullParser.START_TAG && "value".equals(parser.getName())) {
                    value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    entries.put(key, value);
                    key = null;
                    value = "";
                }
            }
            synchronized (this) {
                defaults.clear();
                defaults.putAll(entries);
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Fetches on a thread of its own; the task completes with true once the values are active. */
    public Task<Boolean> fetchAndActivate() {
        final TaskCompletionSource<Boolean> result = new TaskCompletionSource<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = System.getProperty(URL_PROPERTY);
                    if (url == null || url.isEmpty()) {
                        throw new IOException("No remote config URL: set " + URL_PROPERTY);
                    }
                    Request request = new Request.Builder().url(url).build();
                    try (Response response = new OkHttpClient().newCall(request).execute()) {
                        if (!response.isSuccessful()) {
                            throw new IOException("Remote config fetch failed: HTTP " + response.code());
                        }
                        JSONObject values = new JSONObject(response.body().string());
                        Map<String, String> parameters = new HashMap<>();
                        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            parameters.put(key, String.valueOf(values.get(key)));
                        }
                        synchronized (FirebaseRemoteConfig.this) {
                            fetched.clear();
                            fetched.putAll(parameters);
                        }
                    }
                    // Always completes with true, even when the values match those already active;
                    // the library completes with false when nothing new was activated.
                    result.setResult(true);
                } catch (Exception e) {
                    result.setException(e);
                }
            }
        }).start();
        return result.getTask();
    }

    public synchronized String getString(String key) {
        String value = fetched.containsKey(key) ? fetched.get(key) : defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        // Here only "true", in any case, gives true; the library also reads values such as "1",
        // "yes" or "on" as true.
        return Boolean.parseBoolean(getString(key).trim());
    }

    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
