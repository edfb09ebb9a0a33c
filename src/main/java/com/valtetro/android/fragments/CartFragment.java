/*
 * Keeps the cart it received under "cart_info" in its arguments and redraws the rows and total
 * after each change. Each change is reported to the activity: onUpdateCartInfo when a plain item's
 * count changed, updateCartInfoOnly when only a mixed drink line changed. Adding merges into a
 * matching line; removing takes from the matching line and drops it at zero; mixed drinks are
 * added without merging. Because getActivity is cast to each type, the activity must be a
 * CartListener and a MenuBaseActivity for sign-in, and must also be a
 * DialogUtil.OnRequestPermissionListener for checkout.
 */
package com.valtetro.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appetizeapp.android.checkout.CheckoutService;
import com.valtetro.android.AppUtil;
import com.valtetro.android.MenuBaseActivity;
import com.valtetro.android.R;
import com.valtetro.android.SharedPreferencesUtil;
import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.User;
import com.valtetro.android.util.DialogUtil;

import java.util.Locale;

/**
 * The cart, on the sliding menu's secondary side: its lines, the total (also in the activity's
 * action bar), and the sign-in and checkout buttons. Each change goes to the activity (the
 * CartListener) for the items' in-cart counts.
 */
public class CartFragment extends Fragment {

    public interface CartListener {
        /**
         * Receives the same "$%.2f" string that the cart's own total label shows.
         */
        void updateActionBarTotal(String formattedString);

        /**
         * Called when a plain item's in-cart count may have changed, including after a paid
         * checkout empties the cart.
         */
        void onUpdateCartInfo(CartInfo cartInfo);

        /**
         * Called when only a mixed-drink line changed, which touches no item's count.
         */
        void updateCartInfoOnly(CartInfo cartInfo);

        void closeSlidingMenu();
    }

    /**
     * Read from the arguments and changed in place by every add, remove and paid checkout.
     */
    private CartInfo cartInfo;
    /**
     * showCart and the button updates use this view, so they work only once onCreateView has run.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cartInfo = getArguments().getParcelable("cart_info");

        view = inflater.inflate(R.layout.ordering_fragment_cart, container, false);
        view.findViewById(R.id.cart_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().closeSlidingMenu();
            }
        });
        view.findViewById(R.id.cart_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MenuBaseActivity) getActivity()).signIn();
            }
        });
        view.findViewById(R.id.cart_checkout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkout();
            }
        });
        // The rows are drawn first, then the action bar gets the same total, then the buttons are
        // set from the stored user.
        showCart();
        getListener().updateActionBarTotal(formatTotal());
        updateLoginCheckoutButtons();
        updateThanksUsingAmexLabel();
        return view;
    }

    private CartListener getListener() {
        // The cast fails if the activity does not implement CartListener.
        return (CartListener) getActivity();
    }

    private String formatTotal() {
        // For example, a total of 12.5 gives "$12.50".
        return String.format(Locale.US, "$%.2f", cartInfo.getTotal());
    }

    /**
     * The same item with the same add-ons, not part of a mixed drink, goes on one line.
     */
    private ItemCart findLine(ItemCart itemCart) {
        // The first matching line wins. Lines with a mixer never match, so a plain item is never
        // merged into a mixed drink.
        for (ItemCart line : cartInfo.getCartItems()) {
            // Two lines match only when they have the same item id and the same list of selected
            // add-on ids.
            if (line.getMixer() == null && line.item.getId() == itemCart.item.getId()
                    && selection(line.item).equals(selection(itemCart.item))) {
                return line;
            }
        }
        return null;
    }

    private static String selection(Item item) {
        // Builds the selected ids in list order, each followed by a comma. For example, selected
        // ids 3 and 7 give "3,7,", and no picks or a null add-on list give an empty string.
        StringBuilder ids = new StringBuilder();
        if (item.getAdditional_items() != null) {
            for (AdditionalItem additionalItem : item.getAdditional_items()) {
                if (additionalItem.isSelected()) {
                    ids.append(additionalItem.getId()).append(',');
                }
            }
        }
        return ids.toString();
    }

    public void onAddItemToCart(ItemCart itemCart) {
        ItemCart line = findLine(itemCart);
        if (line != null) {
            // For example, a line with a count of 2 plus an added line of 1 becomes 3; the passed
            // ItemCart object is not kept.
            line.setInCart(line.getInCart() + itemCart.getInCart());
        } else {
            // With no match, the passed object itself becomes a new line.
            cartInfo.getCartItems().add(itemCart);
        }
        cartChanged(true);
    }

    public void onRemoveItemFromCart(ItemCart itemCart) {
        // When no line matches, nothing changes and the listener is not called.
        ItemCart line = findLine(itemCart);
        if (line != null) {
            removeFromLine(line, itemCart.getInCart());
        }
    }

    private void removeFromLine(ItemCart line, int count) {
        // For example, a count of 1 minus 1 gives 0 and removes the line; a count pushed below
        // zero also removes it.
        line.setInCart(line.getInCart() - count);
        if (line.getInCart() <= 0) {
            cartInfo.getCartItems().remove(line);
        }
        // Removing from a mixed-drink line reports only updateCartInfoOnly, because no item's
        // count depends on it.
        cartChanged(line.getMixer() == null);
    }

    /**
     * A mixed drink is a line of its own; it changes no item's in-cart count.
     */
    public void onAddMixerItemtoCart(ItemCart itemCart) {
        // Mixed drinks are never merged, so two identical drinks end up as two lines of 1.
        cartInfo.getCartItems().add(itemCart);
        cartChanged(false);
    }

    private void cartChanged(boolean itemCountsChanged) {
        // Redraws first so the listener is called after the screen and the action bar already show
        // the new total.
        showCart();
        getListener().updateActionBarTotal(formatTotal());
        if (itemCountsChanged) {
            getListener().onUpdateCartInfo(cartInfo);
        } else {
            getListener().updateCartInfoOnly(cartInfo);
        }
    }

    private void showCart() {
        LinearLayout list = (LinearLayout) view.findViewById(R.id.cart_items);
        // Every row is rebuilt from the current lines on each call.
        list.removeAllViews();
        for (final ItemCart line : cartInfo.getCartItems()) {
            View row = getLayoutInflater().inflate(R.layout.ordering_item_row, list, false);
            // For example, a mixed drink with a lime add-on reads "Vodka + Tonic, Lime".
            StringBuilder name = new StringBuilder(line.item.getName());
            if (line.getMixer() != null) {
                name.append(" + ").append(line.getMixer().getName());
            }
            if (line.item.getAdditional_items() != null) {
                for (AdditionalItem additionalItem : line.item.getAdditional_items()) {
                    if (additionalItem.isSelected()) {
                        name.append(", ").append(additionalItem.getName());
                    }
                }
            }
            ((TextView) row.findViewById(R.id.item_name)).setText(name);
            ((TextView) row.findViewById(R.id.item_price)).setText(String.format(Locale.US, "$%.2f", line.getTotal()));
            ((TextView) row.findViewById(R.id.item_count)).setText(String.valueOf(line.getInCart()));
            // Cart rows only remove; adding happens on the menu screens.
            row.findViewById(R.id.item_add).setVisibility(View.GONE);
            row.findViewById(R.id.item_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap removes one from the line captured for this row.
                    removeFromLine(line, 1);
                }
            });
            list.addView(row);
        }
        ((TextView) view.findViewById(R.id.cart_total)).setText(formatTotal());
        // Checkout is available only while the cart has at least one line.
        view.findViewById(R.id.cart_checkout).setEnabled(cartInfo.getCartItems().size() > 0);
    }

    public void updateLoginCheckoutButtons() {
        // The stored user is read on each call, so the login button follows sign-in and sign-out
        // only when this is called again.
        view.findViewById(R.id.cart_login).setVisibility(User.isUserLoggedIn(getActivity()) ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.cart_checkout).setEnabled(cartInfo.getCartItems().size() > 0);
    }

    public void updateThanksUsingAmexLabel() {
        User user = User.getLoggedInUser(getActivity());
        // The label is shown only for a signed-in user whose card type is "AMEX", ignoring case.
        view.findViewById(R.id.cart_amex_label).setVisibility(
                user != null && "AMEX".equalsIgnoreCase(user.getCardType()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Asks the phone number to reach the customer at, then pays with the checkout service; a paid
     * order empties the cart.
     */
    private void checkout() {
        // The activity is cast to the permission listener that the phone-number dialog needs.
        DialogUtil.showPhoneNumberDialog(getActivity(), (DialogUtil.OnRequestPermissionListener) getActivity(),
                new DialogUtil.OnPhoneNumberListener() {
                    @Override
                    public void onPhoneNumber(String phoneNumber) {
                        // Passes the formatted total (such as "$12.50"), the phone number and the
                        // stored promo code; the promo code is an empty string when none was
                        // stored.
                        CheckoutService.checkout(getActivity(), formatTotal(), phoneNumber,
                                SharedPreferencesUtil.getSharedPreferencesString(getActivity(), "promo_code"),
                                new CheckoutService.CheckoutListener() {
                                    @Override
                                    public void onCheckoutResult(boolean paid) {
                                        if (paid) {
                                            // A paid order clears the lines and reports a count
                                            // change, so the activity can reset the items' in-cart
                                            // counts.
                                            cartInfo.getCartItems().clear();
                                            cartChanged(true);
                                        } else {
                                            // An unpaid result keeps the cart as it was and only
                                            // shows an alert.
                                            AppUtil.showAlertWithOkButton(getString(R.string.ordering_not_paid),
                                                    getActivity(), new AppUtil.DialogOKListener() {
                                                        @Override
                                                        public void onOkClick() {
                                                        }
                                                    });
                                        }
                                    }
                                });
                    }
                });
    }
}
