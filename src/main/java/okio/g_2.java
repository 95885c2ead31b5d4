package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * A sink that keeps a buffer internally.
 */
public interface g_2 extends z_2, WritableByteChannel {
	
	// Returns the internal buffer.
	Buffer z();

	// Writes the given byte string.
	g_2 K(ByteString byteString) throws IOException;

	g_2 write(byte[] source) throws IOException;

	g_2 write(byte[] source, int offset, int byteCount) throws IOException;
 

	// Writes everything the source supplies and returns the number of bytes read.
	long H(B_2 source) throws IOException;
  
	g_2 writeUtf8(String string) throws IOException;
	 

	g_2 writeByte(int b) throws IOException;
 
	g_2 writeShort(int s) throws IOException; 

	g_2 writeInt(int i) throws IOException;

	g_2 writeHexadecimalUnsignedLong(long v) throws IOException;

	g_2 writeDecimalLong(long v) throws IOException;

	/**
	 * Pushes only complete segments downstream; a trailing partial segment stays buffered.
	 */
	g_2 emitCompleteSegments() throws IOException;

	/**
	 * Pushes all buffered bytes downstream but, unlike flush, does not flush the sink beneath.
	 */
	g_2 emit() throws IOException;

	@Override
	void flush() throws IOException;
	 
}
