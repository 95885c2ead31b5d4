/*
 * Destination for bytes taken from a Buffer: write moves byteCount bytes, flush pushes buffered
 * data onward, close releases the sink, and timeout bounds these operations.
 */
package okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Receives a stream of bytes.
 */
public interface z_2 extends Closeable, Flushable {
	
	void write(Buffer source, long byteCount) throws IOException;
 
	@Override
	void flush() throws IOException;
 
	Timeout timeout();
 
	@Override
	void close() throws IOException;
}
