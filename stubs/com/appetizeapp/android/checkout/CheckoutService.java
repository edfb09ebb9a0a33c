// Stand-in for the Appetize checkout and account service: records what it was asked; sign-in is refused and every payment answers unpaid.
package com.appetizeapp.android.checkout;

import android.app.Activity;

public class CheckoutService {

    public interface SignInListener {
        void onSignIn(long id, String email, String cardType);

        void onSignInFailed(String message);
    }

    public interface CheckoutListener {
        void onCheckoutResult(boolean paid);
    }

    public static int signInRequests;
    public static String lastAmount;
    public static String lastPhoneNumber;
    public static String lastPromoCode;

    public static void signIn(Activity activity, SignInListener listener) {
        signInRequests++;
        listener.onSignInFailed("Sign-in is not available here.");
    }

    public static void checkout(Activity activity, String amount, String phoneNumber, String promoCode,
                                CheckoutListener listener) {
        lastAmount = amount;
        lastPhoneNumber = phoneNumber;
        lastPromoCode = promoCode;
        listener.onCheckoutResult(false);
    }
}
