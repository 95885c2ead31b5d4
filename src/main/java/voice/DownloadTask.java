/*
 * Decodes a base64 voice payload, writes it to the app's files directory as
 * voice_<messageId>.<type> and reports the path through the callback. Each of the three exits ends
 * in one onFileReady call: null and false for a missing payload or a failed decode or write, and
 * the absolute path and true on success. As a Runnable, it calls back on whatever thread runs it.
 */
package voice;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.quasabex.talk.api.entity.pojo.rest.DownloadVoiceModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a downloaded voice file (base64 in blob) to the app's files, named after its message, and
 * reports the path to the callback.
 */
public final class DownloadTask implements Runnable {

    private final long messageId;
    private final DownloadVoiceModel model;
    private final Context context;
    private final VoiceCallback callback;

    public DownloadTask(long messageId, DownloadVoiceModel model, Context context, VoiceCallback callback) {
        this.messageId = messageId;
        this.model = model;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (model == null || TextUtils.isEmpty(model.getBlob())) {
            callback.onFileReady(messageId, null, false);
            return;
        }
        // A missing type falls back to aac, so message 42 with no type is written as voice_42.aac.
        String type = TextUtils.isEmpty(model.getType()) ? "aac" : model.getType();
        File file = new File(context.getFilesDir(), "voice_" + messageId + "." + type);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(model.getBlob(), Base64.DEFAULT));
        } catch (IOException | IllegalArgumentException e) {
            // Removes a partly written or empty file, so no broken file is left under the
            // message's name.
            file.delete();
            callback.onFileReady(messageId, null, false);
            return;
        }
        callback.onFileReady(messageId, file.getAbsolutePath(), true);
    }
}
