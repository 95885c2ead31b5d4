package okhttp3;

import java.io.IOException;

/**
 * A prepared request that can be executed once, either synchronously or with a callback.
 */
public interface d extends Cloneable {

	/**
	 * Blocks the calling thread until the response is ready or an I/O error is thrown.
	 */
	Response execute() throws IOException;

	// Runs the call asynchronously and reports to the given callback.
	void h(A4.c_2 responseCallback);

	void cancel();

	boolean isCanceled();

	Request request();

	// Creates calls for requests.
	interface a_2 {
		F4.e a(Request request);
	}
}
