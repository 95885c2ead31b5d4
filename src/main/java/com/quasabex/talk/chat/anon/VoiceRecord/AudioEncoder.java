/*
 * Records microphone audio and encodes it to an MP3 file on a background thread, using one shared
 * instance from getInstance. startRecording sets up the AudioRecord, the LAME encoder and the
 * buffers. It then starts a thread that runs runRecordingLoop, which creates a temp file and
 * reads, encodes and writes PCM until the volatile recording flag turns false. stopRecording and
 * cancelRecording both clear that flag, wait for the thread, and then stop the recorder, release
 * it and close the encoder. Cancelling also marks the file for deletion.
 */
package com.quasabex.talk.chat.anon.VoiceRecord;

import android.content.Context;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.naman14.androidlame.AndroidLame;
import com.naman14.androidlame.LameBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class AudioEncoder {
    private static AudioEncoder instance;
    private Thread recordingThread;
    private AudioRecord audioRecord;
    private AndroidLame encoder;

    private byte[] mp3Buffer;
    private volatile boolean recording;
    private short[] pcmBuffer;
    private int bufferSize;

    private File outputFile;
    private FileOutputStream outputStream;
    private boolean discardRecording;

    /**
     * Set by startRecording; the loop needs it to reach the app files directory, so startRecording
     * must run before the loop starts.
     */
    private static Context appContext;
    static void runRecordingLoop(AudioEncoder audioEncoder) {
        try {
            // If the file or stream cannot be created, the thread ends at once without reading any
            // audio; shutdownRecorder still stops the recorder later.
            audioEncoder.outputFile = File.createTempFile("voice", ".mp3", appContext.getFilesDir());
            audioEncoder.outputStream = new FileOutputStream(audioEncoder.outputFile);
        } catch (Exception e) {
            // silent
            return;
        }
        int lameBytes;
        boolean writeFailed = false;
        while (audioEncoder.recording) {
            // The returned count of shorts is the sample count passed to encode; the same mono
            // buffer is given as both the left and the right input.
            int bytesRead = audioEncoder.audioRecord.read(audioEncoder.pcmBuffer, 0, audioEncoder.bufferSize);
            if (bytesRead > 0) {
                lameBytes = audioEncoder.encoder.encode(audioEncoder.pcmBuffer, audioEncoder.pcmBuffer, bytesRead, audioEncoder.mp3Buffer);
                if (lameBytes > 0) {
                    try {
                        audioEncoder.outputStream.write(audioEncoder.mp3Buffer, 0, lameBytes);
                    } catch (IOException e) {
                        // A write error ends the loop early; the flushed frames are then not
                        // written, and the file is deleted at the end.
                        writeFailed = true;
                        break;
                    }
                }
            }
        }
        // flush returns the encoder's remaining buffered frames, which are written before the
        // stream is closed.
        lameBytes = audioEncoder.encoder.flush(audioEncoder.mp3Buffer);
        try {
            if (!writeFailed && lameBytes > 0) {
                audioEncoder.outputStream.write(audioEncoder.mp3Buffer, 0, lameBytes);
            }
        } catch (IOException e) {
            writeFailed = true;
        }
        try {
            audioEncoder.outputStream.close();
        } catch (IOException e) {
            writeFailed = true;
        }
        // The file is deleted when the recording was cancelled or any write or close failed;
        // otherwise it stays for getOutputFile.
        audioEncoder.deleteOutputFile(audioEncoder.discardRecording || writeFailed);
    }

    private void deleteOutputFile(boolean delete) {
        try {
            if (delete && this.outputFile != null && this.outputFile.exists()) {
                this.outputFile.delete();
                this.discardRecording = false;
            }
        } catch (SecurityException e) {
        }
    }

    private void shutdownRecorder(boolean cancelRecording) {
        this.recording = false;
        try {
            this.discardRecording = cancelRecording;
            if (this.recordingThread != null) {
                // join waits for the loop to flush and close the file, so the recorder is stopped
                // and released only after its last read.
                this.recordingThread.join();
            }
        } catch (Exception e) {
        }
        if (this.audioRecord != null) {
            this.audioRecord.stop();
            this.audioRecord.release();
            this.audioRecord = null;
            this.encoder.close();
            this.recordingThread = null;
        }
    }

    public static AudioEncoder getInstance() {
        if (instance == null) {
            AudioEncoder audioEncoder = new AudioEncoder();
            audioEncoder.audioRecord = null;
            audioEncoder.encoder = null;
            audioEncoder.recordingThread = null;
            audioEncoder.recording = false;
            audioEncoder.outputFile = null;
            audioEncoder.outputStream = null;
            audioEncoder.discardRecording = false;
            instance = audioEncoder;
        }
        return instance;
    }

    public void cancelRecording() {
        shutdownRecorder(true);
    }

    public void deleteRecording() {
        deleteOutputFile(true);
    }

    public File getOutputFile() {
        return this.outputFile;
    }

    public void startRecording(Context context) {
        appContext = context;
        this.pcmBuffer = new short[441000];
        // Sized from the PCM buffer: 441000 × 2.0 × 1.25 = 1102500, plus 7200, gives 1109700 bytes
        // for encoded output.
        this.mp3Buffer = new byte[((int) ((((double) this.pcmBuffer.length) * 2.0d) * 1.25d)) + 7200];
        this.bufferSize = AudioRecord.getMinBufferSize(44100, 16, 2);
        if (this.audioRecord != null) {
            this.audioRecord.release();
        }
        // Any earlier recorder was released just above; the new one gets twice the minimum buffer
        // size.
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, 16, 2, this.bufferSize * 2);
        // Encoder settings: 44100 Hz in and out, one output channel, 32 kbps, quality 0.
        this.encoder = new LameBuilder().setInSampleRate(44100).setOutChannels(1).setOutBitrate(32).setOutSampleRate(44100).setQuality(0).build();
        this.audioRecord.startRecording();
        this.recording = true;
        this.discardRecording = false;
        this.recordingThread = new Thread(new Runnable() {
            @Override
            public final void run() {
                AudioEncoder.runRecordingLoop(AudioEncoder.this);
            }
        }, "VoiceRecorder Thread");
        this.recordingThread.start();
    }

    public void stopRecording() {
        shutdownRecorder(false);
    }
}
