/*
 * Bottom-anchored picker dialog with three linked wheels for province, city and district.
 * newInstance stores an AddressEntity in the arguments; onCreateView copies its flat list of
 * entries into allAddresses, and each wheel list is filled by matching entries' parent ids against
 * the id chosen one level up. Moving the province or city wheel refills the levels below from
 * their first entry, and the confirm button hands the three current entries to
 * OnAddressSelectedListener before dismissing. The adapters share the list objects that the update
 * methods clear and refill in place.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.consumer.common.bean.AddressEntity;
import com.evrinex.talvario.shared.components.common.adapter.SingleWheelAdapter;
import com.evrinex.talvario.shared.components.common.tools.wheel.OnWheelChangedListener;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectAddressDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener {
    private TextView cancelButton;
    private TextView sureButton;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView districtWheel;
    private SingleWheelAdapter<AddressEntity.ResultsBean> provinceAdapter;
    private SingleWheelAdapter<AddressEntity.ResultsBean> cityAdapter;
    private SingleWheelAdapter<AddressEntity.ResultsBean> districtAdapter;
    private List<AddressEntity.ResultsBean> provinceList;
    private List<AddressEntity.ResultsBean> cityList;
    private List<AddressEntity.ResultsBean> districtList;
    /**
     * Every entry of the address data in one flat list linked by parent id; the update methods
     * rescan all of it for each level.
     */
    private List<AddressEntity.ResultsBean> allAddresses = new ArrayList<>();
    private AddressEntity addressData;

    private OnAddressSelectedListener listener;

    /**
     * The data travels in the arguments bundle under "location", so AddressEntity must be
     * Serializable and the framework restores it with the fragment; the listener is not stored
     * there and must be set again after recreation.
     */
    public static SelectAddressDialog newInstance(AddressEntity addressData) {
        SelectAddressDialog dialog = new SelectAddressDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("location", addressData);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; DialogFragment makes it the content of the Dialog from
        // onCreateDialog.
        View view = inflater.inflate(R.layout.view_dialog_select_address, null);
        cancelButton = (TextView) view.findViewById(R.id.select_cancel);
        cancelButton.setOnClickListener(this);
        sureButton = (TextView) view.findViewById(R.id.select_sure);
        sureButton.setOnClickListener(this);
        provinceWheel = (WheelView) view.findViewById(R.id.select_provinceView);
        cityWheel = (WheelView) view.findViewById(R.id.select_cityView);
        districtWheel = (WheelView) view.findViewById(R.id.select_districtView);
        provinceWheel.addChangingListener(this);
        cityWheel.addChangingListener(this);
        districtWheel.addChangingListener(this);

        // Without address data no adapters are created and the wheels stay empty.
        if (getArguments() != null && getArguments().getSerializable("location") != null) {
            addressData = (AddressEntity) getArguments().getSerializable("location");
            if (addressData != null && addressData.getResults() != null && addressData.getResults().size() > 0) {
                allAddresses.addAll(addressData.getResults());
            }
            setupAdapters();
        }

        return view;
    }

    @Override
    public
    @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // The window is pinned to the bottom at full display width with wrapped height, using
        // styles from the shared module.
        final Dialog dialog = new Dialog(getActivity(), com.evrinex.talvario.shared.R.style.ShareDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(com.evrinex.talvario.shared.R.style.mystyle);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

    /**
     * Each adapter is handed the list object itself, so updates must clear and refill these lists
     * rather than replace them, then call notifyDataChangedEvent.
     */
    private void setupAdapters() {
        provinceList = new ArrayList<>();
        cityList = new ArrayList<>();
        districtList = new ArrayList<>();

        provinceAdapter = new SingleWheelAdapter<AddressEntity.ResultsBean>(getActivity(), provinceList) {
            @Override
            public String convert(AddressEntity.ResultsBean item) {
                return nameOf(item);
            }

            public String nameOf(AddressEntity.ResultsBean item) {
                return item.getName();
            }
        };
        provinceAdapter.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_2d2d34));
        provinceAdapter.setTextSize(15);
        provinceWheel.setViewAdapter(provinceAdapter);

        cityAdapter = new SingleWheelAdapter<AddressEntity.ResultsBean>(getActivity(), cityList) {
            @Override
            public String convert(AddressEntity.ResultsBean item) {
                return nameOf(item);
            }

            public String nameOf(AddressEntity.ResultsBean item) {
                return item.getName();
            }
        };
        cityAdapter.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_2d2d34));
        cityAdapter.setTextSize(15);
        cityWheel.setViewAdapter(cityAdapter);

        districtAdapter = new SingleWheelAdapter<AddressEntity.ResultsBean>(getActivity(), districtList) {
            @Override
            public String convert(AddressEntity.ResultsBean item) {
                return nameOf(item);
            }

            public String nameOf(AddressEntity.ResultsBean item) {
                return item.getName();
            }
        };
        districtAdapter.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_2d2d34));
        districtAdapter.setTextSize(15);
        districtWheel.setViewAdapter(districtAdapter);

        if (allAddresses.size() > 0) {
            updateProvinces();
        }
    }

    private void updateProvinces() {
        provinceList.clear();
        for (int i = 0; i < allAddresses.size(); i++) {
            AddressEntity.ResultsBean bean = allAddresses.get(i);
            // Top-level entries are those whose parent id is the string "100000"; every entry
            // needs a non-null parent id or equals throws.
            if (bean.getParentId().equals("100000")) {
                provinceList.add(bean);
            }
        }

        provinceAdapter.notifyDataChangedEvent();
        // Opens with the first province's cities and, through updateCities, its first city's
        // districts.
        if (provinceList.size() > 0) {
            updateCities(provinceList.get(0).getId());
        }
    }

    private void updateCities(String parentId) {
        cityList.clear();
        for (int i = 0; i < allAddresses.size(); i++) {
            AddressEntity.ResultsBean bean = allAddresses.get(i);
            if (bean.getParentId().equals(parentId)) {
                cityList.add(bean);
            }
        }

        cityAdapter.notifyDataChangedEvent();
        // With no cities the district list is not refilled.
        if (cityList.size() > 0) {
            updateDistricts(cityList.get(0).getId());
        }
    }

    private void updateDistricts(String parentId) {
        districtList.clear();
        for (int i = 0; i < allAddresses.size(); i++) {
            AddressEntity.ResultsBean bean = allAddresses.get(i);
            if (bean.getParentId().equals(parentId)) {
                districtList.add(bean);
            }
        }

        districtAdapter.notifyDataChangedEvent();
    }

    /**
     * Clamps to the last element because a wheel's current index may exceed a list that was just
     * refilled shorter: index 5 on a 3-item list gives item 2. An empty list throws, which onClick
     * avoids by requiring cities and districts; cities exist only under a province, so provinces
     * are then nonempty too.
     */
    private static AddressEntity.ResultsBean itemAt(List<AddressEntity.ResultsBean> list, int index) {
        return list.get(Math.min(index, list.size() - 1));
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the handler for the two instrumentation libraries.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        VdsAgent.onClick(this, v);
        int id = v.getId();
        if (id == R.id.select_cancel) {
            getDialog().dismiss();
        } else if (id == R.id.select_sure) {
            // Without a listener, or with an empty city or district level, the dialog closes
            // without reporting a selection.
            if (listener != null && !cityList.isEmpty() && !districtList.isEmpty()) {
                listener.onAddressSelected(itemAt(provinceList, provinceWheel.getCurrentItem()), itemAt(cityList, cityWheel.getCurrentItem()), itemAt(districtList, districtWheel.getCurrentItem()));
            }
            getDialog().dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reads the wheel's current item rather than newValue. A province change refills cities
        // and then districts from the first city; district changes need no work, and itemAt
        // handles an index left beyond a refilled list.
        if (wheel == provinceWheel) {
            updateCities(provinceList.get(provinceWheel.getCurrentItem()).getId());
        } else if (wheel == cityWheel) {
            updateDistricts(cityList.get(cityWheel.getCurrentItem()).getId());
        }
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener callback) {
        listener = callback;
    }

    public interface OnAddressSelectedListener {
        void onAddressSelected(AddressEntity.ResultsBean province, AddressEntity.ResultsBean city, AddressEntity.ResultsBean district);
    }
}
