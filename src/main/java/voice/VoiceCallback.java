package voice;

/**
 * Results of VoiceApi: an upload gives the server's file id for the local file, a download gives
 * the local file written for a message. The socket controller, the notice handler and the chat
 * screen take both through this one interface.
 */
public interface VoiceCallback {

    /** fileId is null when the upload failed; filePath names the uploaded file either way. */
    void onFileUploaded(Integer fileId, String filePath, boolean success);

    /** messageId is the message the voice belongs to (0 when the request failed). */
    void onFileReady(long messageId, String filePath, boolean success);
}
