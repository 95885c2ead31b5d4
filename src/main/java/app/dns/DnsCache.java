/*
 * Wraps a resolver with a process-wide cache keyed by domain. On a miss it asks the delegate,
 * sorts those addresses IPv4 first, and appends system-resolver addresses not already present. It
 * then stores the combined list and returns it. Every later lookup of that domain, from any
 * instance, returns the stored list.
 */
package app.dns;

import okhttp3.Dns;

import timber.log.Timber;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class DnsCache implements Dns {

  private final Dns delegate;
  /**
   * Static, so all instances share it; entries are only added, never removed.
   */
  private static final ConcurrentHashMap<String, List<InetAddress>> cache = new ConcurrentHashMap<>();

  public DnsCache(DnsAggregator dnsAggregator) {
    this.delegate = dnsAggregator;
  }


  // IPv4 addresses first, otherwise ordered by their text form
  public static final class IpAddressComparator implements Comparator {

    public final int compare(Object obj, Object obj2) {
      InetAddress inetAddress = (InetAddress) obj;
      InetAddress inetAddress2 = (InetAddress) obj2;
      boolean firstIsIpv4 = inetAddress.getAddress().length == 4;
      boolean secondIsIpv4 = inetAddress2.getAddress().length == 4;
      if (firstIsIpv4 && !secondIsIpv4) {
        return -1;
      }
      if (firstIsIpv4 || !secondIsIpv4) {
        return inetAddress.toString().compareTo(inetAddress2.toString());
      }
      // Only an IPv6 first argument with an IPv4 second argument reaches here.
      return 1;
    }

  }


  public final List<InetAddress> lookup(String domain) throws UnknownHostException {
    List<InetAddress> cachedDnsList = cache.get(domain);
    if (cachedDnsList != null) {
      Timber.tag("OkHttp").d("DnsCache (cache): %s =!= %s", domain, cachedDnsList);
      return cachedDnsList;
    }
    List<InetAddress> lookupDnsList = this.delegate.lookup(domain);
    // Sorts the delegate's list in place, so that list must be mutable.
    Collections.sort(lookupDnsList, new IpAddressComparator());
    // system resolver results are appended after the delegate's ones
    for (InetAddress inetAddress : Dns.SYSTEM.lookup(domain)) {
      // Keeps an address returned by both sources from appearing twice.
      if (!lookupDnsList.contains(inetAddress)) {
        lookupDnsList.add(inetAddress);
      }
    }
    Timber.tag("OkHttp").d("DnsCache (total): %s == %s", domain, lookupDnsList);
    // Stored only after both lookups succeed; an UnknownHostException from either one propagates
    // and leaves the domain uncached.
    cache.put(domain, lookupDnsList);
    return lookupDnsList;
  }

}
