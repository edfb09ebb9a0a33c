/*
 * Holds the venue's id, image url and per-kind item counts. Jackson fills these from the JSON, and
 * the setters replace the counts after the vendor's items are counted. Every field, including
 * bundle_count, crosses screens through the Parcel.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The venue. Its item counts per kind are counted from the vendor's items when they are loaded
 * and on a refresh; they choose the first tab when the vendor names none.
 */
public class Stadium implements Parcelable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("image_url")
    private String image_url;

    /**
     * These are read from the JSON, but the setters below overwrite them, so after a count the
     * stored values reflect the items rather than the server.
     */
    @JsonProperty("food_count")
    private int food_count;

    @JsonProperty("drink_count")
    private int drink_count;

    @JsonProperty("merch_count")
    private int merch_count;

    @JsonProperty("mixer_count")
    private int mixer_count;

    /**
     * Only a setter exists for this count; it is still kept in the Parcel.
     */
    @JsonProperty("bundle_count")
    private int bundle_count;

    public Stadium() {
    }

    /**
     * Seven fields are read in the same order writeToParcel writes them; a field added to one side
     * needs the same slot on the other.
     */
    protected Stadium(Parcel in) {
        id = in.readLong();
        image_url = in.readString();
        food_count = in.readInt();
        drink_count = in.readInt();
        merch_count = in.readInt();
        mixer_count = in.readInt();
        bundle_count = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(image_url);
        dest.writeInt(food_count);
        dest.writeInt(drink_count);
        dest.writeInt(merch_count);
        dest.writeInt(mixer_count);
        dest.writeInt(bundle_count);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Stadium> CREATOR = new Creator<Stadium>() {
        @Override
        public Stadium createFromParcel(Parcel in) {
            return new Stadium(in);
        }

        @Override
        public Stadium[] newArray(int size) {
            return new Stadium[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public int getFoodCount() {
        return food_count;
    }

    public void setFoodCount(int foodCount) {
        food_count = foodCount;
    }

    public int getDrinkCount() {
        return drink_count;
    }

    public void setDrinkCount(int drinkCount) {
        drink_count = drinkCount;
    }

    public int getMerchCount() {
        return merch_count;
    }

    public void setMerchCount(int merchCount) {
        merch_count = merchCount;
    }

    public int getMixerCount() {
        return mixer_count;
    }

    public void setMixerCount(int mixerCount) {
        mixer_count = mixerCount;
    }

    public void setBundle_count(int bundle_count) {
        this.bundle_count = bundle_count;
    }
}
