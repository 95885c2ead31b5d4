/*
 * Serves two separate roles. As a ValueConsumer it casts its input to Throwable and reports it to
 * AppMetrica under the SearchChatDialog tag. As a ValueValidator it unboxes a Long and returns
 * DivActionAnimatorStartJsonParser.b's verdict.
 */
package app.dialog.listeners;

import callbacks.ValueConsumer;
import com.yandex.div.internal.parser.ValueValidator;
import com.yandex.div2.DivActionAnimatorStartJsonParser;

import io.appmetrica.analytics.AppMetrica;

/**
 * Reports received errors to AppMetrica and validates long values.
 */
public final class ReportingValidator implements ValueConsumer, ValueValidator {

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
        AppMetrica.reportError("[SearchChatDialog]", th);
    }

    @Override
    public boolean isValid(Object v) {
        return DivActionAnimatorStartJsonParser.b(((Long) v).longValue());
    }
}
