/*
 * Contract for Realm models that expose a numeric id and a settable, nullable position.
 */
package com.quasabex.talk.utils;

import io.realm.RealmModel;

public interface AbstractModel extends RealmModel {

    Number getId();

    Integer getPosition();

    void setPosition(Integer position);

}
