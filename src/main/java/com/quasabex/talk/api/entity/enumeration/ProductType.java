/*
 * Groups three int constants, 1 to 3, for week, month and year products.
 */
package com.quasabex.talk.api.entity.enumeration;

public @interface ProductType {

    int AD_WEEK = 1;
    int AD_MONTH = 2;
    int AD_YEAR = 3;

}
