/*
 * Serializable type with no fields or methods of its own.
 */
package com.quasabex.talk.messages.notice.auth;

import java.io.Serializable;

public class UserModel implements Serializable {
}
