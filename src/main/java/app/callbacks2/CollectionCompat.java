/*
 * Groups static wrappers that each forward one call to a platform or java.util API: building a
 * spliterator, adding a job trigger URI, making a joiner, deleting a preferences file, feeding a
 * consumer and comparing a locale list. The methods share no state and can be called in any order.
 */
package app.callbacks2;

import android.app.job.JobInfo;
import android.content.Context;
import android.os.LocaleList;

import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.StringJoiner;
import java.util.function.Consumer;

public final class CollectionCompat {

    public static Spliterator createSpliterator(Collection collection) {
        int characteristics = Spliterator.ORDERED | Spliterator.NONNULL | Spliterator.IMMUTABLE;
        return Spliterators.spliterator(collection, characteristics);
    }

    public static void addTriggerContentUriItem(JobInfo.Builder builder,
            JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    public static StringJoiner createOneOfJoiner() {
        // Joining "a" and "b" yields "(one of: a, b)"; with no elements added it yields "(one of:
        // )".
        return new StringJoiner(", ", "(one of: ", ")");
    }

    public static void deleteVungleSharedPreferences(Context context) {
        String name = "com.vungle.sdk";
        context.deleteSharedPreferences(name);
    }

    public static void acceptString(String str, Consumer consumer) {
        consumer.accept(str);
    }

    public static boolean equalsLocaleList(Object key, LocaleList localeList) {
        return localeList.equals(key);
    }
}
