// Stand-in for com.naman14.androidlame.AndroidLame (TAndroidLame, a LAME MP3 encoder; not served here). It does not
// compress: it writes the PCM it is given, as 16-bit little-endian samples after a WAV header, into the caller's buffer.
package com.naman14.androidlame;

/**
 * The first encode call begins the output with a 44-byte WAV header whose sizes are left open
 * (0xFFFFFFFF), as for a stream of unknown length. Samples are resampled to the output rate and
 * mixed to one channel or kept as two. Bitrate and quality have no effect.
 */
public class AndroidLame {
    private static final int HEADER_SIZE = 44;

    private final int inSampleRate;
    private final int outSampleRate;
    private final int outChannels;
    private boolean headerWritten;
    private double position;

    AndroidLame(LameBuilder builder) {
        this.inSampleRate = builder.inSampleRate;
        this.outSampleRate = builder.outSampleRate > 0 ? builder.outSampleRate : builder.inSampleRate;
        this.outChannels = builder.outChannels == 1 ? 1 : 2;
    }

    /**
     * Writes the samples of both channels to mp3buf and returns the number of bytes written, or -1
     * if mp3buf is too small.
     */
    public int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf) {
        double step = inSampleRate / (double) outSampleRate;
        int frames = 0;
        for (double p = position; p < samples; p += step) {
            frames++;
        }
        int needed = (headerWritten ? 0 : HEADER_SIZE) + frames * outChannels * 2;
        if (needed > mp3buf.length) {
            return -1;
        }
        int offset = 0;
        if (!headerWritten) {
            offset = writeHeader(mp3buf);
            headerWritten = true;
        }
        double p = position;
        for (int frame = 0; frame < frames; frame++, p += step) {
            int index = (int) p;
            if (outChannels == 1) {
                offset = putShort(mp3buf, offset, (bufferLeft[index] + bufferRight[index]) / 2);
            } else {
                offset = putShort(mp3buf, offset, bufferLeft[index]);
                offset = putShort(mp3buf, offset, bufferRight[index]);
            }
        }
        position = p - samples;
        return offset;
    }

    /** Nothing is buffered, so nothing is left to write. */
    public int flush(byte[] mp3buf) {
        return 0;
    }

    public void close() {
        headerWritten = false;
        position = 0;
    }

    private int writeHeader(byte[] out) {
        int blockAlign = outChannels * 2;
        int offset = putAscii(out, 0, "RIFF");
        offset = putInt(out, offset, 0xFFFFFFFF);
        offset = putAscii(out, offset, "WAVEfmt ");
        offset = putInt(out, offset, 16);
        offset = putShort(out, offset, 1);
        offset = putShort(out, offset, outChannels);
        offset = putInt(out, offset, outSampleRate);
        offset = putInt(out, offset, outSampleRate * blockAlign);
        offset = putShort(out, offset, blockAlign);
        offset = putShort(out, offset, 16);
        offset = putAscii(out, offset, "data");
        return putInt(out, offset, 0xFFFFFFFF);
    }

    private static int putAscii(byte[] out, int offset, String text) {
        for (int i = 0; i < text.length(); i++) {
            out[offset++] = (byte) text.charAt(i);
        }
        return offset;
    }

    private static int putShort(byte[] out, int offset, int value) {
        out[offset++] = (byte) value;
        out[offset++] = (byte) (value >> 8);
        return offset;
    }

    private static int putInt(byte[] out, int offset, int value) {
        offset = putShort(out, offset, value);
        return putShort(out, offset, value >> 16);
    }
}
