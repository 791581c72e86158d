/*
 * Holds three strings and moves them through a Parcel; ParcelableStringsCreator rebuilds instances
 * from parcels.
 */
package analytics;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableStrings implements Parcelable {
    @Deprecated
    public static final Parcelable.Creator<ParcelableStrings> CREATOR = new ParcelableStringsCreator();
    public String first;
    public String second;
    public String third;

    @Override
    @Deprecated
    public final int describeContents() {
        return 0;
    }

    @Override
    @Deprecated
    public final void writeToParcel(Parcel parcel, int mode) {
        // Write order must match the read order in the Parcel constructor or the fields come back
        // swapped; null strings round-trip as null.
        parcel.writeString(first);
        parcel.writeString(second);
        parcel.writeString(third);
    }

    @Deprecated
    public ParcelableStrings() {
    }

    @Deprecated
    public ParcelableStrings(Parcel parcel) {
        first = parcel.readString();
        second = parcel.readString();
        third = parcel.readString();
    }
}
