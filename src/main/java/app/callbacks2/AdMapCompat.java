package app.callbacks2;

import android.content.Context;


import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

public final class AdMapCompat {

    public static Object getOrDefaultForFormat(Map map, Object key) {
        // An absent key gives the Integer 0. A key mapped to null still returns null.
        return map.getOrDefault(key, 0);
    }

    public static Object orElseNull(Optional optional) {
        return optional.orElse(null);
    }

    public static void deleteSharedPreferencesByName(Context context, String name) {
        // Needs API 24. The boolean result is ignored.
        context.deleteSharedPreferences(name);
    }

    public static void removeIfMatches(Set set, Predicate filter) {
        // The filter is passed to removeIf, so it must be a Predicate over the set's elements.
        set.removeIf(filter);
    }
}
