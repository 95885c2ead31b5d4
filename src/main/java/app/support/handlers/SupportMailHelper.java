/*
 * Opens an email to support from a support model. The subject is the model's subject pattern
 * filled with its hash, and the body is the default text or empty. A SENDTO chooser with a mailto
 * URI is tried first. When no activity can handle it, a share chooser with the support MIME type
 * carries the same fields. The analytics event is then recorded.
 */
package app.support.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;
import com.quasabex.talk.R;

import resources.ResourceLookup;

import com.quasabex.talk.api.entity.pojo.rest.SupportModel;
import com.quasabex.talk.main.MainActivity;
import com.quasabex.talk.utils.AppMetricaLogger;

public final class SupportMailHelper {
    public static void sendSupportEmail(MainActivity activity, SupportModel model) {
        // The hash fills the pattern: subject "Ticket %s" with hash "ab12" yields "Ticket ab12".
        String subject = String.format(model.getSubject(), new Object[]{model.getHash()});
        String text = model.getDefaultText() != null ? model.getDefaultText() : "";
        try {
            // Subject and body are URI-encoded so spaces, newlines and ampersands cannot break the
            // mailto query.
            String mailToUri = "mailto:" + model.getMailTo() + "?subject=" + Uri.encode(subject) + "&body=" + Uri.encode(text);
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{model.getMailTo()});
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            intent.putExtra("android.intent.extra.TEXT", text);
            intent.setData(Uri.parse(mailToUri));
            activity.startActivity(Intent.createChooser(intent, model.getTitle()));
        } catch (ActivityNotFoundException e) {
            new ShareCompat.IntentBuilder(activity).setType(ResourceLookup.getString(R.string.support_mail_mime_type)).addEmailTo(model.getMailTo()).setSubject(subject).setText(text).setChooserTitle(model.getTitle()).startChooser();
        }
        // Logged once after either branch succeeds in starting a chooser.
        AppMetricaLogger.reportSectionEvent(R.string.metrica_cat_billing, ResourceLookup.getString(R.string.metrica_support_mail_opened));
    }
}
