/*
 * Enumerates four search setting constants for the user's and the wished age and sex.
 */
package com.quasabex.talk.utils;

public enum SearchSettings {
    USER_AGE,
    WISH_AGE,
    USER_SEX,
    WISH_SEX
}
