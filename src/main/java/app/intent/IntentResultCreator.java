/*
 * Rebuilds an IntentResult from a SafeParcel-formatted Parcel, matching the field ids that
 * IntentResult.writeToParcel uses.
 */
package app.intent;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class IntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the parcel position where this object ends; reading stops there.
        int headerEnd = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults remain for fields absent from the parcel, 0 for ints and null otherwise, which
        // is how omitted null values come back.
        int versionCode = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        int requestCode = 0;
        Bundle extras = null;
        byte[] payload = null;

        while (parcel.dataPosition() < headerEnd) {
            int field = SafeParcelReader.readHeader(parcel);
            // Dispatch is by field id, not by position, so fields may arrive in any order.
            switch (SafeParcelReader.getFieldId(field)) {
                case 1:
                    statusCode = SafeParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    pendingIntent = (PendingIntent) SafeParcelReader.createParcelable(parcel, field, PendingIntent.CREATOR);
                    break;
                case 3:
                    requestCode = SafeParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    extras = SafeParcelReader.createBundle(parcel, field);
                    break;
                case 5:
                    payload = SafeParcelReader.createByteArray(parcel, field);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, field);
                    break;
                default:
                    // Unknown ids are skipped by their recorded size, so a parcel with extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, field);
                    break;
            }
        }
        // Checks that reading ended exactly at the object's end and fails on a size mismatch.
        SafeParcelReader.ensureAtEnd(parcel, headerEnd);

        return new IntentResult(versionCode, statusCode, pendingIntent, requestCode, extras, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentResult[size];
    }
}
