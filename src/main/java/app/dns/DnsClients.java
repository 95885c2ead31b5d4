/*
 * Builds the application's OkHttpClient and the headers it sends. When the remote-config flag for
 * DNS over HTTPS is on, two DNS-over-HTTPS resolvers are queried in parallel through
 * DnsAggregator, and DnsCache on top adds system-resolver results and caching. Otherwise the
 * system resolver is used. The flag is read on each createClient call, so an existing client keeps
 * the resolver it was built with.
 */
package app.dns;

import okhttp3.Dns;

import android.content.res.Resources;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.quasabex.talk.utils.RemoteConfigKeys;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.dnsoverhttps.DnsOverHttps;
import okhttp3.logging.HttpLoggingInterceptor;

import static java.util.Collections.singletonList;

public final class DnsClients {

  /**
   * Bootstrap addresses let each DNS-over-HTTPS client reach its own server without first
   * resolving that server's host name.
   */
  private static final List<InetAddress> cloudflareAddresses = Arrays
      .asList(parseAddress("1.1.1.1"),
          parseAddress("1.0.0.1"),
          parseAddress("2606:4700:4700:0:0:0:0:1111"),
          parseAddress("2606:4700:4700:0:0:0:0:1001")
      );

  private static final List<InetAddress> googleAddresses = Arrays
      .asList(parseAddress("8.8.8.8"),
          parseAddress("8.8.4.4"),
          parseAddress("2001:4860:4860:0:0:0:0:8888"),
          parseAddress("2001:4860:4860:0:0:0:0:8844")
      );

  private static final HttpUrl cloudflareUrl = HttpUrl.get("https://cloudflare-dns.com/dns-query");

  private static final HttpUrl googleUrl = HttpUrl.get("https://dns64.dns.google/dns-query");


  /**
   * Shared by every aggregator built here; a cached pool adds threads as parallel lookups need
   * them and reuses idle ones.
   */
  private static final ExecutorService executor = Executors.newCachedThreadPool();

  /**
   * Built on the first addHeaders call and reused by every later call.
   */
  private static String userAgent;


  /**
   * Only given literal addresses here, which InetAddress parses without a network lookup. The
   * checked exception is rethrown unchecked so static field initializers can call this.
   */
  public static InetAddress parseAddress(String address) {
    try {
      return InetAddress.getByName(address);
    } catch (UnknownHostException e) {
      throw new RuntimeException(e);
    }
  }


  public static OkHttpClient createClient() {
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // At level NONE the interceptor passes traffic through without logging anything.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

    Dns dns;

    if (FirebaseRemoteConfig.getInstance().getBoolean(RemoteConfigKeys.DNS_OVER_HTTPS_ENABLED)) {
      HttpLoggingInterceptor dnsLoggingInterceptor = new HttpLoggingInterceptor();
      dnsLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

      // Separate client used only by the resolvers, with shorter timeouts than the main client: 3
      // s to connect against 5 s, and 5 s to read or write against 10 s.
      OkHttpClient client = new OkHttpClient.Builder()
          .connectTimeout(3, TimeUnit.SECONDS)
          .readTimeout(5, TimeUnit.SECONDS)
          .writeTimeout(5, TimeUnit.SECONDS)
          .addInterceptor(dnsLoggingInterceptor)
          .build();

      DnsOverHttps cloudflare = new DnsOverHttps.Builder()
          .client(client)
          .url(cloudflareUrl)
          .bootstrapDnsHosts(cloudflareAddresses)
          .build();

      DnsOverHttps google = new DnsOverHttps.Builder()
          .client(client)
          .url(googleUrl)
          .bootstrapDnsHosts(googleAddresses)
          .build();

      ArrayList<Dns> dnsList = new ArrayList<>();
      dnsList.add(cloudflare);
      dnsList.add(google);

      dns = new DnsCache(new DnsAggregator(dnsList, executor));
    } else {
      dns = Dns.SYSTEM;
    }

    return new OkHttpClient().newBuilder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .addInterceptor(loggingInterceptor)
        .dns(dns)
        .build();
  }


  public static void addHeaders(Map<String, List<String>> headers) {
    if (userAgent == null) {
      String agent = System.getProperty("http.agent");
      // replaceAll changes every occurrence of each token, and the second replacement works on the
      // output of the first.
      agent = agent.replaceAll("Dalvik", "ExampleChat225");
      userAgent = agent.replaceAll("Mozilla", "ExampleChat225");
    }
    headers.put("User-Agent", singletonList(userAgent));
    headers.put("QuasaBex-Chat-Version", singletonList("1"));
    headers.put("App-Android-Version", singletonList("4.1.7"));
    headers.put("App-Android-Code", singletonList(String.valueOf(225)));
    // Read from remote config on every call, unlike the cached user agent.
    headers.put("Sec-WebSocket-Server", singletonList(FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.WEBSOCKET_SERVER)));
    headers.put("Sec-WebSocket-STR", singletonList("GL"));
    // Language of the system locale, taken from system resources rather than the app's own
    // configuration.
    headers.put("Android-Language", singletonList((Resources.getSystem().getConfiguration().locale).getLanguage()));
  }

}
