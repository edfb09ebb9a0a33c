/*
 * Checks Item against the ordering API's JSON fixture for vendor 12. It checks four things: that
 * AppUtil.readItems maps the fields, that a Parcel round trip keeps all state, how add-on
 * selection and the price override change the price, and how items sort and compare. The
 * assertions rely on the fixture's order, with the burger at index 0 and the cola at index 1.
 * Where a test needs an item untouched by earlier changes, or two separate items to compare, it
 * calls vendorItems again.
 */
package com.valtetro.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.valtetro.android.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ItemTest {

    private static ArrayList<Item> vendorItems() throws Exception {
        // The path is relative, so the tests must run from a working directory that holds the
        // stubs folder. The bytes are decoded with the platform's default charset.
        return AppUtil.readItems(new String(Files.readAllBytes(new File("stubs/data/ordering/vendors/12/items.json").toPath())));
    }

    @Test
    public void jacksonReadsTheOrderingApisItems() throws Exception {
        Item burger = vendorItems().get(0);
        assertEquals(101, burger.getId());
        assertEquals("FOOD", burger.getType());
        assertEquals(9.5, burger.getCost(), 0);
        assertTrue(burger.isShow_in_browse());
        assertTrue(burger.canShowDetails());
        assertEquals(Integer.valueOf(3), burger.getGroup_id());
        assertEquals("Bacon", burger.getAdditional_items().get(1).getName());
        assertEquals("http://localhost:8765/ordering/images/burger.png", burger.getImages().get(0).getImage());
        assertEquals(1, burger.getCategory_groups_level_1().size());
        assertNotNull(burger.getFoodType());
        assertEquals(18.0, vendorItems().get(3).getOriginalBundleCost(), 0);
        // an item without a group keeps -1
        assertEquals(Integer.valueOf(-1), vendorItems().get(1).getGroup_id());
    }

    @Test
    public void parcelRoundTripKeepsEverything() throws Exception {
        Item burger = vendorItems().get(0);
        // These values are set beyond what the JSON holds, so the round trip must also carry an
        // add-on selection, the add-on count and the cart quantity.
        burger.getAdditional_items().get(0).setSelected(true);
        burger.setAdditionalItemCount(2);
        burger.setInCart(4);

        Parcel parcel = Parcel.obtain();
        burger.writeToParcel(parcel, 0);
        // Rewinds the parcel after writing; without this, createFromParcel would start reading at
        // the end of the written data.
        parcel.setDataPosition(0);
        Item copy = Item.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Equality covers only id, name and type, as the last test shows, so the assertions below
        // check the other fields one by one.
        assertEquals(burger, copy);
        assertEquals("Grill", copy.getCategory_name());
        assertEquals("Beef burger on a brioche bun", copy.getDescription());
        assertEquals(4, copy.getInCart());
        assertTrue(copy.getAdditional_items().get(0).isSelected());
        // From the other test, add-on 0 costs 1.0 and Bacon 1.5. With only add-on 0 selected, the
        // price is 9.5 + 1.0 = 10.5.
        assertEquals(new BigDecimal("10.5"), copy.getCostIncludingSelectedAdditionalItems());
        // Only the file name is compared, so the host part of the image URL does not matter after
        // the round trip.
        assertEquals("burger.png", copy.getImages().get(0).getImage().replaceAll(".*/", ""));
        assertEquals(1, copy.getCategory_groups_level_1().size());
        assertNotNull(copy.getFoodType());
        assertEquals(Integer.valueOf(3), copy.getGroup_id());
    }

    @Test
    public void priceWithSelectedAddOnsAddsOrReplaces() throws Exception {
        Item burger = vendorItems().get(0);
        assertEquals(new BigDecimal("9.5"), burger.getCostIncludingSelectedAdditionalItems());
        burger.getAdditional_items().get(0).setSelected(true);
        burger.getAdditional_items().get(1).setSelected(true);
        // Both add-ons are added to the base cost: 9.5 + 1.0 + 1.5 = 12.0.
        assertEquals(new BigDecimal("12.0"), burger.getCostIncludingSelectedAdditionalItems());

        burger.setAdd_price_override(1);
        // With the override set to 1, the selected add-ons replace the base cost instead of adding
        // to it: 1.0 + 1.5 = 2.5.
        assertEquals(new BigDecimal("2.5"), burger.getCostIncludingSelectedAdditionalItems());
        burger.getAdditional_items().get(0).setSelected(false);
        burger.getAdditional_items().get(1).setSelected(false);
        // With the override still set but nothing selected, the price falls back to the base 9.5.
        assertEquals(new BigDecimal("9.5"), burger.getCostIncludingSelectedAdditionalItems());

        // a cart line of an item the API gives without add-ons
        burger.setAdditional_items(null);
        // A null add-on list must not break the line total, which is 9.5 × 2 = 19.0.
        assertEquals(new BigDecimal("19.0"), new ItemCart(burger, null, 2).getTotal());
    }

    @Test
    public void itemsSortByNameDescendingAndEqualByIdNameAndType() throws Exception {
        ArrayList<Item> items = vendorItems();
        // Items sort by name in descending order, so Vodka comes first and Burger last.
        Collections.sort(items);
        assertEquals("Vodka", items.get(0).getName());
        assertEquals("Burger", items.get(items.size() - 1).getName());
        assertEquals(1, items.get(0).compareTo(null));

        Item cola = vendorItems().get(1);
        Item other = vendorItems().get(1);
        // Cost takes part in neither equals nor hashCode, so changing it keeps the two items equal
        // with the same hash.
        other.setCost(1);
        assertEquals(cola, other);
        assertEquals(cola.hashCode(), other.hashCode());
        other.setType("MIXER");
        assertNotEquals(cola, other);
        other.setType("DRINK");
        other.setName("Diet Cola");
        assertNotEquals(cola, other);
        assertFalse(cola.equals(new Item() {
        }));
    }
}
