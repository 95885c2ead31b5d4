package remote;

import androidx.annotation.NonNull;

import com.quasabex.talk.utils.AppPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the auth token that the socket received into the Authorization header of each REST call;
 * without a token the request goes as it is.
 */
public final class RequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        String token = AppPreferences.getInstance().getString(AppPreferences.AUTH_TOKEN);
        Request request = chain.request();
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder().header("Authorization", token).build();
        }
        return chain.proceed(request);
    }
}
