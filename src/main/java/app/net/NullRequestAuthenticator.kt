/*
 * Answers every route and response with a null request.
 */
package app.net

import okhttp3.Request
import okhttp3.Response

internal class NullRequestAuthenticator : Interceptor {
    override fun intercept(
        route: Route?,
        response: Response,
    ): Request? = null
}
