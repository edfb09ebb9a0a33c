/*
 * Robolectric checks of generated view-binding classes against their layouts. One test inflates
 * each listed binding through its static inflate(LayoutInflater) method by reflection and asserts
 * that the root and every public instance field are non-null. The other two remove a view from an
 * inflated layout and expect bind to throw a NullPointerException naming the missing id.
 */
package com.belravel.nba.mobileapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import androidx.viewbinding.ViewBinding;

import com.belravel.nba.mobileapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {

    /**
     * The Robolectric application context, from which every inflater is made.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void everyBindingInflatesItsLayoutWithEveryFieldBound() throws Exception {
        // Only these binding classes are checked; a binding missing from this array is not
        // covered.
        Class<?>[] bindings = {CardScheduleD11Binding.class, CardViewPlayerPageBinding.class,
                FormFieldTypeCheckboxBinding.class, FormFieldTypeDateBinding.class,
                FormFieldTypeDropdownBinding.class, FormFieldTypePhoneBinding.class,
                FormFieldTypeRawTextBinding.class, MessageCenterTitlebarBinding.class,
                RedesignCalendarTitlebarBinding.class, SettingsActivityBinding.class};
        for (Class<?> type : bindings) {
            // inflate is static, so invoke gets a null receiver; a missing method or a failed cast
            // ends the test with an exception rather than an assertion message.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class)
                    .invoke(null, LayoutInflater.from(context));
            assertNotNull(type.getSimpleName(), binding.getRoot());
            // getFields returns public fields; static ones are skipped so that only the bound
            // views are checked.
            for (Field field : type.getFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
                }
            }
        }
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        // Inflating with a null parent gives a detached tree that bind can be pointed at after the
        // header is removed.
        View root = LayoutInflater.from(context).inflate(R.layout.card_schedule_d11, null);
        View header = root.findViewById(R.id.card_schedule_header_text);
        ((ViewGroup) header.getParent()).removeView(header);
        try {
            CardScheduleD11Binding.bind(root);
            fail("bound a layout without card_schedule_header_text");
        } catch (NullPointerException e) {
            // The message carries the full resource name, package prefix included, so the package
            // the resources are built under is part of the expectation.
            assertEquals("Missing required view with ID: com.oneup.torontofc:id/card_schedule_header_text",
                    e.getMessage());
        }
    }

    @Test
    public void settingsBindFailsOnAnIncludedButtonWithoutItsTitle() {
        View root = LayoutInflater.from(context).inflate(R.layout.settings_activity, null);
        ViewGroup right = root.findViewById(R.id.settings_button_right);
        // Emptying the included button's container keeps the container but drops its title, so the
        // failure names the title id; only the end of the message is checked.
        right.removeAllViews();
        try {
            SettingsActivityBinding.bind(root);
            fail("bound an included button without its title");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/button_item_title"));
        }
    }
}
