/*
 * Two theme constants, each with a numeric type code and a display name kept in private fields.
 */
package com.quasabex.talk.utils;

public enum ThemeEnum {
    ORIGINAL(1, "Оригинальная"),
    DARK(2, "Темная");

    private final int type;
    private final String name;

    ThemeEnum(final int type, final String name) {
        this.type = type;
        this.name = name;
    }
}
