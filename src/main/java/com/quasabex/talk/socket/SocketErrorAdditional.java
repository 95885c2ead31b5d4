/*
 * A map of extra error fields, with typed getters for the ban id and the message text.
 */
package com.quasabex.talk.socket;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class SocketErrorAdditional extends HashMap<String, Object> {

    public SocketErrorAdditional() {
    }

    public SocketErrorAdditional(Map map) {
        super(map);
    }

    /**
     * Returns null when ban_id is absent or null. Any Number is converted to long, so Integer 7
     * gives 7L; a value that is not a Number throws ClassCastException.
     */
    public final @Nullable Long getBanId() {
        if (containsKey("ban_id")) {
            final Object banId = get("ban_id");
            if (banId != null) {
                return ((Number) banId).longValue();
            }
        }
        return null;
    }

    public final @Nullable String getMessage() {
        return containsKey("message") ? (String) get("message") : null;
    }

}
