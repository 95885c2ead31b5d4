/*
 * Holds one age range, read by Gson from the JSON keys name, from and to, plus a selection flag.
 * Equality and hashing use name, from and to but ignore the flag. Ordering uses only the start
 * value, and that is how the ranges sort inside ChatGroup's TreeSet.
 */
package com.quasabex.talk.messages.model;

import com.google.gson.annotations.SerializedName;

import androidx.annotation.NonNull;

public class Age implements Comparable {

    @SerializedName("name")
    private String mName;

    @SerializedName("selected")
    private boolean mSelected;

    @SerializedName("from")
    private Integer mFrom;

    @SerializedName("to")
    private Integer mTo;

    public Age() {
    }

    public Age(Integer from, Integer to) {
        mFrom = from;
        mTo = to;
    }

    /**
     * Ignores its argument and leaves every field unset; clone() uses it to get a blank instance
     * to fill.
     */
    public Age(int i) {
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Age age = (Age) o;

        if (mName != null ? !mName.equals(age.mName) : age.mName != null) return false;
        if (mFrom != null ? !mFrom.equals(age.mFrom) : age.mFrom != null) return false;
        return mTo != null ? mTo.equals(age.mTo) : age.mTo == null;
    }

    @Override
    public final int hashCode() {
        int result = mName != null ? mName.hashCode() : 0;
        result = 31 * result + (mFrom != null ? mFrom.hashCode() : 0);
        result = 31 * result + (mTo != null ? mTo.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public final Age clone() {
        // the selection flag is not copied
        Age age = new Age(0);
        age.mName = mName;
        age.mFrom = mFrom;
        age.mTo = mTo;
        return age;
    }

    public final Integer getFrom() {
        return mFrom;
    }

    public final String getName() {
        return mName;
    }

    public final Integer getTo() {
        return mTo;
    }

    public final boolean isSelected() {
        return mSelected;
    }

    public final void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public final int compareTo(Object age) {
        // Compares by start value alone, so a TreeSet treats two ranges with the same start as one
        // entry. A null start on either side throws NullPointerException, and a non-Age argument
        // throws ClassCastException.
        return this.mFrom.compareTo(((Age) age).mFrom);
    }
}
