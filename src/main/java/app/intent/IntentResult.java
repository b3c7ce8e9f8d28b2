/*
 * Parcelable result carrying a status code, an optional PendingIntent, a request code, extras and
 * a byte payload. writeToParcel writes these in the Play services SafeParcel format.
 * IntentResultCreator, exposed as CREATOR, reads the same field ids back and rebuilds an instance
 * through the package-private constructor.
 */
package app.intent;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class IntentResult extends AbstractSafeParcelable {
    final int version;
    public final int statusCode;
    public final PendingIntent pendingIntent;
    public final int requestCode;
    final Bundle extras;
    public final byte[] payload;

    IntentResult(int versionCode, int statusCode, PendingIntent pendingIntent, int requestCode, Bundle extras, byte[] payload) {
        this.version = versionCode;
        this.statusCode = statusCode;
        this.requestCode = requestCode;
        this.extras = extras;
        this.payload = payload;
        this.pendingIntent = pendingIntent;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The header start is kept so that finishObjectHeader can fill in the object's total size
        // once all fields are written.
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.statusCode);
        // With the last argument false, a null value is left out of the parcel entirely, and the
        // reader then keeps its null default; the version goes under id 1000.
        SafeParcelWriter.writeParcelable(out, 2, this.pendingIntent, flags, false);
        SafeParcelWriter.writeInt(out, 3, this.requestCode);
        SafeParcelWriter.writeBundle(out, 4, this.extras, false);
        SafeParcelWriter.writeByteArray(out, 5, this.payload, false);
        SafeParcelWriter.writeInt(out, 1000, this.version);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }

    public static final Parcelable.Creator<IntentResult> CREATOR = new IntentResultCreator();
}
