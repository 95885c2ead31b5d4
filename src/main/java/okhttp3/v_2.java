/*
 * ResponseBody that returns the content type, length and source given to its package-private
 * constructor unchanged; nothing is computed per call.
 */
package okhttp3;

import okio.h_2;

public final class v_2 extends ResponseBody {

  final MediaType contentType; 
  final long length;
  final h_2 source; 

  v_2(MediaType contentType, long contentLength, h_2 source) {
    this.contentType = contentType;
    this.length = contentLength;
    this.source = source;
  }

  @Override 
  public final long contentLength() {
    return length;
  }

  @Override 
  public final MediaType contentType() {
    return contentType;
  }

  @Override 
  public final h_2 source() {
    return source;
  }
}
