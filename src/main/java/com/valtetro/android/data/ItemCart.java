/*
 * One cart line: the item, an optional mixer and a count, priced by getTotal. The cart fragment
 * reads item directly, merges lines by item id and picked add-ons, and changes the count through
 * setInCart.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One cart line: an item (with its selected add-ons), how many, and for a mixed drink the mixer.
 */
public class ItemCart implements Parcelable {

    /**
     * The item object carries its add-on picks, which feed both the price and the cart's line
     * matching.
     */
    public Item item;

    /**
     * Null for a plain item; a non-null mixer marks a mixed drink.
     */
    private Item mixer;

    private int inCart;

    public ItemCart(Item item, Item mixer, int inCart) {
        this.item = item;
        this.mixer = mixer;
        this.inCart = inCart;
    }

    protected ItemCart(Parcel in) {
        // writeParcelable writes a null item or mixer as null, so a line without a mixer reads
        // back with a null mixer.
        item = in.readParcelable(Item.class.getClassLoader());
        mixer = in.readParcelable(Item.class.getClassLoader());
        inCart = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(item, flags);
        dest.writeParcelable(mixer, flags);
        dest.writeInt(inCart);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ItemCart> CREATOR = new Creator<ItemCart>() {
        @Override
        public ItemCart createFromParcel(Parcel in) {
            return new ItemCart(in);
        }

        @Override
        public ItemCart[] newArray(int size) {
            return new ItemCart[size];
        }
    };

    public Item getMixer() {
        return mixer;
    }

    public int getInCart() {
        return inCart;
    }

    public void setInCart(int inCart) {
        this.inCart = inCart;
    }

    /**
     * The line's price: the item with its selected add-ons, plus the mixer, times the count.
     */
    public BigDecimal getTotal() {
        // For example, an item costing 5.0 with no add-ons, a 2.0 mixer and a count of 3 gives
        // (5.0 + 2.0) × 3 = 21.0; a count of 0 gives 0.
        BigDecimal price = item.hasAddItems() ? item.getCostIncludingSelectedAdditionalItems() : BigDecimal.valueOf(item.getCost());
        if (mixer != null) {
            price = price.add(BigDecimal.valueOf(mixer.getCost()));
        }
        return price.multiply(BigDecimal.valueOf(inCart));
    }
}
