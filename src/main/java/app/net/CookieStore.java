/*
 * Saves or removes cookies for an OkHttp URL; DEFAULT is a shared instance.
 */
package app.net;

import java.util.List;

import okhttp3.HttpUrl;

public interface CookieStore {

  CookieStore DEFAULT = new DefaultCookieStore();

  void removeCookies(HttpUrl url);

  void saveCookies(HttpUrl url, List<Cookie> cookies);
}
