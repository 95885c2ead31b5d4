/*
 * Asynchronous access to an installation's identifier and token, each returned as a Task.
 */
package installations;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

public interface InstallationIdentity {
    @NonNull
    Task<String> getId();

    @NonNull
    Task getToken();
}
