/*
 * Sends text or binary messages, or closes with a code and reason; each call returns a boolean.
 */
package okhttp3;

import okio.ByteString;

public interface w_2 {

  boolean send(String text);

  // Sends binary data.
  boolean a(ByteString bytes);
 
  boolean close(int code, String reason); 

  interface a_2 {

  }
}
