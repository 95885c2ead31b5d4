package com.quasabex.talk.utils;

import io.realm.RealmModel;

/**
 * Realm model that has a position.
 */
public interface PositionedRealmModel extends RealmModel {

    /**
     * The position is an Integer, not an int, so it may be null.
     */
    void setPosition(Integer position);

    Integer getPosition();
}
