/*
 * Groups unrelated static helpers in a companion object: two cached AppUtils instances, installer
 * and store package lookup, US-locale date patterns, MediaStore URI checks, file paths inside
 * folders, JsonObjectBuilder puts, main-thread posting and polymorphic serializer lookup. The two
 * instance fields are the only shared state, and no call order is required.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import app.AppContextHolder
import com.quasabex.talk.utils.PushServiceHelper
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObjectBuilder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class AppUtils {

    companion object {

        /**
         * Two separate lazily created instances: getInstance and getSecondInstance never return
         * the same object, and each returns its cached one on every later call.
         */
        private var instance: AppUtils? = null
        private var secondInstance: AppUtils? = null

        // No-op.
        @JvmStatic
        fun init() {
        }

        // No-op.
        @JvmStatic
        fun reset() {
        }

        @JvmStatic
        fun getInstance(): AppUtils {
            if (instance == null) {
                instance = AppUtils()
            }
            return instance!!
        }

        @JvmStatic
        fun getSecondInstance(): AppUtils {
            if (secondInstance == null) {
                secondInstance = AppUtils()
            }
            return secondInstance!!
        }

        // Characters from '~' upwards map to 0.
        @JvmStatic
        @Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
        fun charToByte(lc: Char): Byte = if (lc < '~') kotlinx.serialization.json.internal.CharMappings.CHAR_TO_TOKEN[lc.code] else 0

        /**
         * When the package manager reports a null or empty installer, this returns "empty-" plus
         * the push platform name, so the result is never empty.
         */
        @JvmStatic
        fun getInstallerPackage(): String {
            val context: Context = AppContextHolder.getContext()

            var installerPackage = context.packageManager.getInstallerPackageName(context.packageName)
            if (TextUtils.isEmpty(installerPackage)) {
                installerPackage = "empty-"
                installerPackage += PushServiceHelper.getPlatformName()
            }
            return installerPackage!!
        }

        /**
         * Maps an installer package to the store key it counts as. Most keys map to themselves,
         * while two extra packages map to the second seeded value. A new map is built on each
         * call, so callers may change it.
         */
        @JvmStatic
        fun getStorePackages(): HashMap<String, String> {
            val storesMap: HashMap<String, String> = hashMapOf("com.android.vending" to "com.android.vending", "com.huawei.appmarket" to "com.huawei.appmarket")
            storesMap["com.apkpure.aegon"] = "com.apkpure.aegon"
            storesMap["com.aurora.store"] = "com.aurora.store"
            storesMap["cm.aptoide.pt"] = "cm.aptoide.pt"
            storesMap["com.huawei.gamebox"] = "com.huawei.appmarket"
            storesMap["com.huawei.hwsearch"] = "com.huawei.appmarket"
            storesMap["com.xrom.intl.appcenter"] = "com.xrom.intl.appcenter"
            return storesMap
        }

        /**
         * Styles 0 to 3 follow DateFormat's FULL, LONG, MEDIUM and SHORT order, joined by a space
         * into one US-locale pattern; for example, (2, 3) gives "MMM d, yyyy h:mm a". Time styles
         * 0 and 1 both add the zone, and a style outside 0..3 throws.
         */
        @JvmStatic
        fun createDateFormat(dateStyle: Int, timeStyle: Int): SimpleDateFormat {
            var pattern = ""
            when (dateStyle) {
                0 -> pattern += "EEEE, MMMM d, yyyy"
                1 -> pattern += "MMMM d, yyyy"
                2 -> pattern += "MMM d, yyyy"
                3 -> pattern += "M/d/yy"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $dateStyle")
            }

            pattern += " "

            when (timeStyle) {
                0, 1 -> pattern += "h:mm:ss a z"
                2 -> pattern += "h:mm:ss a"
                3 -> pattern += "h:mm a"
                else -> throw IllegalArgumentException("Unknown DateFormat style: $timeStyle")
            }

            return SimpleDateFormat(pattern, Locale.US)
        }

        /**
         * True only for content URIs with the MediaStore authority; null gives false.
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && ContentResolver.SCHEME_CONTENT == uri.scheme && MediaStore.AUTHORITY == uri.authority
        }

        /**
         * Treats path as a folder: a plain file at that path is deleted so mkdirs can create the
         * folder. The returned File is only a path, and nothing is created for it.
         */
        @JvmStatic
        fun getOrCreateFile(path: String, filename: String): File {
            val file = File(path)
            if (file.isFile) {
                file.delete()
            }
            if (!file.exists()) {
                file.mkdirs()
            }
            return File(file, filename)
        }

        /**
         * Null is stored as an explicit JsonNull, so the key is present rather than left out.
         */
        @JvmStatic
        fun putBoolean(builder: JsonObjectBuilder, key: String, value: Boolean?) {
            builder.put(key, if (value == null) JsonNull else JsonPrimitive(value))
        }

        /**
         * The nullable JsonPrimitive factory turns null into JsonNull, matching putBoolean;
         * putString relies on the same behaviour.
         */
        @JvmStatic
        fun putNumber(builder: JsonObjectBuilder, key: String, value: Number?) {
            builder.put(key, JsonPrimitive(value))
        }

        @JvmStatic
        fun putString(builder: JsonObjectBuilder, key: String, value: String?) {
            builder.put(key, JsonPrimitive(value))
        }

        @JvmStatic
        fun putObject(builder: JsonObjectBuilder, key: String, builderBlock: (JsonObjectBuilder) -> Unit) {
            builder.put(key, buildJsonObject(builderBlock))
        }

        /**
         * Always queues the runnable, even on the main thread, so it runs after the current
         * message instead of inline.
         */
        @JvmStatic
        fun postToMainThread(runnable: Runnable) {
            Handler(Looper.getMainLooper()).postDelayed(runnable, 0L)
        }

        /**
         * Uses the same folder handling as getOrCreateFile; key "abc" maps to abc.temp inside
         * folder.
         */
        @JvmStatic
        fun getTempFile(folder: String, key: String): File {
            val directory = File(folder)
            if (directory.isFile) {
                directory.delete()
            }

            if (!directory.exists()) {
                directory.mkdirs()
            }

            return File(directory, "$key.temp")
        }

        // Fails when no serializer is registered for the value's class.
        @JvmStatic
        fun encodePolymorphic(polymorphicRegistry: PolymorphicSerializer<Any>, encoder: Encoder, value: Any): SerializationStrategy<Any> {
            // Looks up the serializer in the encoder's module for the value's runtime class under
            // the base class. The error message falls back to toString when the class has no
            // simple name.
            val encodedValue = encoder.serializersModule.getPolymorphic(polymorphicRegistry.baseClass, value)
            if (encodedValue == null) {
                val valueClass = value::class
                val baseClass = polymorphicRegistry.baseClass
                throw SerializationException("Serializer for subclass '" + (valueClass.simpleName ?: valueClass.toString()) + "' is not found in the polymorphic scope of '" + baseClass.simpleName + "'")
                throw NullPointerException()
            }
            return encodedValue
        }
    }
}
