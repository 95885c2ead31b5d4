/*
 * Resolves a host name to a list of addresses; DEFAULT is a shared instance.
 */
package app.net;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public interface Dns {

  Dns DEFAULT = new DefaultDns();

  List<InetAddress> lookup(String hostname) throws UnknownHostException;
}
