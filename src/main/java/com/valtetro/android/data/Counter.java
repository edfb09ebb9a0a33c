/*
 * Holds a vendor's id, name, image url, type and first-tab name. Jackson fills these from the
 * annotated JSON fields, and they travel between screens as a Parcel with read-only getters.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The vendor (a stand or a shop) at the venue. vendor_type 1 sells merch only; first_screen
 * names the tab shown first (MERCH, MIXER, or empty for food), null leaves it to the counts.
 */
public class Counter implements Parcelable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("image_url")
    private String image_url;

    @JsonProperty("vendor_type")
    private int vendor_type;

    /**
     * Parcel's writeString and readString keep null apart from an empty string, so the class
     * comment's distinction between empty and null survives a trip between screens.
     */
    @JsonProperty("first_screen")
    private String first_screen;

    public Counter() {
    }

    /**
     * The fields are read in exactly the order writeToParcel writes them: id, name, image_url,
     * vendor_type, first_screen. Any change must be made on both sides.
     */
    protected Counter(Parcel in) {
        id = in.readLong();
        name = in.readString();
        image_url = in.readString();
        vendor_type = in.readInt();
        first_screen = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(image_url);
        dest.writeInt(vendor_type);
        dest.writeString(first_screen);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Counter> CREATOR = new Creator<Counter>() {
        @Override
        public Counter createFromParcel(Parcel in) {
            return new Counter(in);
        }

        @Override
        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getVendor_type() {
        return vendor_type;
    }

    public String getFirst_screen() {
        return first_screen;
    }
}
