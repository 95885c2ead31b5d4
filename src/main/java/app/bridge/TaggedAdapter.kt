/*
 * Gathers eight callback interfaces into one class whose overrides each forward to one call or
 * constructor in another library and return its result unchanged. Its only state is the immutable
 * kind, which only isValid and apply read. The companion object adds stateless static helpers that
 * concatenate strings, do small Int or Float arithmetic, create a property reference or pass a
 * composed message to a logger. The arithmetic helpers check no ranges, so Int results wrap on
 * overflow. The string helpers write a null text as the word null.
 */
package app.bridge

import android.content.Context
import android.view.ViewGroup

import androidx.arch.core.util.Function
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition

import com.applovin.impl.sdk.p_2
import com.applovin.impl.tl
import com.google.android.gms.internal.ads.zzgyc
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseCommonRegistrar
import com.ironsource.mediationsdk.logger.IronLog
import com.ironsource.sdk.utils.Logger
import com.mbridge.msdk.foundation.tools.ak
import com.yandex.div.data.DivParsingEnvironment
import com.yandex.div.histogram.HistogramFilter
import com.yandex.div.internal.parser.JsonTemplateParser
import com.yandex.div.internal.parser.ValueValidator
import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.TemplateParsingEnvironment
import com.yandex.div2.DivAbsoluteEdgeInsetsJsonParser
import com.yandex.div2.DivAnimationJsonParser
import com.yandex.div2.DivTemplate

import java.util.Locale

import kotlin.jvm.internal.CallableReference
import kotlin.jvm.internal.F_2
import kotlin.jvm.internal.s_2

import org.json.JSONObject

import versioninfo.VersionComponent

// Several small callbacks in one class; kind picks the variant where a callback has more than one.
class TaggedAdapter(@JvmField val kind: Int) :
    SuccessContinuation<com.google.firebase.remoteconfig.internal.d, Void>,
    Interpolator,
    Function<tl, Any?>,
    VersionComponent.ContextVersionReader,
    HeightCalculatorFactory,
    TemplateParsingEnvironment.TemplateFactory<DivTemplate>,
    HistogramFilter,
    ValueValidator<Any> {
    override fun readVersion(context: Context): String {
        
        return FirebaseCommonRegistrar.a(context)
    }
    override fun getCardHeightCalculator(
        container: ViewGroup,
        measureTabHeight: HeightCalculatorFactory.MeasureTabHeightFn,
        getTabCount: HeightCalculatorFactory.GetTabCountFn,
    ): ViewPagerFixedSizeLayout.HeightCalculator {
        
        return DynamicCardHeightCalculator(container, measureTabHeight, getTabCount)
    }
    override fun getInterpolation(value: Float): Float {
        return Transition.c(value)
    }
    /**
     * Kind 28, and any kind other than 27, treats value as a Long, while kind 27 treats it as a
     * String. A value of the other type makes the cast throw ClassCastException instead of
     * returning false, for example kind 27 given 5L.
     */
    override fun isValid(value: Any): Boolean {
        
        return (when(kind) {
                28 -> com.yandex.div2.DivAbsoluteEdgeInsetsJsonParser.d(value as Long)
                27 -> com.yandex.div.internal.parser.JsonTemplateParser.a(value as String)
                else -> com.yandex.div2.DivAnimationJsonParser.b(value as Long)
            })
    }
    /**
     * Ignores result and returns a Task already completed with a null value, so a chained
     * continuation proceeds at once.
     */
    override fun then(result: com.google.firebase.remoteconfig.internal.d?): Task<Void> {
        
        return Tasks.forResult(null)
    }
    override fun create(env: ParsingEnvironment, topLevel: Boolean, json: JSONObject): DivTemplate {
        
        return DivParsingEnvironment.a(env, topLevel, json)
    }
    override fun report(histogramName: String): Boolean {
        
        return HistogramFilter.Companion.a(histogramName)
    }
    /**
     * Kind 14 goes to C and every other kind goes to Q. A null input is forwarded unchanged rather
     * than rejected here.
     */
    override fun apply(input: tl?): Any? {
        return when (kind) {
            14 -> com.applovin.impl.sdk.ad.b.C(input)
            else -> com.applovin.impl.sdk.ad.b.Q(input)
        }
    }

    companion object {
        @JvmStatic
        fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
            // There is no clamping: value 5, origin 1, scale 2 and offset 3 give (5 - 1) * 2 + 3 =
            // 11, and a value below origin with a positive scale lands below offset.
            return (value - origin) * scale + offset
        }

        @JvmStatic
        fun dpToPixels(dp: Float): Int {
            return ak.a(com.mbridge.msdk.foundation.controller.c_2.m().c(), dp)
        }

        @JvmStatic
        fun sizeWithPadding(tag: Int, first: Int, second: Int): Int {
            // This is plain Int addition after the zzD lookup, so a sum past Int.MAX_VALUE wraps
            // to a negative number without error.
            return zzgyc.zzD(tag) + first + second
        }

        @JvmStatic
        fun mixHash(seed: Int, multiplier: Int, text: String): Int {
            // seed is added to the String hash before multiplying. Text "a" hashes to 97, so seed
            // 3 and multiplier 2 give (97 + 3) * 2 = 200; overflow wraps silently.
            return (text.hashCode() + seed) * multiplier
        }

        @JvmStatic
        fun checkArgsAndGet(command: zzbl, count: Int, args: List<Any?>, index: Int): Any? {
            // The zzh check runs first with the command name, count and whole list, so it sees the
            // arguments before any element is read. An index outside args then throws
            // IndexOutOfBoundsException.
            zzh.zzh(command.name, count, args)
            return args[index]
        }

        @JvmStatic
        fun numberThenText(value: Int, text: String?): String {
            // Kotlin string concatenation writes a null text as null, so 7 and null give "7null".
            return value.toString() + text
        }

        @JvmStatic
        fun textThenClass(type: Class<*>?, prefix: String): String {
            // StringBuilder.append(Object) uses Class.toString, so prefix "x" with
            // String::class.java gives "xclass java.lang.String", and a null type appends null.
            return StringBuilder(prefix).append(type).toString()
        }

        @JvmStatic
        fun concatFour(first: String?, second: String?, third: String?, fourth: String?): String {
            return first + second + third + fourth
        }

        @JvmStatic
        fun concatFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun appendFourAndBuild(builder: StringBuilder, first: String?, second: String?, third: String?, fourth: String?): String {
            // Writes into the caller's builder, so the result also holds whatever it contained
            // before, and the builder keeps the four texts afterwards.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            builder.append(fourth)
            return builder.toString()
        }

        // locale and the two expression texts only take part in null checks.
        @JvmStatic
        fun lowercaseChecked(
            locale: Locale,
            localeExpression: String?,
            text: String,
            targetLocale: Locale,
            resultExpression: String?,
        ): String {
            // Lowercasing follows the rules of targetLocale, so the same text can differ by
            // locale, for example dotted and dotless i under Turkish.
            return text.lowercase(targetLocale)
        }

        @JvmStatic
        fun builderWithNumber(value: Int, first: String, second: String?, third: String?, suffix: String?): StringBuilder {
            // Returns the builder rather than a String, so callers can keep appending. value lands
            // after third: 5, a, b, c, d gives abc5d.
            return StringBuilder(first).append(second).append(third).append(value).append(suffix)
        }

        @JvmStatic
        fun propertyReference(owner: Class<*>, name: String, signature: String): s_2 {
            val reference = s_2(CallableReference.NO_RECEIVER, owner, name, signature, 0)
            F_2.e(reference)
            return reference
        }

        @JvmStatic
        fun logMeasurementMessage(analytics: zzfy, message: String?) {
            analytics.zzay().zzk().zza(message)
        }

        @JvmStatic
        fun logWithTag(prefix: String, suffix: String?, logger: p_2, tag: String?) {
            logger.a(tag, StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun verboseConcat(prefix: String, suffix: String?, log: IronLog) {
            log.verbose(StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun infoConcat(first: String, second: String?, third: String?, tag: String?) {
            Logger.i(tag, StringBuilder(first).append(second).append(third).toString())
        }

        @JvmStatic
        fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
            // Mutates builder in place and returns nothing, so the caller reads the text from its
            // own builder.
            builder.append(first)
            builder.append(second)
            builder.append(third)
        }
    }
}
