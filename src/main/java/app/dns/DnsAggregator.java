package app.dns;

import app.bridge.TaskCallable;
import resolver.HostResolver;

import com.google.gson.Gson;

import logging.AppLogger;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class DnsAggregator implements HostResolver {

  private List<HostResolver> resolvers;
  private ExecutorService executor;

  public DnsAggregator(ArrayList<HostResolver> dnsList, ExecutorService executor) {
    this.resolvers = dnsList;
    this.executor = executor;
  }

  @Override
  public final List<InetAddress> lookup(String str) throws UnknownHostException {
    // Every resolver is submitted before any result is awaited, so the lookups run in parallel.
    ArrayList arrayList = new ArrayList();
    Iterator<HostResolver> it = this.resolvers.iterator();
    while (it.hasNext()) {
      arrayList.add(this.executor.submit(new TaskCallable(2, it.next(), str)));
    }
    // The set merges addresses returned by more than one resolver. Result order is therefore not
    // defined.
    HashSet hashSet = new HashSet();
    Iterator it2 = arrayList.iterator();
    while (it2.hasNext()) {
      try {
        // Futures are awaited in submission order. A failed or interrupted resolver is logged and
        // skipped, so an empty list comes back if all of them fail.
        List<InetAddress> list = (List) ((Future) it2.next()).get();
        hashSet.addAll(list);
        AppLogger.tag("OkHttp").log("DnsAggregate ips: %s, %s",
            Thread.currentThread().getName(),
            new Gson().toJson(list));
      } catch (InterruptedException | ExecutionException e) {
        AppLogger.tag("OkHttp").error(e);
      }
    }
    return new ArrayList(hashSet);
  }

}
