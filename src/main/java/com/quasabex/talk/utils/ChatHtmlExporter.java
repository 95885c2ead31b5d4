/*
 * Renders one dialog as an HTML page in the public Documents/Quasabex folder and returns that
 * file. The file name comes from the dialog's name or, without one, its creation time. The
 * messages become a plain-text transcript with speaker prefixes, which is HTML-escaped and placed
 * in the pre block of a fixed template.
 */
package com.quasabex.talk.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.quasabex.talk.database.Dialog;
import com.quasabex.talk.messages.MessageModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Writes the dialog's messages as one preformatted text block inside an HTML page under
 * Documents/Quasabex and returns that file.
 */
public final class ChatHtmlExporter {

    public static File exportChatToHtml(Dialog lastDialog) throws IOException {
        File exportDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString(), "Quasabex");
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream below
        // throws IOException.
        exportDir.mkdirs();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(lastDialog.getCreateTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        String chatTitle = lastDialog.getName() != null ? lastDialog.getName() : "Переписка от " + dateFormat.format(cal.getTime());
        // Every character other than a word character, dot or hyphen becomes a hyphen, so "My
        // chat!" yields "My-chat-"; this also keeps any percent sign out of the template, which
        // later goes through String.format.
        chatTitle = chatTitle.replaceAll("[^\\w.-]", "-");
        // A dialog with the same sanitized title maps to this same file, and FileOutputStream
        // truncates it, so an earlier export is overwritten.
        File outFile = new File(exportDir, chatTitle.concat(".html"));

        if (!outFile.exists()) {
            outFile.createNewFile();
        }

        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(outFile), StandardCharsets.UTF_8));

        String template = "<!DOCTYPE html>\n"
                + "<html lang=\"ru\">\n"
                + "<head>\n"
                + "    <meta charset=\"UTF-8\">\n"
                + "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"
                + "    <title>" + chatTitle + "</title>\n"
                + "</head>\n"
                + "<body>\n"
                + "    <pre>%s</pre>\n"
                + "</body>\n"
                + "</html>";

        StringBuilder buff = new StringBuilder();
        buff.append("Чат с некто (")
                .append(chatTitle)
                .append(")\n\n");


        for (MessageModel message : lastDialog.getMessages()) {
            // Speaker codes 0 and 1 get a prefix; any other code is written with no prefix.
            if (message.getWho() == 0) {
                buff.append("[Nekto]: ");
            } else if (1 == message.getWho()) {
                buff.append("[Вы]: ");
            }

            // An audio message is replaced by a fixed label unless the speaker code is 3; every
            // other message writes its text.
            if (message.getMessageType() != null && message.getWho() != 3) {
                if (message.getMessageType().equals("FILE_AUDIO")) {
                    buff.append("Аудиосообщение").append("\n");
                } else {
                    buff.append(message.getMessage()).append("\n");
                }
            } else {
                buff.append(message.getMessage()).append("\n");
            }
        }

        // Escaped so that message text is shown as plain text in the page
        try {
            // The transcript is the format argument, not the format string, so percent signs
            // inside messages are written as they are.
            writer.write(String.format(template, TextUtils.htmlEncode(buff.toString())));
            writer.flush();
        } finally {
            // Closing in finally releases the file even when the write throws.
            writer.close();
        }
        return outFile;
    }
}
