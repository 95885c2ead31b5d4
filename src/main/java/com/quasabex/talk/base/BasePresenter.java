/*
 * Presenter contract: subscribe, and unsubscribe given an isFinishing flag.
 */
package com.quasabex.talk.base;

public interface BasePresenter {

    void subscribe();

    void unsubscribe(boolean isFinishing);
}
