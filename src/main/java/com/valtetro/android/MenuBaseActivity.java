/*
 * Reads the screen's starting data from the intent and builds a sliding menu, with the left
 * account menu on one side and a frame for the cart fragment on the other. On a first start it
 * creates the cart fragment from that data; a recreated screen takes the cart back from the
 * restored fragment and the items from the saved state. The sliding menu is attached in onStart,
 * so content set during onCreate is already in place. Signing in or out changes the stored user
 * through User, then calls the subclass's updateUser followed by onLogin or onLogout.
 */
package com.valtetro.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appetizeapp.android.checkout.CheckoutService;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.valtetro.android.data.CartInfo;
import com.valtetro.android.data.Counter;
import com.valtetro.android.data.Item;
import com.valtetro.android.data.SeatInfo;
import com.valtetro.android.data.Stadium;
import com.valtetro.android.data.User;
import com.valtetro.android.fragments.CartFragment;
import com.valtetro.android.proxy.ActionBarSetupHelper;
import com.valtetro.android.proxy.MenuProxy;
import com.valtetro.android.proxy.OnBackProxy;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The base of the ordering screens: the venue, vendor, items, seat and cart the screen was
 * started with (under the keys the screens pass on), the signed-in user, the host app's
 * navigation (a menu or a back proxy), the action bar and the sliding menu with the left menu and
 * the cart on its secondary side.
 */
public abstract class MenuBaseActivity extends AppCompatActivity implements CartFragment.CartListener {
    /**
     * Intent keys for the host app's navigation objects; both are read as Serializable extras and
     * may be absent, leaving the fields null.
     */
    public static final String EXTRA_MENU_PROXY = "menu_proxy";
    public static final String EXTRA_ON_BACK_PROXY = "on_back_proxy";

    /**
     * Read from the intent on a first start; on recreation this is replaced by the list saved in
     * onSaveInstanceState.
     */
    protected ArrayList<Item> mAllItems;
    protected Stadium mStadium;
    protected Counter mCounter;
    protected SeatInfo mSeatInfo;
    /**
     * Never null after onCreate: when no cart is passed in, an empty one is made here.
     */
    protected CartInfo mCartInfo;
    protected User mUser;
    protected MenuProxy mMenuProxy;
    protected OnBackProxy mOnBackProxy;
    protected ActionBarSetupHelper actionBarSetupHelper;

    private SlidingMenu slidingMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        mAllItems = intent.getParcelableArrayListExtra("item");
        mStadium = intent.getParcelableExtra("stadium");
        mCounter = intent.getParcelableExtra("counter");
        mSeatInfo = intent.getParcelableExtra("seat_info");
        mCartInfo = intent.getParcelableExtra("cart_info");
        // An intent without "cart_info" starts with an empty cart, which is also what the new cart
        // fragment receives.
        if (mCartInfo == null) {
            mCartInfo = new CartInfo();
        }
        // Null when nobody is signed in; the left menu's label and button text depend on it.
        mUser = User.getLoggedInUser(this);
        mMenuProxy = (MenuProxy) intent.getSerializableExtra(EXTRA_MENU_PROXY);
        mOnBackProxy = (OnBackProxy) intent.getSerializableExtra(EXTRA_ON_BACK_PROXY);

        actionBarSetupHelper = new ActionBarSetupHelper(this);
        // The action bar's left button toggles the sliding menu between the content and the left
        // menu.
        actionBarSetupHelper.setLeftMenuClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSlidingMenu().toggle();
            }
        });

        slidingMenu = new SlidingMenu(this);
        FrameLayout cartFrame = new FrameLayout(this);
        // The fixed id lets the transaction below place the cart fragment in this frame, and lets
        // a restored fragment find it again.
        cartFrame.setId(R.id.cart_frame);
        slidingMenu.setSecondaryMenu(cartFrame);
        initLeftMenu();

        // Only a first start makes a fragment; on recreation the fragment manager restores the one
        // tagged "CartFragment" together with its arguments.
        if (savedInstanceState == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("counter", mCounter);
            bundle.putParcelable("stadium", mStadium);
            bundle.putParcelable("cart_info", mCartInfo);
            CartFragment cartFragment = new CartFragment();
            cartFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.cart_frame, cartFragment, "CartFragment")
                    .commit();
        } else {
            // A recreated screen goes on with the cart the restored cart fragment keeps.
            mCartInfo = getSupportFragmentManager().findFragmentByTag("CartFragment").getArguments()
                    .getParcelable("cart_info");
            // This overwrites the intent's list read above.
            mAllItems = savedInstanceState.getParcelableArrayList("item");
        }
    }

    /**
     * The items with their in-cart counts are kept for a recreated screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mAllItems may be null when the intent carried no items; it is saved as it stands.
        outState.putParcelableArrayList("item", mAllItems);
    }

    @Override
    protected void onStart() {
        // The menus go over the content the screen has set, before the cart's view is made.
        if (slidingMenu.getParent() == null) {
            // onStart runs every time the screen comes back; the parent check attaches the menu
            // only the first time.
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        }
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After each stop, the subclass's stopAdavertisingBeacon is called.
        stopAdavertisingBeacon();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    /**
     * The left menu: who is signed in, and the button to sign in or out.
     */
    protected void initLeftMenu() {
        // The layout is inflated without a parent because the sliding menu takes it as its left
        // menu at the end.
        View menu = getLayoutInflater().inflate(R.layout.ordering_left_menu, null);
        ((TextView) menu.findViewById(R.id.left_menu_user))
                .setText(mUser != null ? mUser.getEmail() : getString(R.string.ordering_guest));
        Button button = (Button) menu.findViewById(R.id.left_menu_sign_in);
        button.setText(mUser != null ? R.string.ordering_sign_out : R.string.ordering_sign_in);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user is cleared before the subclass is told. Code run from updateUser
                // or onLogout that reads User.getLoggedInUser therefore already sees no one signed
                // in.
                if (mUser != null) {
                    User.logOut(MenuBaseActivity.this);
                    updateUser(null);
                    onLogout();
                } else {
                    signIn();
                }
            }
        });
        slidingMenu.setMenu(menu);
    }

    /**
     * Signs in with the ordering account service; a signed-in user is kept and handed to the
     * screen.
     */
    public void signIn() {
        // CheckoutService reports through one of two callbacks: success with the account's id,
        // email and card type, or failure with a message.
        CheckoutService.signIn(this, new CheckoutService.SignInListener() {
            @Override
            public void onSignIn(long id, String email, String cardType) {
                User user = new User(id, email, cardType);
                try {
                    // The user is stored before updateUser and onLogin run, so reads of the stored
                    // user during those calls find it. A failed save is only logged, and the
                    // screen still gets the user.
                    user.save(MenuBaseActivity.this);
                } catch (IOException e) {
                    Log.d("MenuBaseActivity", "User not kept", e);
                }
                updateUser(user);
                onLogin();
            }

            @Override
            public void onSignInFailed(String message) {
                // A failure shows the service's message in an OK alert; pressing OK does nothing
                // more.
                AppUtil.showAlertWithOkButton(message, MenuBaseActivity.this, new AppUtil.DialogOKListener() {
                    @Override
                    public void onOkClick() {
                    }
                });
            }
        });
    }

    /**
     * Keeps the signed-in user's active promo code ("promo_code") for the checkout.
     */
    protected void fetchActivePromoForCurrentUser() {
        // This needs a signed-in mUser; for example, id 42 gives the path "users/42/promo".
        final String path = "users/" + mUser.getId() + "/promo";
        // The request runs on its own thread named AppetizePromo and writes only to the
        // preferences, never to views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A reply without a "code" field gives Jackson's missing node, whose text is
                    // empty, so an empty code is stored. An IOException keeps the previous code.
                    String code = AppUtil.MAPPER.readTree(AppUtil.get(MenuBaseActivity.this, path)).path("code").asText();
                    SharedPreferencesUtil.putSharedPreferencesString(MenuBaseActivity.this, "promo_code", code);
                } catch (IOException e) {
                    Log.d("MenuBaseActivity", "No active promo", e);
                }
            }
        }, "AppetizePromo").start();
    }

    protected void setupActionBarButtonColorsIfTheyExist() {
        // The color comes from the session's color configurator; a layout that lacks either button
        // skips that button.
        int color = AppetizeSession.getInstance(this).getColorConfigurator().getActionBarButtonColor();
        View leftButton = findViewById(R.id.btn_actionbar_left);
        if (leftButton != null) {
            ((ImageView) leftButton).setColorFilter(color);
        }
        View cartButton = findViewById(R.id.btn_actionbar_cart);
        if (cartButton != null) {
            ((TextView) cartButton).setTextColor(color);
        }
    }

    /**
     * These checks hand the screen's items to AppUtil; the merch check takes a list from the
     * caller instead.
     */
    protected boolean isFoodOrDrinkOrAlcoholOrMealsOnTheList() {
        return AppUtil.isFoodOrDrinkOrAlcoholOrMealsOnTheList(mAllItems);
    }

    protected boolean isMerchOnTheList(ArrayList<Item> items) {
        return AppUtil.isMerchOnItemList(items);
    }

    protected boolean isMixerOrMixerBuiltOnTheList() {
        return AppUtil.isMixerOrMixerBuiltOnItemList(mAllItems);
    }

    /**
     * Called with the new user after sign-in, or with null after sign-out, always before onLogin
     * or onLogout.
     */
    public abstract void updateUser(User user);

    protected abstract void onLogout();

    protected abstract void onLogin();

    protected abstract void onUpdateSeatInfo(SeatInfo seatInfo);

    protected abstract void stopAdavertisingBeacon();
}
