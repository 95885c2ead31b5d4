/*
 * No-argument callback. Callers also invoke it after failures, not only after success.
 */
package com.quasabex.talk.utils;

public interface SuccessListener {

    void onSuccess();

}
