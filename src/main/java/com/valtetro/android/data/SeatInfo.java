/*
 * Holds the seat's id and name from the JSON and passes them between screens as a Parcel.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The seat an order is brought to.
 */
public class SeatInfo implements Parcelable {

    /**
     * The JSON field seat_id maps to seatId.
     */
    @JsonProperty("seat_id")
    private long seatId;

    @JsonProperty("name")
    private String name;

    public SeatInfo() {
    }

    /**
     * The read order (seatId, then name) must match writeToParcel.
     */
    protected SeatInfo(Parcel in) {
        seatId = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(seatId);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SeatInfo> CREATOR = new Creator<SeatInfo>() {
        @Override
        public SeatInfo createFromParcel(Parcel in) {
            return new SeatInfo(in);
        }

        @Override
        public SeatInfo[] newArray(int size) {
            return new SeatInfo[size];
        }
    };

    public long getSeatId() {
        return seatId;
    }

    public String getName() {
        return name;
    }
}
