/*
 * Holds the cart's lines in a list that callers change in place through getCartItems, and sums
 * their prices in getTotal. It crosses screens as a Parcel holding a typed list of ItemCart.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The cart: its lines.
 */
public class CartInfo implements Parcelable {

    /**
     * A new cart starts with an empty list, so its total is zero rather than failing.
     */
    private ArrayList<ItemCart> cartItems = new ArrayList<>();

    public CartInfo() {
    }

    protected CartInfo(Parcel in) {
        cartItems = in.createTypedArrayList(ItemCart.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(cartItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CartInfo> CREATOR = new Creator<CartInfo>() {
        @Override
        public CartInfo createFromParcel(Parcel in) {
            return new CartInfo(in);
        }

        @Override
        public CartInfo[] newArray(int size) {
            return new CartInfo[size];
        }
    };

    public ArrayList<ItemCart> getCartItems() {
        return cartItems;
    }

    /**
     * Adds each line's getTotal; for example, lines of 2 × 4.50 and 1 × 3.00 give 12.00, and an
     * empty cart gives BigDecimal.ZERO.
     */
    public BigDecimal getTotal() {
        BigDecimal total = BigDecimal.ZERO;
        for (ItemCart itemCart : cartItems) {
            total = total.add(itemCart.getTotal());
        }
        return total;
    }
}
