package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;

/**
 * An add-on of an item (a topping, a garnish). selected is the user's pick and travels in the
 * Parcel, not in the JSON.
 */
public class AdditionalItem implements Parcelable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("cost")
    private double cost;

    private boolean selected;

    public AdditionalItem() {
    }

    protected AdditionalItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        cost = in.readDouble();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeDouble(cost);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdditionalItem> CREATOR = new Creator<AdditionalItem>() {
        @Override
        public AdditionalItem createFromParcel(Parcel in) {
            return new AdditionalItem(in);
        }

        @Override
        public AdditionalItem[] newArray(int size) {
            return new AdditionalItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getCost() {
        return cost;
    }

    /**
     * The cost as written in the JSON (1.5 gives 1.5, not its binary tail).
     */
    public BigDecimal getCostBigDecimal() {
        return BigDecimal.valueOf(cost);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
