/*
 * Parcelable that holds a value of type h, two flags, a count and two int arrays. writeToParcel
 * writes them under ids 1 to 6 in field order, inside an outer header that is closed last.
 */
package app.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.bumptech.glide.d_2;

import app.service.h;

public final class ConfigParcel extends t2.a_2 {
    public static final Parcelable.Creator<ConfigParcel> CREATOR = new p2.k_2(10);
    public final int[] idsA;
    public final int[] idsB;
    public final h data;
    public final boolean enabledA;
    public final boolean enabledB;
    public final int count;

    public ConfigParcel(h data, boolean enabledA, boolean enabledB, int[] idsA, int count, int[] idsB) {
        this.data = data;
        this.enabledA = enabledA;
        this.enabledB = enabledB;
        this.idsA = idsA;
        this.count = count;
        this.idsB = idsB;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = d_2.Z(parcel, 20293);
        d_2.V(parcel, 1, this.data, flags);
        // Each boolean is written as int 1 or 0, after a d_2.b0 call with its id and 4.
        d_2.b0(parcel, 2, 4);
        parcel.writeInt(this.enabledA ? 1 : 0);
        d_2.b0(parcel, 3, 4);
        parcel.writeInt(this.enabledB ? 1 : 0);
        int[] idsA = this.idsA;
        // A null array writes nothing under its id, so ids 4 and 6 may be absent while id 5 is
        // always written.
        if (idsA != null) {
            int headerA = d_2.Z(parcel, 4);
            parcel.writeIntArray(idsA);
            d_2.a0(parcel, headerA);
        }
        d_2.b0(parcel, 5, 4);
        parcel.writeInt(this.count);
        int[] idsB = this.idsB;
        if (idsB != null) {
            int headerB = d_2.Z(parcel, 6);
            parcel.writeIntArray(idsB);
            d_2.a0(parcel, headerB);
        }
        d_2.a0(parcel, header);
    }
}
