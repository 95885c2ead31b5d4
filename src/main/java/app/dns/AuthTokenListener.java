/*
 * Callback interface that receives an AuthTokenModel message through onAuthToken.
 */
package app.dns;

import com.quasabex.talk.messages.notice.auth.AuthTokenModel;

public interface AuthTokenListener {

  void onAuthToken(AuthTokenModel message);

}
