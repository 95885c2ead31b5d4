package okio;

import java.io.Closeable;
import java.io.IOException;

/**
 * Supplies a stream of bytes.
 */
public interface B_2 extends Closeable {

	/**
	 * Returns the number of bytes read, or -1 once the source is exhausted.
	 */
	long read(Buffer sink, long byteCount) throws IOException;
 

	Timeout timeout();
}
