/*
 * Shows one item passed in the starting intent under "clicked_item" and builds a checkbox for each
 * of its add-ons. Ticking a box writes the pick into that add-on object and re-shows the price, so
 * the label follows the current picks. The add button returns the same item object as the result,
 * with a cart line of count 1 and no mixer. Because the picks were written into that object, the
 * returned line carries them.
 */
package com.valtetro.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valtetro.android.data.AdditionalItem;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.ItemCart;
import com.valtetro.android.widget.MImageLoader;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * One item with its image, description and add-ons; the price follows the picked add-ons. Adding
 * returns the item ("single_item") and its cart line ("item_cart").
 */
public class ItemDetailsActivity extends AppCompatActivity {
    private Item item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ordering_item_details);

        // The starting intent must carry the item; without it, setTitle on the next line fails on
        // null.
        item = getIntent().getParcelableExtra("clicked_item");
        setTitle(item.getName());

        // Only the first image's url is used; a null or empty image list passes null to the
        // loader, together with the event_stub drawable.
        MImageLoader.displayImage(this, item.getImages() != null && item.getImages().size() > 0
                ? item.getImages().get(0).getImage() : null,
                (ImageView) findViewById(R.id.details_image), R.drawable.event_stub);
        ((TextView) findViewById(R.id.details_name)).setText(item.getName());
        // The description is filled only when show_desc is 1; any other value leaves the layout's
        // own text in place.
        if (item.getShow_desc() == 1) {
            ((TextView) findViewById(R.id.details_description)).setText(item.getDescription());
        }

        LinearLayout additionalItems = (LinearLayout) findViewById(R.id.details_additional_items);
        if (item.hasAddItems()) {
            for (final AdditionalItem additionalItem : item.getAdditional_items()) {
                CheckBox checkBox = new CheckBox(this);
                // An add-on named Cheese costing 1.5 reads "Cheese  $1.50"; Locale.US keeps the
                // dot as the decimal mark.
                checkBox.setText(String.format(Locale.US, "%s  $%.2f", additionalItem.getName(), additionalItem.getCost()));
                // The box starts from the stored pick, so an item that arrives with add-ons
                // already picked shows them ticked.
                checkBox.setChecked(additionalItem.isSelected());
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        additionalItem.setSelected(isChecked);
                        showPrice();
                    }
                });
                additionalItems.addView(checkBox);
            }
        }
        // Shows the price once before any box is touched; afterwards each toggle calls this again.
        showPrice();

        findViewById(R.id.details_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra(Item.SINGLE_ITEM, item);
                // The cart merges this line into an existing line with the same item id and the
                // same picked add-ons, adding 1 to its count.
                data.putExtra("item_cart", new ItemCart(item, null, 1));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * With add-ons, the price comes from the item's own sum of selected add-ons; otherwise the
     * price is the plain cost. For example, 4.5 goes through BigDecimal.valueOf and prints as
     * "$4.50".
     */
    private void showPrice() {
        ((TextView) findViewById(R.id.details_price)).setText(String.format(Locale.US, "$%.2f",
                item.hasAddItems() ? item.getCostIncludingSelectedAdditionalItems() : BigDecimal.valueOf(item.getCost())));
    }
}
