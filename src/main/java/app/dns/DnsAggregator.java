/*
 * Resolves a host name through several Dns resolvers at once and merges their answers. Each lookup
 * submits one task per resolver to the supplied executor. It then waits on every Future in turn
 * and unions the addresses into one set.
 */
package app.dns;

import okhttp3.Dns;

import com.google.gson.Gson;

import timber.log.Timber;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DnsAggregator implements Dns {

  private List<Dns> resolvers;
  private ExecutorService executor;

  public DnsAggregator(ArrayList<Dns> dnsList, ExecutorService executor) {
    this.resolvers = dnsList;
    this.executor = executor;
  }

  @Override
  public final List<InetAddress> lookup(final String str) throws UnknownHostException {
    ArrayList arrayList = new ArrayList();
    Iterator<Dns> it = this.resolvers.iterator();
    while (it.hasNext()) {
      // Copied into a final local so each submitted lambda captures its own resolver.
      final Dns dns = it.next();
      arrayList.add(this.executor.submit(() -> dns.lookup(str)));
    }
    HashSet hashSet = new HashSet();
    Iterator it2 = arrayList.iterator();
    while (it2.hasNext()) {
      try {
        // Blocks until this resolver finishes. A failed or interrupted lookup is logged and
        // skipped, so if every resolver fails the result is an empty list, not an exception.
        List<InetAddress> list = (List) ((Future) it2.next()).get();
        hashSet.addAll(list);
        Timber.tag("OkHttp").d("DnsAggregate ips: %s, %s",
            Thread.currentThread().getName(),
            new Gson().toJson(list));
      } catch (InterruptedException | ExecutionException e) {
        Timber.tag("OkHttp").e(e);
      }
    }
    // The set drops addresses reported by more than one resolver but loses their order, so any
    // ordering must be applied by the caller.
    return new ArrayList(hashSet);
  }

}
