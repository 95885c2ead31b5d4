/*
 * Implements six callback interfaces in one class; most overrides forward to a single call, and
 * kind is consulted only by isValid. readVersion is the one override with logic of its own,
 * reporting the target SDK level of the supplied context. The companion object holds stateless
 * static helpers that compose strings, build small maps, or pass a composed message to a logger or
 * assertion. Several of these helpers write into a caller-owned StringBuilder and leave the
 * appended text there after returning.
 */
package app.bridge

import android.content.Context
import android.content.pm.ApplicationInfo

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.applovin.impl.tl
import com.chartboost.sdk.impl.f4_2
import com.google.android.gms.internal.play_billing.zzbi
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.ironsource.l9
import com.ironsource.mediationsdk.logger.IronLog
import com.mbridge.msdk.foundation.tools.af
import com.my.target.ja
import com.yandex.div.histogram.CpuUsageHistogramReporter
import com.yandex.div.histogram.util.Cancelable
import com.yandex.div.internal.Assert
import com.yandex.div.internal.parser.JsonParser
import com.yandex.div.internal.parser.JsonParsers
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div2.DivActionAnimatorStartJsonParser
import com.yandex.div2.DivBorderJsonParser
import com.yandex.div2.DivColorAnimatorJsonParser
import com.yandex.div2.DivCornersRadiusJsonParser
import com.yandex.div2.DivDisappearActionJsonParser
import com.yandex.div2.DivEdgeInsetsJsonParser
import com.yandex.div2.DivFixedLengthInputMaskPatternElementJsonParser
import com.yandex.div2.DivGalleryJsonParser

import java.util.Collections
import java.util.HashMap

import versioninfo.VersionComponent

// Several small callbacks in one class; kind picks the validator.
class TaggedValidator(@JvmField val kind: Int) : SuccessContinuation<com.google.firebase.remoteconfig.internal.g_2.a_2, Void>, Interpolator, Function<tl, Any?>, VersionComponent.ContextVersionReader, Cancelable, ValueValidator<Any> {
    override fun then(result: com.google.firebase.remoteconfig.internal.g_2.a_2?): Task<Void> {
        // Ignores the fetched result and returns a Task already completed with null, so any
        // chained step runs immediately.
        return Tasks.forResult(null)
    }

    override fun apply(input: tl?): Any? {
        return com.applovin.impl.sdk.ad.b.P(input)
    }

    override fun readVersion(context: Context): String {
        // If getApplicationInfo yields null, the result is an empty string. Otherwise it is the
        // target SDK level as decimal text, so 34 becomes "34".
        val appInfo: ApplicationInfo? = context.getApplicationInfo()
        return if (appInfo != null) appInfo.targetSdkVersion.toString() else ""
    }

    override fun getInterpolation(value: Float): Float {
        return Transition.h(value)
    }

    override fun cancel() {
        CpuUsageHistogramReporter.NoOp.a()
    }

    /**
     * Kinds 21 and 28 expect a String, and kind 20 passes the value uncast. Every other kind,
     * listed or not, casts to Long, so kind 29 reaches DivGalleryJsonParser.f. A value of the
     * wrong type throws ClassCastException.
     */
    override fun isValid(value: Any): Boolean {
        return when (kind) {
            24 -> DivColorAnimatorJsonParser.b(value as Long)
            22 -> DivActionAnimatorStartJsonParser.a(value as Long)
            26 -> DivDisappearActionJsonParser.c(value as Long)
            23 -> DivBorderJsonParser.a(value as Long)
            21 -> JsonParsers.a(value as String)
            25 -> DivCornersRadiusJsonParser.b(value as Long)
            28 ->  DivFixedLengthInputMaskPatternElementJsonParser.b(value as String)
            20 ->  JsonParser.b(value)
            27 ->  DivEdgeInsetsJsonParser.c(value as Long)
            else ->  DivGalleryJsonParser.f(value as Long)
        }
    }

    companion object {
        @JvmStatic
        fun billingSizeWithPadding(tag: Int, first: Int, second: Int): Int {
            // This is Int addition after the zzx lookup, so results past Int.MAX_VALUE wrap.
            return zzbi.zzx(tag) + first + second
        }

        @JvmStatic
        fun withNumberSuffix(value: Int, prefix: String): String {
            return StringBuilder(prefix).append(value).toString()
        }

        @JvmStatic
        fun appendMessage(error: Exception, builder: StringBuilder): String {
            // A null message is appended as null, and the caller's builder keeps the text
            // afterwards.
            builder.append(error.message)
            return builder.toString()
        }

        @JvmStatic
        fun concatTwo(first: String?, second: String?): String {
            // A null operand becomes the word null, so null and x give nullx.
            return first + second
        }

        @JvmStatic
        fun appendWithChar(builder: StringBuilder, text: String?, separator: Char): String {
            builder.append(text)
            builder.append(separator)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithNumber(value: Int, prefix: String, suffix: String?): StringBuilder {
            // Returns the builder unfinished: prefix "n=", value 4 and suffix ";" give n=4;.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun reportAndStart(error: Exception, prefix: String): StringBuilder {
            l9.d().a(error)
            return StringBuilder(prefix)
        }

        @JvmStatic
        fun singleEntryMap(key: String?, value: String?): HashMap<String?, String?> {
            // HashMap accepts a null key and a null value, so neither argument needs checking.
            val map = HashMap<String?, String?>()
            map.put(key, value)
            return map
        }

        @JvmStatic
        fun synchronizedHashMap(): MutableMap<Any?, Any?> {
            // Each single call locks on the wrapper, but iterating over the map needs the caller
            // to hold that same lock.
            return Collections.synchronizedMap(HashMap<Any?, Any?>())
        }

        @JvmStatic
        fun appendPair(first: Int, second: Int, firstSuffix: String?, secondSuffix: String?, builder: StringBuilder) {
            // The order is each number followed by its suffix, so 3, 4, a, b appends 3a4b.
            builder.append(first)
            builder.append(firstSuffix)
            builder.append(second)
            builder.append(secondSuffix)
        }

        @JvmStatic
        fun failWithNumber(value: Long, prefix: String, suffix: String?) {
            // The message is fully built before Assert.fail is called: prefix "id ", 12 and "!"
            // give id 12!.
            Assert.fail(StringBuilder(prefix).append(value).append(suffix).toString())
        }

        @JvmStatic
        fun logMessage(error: Exception, builder: StringBuilder, tag: String?) {
            builder.append(error.message)
            af.b(tag, builder.toString())
        }

        // checked and expression only take part in a null check.
        @JvmStatic
        fun logError(checked: String, expression: String?, prefix: String, error: Exception?, tag: String?) {
            // A null error appends null; otherwise Throwable.toString appends the class name plus
            // any message.
            f4_2.b(tag, StringBuilder(prefix).append(error).toString())
        }

        @JvmStatic
        fun verboseAppend(builder: StringBuilder, first: String?, second: String?, log: IronLog) {
            builder.append(first)
            builder.append(second)
            // The builder is logged after both appends and still holds them afterwards.
            log.verbose(builder.toString())
        }

        @JvmStatic
        fun logThrowable(error: Throwable, builder: StringBuilder) {
            builder.append(error.message)
            ja.a(builder.toString())
        }
    }
}
