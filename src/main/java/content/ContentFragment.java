package content;

import base.DialogOwner;

/**
 * A content screen of the main activity: while one is shown, a captcha may be asked for and the
 * "partner found" notification is not sent.
 */
public abstract class ContentFragment extends DialogOwner {
}
