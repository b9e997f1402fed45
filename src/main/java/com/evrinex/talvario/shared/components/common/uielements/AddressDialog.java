/*
 * Lets the user pick a province, city and district from a local SQLite districts database and
 * hands the choice to a listener. onCreateDialog builds the title bar and three NumberPickers in
 * code, then loadProvinces opens the database and fills the first wheel. Each load fills its own
 * wheel and then calls the next one, so provinces feed cities and cities feed districts. The
 * provinces, cities and districts lists are indexed by the current picker values, and the database
 * stays open until onDestroy closes it.
 */
package com.evrinex.talvario.shared.components.common.uielements;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.tools.wheel.model.CityModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.DistrictModel;
import com.evrinex.talvario.shared.components.common.tools.wheel.model.ProvinceModel;
import com.evrinex.talvario.shared.components.common.utility.DistrictsDBHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with three wheels (province, city, district) read from the districts database.
 * Confirming reports the names and codes of the three selections.
 */
public class AddressDialog extends DialogFragment {
    private OnAddressCListener addressListener;
    private String title;
    /**
     * Stored so that a choice made before the pickers exist is applied when createContent builds
     * them.
     */
    private boolean provinceAndCityEnabled = true;

    private DistrictsDBHelper dbHelper;
    /**
     * Opened in loadProvinces and closed in onDestroy. It stays null when opening fails, and the
     * city and district loads check for that.
     */
    private SQLiteDatabase db;
    /**
     * Each list lines up with its picker: picker value i selects element i, because fill sizes the
     * picker from the same names.
     */
    private List<ProvinceModel> provinces = new ArrayList<>();
    private List<CityModel> cities = new ArrayList<>();
    private List<DistrictModel> districts = new ArrayList<>();
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    public interface OnAddressCListener {
        void onClick(String province, String provinceCode, String city, String cityCode, String area, String areaCode);
    }

    /**
     * A dialog titled with the current choice (or a prompt when there is none) that reads the
     * districts through dbHelper. The second text is not shown by this dialog.
     */
    public static AddressDialog getInstance(String title, String unused, DistrictsDBHelper dbHelper) {
        AddressDialog dialog = new AddressDialog();
        dialog.title = title;
        dialog.dbHelper = dbHelper;
        return dialog;
    }

    public void setAddressListener(OnAddressCListener listener) {
        this.addressListener = listener;
    }

    public void setTvTiTle(String title) {
        this.title = title;
    }

    public void setProvinceAndCityEnabled(boolean enabled) {
        this.provinceAndCityEnabled = enabled;
        // Before onCreateDialog the pickers are null and only the flag is kept. All three pickers
        // are built together, so this one check covers the city picker too.
        if (provincePicker != null) {
            provincePicker.setEnabled(enabled);
            cityPicker.setEnabled(enabled);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = getActivity();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(createContent(context));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs after setContentView because it fills the pickers that createContent has just
        // created.
        loadProvinces();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // The full-width, wrap-height layout is set again once the dialog is showing, so the
            // window keeps spanning the screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (db != null) {
            // Pairs with the open in loadProvinces.
            db.close();
            db = null;
        }
    }

    private View createContent(Context context) {
        // 12 dp converted to pixels, for example 24 px at density 2.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF2F2F2);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(0xFF7A7B87);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(0xFF333333);
        if (title != null) {
            tvTitle.setText(title);
        }
        TextView confirm = new TextView(context);
        confirm.setText(android.R.string.ok);
        confirm.setTextColor(0xFF0084FF);
        confirm.setPadding(pad, pad, pad, pad);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(cancel);
        // Zero width with weight 1 gives the centered title all the width left between cancel and
        // confirm.
        bar.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        LinearLayout wheels = new LinearLayout(context);
        provincePicker = newPicker(context, wheels);
        cityPicker = newPicker(context, wheels);
        districtPicker = newPicker(context, wheels);
        provincePicker.setEnabled(provinceAndCityEnabled);
        cityPicker.setEnabled(provinceAndCityEnabled);
        // A new province reloads its cities, and that in turn reloads their districts. A new city
        // reloads only the districts.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                loadDistricts();
            }
        });

        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private NumberPicker newPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus and
        // opening the keyboard. Turning wrapping off keeps the first and last entries from
        // looping.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // Zero width with weight 1 on each picker splits the row into three equal columns.
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private void loadProvinces() {
        if (dbHelper == null) {
            dbHelper = new DistrictsDBHelper(getActivity());
        }
        // The helper opens its file by absolute path; SQLite makes no missing folder.
        File folder = getActivity().getDatabasePath(DistrictsDBHelper.DISTRICT_DATABASE_NAME).getParentFile();
        if (folder != null && !folder.exists()) {
            folder.mkdirs();
        }
        try {
            // If opening or the query throws, db can stay null and provinces ends up empty, so
            // every wheel shows one blank entry.
            db = dbHelper.openDataBase();
            provinces = dbHelper.getProvince(db);
        } catch (SQLiteException e) {
            e.printStackTrace();
            provinces = null;
        }
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        if (provinces.isEmpty()) {
            // Nothing stored yet: fetch the districts so the next opening has them.
            dbHelper.getDistricts();
        }
        List<String> names = new ArrayList<>();
        for (ProvinceModel p : provinces) {
            names.add(p.NAME);
        }
        fill(provincePicker, names);
        // Starts the cascade from province 0, which fill has just selected.
        loadCities();
    }

    private void loadCities() {
        cities = new ArrayList<>();
        if (!provinces.isEmpty() && db != null) {
            // The selected province's CODE is the parent key for its cities. A null result counts
            // as no cities.
            List<CityModel> found = dbHelper.getCityByParentId(db, provinces.get(provincePicker.getValue()).CODE);
            if (found != null) {
                cities = found;
            }
        }
        List<String> names = new ArrayList<>();
        for (CityModel c : cities) {
            names.add(c.NAME);
        }
        fill(cityPicker, names);
        loadDistricts();
    }

    private void loadDistricts() {
        districts = new ArrayList<>();
        if (!cities.isEmpty() && db != null) {
            // In the same way, the selected city's CODE picks out its districts.
            List<DistrictModel> found = dbHelper.getDistrictById(db, cities.get(cityPicker.getValue()).CODE);
            if (found != null) {
                districts = found;
            }
        }
        List<String> names = new ArrayList<>();
        for (DistrictModel d : districts) {
            names.add(d.NAME);
        }
        fill(districtPicker, names);
    }

    private static void fill(NumberPicker picker, List<String> names) {
        // An empty list still gets one blank label, so the range 0..0 stays valid. With three
        // names the range is 0..2.
        String[] labels = names.isEmpty() ? new String[]{""} : names.toArray(new String[0]);
        // Clearing the old labels first keeps the picker from checking the new range against the
        // previous label array while it grows or shrinks.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        // Every refill selects the first entry, so changing the province resets the city and
        // district wheels to their first items.
        picker.setValue(0);
    }

    private void confirm() {
        // With no listener, or with no province or city to report, confirm only closes the dialog.
        if (addressListener == null || provinces.isEmpty() || cities.isEmpty()) {
            dismiss();
            return;
        }
        ProvinceModel province = provinces.get(provincePicker.getValue());
        CityModel city = cities.get(cityPicker.getValue());
        String area = "";
        String areaCode = "";
        // The district is optional. When none is loaded, empty strings are reported for the area
        // and its code.
        if (!districts.isEmpty()) {
            DistrictModel district = districts.get(districtPicker.getValue());
            area = district.NAME;
            areaCode = district.CODE;
        }
        // The dialog is not dismissed here; after a full selection, closing it is left to the
        // listener.
        addressListener.onClick(province.NAME, province.CODE, city.NAME, city.CODE, area, areaCode);
    }
}
