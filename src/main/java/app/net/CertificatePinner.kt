/*
 * Holds an immutable set of pins and an optional chain cleaner. Instances compare by value, and
 * changing the cleaner yields a copy rather than a mutation. The list overload of check puts
 * cleaning and casting inside a lambda handed to the lambda overload, which only walks the pin
 * set. With an empty set, as DEFAULT has, check returns without evaluating the certificates.
 */
package app.net

import java.security.cert.Certificate
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException

import tls.CertificateChainCleaner

class CertificatePinner(
    private val pins: Set<Pin>,
    private val certificateChainCleaner: CertificateChainCleaner?,
) {
    @Throws(SSLPeerUnverifiedException::class)
    fun check(
        hostname: String,
        peerCertificates: List<Certificate>,
    ) {
        check(hostname) {
            (getCertificateChainCleaner()?.clean(peerCertificates, hostname) ?: peerCertificates)
                .map { it as X509Certificate }
        }
    }

    fun check(
        hostname: String,
        peerCertificates: () -> List<X509Certificate>,
    ) {
        val iterator = pins.iterator()
        if (iterator.hasNext()) {
            iterator.next()
            // A pin has no host pattern to match against, so any pin fails here.
            throw NullPointerException()
        }
    }

    fun getCertificateChainCleaner(): CertificateChainCleaner? = certificateChainCleaner

    /**
     * Returns this when the cleaner is equal, so repeated calls with the same cleaner allocate
     * nothing. Otherwise it returns a new pinner sharing the same pin set.
     */
    fun withCertificateChainCleaner(certificateChainCleaner: CertificateChainCleaner?): CertificatePinner =
        if (this.certificateChainCleaner == certificateChainCleaner) {
            this
        } else {
            CertificatePinner(pins, certificateChainCleaner)
        }

    override fun equals(other: Any?): Boolean =
        other is CertificatePinner &&
            other.pins == pins &&
            other.certificateChainCleaner == certificateChainCleaner

    /**
     * Starts at 37 with multiplier 41. For DEFAULT, the empty set hashes to 0 and there is no
     * cleaner, giving 41 * (41 * 37 + 0) + 0 = 62197.
     */
    override fun hashCode(): Int {
        var result = 37
        result = 41 * result + pins.hashCode()
        result = 41 * result + (certificateChainCleaner?.hashCode() ?: 0)
        return result
    }

    class Builder {
        private val pins: MutableList<Pin> = mutableListOf()

        fun build(): CertificatePinner = CertificatePinner(pins.toSet(), null)
    }

    class Pin {
        override fun equals(other: Any?) =
            other is Pin

        // A pin has no fields to hash or print.
        override fun hashCode(): Int = throw NullPointerException()

        override fun toString(): String = throw NullPointerException()
    }

    companion object {
        @JvmField
        val DEFAULT = Builder().build()
    }
}
