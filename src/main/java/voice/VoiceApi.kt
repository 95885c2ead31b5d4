/*
 * Wraps a Retrofit VoiceService that uploads and downloads voice clips, with each call reading the
 * auth token from preferences and reporting results through a VoiceCallback. An upload sends the
 * file and the user id as multipart parts. A download asks for the clip's metadata and, on
 * success, hands it to a DownloadTask on a new thread. The instance is a lazily built singleton
 * whose base URL comes from the remote-config socket URL.
 */
package voice

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.quasabex.talk.api.entity.pojo.rest.DownloadVoiceModel
import com.quasabex.talk.api.entity.pojo.rest.UploadVoiceModel
import com.quasabex.talk.utils.AppPreferences
import com.quasabex.talk.utils.RemoteConfigKeys
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * getInstance() is the only place that sets api. Calling methods on an instance built any other
 * way throws UninitializedPropertyAccessException.
 */
class VoiceApi {

    private lateinit var api: VoiceService
    /** Read on every call, so a token the server gave after a re-auth is used at once. */
    private val token: String?
        get() = AppPreferences.instance().getString(AppPreferences.KEY_TOKEN)

    /**
     * The id is only passed through to the callback and to DownloadTask. The server is asked for
     * voiceId.
     */
    fun downloadVoice(context: Context, id: Long, voiceId: Int, callback: VoiceCallback) {
        api.getVoice(voiceId, token).enqueue(DownloadCallback(id, context, callback))
    }

    fun uploadVoice(file: File, userId: Long, callback: VoiceCallback) {
        // The body reads the file when the request is written, so the file must still exist after
        // this call returns.
        val requestFile = file.asRequestBody("audio/aac".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file",
            file.name, requestFile)
        // The user id is sent as its own text part next to the file part.
        val userIdBody = userId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        api.postVoice(token, body, userIdBody).enqueue(UploadCallback(callback, file))
    }

    /**
     * Every outcome reports the local path, so the caller can match the result to the file it
     * sent. Only a 2xx response carries a server id.
     */
    private class UploadCallback(private val callback: VoiceCallback, private val file: File) : Callback<UploadVoiceModel> {
        override fun onFailure(call: Call<UploadVoiceModel>, t: Throwable) {
            callback.onFileUploaded(null, file.absolutePath, false)
        }

        override fun onResponse(call: Call<UploadVoiceModel>, response: Response<UploadVoiceModel>) {
            if (response.isSuccessful) {
                callback.onFileUploaded(response.body()!!.id, file.absolutePath, true)
            } else {
                callback.onFileUploaded(null, file.absolutePath, false)
            }
        }
    }

    private class DownloadCallback(private val id: Long, private val context: Context, private val callback: VoiceCallback) : Callback<DownloadVoiceModel> {
        override fun onFailure(call: Call<DownloadVoiceModel>, t: Throwable) {
            // On failure the requested id is reported.
            callback.onFileReady(id, null, false)
        }

        /**
         * The response body, which may be null, goes to DownloadTask. That task runs on a new
         * thread rather than on the callback thread.
         */
        override fun onResponse(call: Call<DownloadVoiceModel>, response: Response<DownloadVoiceModel>) {
            if (response.isSuccessful) {
                val task = DownloadTask(id, response.body(), context, callback)
                Thread(task).start()
            } else {
                callback.onFileReady(id, null, false)
            }
        }
    }


    companion object {
        /**
         * This is set once by getInstance and never reset, so later remote-config changes to the
         * socket URL do not reach an existing instance.
         */
        private var instance: VoiceApi? = null

        /**
         * The REST side of the chat server listens on the port after the socket's, on the same
         * host; the socket URL comes from remote config.
         */
        @JvmStatic
        fun getInstance(): VoiceApi {
            if (instance == null) {
                val api = VoiceApi()
                val retrfit = Retrofit.Builder().run {
                    // toHttpUrl throws if the remote value is not a valid http or https URL.
                    val socketUrl = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKeys.SOCKET_URL).toHttpUrl()
                    baseUrl(socketUrl.newBuilder().port(socketUrl.port + 1).encodedPath("/api/v1/billing/").build())
                    addConverterFactory(GsonConverterFactory.create(Gson()))
                    build()
                }
                api.api = retrfit.create(VoiceService::class.java)
                instance = api
            }
            return instance!!
        }

    }

}
