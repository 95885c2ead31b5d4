/*
 * Reads age lists stored as JSON strings in AppPreferences, using Gson.
 */
package com.quasabex.talk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasabex.talk.messages.model.Age;
import com.quasabex.talk.messages.model.ChatGroup;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public final class AgeUtils {

    public static List<Age> loadAges(String ageKey) {

        Type listType = new TypeToken<List<Age>>() {
        }.getType();

        // A missing key yields an empty string, which Gson parses to null, so callers get an empty
        // list instead.
        List<Age> target = new Gson().fromJson(AppPreferences.getInstance().getString(ageKey, ""), listType);

        return target != null ? target : new ArrayList<>();
    }

    public static void copyAges(String ageKey, List<Age> interlocutorAges, List<Age> currentAges) {

        // Here the same kind of key is parsed as a ChatGroup, not as a bare list.
        ChatGroup chatGroup = new Gson().fromJson(AppPreferences.getInstance().getString(ageKey, ""), ChatGroup.class);

        // Each list is filled only when it is empty, with its own clone() call per age; when no
        // group is stored, both lists stay unchanged.
        if (interlocutorAges.isEmpty() && chatGroup != null) {
            for (Age age : chatGroup.getAges()) {
                interlocutorAges.add(age.clone());
            }
        }

        if (currentAges.isEmpty() && chatGroup != null) {
            for (Age age : chatGroup.getAges()) {
                currentAges.add(age.clone());
            }
        }
    }
}
