/*
 * Activation flag stored in Realm under an integer primary key, which can also be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order: the id first, then the flag as one byte.
 */
package com.quasabex.talk.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class UserActivate extends RealmObject implements Parcelable {

    @PrimaryKey
    private Integer id;
    private boolean activate;

    /**
     * The Boolean argument is unboxed when assigned, so passing null throws NullPointerException.
     */
    public UserActivate(Integer id, Boolean activate) {
        this.id = id;
        this.activate = activate;
    }

    public Integer getId() {
        return id;
    }

    public boolean isActivate() {
        return activate;
    }

    public void setActivate(boolean activate) {
        this.activate = activate;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * No-argument constructor, as Realm requires for its model classes.
     */
    public UserActivate() {
    }

    protected UserActivate(Parcel in) {
        // readValue restores a null id as well as a number, matching writeValue, so null survives
        // the round trip.
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.activate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<UserActivate> CREATOR = new Parcelable.Creator<UserActivate>() {
        @Override
        public UserActivate createFromParcel(Parcel source) {
            return new UserActivate(source);
        }

        @Override
        public UserActivate[] newArray(int size) {
            return new UserActivate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        // Writes the flag as 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.activate ? (byte) 1 : (byte) 0);
    }

}
