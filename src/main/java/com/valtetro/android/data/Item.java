/*
 * Holds one item record that Jackson fills from JSON through the @JsonProperty keys, and that
 * Android carries between components as a Parcelable. The Parcel constructor and writeToParcel
 * walk the fields in the same order, and CREATOR rebuilds an Item from a parcel written that way.
 * Items sort by name through compareTo. equals matches on id, name and type, while hashCode uses
 * id alone. getCostIncludingSelectedAdditionalItems turns the base cost and the selected
 * AdditionalItem costs into one BigDecimal price, following the add_price_override flag.
 */
package com.valtetro.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Equal items always share an id, so hashing on id alone stays consistent with equals, which also
 * compares name and type.
 */
public class Item implements Comparable<Item>, Parcelable {
    public static final String MIXER_ITEM = "mixer_item";
    public static final String CLICKED_ITEM = "clicked_item";
    public static final String SELECTED_ITEM = "selected_item";
    public static final String ITEM = "item";
    public static final String SINGLE_ITEM = "single_item";

    /**
     * Type values that isFood, isDrink and isMerch match against the type field, ignoring case.
     */
    public static final String MERCH_ITEM = "MERCH";
    public static final String DRINK_ITEM = "DRINK";
    public static final String FOOD_ITEM = "FOOD";

    @JsonProperty("id")
    private long id;

    @JsonProperty("vendor_id")
    private long vendor_id;

    @JsonProperty("category_group_id")
    private String category_group_id;

    @JsonProperty("category_name")
    private String category_name;

    @JsonProperty("name")
    private String name;

    @JsonProperty("image")
    private String image;

    @JsonProperty("mixer_icon_url")
    private String mixer_icon_url;

    @JsonProperty("description")
    private String description;

    @JsonProperty("show_desc")
    private int show_desc;

    @JsonProperty("cost")
    private double cost;

    @JsonProperty("type")
    private String type;

    @JsonProperty("is_alcohol")
    private int is_alcohol;

    @JsonProperty("status")
    private int status;

    @JsonProperty("_sold_out")
    private int _sold_out;

    @JsonProperty("show_in_browse")
    private boolean show_in_browse;

    @JsonProperty("is_clickable")
    private int is_clickable;

    @JsonProperty("require_additional")
    private int require_additional;

    @JsonProperty("add_price_override")
    private int add_price_override;

    @JsonProperty("additional_items")
    private ArrayList<AdditionalItem> additional_items;

    @JsonProperty("images")
    private ArrayList<Image> images;

    /**
     * Boxed so it can hold null; it starts at -1 when the JSON has no group_id key.
     */
    @JsonProperty("group_id")
    private Integer group_id = -1;

    /**
     * Public and starts at 0, so callers can change it directly as well as through setInCart.
     */
    @JsonProperty("inCart")
    public int inCart = 0;

    @JsonProperty("category_groups_level_1")
    private ArrayList<CategoryGroupLevel> category_groups_level_1;

    private int additionalItemCount;

    @JsonProperty("image_url")
    public String image_url;

    @JsonProperty("restrict_single_modifier")
    private int restrict_single_modifier;

    @JsonProperty("original_bundle_cost")
    private double original_bundle_cost;

    /**
     * Filled from the JSON key item_group, not from a key named after the field.
     */
    @JsonProperty("item_group")
    private FoodType foodType;

    public Item() {
        //required empty constructor
    }

    /**
     * image_url, restrict_single_modifier, original_bundle_cost, foodType and additionalItemCount
     * are not parameters, so they keep their defaults of null or 0.
     */
    public Item(long id, long vendor_id, String category_group_id, String category_name, String name, String image, String mixer_icon_url,
                String description, int show_desc, double cost, String type, int is_alcohol,
                int status, int _sold_out, boolean show_in_browse, int is_clickable,
                int require_additional, int add_price_override, ArrayList<AdditionalItem> additional_items,
                ArrayList<Image> images, Integer group_id, int inCart, ArrayList<CategoryGroupLevel> category_groups_level_1) {
        this.id = id;
        this.vendor_id = vendor_id;
        this.category_group_id = category_group_id;
        this.category_name = category_name;
        this.name = name;
        this.image = image;
        this.mixer_icon_url = mixer_icon_url;
        this.description = description;
        this.show_desc = show_desc;
        this.cost = cost;
        this.type = type;
        this.is_alcohol = is_alcohol;
        this.status = status;
        this._sold_out = _sold_out;
        this.show_in_browse = show_in_browse;
        this.is_clickable = is_clickable;
        this.require_additional = require_additional;
        this.add_price_override = add_price_override;
        this.additional_items = additional_items;
        this.images = images;
        this.group_id = group_id;
        this.inCart = inCart;
        this.category_groups_level_1 = category_groups_level_1;
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one method
     * must go at the same position in the other, or every later read gets the wrong value.
     */
    protected Item(Parcel in) {
        id = in.readLong();
        vendor_id = in.readLong();
        category_group_id = in.readString();
        category_name = in.readString();
        name = in.readString();
        image = in.readString();
        mixer_icon_url = in.readString();
        description = in.readString();
        show_desc = in.readInt();
        cost = in.readDouble();
        type = in.readString();
        is_alcohol = in.readInt();
        status = in.readInt();
        _sold_out = in.readInt();
        // The boolean travels as a byte, 1 for true and 0 for false, so any nonzero byte reads
        // back as true.
        show_in_browse = in.readByte() != 0;
        is_clickable = in.readInt();
        require_additional = in.readInt();
        add_price_override = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        additional_items = in.createTypedArrayList(AdditionalItem.CREATOR);
        images = in.createTypedArrayList(Image.CREATOR);
        // readValue pairs with writeValue, which keeps a null group_id null instead of forcing an
        // int.
        group_id = (Integer) in.readValue(Integer.class.getClassLoader());
        inCart = in.readInt();
        additionalItemCount = in.readInt();
        image_url = in.readString();
        restrict_single_modifier = in.readInt();
        original_bundle_cost = in.readDouble();
        category_groups_level_1 = in.createTypedArrayList(CategoryGroupLevel.CREATOR);
        // FoodType is loaded with this class's class loader.
        foodType = in.readParcelable(getClass().getClassLoader());
    }

    /**
     * The write order must stay in step with the Parcel constructor; see the reads there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(vendor_id);
        dest.writeString(category_group_id);
        dest.writeString(category_name);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(mixer_icon_url);
        dest.writeString(description);
        dest.writeInt(show_desc);
        dest.writeDouble(cost);
        dest.writeString(type);
        dest.writeInt(is_alcohol);
        dest.writeInt(status);
        dest.writeInt(_sold_out);
        // Encodes the boolean as 1 or 0 for the byte read in the constructor.
        dest.writeByte((byte) (show_in_browse ? 1 : 0));
        dest.writeInt(is_clickable);
        dest.writeInt(require_additional);
        dest.writeInt(add_price_override);
        dest.writeTypedList(additional_items);
        dest.writeTypedList(images);
        // writeValue records the type, so a null Integer survives the round trip.
        dest.writeValue(group_id);
        dest.writeInt(inCart);
        dest.writeInt(additionalItemCount);
        dest.writeString(image_url);
        dest.writeInt(restrict_single_modifier);
        dest.writeDouble(original_bundle_cost);
        dest.writeTypedList(category_groups_level_1);
        dest.writeParcelable(foodType, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR field to rebuild Items and arrays of Items from a
     * parcel.
     */
    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVendor_id() {
        return vendor_id;
    }

    public void setVendor_id(long vendor_id) {
        this.vendor_id = vendor_id;
    }

    public String getCategory_group_id() {
        return category_group_id;
    }

    public void setCategory_group_id(String category_group_id) {
        this.category_group_id = category_group_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public double getOriginalBundleCost() {
        return original_bundle_cost;
    }

    public void setOriginalBundleCost(double original_bundle_cost) {
        this.original_bundle_cost = original_bundle_cost;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMixer_icon_url() {
        return mixer_icon_url;
    }

    public void setMixer_icon_url(String mixer_icon_url) {
        this.mixer_icon_url = mixer_icon_url;
    }

    public void setRestrictSingleModifier(int restrict_single_modifier) {
        this.restrict_single_modifier = restrict_single_modifier;
    }

    public int getRestrictSingleModifier() {
        return restrict_single_modifier;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getShow_desc() {
        return show_desc;
    }

    public void setShow_desc(int show_desc) {
        this.show_desc = show_desc;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_alcohol() {
        return is_alcohol;
    }

    public void setIs_alcohol(int is_alcohol) {
        this.is_alcohol = is_alcohol;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int get_sold_out() {
        return _sold_out;
    }

    public void set_sold_out(int _sold_out) {
        this._sold_out = _sold_out;
    }

    public boolean isShow_in_browse() {
        return show_in_browse;
    }

    public void setShow_in_browse(boolean show_in_browse) {
        this.show_in_browse = show_in_browse;
    }

    public int getIs_clickable() {
        return is_clickable;
    }

    public void setIs_clickable(int is_clickable) {
        this.is_clickable = is_clickable;
    }

    public int getRequire_additional() {
        return require_additional;
    }

    public int getAdd_price_override() {
        return add_price_override;
    }

    public void setAdd_price_override(int add_price_override) {
        this.add_price_override = add_price_override;
    }

    public void setRequire_additional(int require_additional) {
        this.require_additional = require_additional;
    }

    public ArrayList<AdditionalItem> getAdditional_items() {
        return additional_items;
    }

    public void setAdditional_items(ArrayList<AdditionalItem> additional_items) {
        this.additional_items = additional_items;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public Integer getGroup_id() {
        return group_id;
    }

    public void setGroup_id(Integer group_id) {
        this.group_id = group_id;
    }


    public int getInCart() {
        return inCart;
    }

    public void setInCart(int inCart) {
        this.inCart = inCart;
    }

    /**
     * True only when the item is clickable and has add-ons or shows its description. For example,
     * is_clickable 1, an empty list and show_desc 1 give true. Unlike hasAddItems, it calls size()
     * on additional_items directly, so the list must not be null.
     */
    public boolean canShowDetails() {
        return getIs_clickable() == 1 && (getAdditional_items().size() > 0 || getShow_desc() == 1);
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    /**
     * Null-tolerant check: a missing list and an empty list both give false.
     */
    public boolean hasAddItems() {
        if (additional_items == null) {
            return false;
        } else {
            return additional_items.size() > 0;
        }
    }

    /**
     * type must not be null; the match ignores case, so "food" and "Food" both count.
     */
    public boolean isFood() {
        return type.equalsIgnoreCase(FOOD_ITEM);
    }

    public boolean isDrink() {
        return type.equalsIgnoreCase(DRINK_ITEM);
    }

    public boolean isMerch() {
        return type.equalsIgnoreCase(MERCH_ITEM);
    }

    /**
     * Prebuilt items use the literal type "MIXER_BUILT", again matched without regard to case.
     */
    public boolean isPreBuilt() {
        return type.equalsIgnoreCase("MIXER_BUILT");
    }

    public ArrayList<CategoryGroupLevel> getCategory_groups_level_1() {
        return category_groups_level_1;
    }

    public void setCategory_groups_level_1(ArrayList<CategoryGroupLevel> category_groups_level_1) {
        this.category_groups_level_1 = category_groups_level_1;
    }

    /**
     * A null argument returns 1, so the null sorts before this item.
     */
    @Override
    public int compareTo(Item item) {
        if (item == null) {
            return 1;
        }
        // The argument's name is compared to this name, the reverse of the usual order, so sorting
        // runs descending. For example, with this "Apple" and the argument "Beer",
        // "Beer".compareTo("Apple") is positive, so Apple sorts after Beer. Both names must be
        // non-null.
        return item.name.compareTo(this.name);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same runtime class, so an Item never equals an instance of a
        // subclass.
        if (o == null || getClass() != o.getClass()) return false;

        Item item = (Item) o;

        if (id != item.id) return false;
        // Null-tolerant name check: two null names count as equal, and a null name never equals a
        // non-null one.
        if (name != null ? !name.equals(item.name) : item.name != null) return false;
        return type != null ? type.equals(item.type) : item.type == null;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, the same mix
        // Long.hashCode uses.
        return (int) (id ^ (id >>> 32));
    }

    public void setAdditionalItemCount(int additionalItemCount) {
        this.additionalItemCount = additionalItemCount;
    }

    /**
     * new BigDecimal(double) keeps the exact binary value, so a cost of 0.1 becomes
     * 0.1000000000000000055…; callers that show or compare prices may need to round.
     * additional_items must not be null, because both branches iterate over it.
     */
    public BigDecimal getCostIncludingSelectedAdditionalItems() {
        BigDecimal base = new BigDecimal(getCost());
        boolean additionalItemsSelected = false;
        // With override 0 the selected add-ons add to the base. For example, cost 5.00 with
        // add-ons of 1.50 and 0.50 selected gives 7.00.
        if (add_price_override == 0) {
            //defaults, add on selected additional item costs
            for (AdditionalItem item : getAdditional_items()) {
                if (item.isSelected()) {
                    base = base.add(item.getCostBigDecimal());
                }
            }
        } else {
            //the summed costs of the selected additional items replace the item's cost;
            //with none selected the item's own cost is used
            base = new BigDecimal(0d);
            // With the override set, only the selected add-ons count. For example, 1.50 and 0.50
            // selected give 2.00, and the item's 5.00 is ignored.
            for (AdditionalItem item : getAdditional_items()) {
                if (item.isSelected()) {
                    base = base.add(item.getCostBigDecimal());
                    additionalItemsSelected = true;
                }
            }
            // When nothing is selected, the sum would stay 0, so the item's own cost is used
            // instead. In the example above that gives 5.00.
            if (!additionalItemsSelected) {
                base = new BigDecimal(getCost());
            }
        }
        return base;
    }

    public FoodType getFoodType() {
        return foodType;
    }

    public void setFoodType(FoodType foodType) {
        this.foodType = foodType;
    }
}
