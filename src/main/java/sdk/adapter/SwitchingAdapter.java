/*
 * Gathers static string, arithmetic and logging helpers with one adapter class that implements
 * several unrelated callback interfaces. Each instance's kind, fixed at construction, chooses the
 * branch taken by apply and isValid. The remaining overrides ignore kind and forward their
 * arguments to static calls in other libraries. The class holds no mutable state, but several
 * string helpers append into a caller-supplied StringBuilder and so change it.
 */
package sdk.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.internal.ads.zzdt;
import com.google.android.gms.measurement.internal.zzfy;
import com.ironsource.mediationsdk.logger.IronLog;
import com.my.target.ja;
import com.tapjoy.TJActivity;
import com.unity3d.services.core.webview.bridge.IInvocationCallbackInvoker;
import com.unity3d.services.core.webview.bridge.Invocation;
import com.unity3d.services.core.webview.bridge.SharedInstances;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivAbsoluteEdgeInsetsJsonParser;
import com.yandex.div2.DivAnimationJsonParser;
import com.yandex.div2.DivChangeBoundsTransitionJsonParser;
import com.yandex.div2.DivContainerJsonParser;
import com.yandex.div2.DivCustomJsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.ObjectInputStream;

import org.json.JSONObject;

import components.VersionComponent;

public final class SwitchingAdapter implements OnApplyWindowInsetsListener, Interpolator, Function, VersionComponent.VersionExtractor,
        IInvocationCallbackInvoker, com.vungle.ads.internal.util.d.a_2, ValueValidator {
    /**
     * Only apply and isValid read this; in apply any value other than 12 or 13 takes the statement
     * branch, and in isValid any value outside 25–28 takes the Double branch.
     */
    public final int kind;

    public SwitchingAdapter(int kind) {
        this.kind = kind;
    }

    /**
     * x is in radians; for example x=0, scale=2, addend=1 gives 0*2+1 = 1.0.
     */
    public static double sineScaleOffset(double x, double scale, double addend) {
        return Math.sin(x) * scale + addend;
    }

    /**
     * Multiplies before the integer division so truncation happens once, on the product: value 7,
     * scale 3, divisor 2, addend 1 gives 21/2 = 10, plus 1 = 11. A divisor of 0 throws
     * ArithmeticException, and a large product overflows int before dividing.
     */
    public static int scaleDivideAdd(int value, int scale, int divisor, int addend) {
        return value * scale / divisor + addend;
    }

    /**
     * The number comes last despite being the first parameter: (5, "a", "b") gives "ab5".
     */
    public static String joinWithNumber(int number, String prefix, String suffix) {
        return prefix + suffix + number;
    }

    /**
     * Value comes first and the file's string form follows it; a null value throws from the
     * StringBuilder constructor.
     */
    public static String appendFile(File file, String value) {
        return new StringBuilder(value).append(file).toString();
    }

    public static String concatThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    /**
     * Appends into the caller's builder, so the added text stays there after return and a second
     * call appends it again.
     */
    public static String appendLongAndString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    /**
     * The bundle is appended in its toString form.
     */
    public static String appendWithBundle(StringBuilder builder, String first, String second, Bundle bundle) {
        builder.append(first);
        builder.append(second);
        builder.append(bundle);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a string so callers can keep appending; (3, "n=", ";") holds
     * "n=3;".
     */
    public static StringBuilder newBuilderWithLong(long value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderPair(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void logDebug(zzfy instance, String message) {
        instance.zzay().zzd().zza(message);
    }

    /**
     * The anchor id is the hash of value's tail from start, so equal tails give equal ids; a start
     * past the string's length throws StringIndexOutOfBoundsException.
     */
    public static void addRuleFromHash(String value, int start, RelativeLayout.LayoutParams params, int verb) {
        params.addRule(verb, value.substring(start).hashCode());
    }

    public static void sendLog(String prefix, String message) {
        ja.a(new StringBuilder(prefix).append(message).toString());
    }

    /**
     * Argument order is reshuffled: third is passed first, then second followed by first;
     * String.valueOf turns a null first into "null", while a null second throws on concat.
     */
    public static void forwardValue(String first, String second, String third) {
        zzdt.zzf(third, second.concat(String.valueOf(first)));
    }

    /**
     * The suffix is left in the caller's builder after logging.
     */
    public static void logVerbose(StringBuilder builder, String suffix, IronLog log) {
        builder.append(suffix);
        log.verbose(builder.toString());
    }

    /**
     * optBoolean yields false for a missing or uncoercible value, so an expected FALSE also
     * matches an absent key; a null expected throws NullPointerException.
     */
    public static boolean optBooleanEquals(JSONObject json, String key, Boolean expected) {
        return expected.equals(json.optBoolean(key));
    }

    @Override
    public String extract(Context context) {
        // Features are checked in a fixed order and the first match wins: television, watch,
        // automotive, then embedded. The SDK checks short-circuit, so automotive is queried only
        // from API 23 and embedded only from API 26. A device matching none yields an empty
        // string.
        int sdkInt = Build.VERSION.SDK_INT;
        return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv"
                : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch"
                : (sdkInt >= 23 && context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) ? "auto"
                : (sdkInt >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) ? "embedded"
                : "";
    }

    @Override
    public Object apply(Object input) {
        // Kind 12 returns the database path, and kind 13 returns yieldIfContendedSafely's result
        // boxed as a Boolean. Every other kind runs the input as a statement that yields a single
        // long. An input of the wrong type throws ClassCastException.
        switch (kind) {
            case 12: return ((SupportSQLiteDatabase) input).getPath();
            case 13: return ((SupportSQLiteDatabase) input).yieldIfContendedSafely();
            default: return ((SupportSQLiteStatement) input).simpleQueryForLong();
        }
    }

    @Override
    public float getInterpolation(float input) {
        // This and the other single-target overrides below ignore kind and hand the whole call to
        // one static method.
        return Transition.e(input);
    }

    @Override
    public void invokeCallback(Invocation invocation) {
        SharedInstances.a(invocation);
    }

    @Override
    public boolean isValid(Object value) {
        // Kinds 25 to 28 cast to Long before delegating, and all other kinds cast to Double, so a
        // Long reaching the default branch throws ClassCastException.
        switch (kind) {
            case 25: return DivAbsoluteEdgeInsetsJsonParser.c((Long) value);
            case 26: return DivAnimationJsonParser.a((Long) value);
            case 27: return DivChangeBoundsTransitionJsonParser.b((Long) value);
            case 28: return DivContainerJsonParser.a((Long) value);
            default: return DivCustomJsonParser.c((Double) value);
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return TJActivity.a(view, insets);
    }

    @Override
    public ObjectInputStream provideObjectInputStream(InputStream inputStream) {
        return com.vungle.ads.internal.util.d.a(inputStream);
    }
}
