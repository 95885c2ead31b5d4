/*
 * View contract pairing a presenter of type T with loading and error display.
 */
package com.quasabex.talk.base;

public interface BaseView<T> {

    void setPresenter(T presenter);

    void setLoadingIndicator(boolean active);

    void showError(Integer message);
}
