package voice

import android.content.Context
import com.google.gson.Gson
import com.quasabex.talk.api.entity.pojo.rest.DownloadVoiceModel
import com.quasabex.talk.api.entity.pojo.rest.UploadVoiceModel
import com.quasabex.talk.utils.AppPreferences
import java.io.File
import app.network.CallResponseCallback
import app.network.RetrofitCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * getInstance() is the only place that sets api and token. Calling methods on an instance built
 * any other way throws UninitializedPropertyAccessException.
 */
class VoiceApi {

    private lateinit var api: VoiceService
    private var token: String? = null

    fun downloadVoice(context: Context, id: Long, voiceId: Int, callback: VoiceCallback) {
        api.getVoice(voiceId, token).enqueue(DownloadCallback(id, context, callback))
    }

    fun uploadVoice(file: File, userId: Long, callback: VoiceCallback) {
        val requestFile = file.asRequestBody("audio/aac".toMediaTypeOrNull())
        val body = MultipartBody.Part.createFormData("file",
            file.name, requestFile)
        val userIdBody = userId.toString().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        api.postVoice(token, body, userIdBody).enqueue(UploadCallback(callback, file))
    }

    private class UploadCallback(private val callback: VoiceCallback, private val file: File) : CallResponseCallback<UploadVoiceModel> {
        override fun onFailure(call: RetrofitCall<UploadVoiceModel>, t: Throwable) {
            // Every outcome reports the file's path, so the caller can tell which upload finished.
            callback.onUploadResult(null, file.absolutePath, false)
        }

        override fun onResponse(response: Response<UploadVoiceModel>) {
            if (response.isSuccessful) {
                // A successful upload must carry a body. An empty body throws NullPointerException
                // here.
                callback.onUploadResult(response.body()!!.id, file.absolutePath, true)
            } else {
                callback.onUploadResult(null, file.absolutePath, false)
            }
        }
    }

    private class DownloadCallback(private val id: Long, private val context: Context, private val callback: VoiceCallback) : CallResponseCallback<DownloadVoiceModel> {
        override fun onFailure(call: RetrofitCall<DownloadVoiceModel>, t: Throwable) {
            // On failure the id is reported as 0, not the requested id.
            callback.onDownloadResult(0, null, false)
        }

        override fun onResponse(response: Response<DownloadVoiceModel>) {
            if (response.isSuccessful) {
                // The body may be null and is passed on as is. A new thread runs the task so the
                // callback thread is not blocked.
                val task = DownloadTask(id, response.body(), context, callback)
                Thread(task).start()
            } else {
                callback.onDownloadResult(0, null, false)
            }
        }
    }


    companion object {
        private var instance: VoiceApi? = null

        /**
         * The token is read once, when the first instance is built. Later changes to the stored
         * token are not seen by this instance.
         */
        fun getInstance(): VoiceApi {
            if (instance == null) {
                val api = VoiceApi()
                val retrfit = Retrofit.Builder().run {
                    baseUrl("https://im.voice.example/api/v1/billing/")
                    addConverterFactory(GsonConverterFactory.create(Gson()))
                    build()
                }
                api.api = retrfit.create(VoiceService::class.java)
                api.token = AppPreferences.instance().getString(AppPreferences.KEY_TOKEN)
                instance = api
            }
            return instance!!
        }

    }

}
