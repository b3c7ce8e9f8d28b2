package app.intent;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class IntentResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // headerEnd is where this object's fields stop; the loop reads up to it.
        int headerEnd = ParcelReader.validateHeader(parcel);
        int versionCode = 0;
        int statusCode = 0;
        PendingIntent pendingIntent = null;
        int requestCode = 0;
        Bundle extras = null;
        byte[] payload = null;

        // Fields may arrive in any order. Unknown ids are skipped, so added fields don't break
        // reading, and absent fields keep their defaults of 0 or null.
        while (parcel.dataPosition() < headerEnd) {
            int field = ParcelReader.readFieldHeader(parcel);
            switch (ParcelReader.fieldId(field)) {
                case 1:
                    statusCode = ParcelReader.readInt(parcel, field);
                    break;
                case 2:
                    pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, field, PendingIntent.CREATOR);
                    break;
                case 3:
                    requestCode = ParcelReader.readInt(parcel, field);
                    break;
                case 4:
                    extras = ParcelReader.readBundle(parcel, field);
                    break;
                case 5:
                    payload = ParcelReader.readByteArray(parcel, field);
                    break;
                case 1000:
                    versionCode = ParcelReader.readInt(parcel, field);
                    break;
                default:
                    ParcelReader.skipField(parcel, field);
                    break;
            }
        }
        // Checks the read position against headerEnd once all fields have been consumed.
        ParcelReader.ensureAtEnd(parcel, headerEnd);

        return new IntentResult(versionCode, statusCode, pendingIntent, requestCode, extras, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new IntentResult[size];
    }
}
