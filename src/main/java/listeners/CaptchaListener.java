package listeners;

import app.dns.AuthTokenListener;

/**
 * CAPTCHA_VERIFY: the server's verdict on the captcha solution.
 */
public interface CaptchaListener extends AuthTokenListener {

    void onCaptchaResult(boolean success);
}
