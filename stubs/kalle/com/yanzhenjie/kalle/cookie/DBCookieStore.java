/*
 * Stand-in for Kalle 0.1.7's DBCookieStore (com.yanzhenjie:kalle is not served): a cookie store
 * that keeps cookies across restarts.
 */
package com.yanzhenjie.kalle.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp cookie jar that remembers the cookies servers set and persists the lasting ones in a
 * private preferences file, so a session survives a restart.
 */
public class DBCookieStore implements CookieJar {

    private static final String PREFS_NAME = "kalle_cookies";

    private final SharedPreferences mPrefs;
    private final Map<String, Cookie> mCookies = new LinkedHashMap<>();

    private DBCookieStore(Context context) {
        // Cookies are kept in a private SharedPreferences file in this stub, one entry per
        // domain|path|name key, whereas Kalle's DBCookieStore keeps them in an SQLite database.
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            String key = entry.getKey();
            String domain = key.substring(0, key.indexOf('|'));
            HttpUrl url = HttpUrl.parse("http://" + domain + "/");
            Cookie cookie = url == null ? null : Cookie.parse(url, String.valueOf(entry.getValue()));
            if (cookie != null) {
                mCookies.put(key, cookie);
            }
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = mPrefs.edit();
        for (Cookie cookie : cookies) {
            String key = cookie.domain() + "|" + cookie.path() + "|" + cookie.name();
            if (cookie.expiresAt() < System.currentTimeMillis()) {
                mCookies.remove(key);
                editor.remove(key);
            } else {
                mCookies.put(key, cookie);
                if (cookie.persistent()) {
                    editor.putString(key, cookie.toString());
                } else {
                    editor.remove(key);
                }
            }
        }
        editor.apply();
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<String, Cookie>> iterator = mCookies.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Cookie> entry = iterator.next();
            if (entry.getValue().expiresAt() < now) {
                iterator.remove();
                mPrefs.edit().remove(entry.getKey()).apply();
            } else if (entry.getValue().matches(url)) {
                result.add(entry.getValue());
            }
        }
        return result;
    }

    /**
     * Builds the store for a context.
     */
    public static final class Builder {
        private final Context mContext;

        private Builder(Context context) {
            mContext = context;
        }

        public DBCookieStore build() {
            return new DBCookieStore(mContext);
        }
    }
}
