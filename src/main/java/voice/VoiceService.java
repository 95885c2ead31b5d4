package voice;

import com.quasabex.talk.api.entity.pojo.rest.DownloadVoiceModel;
import com.quasabex.talk.api.entity.pojo.rest.UploadVoiceModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * The voice files of the chat server's REST side; the auth token goes in the Authorization
 * header.
 */
public interface VoiceService {

    /** Uploads the recorded file (part "file") of a message in the dialog; answers its file id. */
    @Multipart
    @POST("voice/upload")
    Call<UploadVoiceModel> postVoice(@Header("Authorization") String token,
                                     @Part MultipartBody.Part file,
                                     @Part("dialogId") RequestBody dialogId);

    /** The voice file with the given id, base64 in blob. */
    @GET("voice/{id}")
    Call<DownloadVoiceModel> getVoice(@Path("id") int voiceId, @Header("Authorization") String token);
}
