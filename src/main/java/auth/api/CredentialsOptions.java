/*
 * Immutable options for the credentials Api: whether to force the save dialog, and an optional log
 * session id. The package reads them through static accessors, and toBundle sends them to the
 * service. consumerPackageName is always null, so equals, hashCode and the Bundle depend only on
 * the other two fields.
 */
package auth.api;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.Objects;

import android.os.Bundle;

public final class CredentialsOptions implements Api.ApiOptions
{
    /**
     * Built from a fresh Builder, so the flag is false and the session id is null.
     */
    public static final CredentialsOptions defaultOptions;

	private final boolean forceSaveDialog;
    private final String consumerPackageName;
    private final String logSessionId;

    /**
     * Copies the builder's values, so later changes to that builder do not reach this instance.
     */
    public CredentialsOptions(Builder builder)
    {
		forceSaveDialog = builder.forceSaveDialog;
		logSessionId = builder.logSessionId;

        consumerPackageName = null;
    }

    static
    {
        final Builder builder = new Builder();
        defaultOptions = new CredentialsOptions(builder);
    }

    /**
     * Returns null for every options object.
     */
    static String getConsumerPackageName(CredentialsOptions options)
    {
        String consumerPackageName = options.consumerPackageName;
        return null;
    }

    static String getLogSessionId(CredentialsOptions options)
    {
        return options.logSessionId;
    }

    static boolean isForceSaveDialog(CredentialsOptions options)
    {
        return options.forceSaveDialog;
    }

    @Override
    public final boolean equals(Object object)
    {
        if (object == this)
        {
            return true;
        }
        if (!(object instanceof CredentialsOptions))
        {
            return false;
        }
        CredentialsOptions credentialsOptions = (CredentialsOptions) object;
        // Two options with the same flag and equal session ids compare equal, for example both
        // false with null ids.
        return Objects.equal(null, null) && forceSaveDialog == credentialsOptions.forceSaveDialog && Objects.equal(
                logSessionId, credentialsOptions.logSessionId);
    }

    @Override
    public final int hashCode()
    {
        return Objects.hashCode(null, forceSaveDialog, logSessionId);
    }

    /**
     * Uses the keys consumer_package, force_save_dialog and log_session_id, and the first of these
     * always holds null.
     */
    public final Bundle toBundle()
    {
        final Bundle bundle = new Bundle();
        bundle.putString("consumer_package", null);
        bundle.putBoolean("force_save_dialog", forceSaveDialog);
        bundle.putString("log_session_id", logSessionId);
        return bundle;
    }

    /**
     * Builder of the options (Auth.AuthCredentialsOptions.Builder); a fresh one asks for no forced
     * save dialog and no log session id.
     */
    public static class Builder
    {
        protected boolean forceSaveDialog = false;
        protected String logSessionId;
    }
}
