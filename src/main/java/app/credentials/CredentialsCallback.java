/*
 * Callback for a credentials request: an error message, or the ad unit id with its bid response.
 */
package app.credentials;

public interface CredentialsCallback {
  void onCredentialsRequestFailed(String errorMessage);

  void onCredentialsRequestSuccess(String adUnitId, String bidResponse);
}
