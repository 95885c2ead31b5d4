/*
 * Static helpers for a voice file. format turns seconds into a label, and getDuration reads the
 * container's duration. getWaveform decodes the first track to PCM and keeps the loudest sample in
 * each of SAMPLES equal time slots; pack then scales those peaks to 0..31 and bit-packs them.
 * Failures end in 0 or an empty array rather than an exception, and the media objects are released
 * in finally.
 */
package com.quasabex.talk.chat.anon.VoicePlayer;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Locale;

/**
 * Duration text, duration and waveform of a voice file. The waveform is 5-bit samples packed as
 * PlayerVisualizerSeekbar reads them.
 */
public final class VoiceFileInfo {

    private static final int SAMPLES = 100;

    private VoiceFileInfo() {
    }

    /** Seconds as "m:ss". */
    public static String format(int seconds) {
        // Minutes are not capped: 125 gives "2:05" and 3725 gives "62:05".
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    /** Duration in milliseconds, 0 when unknown. */
    public static Integer getDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Peak levels of the decoded file, SAMPLES of them, each 0..31; empty when it can't be read. */
    public static byte[] getWaveform(String path) {
        int[] peaks = new int[SAMPLES];
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(path);
            // Only track 0 is read. A format without a positive duration counts as unreadable,
            // since the slots are derived from it.
            if (extractor.getTrackCount() == 0) {
                return new byte[0];
            }
            MediaFormat format = extractor.getTrackFormat(0);
            extractor.selectTrack(0);
            long durationUs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : 0;
            if (durationUs <= 0) {
                return new byte[0];
            }
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            boolean outputDone = false;
            while (!outputDone) {
                if (!inputDone) {
                    // Input and output alternate, each waiting up to 10 ms. Once the extractor
                    // runs dry, input gets an end-of-stream buffer, and the loop ends only when
                    // that flag comes out of the decoder. Negative output indexes are passed over.
                    int in = codec.dequeueInputBuffer(10000);
                    if (in >= 0) {
                        int size = extractor.readSampleData(codec.getInputBuffer(in), 0);
                        if (size < 0) {
                            codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            codec.queueInputBuffer(in, 0, size, extractor.getSampleTime(), 0);
                            extractor.advance();
                        }
                    }
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    ByteBuffer buffer = codec.getOutputBuffer(out);
                    // A buffer's slot comes from its time. With a 5,000,000 us file, a buffer at
                    // 2,430,000 us lands in slot 2,430,000 * 100 / 5,000,000 = 48; a time at or
                    // past the end is held at 99.
                    int slot = (int) Math.min(SAMPLES - 1, info.presentationTimeUs * SAMPLES / durationUs);
                    if (buffer != null && info.size > 0 && slot >= 0) {
                        // Position and limit bound the view to this buffer's data, because
                        // asShortBuffer starts at the position. Samples are read as 16-bit
                        // little-endian PCM, with all channels treated alike.
                        buffer.position(info.offset);
                        buffer.limit(info.offset + info.size);
                        java.nio.ShortBuffer pcm = buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
                        while (pcm.hasRemaining()) {
                            peaks[slot] = Math.max(peaks[slot], Math.abs((int) pcm.get()));
                        }
                    }
                    codec.releaseOutputBuffer(out, false);
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
        } catch (Exception e) {
            return new byte[0];
        } finally {
            if (codec != null) {
                try {
                    codec.release();
                } catch (Exception ignored) {
                }
            }
            extractor.release();
        }
        return pack(peaks);
    }

    private static byte[] pack(int[] peaks) {
        int max = 1;
        for (int peak : peaks) {
            max = Math.max(max, peak);
        }
        // At 5 bits per sample, 100 samples need 500 bits, which rounds up to 63 bytes. max starts
        // at 1 so that all-silent peaks scale to 0 instead of dividing by zero.
        byte[] packed = new byte[(peaks.length * 5 + 7) / 8];
        for (int sample = 0; sample < peaks.length; sample++) {
            int value = peaks[sample] * 31 / max;
            // Sample i starts at bit 5i. Sample 1 starts at bit 5: byte 0, bitOffset 5, so
            // bitsRead is 3 and bitsLeft is 2. Its top 3 bits go to bits 5..7 of byte 0 and its
            // low 2 bits to bits 0..1 of byte 1. Sample 99 reaches byte 62, the last one.
            int byteOffset = sample * 5 / 8;
            int bitOffset = sample * 5 - byteOffset * 8;
            int bitsRead = 8 - bitOffset;
            int bitsLeft = 5 - bitsRead;
            if (bitsLeft > 0) {
                packed[byteOffset] |= (byte) ((value >> bitsLeft) << bitOffset);
                packed[byteOffset + 1] |= (byte) (value & ((1 << bitsLeft) - 1));
            } else {
                packed[byteOffset] |= (byte) (value << bitOffset);
            }
        }
        return packed;
    }
}
