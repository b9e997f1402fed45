/*
 * Waits for the district table that app start stores in the local database, then opens the mall's
 * add-address screen the way its launcher does. It taps the province-city-district field and
 * inspects the picker dialog. collect walks the dialog's view tree into its number wheels and text
 * views; the confirm button is found by the platform OK text, and the chosen path is read back
 * from the field. Last, it checks that saving a one-letter recipient name leaves the soft keyboard
 * shown. Nothing here requests the districts, so the test relies on the application doing it at
 * start.
 */
package com.evrinex.talvario.shared.components.common.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrinex.talvario.stubserver.StubServerTestBase;
import com.talvario.malllib.R;
import com.talvario.malllib.address.AddressAddOrEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The district table the app fetches from the server at start fills the address picker of the
 * mall's add-address screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DistrictsCacheTest extends StubServerTestBase {
    @Test
    public void districtsFromStartFillAddressPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the start asked for the districts; wait until they are stored
        String code = null;
        // Polls up to 100 rounds of a 20 ms sleep plus 100 ms of looper time. getCodeByName
        // returns null until the table is stored, so a timeout shows up in the assertEquals as a
        // null code.
        for (int i = 0; i < 100 && code == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            code = new DistrictsDBHelper(app).getCodeByName("南山区");
        }
        assertEquals("440305", code);

        // the add-address screen, opened as the address list opens it
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Started from a plain host activity so that the resulting intent can be captured and
        // built into the real screen.
        AddressAddOrEditActivity.start(host, null, -1, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(AddressAddOrEditActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText pcd = screen.findViewById(R.id.edt_address_ae_pcd);
        // The click opens the picker; the following idle lets its fragment transaction commit
        // before the lookup by tag.
        pcd.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Looked up by the tag the screen gives the picker dialog.
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag("mChangeAddressDialog");
        assertNotNull("no address picker", dialog);
        // Searching from the dialog window's decor view covers both the wheels and the dialog's
        // own buttons.
        View content = dialog.getDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        List<TextView> buttons = new ArrayList<>();
        collect(content, wheels, buttons);
        // Three wheels, for province, city and district. Each shows the entries under the first
        // item of the wheel before it: 北京 leads to 北京市, which leads to 东城区 and 朝阳区.
        assertEquals(3, wheels.size());
        assertArrayEquals(new String[]{"北京", "广东省"}, wheels.get(0).getDisplayedValues());
        assertArrayEquals(new String[]{"北京市"}, wheels.get(1).getDisplayedValues());
        assertArrayEquals(new String[]{"东城区", "朝阳区"}, wheels.get(2).getDisplayedValues());

        // The confirm button is matched by the platform OK string, not by id, and every text view
        // with that text is clicked.
        String ok = screen.getString(android.R.string.ok);
        for (TextView button : buttons) {
            if (ok.contentEquals(button.getText())) {
                button.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The field joins the three first entries with hyphens.
        assertEquals("北京-北京市-东城区", pcd.getText().toString());

        // a one-letter name is refused on save; the keyboard, open while typing it, stays open
        EditText name = screen.findViewById(R.id.edt_address_ae_recipients);
        name.setText("王");
        name.requestFocus();
        shadowOf(screen).setCurrentFocus(name); // Robolectric's activity reports no focus of its own
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(name, 0);
        screen.findViewById(R.id.button_address_ae_save).performClick();
        // The input method shadow reports whether soft input was last shown or hidden, so any hide
        // call during save would make this false.
        assertTrue("keyboard closed", shadowOf(keyboard).isSoftInputVisible());
    }

    /**
     * Depth-first walk. A NumberPicker is also a ViewGroup, so it is tested first and its inner
     * views are skipped. Any other TextView, including buttons and edit texts, goes into buttons.
     * Other groups recurse into each child.
     */
    private static void collect(View view, List<NumberPicker> wheels, List<TextView> buttons) {
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof TextView) {
            buttons.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels, buttons);
            }
        }
    }
}
