/*
 * Stores HTTP cookies so the client can send them back: responses write each cookie under a
 * name|domain|path key as a URL line plus the cookie's header text, and requests read every entry
 * back, parse it and keep those matching the URL. The key ignores the request URL, so two
 * responses setting the same name, domain and path overwrite each other. A shared static lock
 * serialises reads and writes across instances.
 */
package com.zenverix.tgzw.baselibrary.net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Cookie jar of the HTTP client. Cookies live in SharedPreferences, so they survive a restart and
 * every instance sees the same cookies.
 */
public class PersistentCookieStore implements CookieJar {
    private static final String PREFS_NAME = "PersistentCookieStore";
    /**
     * Static, so every instance on the same preferences file shares one lock.
     */
    private static final Object LOCK = new Object();

    private final SharedPreferences sp;

    public PersistentCookieStore(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        synchronized (LOCK) {
            SharedPreferences.Editor editor = sp.edit();
            for (Cookie cookie : cookies) {
                // A cookie whose expiry has passed, which is how servers delete one, removes the
                // stored entry with the same key instead of being stored.
                if (cookie.expiresAt() < System.currentTimeMillis()) {
                    editor.remove(key(cookie));
                } else {
                    // The value is a URL built from scheme, domain and path, then a newline, then
                    // Cookie.toString; decode splits on that first newline and parses both parts
                    // again.
                    editor.putString(key(cookie), (cookie.secure() ? "https://" : "http://")
                            + cookie.domain() + cookie.path() + "\n" + cookie.toString());
                }
            }
            // commit writes synchronously, so the cookies are on disk before the lock is released.
            editor.commit();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        for (Cookie cookie : getCookies()) {
            // Cookie.matches checks domain, path and the secure flag against the request URL.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    /**
     * All stored cookies that have not expired; expired ones are dropped on the way.
     */
    public List<Cookie> getCookies() {
        synchronized (LOCK) {
            List<Cookie> cookies = new ArrayList<>();
            SharedPreferences.Editor editor = sp.edit();
            boolean changed = false;
            for (Map.Entry<String, ?> entry : sp.getAll().entrySet()) {
                Cookie cookie = decode(entry.getValue());
                // Entries that fail to decode are removed from storage along with expired ones.
                if (cookie == null || cookie.expiresAt() < System.currentTimeMillis()) {
                    editor.remove(entry.getKey());
                    changed = true;
                } else {
                    cookies.add(cookie);
                }
            }
            if (changed) {
                editor.commit();
            }
            return cookies;
        }
    }

    public void removeAll() {
        synchronized (LOCK) {
            sp.edit().clear().commit();
        }
    }

    private static String key(Cookie cookie) {
        return cookie.name() + "|" + cookie.domain() + "|" + cookie.path();
    }

    private static Cookie decode(Object value) {
        if (!(value instanceof String)) {
            return null;
        }
        String text = (String) value;
        int split = text.indexOf('\n');
        if (split < 0) {
            return null;
        }
        HttpUrl url = HttpUrl.parse(text.substring(0, split));
        if (url == null) {
            return null;
        }
        return Cookie.parse(url, text.substring(split + 1));
    }
}
