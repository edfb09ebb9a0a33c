/*
 * Shows one tab of a vendor's items as rows built from the fragment arguments, with a header
 * naming the counter and seat and a line giving how many units the cart holds. Taps on a row's
 * buttons and on refresh go to the hosting activity, which must implement AddRemoveItemListener
 * and ItemsRefreshable. The activity pushes new data back through updateValues, updateCartInfo,
 * updateSeat or onRefreshItems, and each of these redraws only the parts it affects. Subclasses
 * change which items appear by overriding isShown.
 */
package com.valtetro.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valtetro.android.R;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Stadium;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The food and drink tab: the vendor's food, drinks and meals, each with its price, how many are
 * in the cart and buttons to add and remove one (through the activity, the
 * AddRemoveItemListener).
 */
public class MenuFragment extends Fragment implements OnRefreshItemsListener {

    /**
     * Implemented by the hosting activity; rows here send add and remove calls, while
     * SelectMixerFragment sends onAddMixerItem.
     */
    public interface AddRemoveItemListener {
        void onAddItem(ItemCart itemCart);

        void onRemoveItem(ItemCart itemCart);

        void onAddMixerItem(ItemCart itemCart);
    }

    protected ArrayList<Item> items;
    private CartInfo cartInfo;
    private Counter counter;
    private SeatInfo seatInfo;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All four arguments are read on every view creation, so the bundle must hold them; the
        // update methods below replace these fields afterwards.
        items = getArguments().getParcelableArrayList("item");
        cartInfo = getArguments().getParcelable("cart_info");
        counter = getArguments().getParcelable("counter");
        seatInfo = getArguments().getParcelable("seat_info");

        view = inflater.inflate(R.layout.ordering_fragment_items, container, false);
        // The refresh button assumes the activity implements ItemsRefreshable; the cast is made on
        // each tap.
        view.findViewById(R.id.items_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ItemsRefreshable) getActivity()).refreshItems();
            }
        });
        showItems();
        return view;
    }

    /**
     * Whether this tab lists the item.
     */
    protected boolean isShown(Item item) {
        // The bundle check ignores case, so "bundle" and "BUNDLE" both count.
        return item.isFood() || item.isDrink() || "BUNDLE".equalsIgnoreCase(item.getType());
    }

    private AddRemoveItemListener getListener() {
        return (AddRemoveItemListener) getActivity();
    }

    /**
     * Fills one row: name, price, count in the cart, and the add and remove buttons.
     */
    protected void bindRow(View row, final Item item) {
        ((TextView) row.findViewById(R.id.item_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.item_price)).setText(String.format(Locale.US, "$%.2f", item.getCost()));
        ((TextView) row.findViewById(R.id.item_count)).setText(String.valueOf(item.getInCart()));
        // Only a sold-out flag of exactly 1 disables adding; the remove button stays enabled
        // either way.
        row.findViewById(R.id.item_add).setEnabled(item.get_sold_out() != 1);
        row.findViewById(R.id.item_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends a one-unit ItemCart with no mixer; the row's count is not changed
                // here and only moves when a new item list arrives.
                getListener().onAddItem(new ItemCart(item, null, 1));
            }
        });
        row.findViewById(R.id.item_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getListener().onRemoveItem(new ItemCart(item, null, 1));
            }
        });
    }

    private void showItems() {
        LinearLayout list = (LinearLayout) view.findViewById(R.id.items_list);
        // Clearing first keeps repeated calls from stacking duplicate rows.
        list.removeAllViews();
        for (Item item : items) {
            if (isShown(item)) {
                View row = getLayoutInflater().inflate(R.layout.ordering_item_row, list, false);
                bindRow(row, item);
                list.addView(row);
            }
        }
        showHeader();
        showCartSummary();
    }

    /**
     * With a seat the header joins counter and seat with a dot, for example "Bar 2 · Sec 101",
     * otherwise it shows only the counter's name; counter must not be null.
     */
    private void showHeader() {
        ((TextView) view.findViewById(R.id.items_header)).setText(seatInfo != null
                ? counter.getName() + " · " + seatInfo.getName() : counter.getName());
    }

    private void showCartSummary() {
        // Totals units over all cart lines, so lines holding 2 and 1 give 3 rather than the number
        // of lines.
        int count = 0;
        for (ItemCart itemCart : cartInfo.getCartItems()) {
            count += itemCart.getInCart();
        }
        ((TextView) view.findViewById(R.id.items_cart_summary))
                .setText(getString(R.string.ordering_in_cart, count));
    }

    public void updateSeat(SeatInfo seatInfo) {
        this.seatInfo = seatInfo;
        showHeader();
    }

    /**
     * These update methods use the inflated view, so they may only run after onCreateView.
     */
    public void updateValues(CartInfo cartInfo, ArrayList<Item> items) {
        this.cartInfo = cartInfo;
        this.items = items;
        showItems();
    }

    /**
     * Only the summary is redrawn; row counts keep their old values until the item list is
     * replaced.
     */
    public void updateCartInfo(CartInfo cartInfo) {
        this.cartInfo = cartInfo;
        showCartSummary();
    }

    /**
     * The stadium argument is not used; the new list is kept and every row rebuilt.
     */
    @Override
    public void onRefreshItems(Stadium stadium, ArrayList<Item> items) {
        this.items = items;
        showItems();
    }
}
