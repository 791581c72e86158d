/*
 * Creator for ParcelableStrings: rebuilds one from a parcel by reading its three strings in order,
 * and allocates typed arrays.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStringsCreator implements Parcelable.Creator {
    @Override
    @Deprecated
    public final Object createFromParcel(Parcel parcel) {
            return new ParcelableStrings(parcel);
    }
    @Override
    @Deprecated
    public final Object[] newArray(int size) {
        return new ParcelableStrings[size];
    }
}
