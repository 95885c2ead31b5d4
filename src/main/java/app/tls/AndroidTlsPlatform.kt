/*
 * Supplies Android-specific TLS behaviour: choosing per-socket adapters for TLS extensions and
 * protocol lookup, building a certificate chain cleaner, and answering the cleartext traffic
 * policy. The adapter list is built once per instance and reduced to supported adapters.
 * Configuring and protocol lookup both go to the first adapter that matches the socket, so list
 * order sets priority.
 */
package app.tls

import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.tls.Api29SocketAdapter
import app.tls.ReflectionSocketAdapter
import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager

class AndroidTlsPlatform : DispatchedContinuation() {
    companion object {
        /**
         * True only on Android at API 29 (Q) or later; it decides whether Api29SocketAdapter joins
         * the list.
         */
        val api29Plus = isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Order matters because lookups take the first match: when present, the API 29 adapter is
     * tried before the reflection-based ones.
     */
    private val providers = listOf(
            if (api29Plus) Api29SocketAdapter() else null,
            ReflectionSocketAdapter(PreferredSocketAdapter.factory()),
            ReflectionSocketAdapter(SecondarySocketAdapter.factory()),
            ReflectionSocketAdapter(FallbackSocketAdapter.factory())
    ).filterNotNull()
            .filter { it.isSupported() }

    override fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        // Trust managers that X509TrustManagerExtensions cannot wrap throw
        // IllegalArgumentException; catching it leads to the trust-root fallback instead of a
        // failure.
        val extensions = try {
            X509TrustManagerExtensions(trustManager)
        } catch (e: IllegalArgumentException) {
            null
        }
        val androidCleaner =
                if (extensions != null) AndroidCertificateChainCleaner(trustManager, extensions) else null

        // Without trust manager extensions, fall back to a cleaner built from the trust roots.
        return androidCleaner ?: DefaultCertificateChainCleaner(buildTrustRootIndex(trustManager))
    }

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // Only the first adapter that matches the socket configures it.
        providers.find { it.matchesSocket(sslSocket) }
                ?.configureTlsExtensions(sslSocket, hostname, protocols)
    }

    /**
     * Null when no adapter matches the socket or the matching adapter reports no protocol.
     */
    override fun getSelectedProtocol(socket: SSLSocket): String? =
            providers.find { it.matchesSocket(socket) }?.getSelectedProtocol(socket)

    /**
     * The lint check is suppressed because the hostname overload of isCleartextTrafficPermitted is
     * API 24+.
     */
    @SuppressLint("NewApi")
    override fun isCleartextTrafficPermitted(hostname: String): Boolean {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
    }
}
