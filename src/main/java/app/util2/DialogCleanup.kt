/*
 * Manages a dialog session stored in AppPreferences: marking a dialog opened, computing elapsed
 * seconds from a stored base timestamp, and clearing the session keys together with unsaved audio
 * files for a dialog's Realm messages. Timestamps are written in seconds (currentTimeMillis /
 * 1000). Computing elapsed time can write ELAPSED_TIMESTAMP, so a result depends on earlier calls.
 * The file also holds runtime-style helpers: null-aware equality, closing while keeping a pending
 * exception, and KClass to Java class conversion.
 */
package app.util2

import com.quasabex.talk.messages.MessageModel
import com.quasabex.talk.utils.AppPreferences
import com.quasabex.talk.utils.RealmProvider
import java.io.Closeable
import java.io.File
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

object DialogCleanup {
    @JvmStatic
    fun clearSyncKeys() {
        AppPreferences.get().remove(AppPreferences.BASE_TIMESTAMP)
        AppPreferences.get().remove(AppPreferences.ELAPSED_TIMESTAMP)
    }

    /** Closes [closeable]; a failure while closing is attached to [cause] when there is one. */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return

        // With no pending cause, a close exception propagates. With one, it is added as suppressed
        // so the original failure is not masked.
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (closeException: Throwable) {
                cause.addSuppressed(closeException)
            }
        }
    }

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean {
        // The identity check covers both-null; otherwise equals runs on a non-null first. For
        // example, (null, null) gives true and (null, "a") gives false.
        return first === second || first != null && first == second
    }

    @JvmStatic
    fun computeElapsedTime(): Long {
        val stored = AppPreferences.get().getLong(AppPreferences.ELAPSED_TIMESTAMP)
        val base = getBaseTimestamp()

        // With no base, the result is 0. If the stored marker is later than base, it returns their
        // difference without writing. Otherwise it measures to now and stores now. Example: base
        // 1000, now 1100 gives 100 and stores 1100; a later call then gets 100 from the second
        // branch, so the value stays fixed.
        return when {
            base == null -> 0L

            stored != null && stored > base -> stored - base

            else -> {
                val current = System.currentTimeMillis() / 1000
                val elapsed = current - base

                AppPreferences.get().put(AppPreferences.ELAPSED_TIMESTAMP, current)

                elapsed
            }
        }
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getJavaClass(kClass: KClass<T>): Class<T> {
        // The cast reaches the backing Java class. A KClass not implementing the container throws
        // ClassCastException.
        return (kClass as ClassBasedDeclarationContainer).jClass as Class<T>
    }

    /** Like [getJavaClass], but primitive types give their boxed classes. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    fun <T : Any> getJavaObjectType(kClass: KClass<T>): Class<T> {
        val type = (kClass as ClassBasedDeclarationContainer).jClass
        // Non-primitive classes are returned as they are. Primitives map by JVM name to their
        // wrapper, e.g. Int::class gives "int", which gives Integer.
        if (!type.isPrimitive) return type as Class<T>

        return when (type.name) {
            "double" -> java.lang.Double::class.java
            "int" -> java.lang.Integer::class.java
            "byte" -> java.lang.Byte::class.java
            "char" -> java.lang.Character::class.java
            "long" -> java.lang.Long::class.java
            "void" -> java.lang.Void::class.java
            "boolean" -> java.lang.Boolean::class.java
            "float" -> java.lang.Float::class.java
            "short" -> java.lang.Short::class.java
            else -> type
        } as Class<T>
    }

    @JvmStatic
    fun getBaseTimestamp(): Long? {
        return AppPreferences.get().getLong(AppPreferences.BASE_TIMESTAMP)
    }

    @JvmStatic
    fun deleteDialogFiles(dialogId: Long?) {
        if (dialogId == null) return

        // Removes both sync timestamps and then the opened-dialog keys before the dialog's files
        // are scanned.
        clearSyncKeys()
        AppPreferences.get().remove(AppPreferences.OPENED_AT)
        AppPreferences.get().remove(AppPreferences.DIALOG_ID)

        val realm = RealmProvider.getRealm()
        val messages = realm.where(MessageModel::class.java)
            .equalTo("dialogId", dialogId)
            .findAll()

        messages.forEach { message ->
            val type = message.messageType
            val path = message.filePath

            // Only audio messages not marked saved lose their file; the Realm records stay. A
            // failed or refused delete is ignored.
            if (type != null && type == "FILE_AUDIO" && path != null && !message.isSaved()) {
                try {
                    val file = File(path)

                    if (file.exists()) {
                        file.delete()
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    @JvmStatic
    fun isFeatureEnabled(): Boolean {
        return AppPreferences.get().getBoolean(AppPreferences.FEATURE_ENABLED, false)
    }

    @JvmStatic
    fun markDialogOpened(dialogId: Long?) {
        if (dialogId == null) return

        AppPreferences.get().put(AppPreferences.OPENED_AT, System.currentTimeMillis() / 1000)
        AppPreferences.get().put(AppPreferences.DIALOG_ID, dialogId)
    }

    @JvmStatic
    fun matchesStoredId(currentId: Long): Boolean {
        // The -10 default means that, with no stored id, only a currentId of -10 matches.
        val storedId = AppPreferences.get().getLong(AppPreferences.STORED_DIALOG_ID, -10L)
        return currentId == storedId
    }
}
