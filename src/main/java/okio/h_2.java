package okio;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * A source that keeps a buffer internally so that callers can do small reads.
 */
public interface h_2 extends B_2, ReadableByteChannel {
	 
	// Returns the internal buffer.
	Buffer z();
	 
	/**
	 * May block while filling the buffer to find out whether more bytes exist.
	 */
	boolean exhausted() throws IOException;
 
	/**
	 * Throws EOFException when the source ends before byteCount bytes are buffered.
	 */
	void require(long byteCount) throws IOException;
 
	/**
	 * Like require, but returns false instead of throwing.
	 */
	boolean request(long byteCount) throws IOException;
 
	byte readByte() throws IOException;
 
	short readShort() throws IOException;
  
	int readInt() throws IOException;
 
	long readLong() throws IOException;
 
	long readHexadecimalUnsignedLong() throws IOException;
 
	void skip(long byteCount) throws IOException;
 
	ByteString readByteString() throws IOException;

	ByteString readByteString(long byteCount) throws IOException;
 
	// Returns the index of the matching option.
	int O(Options options) throws IOException;
 
	byte[] readByteArray() throws IOException;

	void readFully(byte[] sink) throws IOException;
 
	// Reads exactly byteCount bytes into the sink.
	void d(Buffer sink, long byteCount) throws IOException;

	String readString(Charset charset) throws IOException;

	String readUtf8LineStrict() throws IOException;
 
	/**
	 * Throws EOFException when no newline appears within limit bytes.
	 */
	String readUtf8LineStrict(long limit) throws IOException;
 
	// Checks whether the bytes at offset equal the given byte string.
	boolean g(long offset, ByteString bytes) throws IOException;

	// Reads everything into the sink and returns the number of bytes read.
	long t(Buffer sink) throws IOException;
 
	InputStream inputStream();
}
