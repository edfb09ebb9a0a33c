/*
 * Carries one image url for an item, filled from the JSON's "image" field and sent through a
 * Parcel.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One image of an item: its url.
 */
public class Image implements Parcelable {

    /**
     * The item details screen passes the first image's url to the image loader; a null value is
     * written and read back as null.
     */
    @JsonProperty("image")
    private String image;

    public Image() {
    }

    protected Image(Parcel in) {
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getImage() {
        return image;
    }
}
