/*
 * Carries a category group's id and name, filled by Jackson from the JSON fields named in the
 * annotations and passed between screens as a Parcel.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A first-level category group an item belongs to.
 */
public class CategoryGroupLevel implements Parcelable {

    @JsonProperty("id")
    private long id;

    @JsonProperty("name")
    private String name;

    public CategoryGroupLevel() {
    }

    /**
     * The read order must match writeToParcel (id, then name); a field added to one side needs the
     * same slot on the other.
     */
    protected CategoryGroupLevel(Parcel in) {
        id = in.readLong();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryGroupLevel> CREATOR = new Creator<CategoryGroupLevel>() {
        @Override
        public CategoryGroupLevel createFromParcel(Parcel in) {
            return new CategoryGroupLevel(in);
        }

        @Override
        public CategoryGroupLevel[] newArray(int size) {
            return new CategoryGroupLevel[size];
        }
    };
}
