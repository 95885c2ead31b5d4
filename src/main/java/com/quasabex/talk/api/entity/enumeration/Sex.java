/*
 * Groups three String sex codes; ANY is set to an empty string.
 */
package com.quasabex.talk.api.entity.enumeration;

public @interface Sex {

    String MALE = "M";
    String FEMALE = "F";
    String ANY = "";

}
