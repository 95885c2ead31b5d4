package okhttp3;

import java.io.IOException;

/**
 * Observes and may change a request on its way out and the response on its way back.
 */
public interface l_2 {

  /**
   * Calling chain.a with a possibly changed request hands the call onward.
   */
  Response intercept(a_2 chain) throws IOException;

  interface a_2 {

	  Request request();

    // Passes the request on to the next step and returns its response.
    Response a(Request request) throws IOException;

  }
}
