package com.valtetro.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

import com.valtetro.android.R;

/**
 * The checkout's phone prompt. The screen that can read the device's number does so on request
 * (OnRequestPermissionListener) and answers once with it, or "" without the permission.
 */
public class DialogUtil {

    public interface OnRequestPermissionListener {
        void onRequestPermission(OnRequestPhoneNumberPermissionResultListener listener);
    }

    public interface OnRequestPhoneNumberPermissionResultListener {
        void onRequestPhoneNumber(String phoneNumber);
    }

    public interface OnPhoneNumberListener {
        void onPhoneNumber(String phoneNumber);
    }

    /**
     * Asks for the number to reach the customer at, filled in with the device's number when the
     * permission listener answers with one.
     */
    public static void showPhoneNumberDialog(Activity activity, OnRequestPermissionListener permissionListener,
                                             final OnPhoneNumberListener listener) {
        final EditText phone = new EditText(activity);
        phone.setId(R.id.appetize_phone_number);
        phone.setInputType(InputType.TYPE_CLASS_PHONE);

        new AlertDialog.Builder(activity)
                .setTitle(R.string.appetize_phone_number_title)
                .setView(phone)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPhoneNumber(phone.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();

        permissionListener.onRequestPermission(new OnRequestPhoneNumberPermissionResultListener() {
            @Override
            public void onRequestPhoneNumber(String phoneNumber) {
                phone.setText(phoneNumber);
            }
        });
    }
}
