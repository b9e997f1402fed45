/*
 * Bottom-anchored date picker with year, month and day wheels that lets the user pick a date no
 * earlier than a minimum. The minimum comes from a yyyy-MM-dd string given to setData, or is today
 * when that string is empty or fails to parse. initYear, initMonth and initDay run as a cascade:
 * each fills its wheel, selects the first entry and then refills the next wheel. Months and days
 * start from the minimum only while the minimum's year and month are selected; other selections
 * get full lists from string resources, with February sized by isLeapYear. The arrays on screen
 * live in mYearDatas, months and days, and OK joins the selected entries with dashes for
 * OnChangeTimeListener.
 */
package com.evrinex.talvario.consumer.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.tools.wheel.OnWheelChangedListener;
import com.evrinex.talvario.shared.components.common.tools.wheel.WheelView;
import com.evrinex.talvario.shared.components.common.tools.wheel.adapters.ArrayWheelAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义日期选择Dialog
 */
public class SelectDateDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener {

    // 自定义当前年、月、日变量
    protected String mCurrentYearName;
    /**
     * Text size given to every adapter that changeDate builds.
     */
    private static final int TEXT_SIZE = 15;
    private View mView;
    private TextView mCancel;
    private TextView mOk;
    /**
     * Receives the joined date text on OK; if it is null, OK only dismisses.
     */
    private OnChangeTimeListener listener;
    // 新建接口，提供选择完响应操作
    public interface OnChangeTimeListener {
        void changeTime(String time);
    }

    //新建日期显示格式
    private SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    /**
     * Year strings on the year wheel; onClick, initMonth and initDay index it by the year wheel's
     * position.
     */
    private String[] mYearDatas;
    protected Map<String, String[]> mCitisDatasMap = new HashMap<>();

    protected Map<String, String[]> mDistrictDatasMap = new HashMap<String, String[]>();
    // 当前年、月、日
    private String currentYear;
    private String currentMonth;
    private String currentDay;
    /**
     * Reads the string passed to setData; SimpleDateFormat is lenient by default, so an
     * out-of-range day rolls into the next month instead of failing.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Month and day strings now on their wheels. initMonth and initDay replace them, and onClick
     * reads them by wheel position, so they must match what the wheels show.
     */
    private String[] months;
    private String[] days;
    private Date mDate;
    private Resources res;
    /**
     * Last value given to setData, kept so onCreateView can apply it once the wheels exist.
     */
    private String date;
    /**
     * Earliest selectable date; mMinMonth is unpadded, e.g. "3", and is compared with the padded
     * month entries through Integer.parseInt.
     */
    private int mMinYear;
    private String mMinMonth;
    private int mMinDay;
    private WheelView wl_year;
    private WheelView wl_month;
    private WheelView wl_day;
    private ArrayWheelAdapter mYearAdapter;
    private ArrayWheelAdapter mMonthAdapter;
    private ArrayWheelAdapter mDayAdpter;
    private int mMaxYear;

    /**
     * Creates a cancelable dialog. setData and changeDate read resources and colors from the
     * wheels' own context, so a dialog shown again (setData before show) needs no Activity.
     */
    public static SelectDateDialog getInstance(Activity context) {
        SelectDateDialog selectDateDialog = new SelectDateDialog();
        selectDateDialog.setCancelable(true);  //设置可取消
        return selectDateDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Anchored to the bottom, stretched to the display width, with the height wrapping the
        // picker.
        Dialog dialog = new Dialog(getActivity(), R.style.ShareDialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before the fragment sets the inflated view as the dialog content, which
        // requestWindowFeature needs.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView = inflater.inflate(R.layout.select_date_popupwindow, container, false);
        // initView must run first, because initListener and setData dereference the wheels it
        // looks up.
        initView();
        initListener();
        // Applies a date stored by an earlier setData call made before the view existed.
        setData(date);
        return mView;
    }

    public void setData(String date) {
        this.date = date;
        // Before onCreateView the wheels are null, so only the date is kept and the rest waits for
        // onCreateView.
        if (wl_year == null || wl_month == null || wl_day == null) {
            return;
        }
        wl_year.setVisibleItems(7);
        wl_month.setVisibleItems(7);
        wl_day.setVisibleItems(7);
        //设置界面数据，已日期为基准，不能选取以前的日期，获取日期
        if (!TextUtils.isEmpty(this.date)) {
            try {
                // parse reads from the start of the string, so text after the date is ignored.
                mDate = sdf.parse(this.date);
                Calendar instance = Calendar.getInstance();
                instance.setTime(mDate);
                mMinYear = instance.get(Calendar.YEAR);
                mMinMonth = 1 + instance.get(Calendar.MONTH) + "";
                mMinDay = instance.get(Calendar.DAY_OF_MONTH);
            } catch (ParseException e) {
                Calendar instance = Calendar.getInstance();
                mMinYear = instance.get(Calendar.YEAR);
                mMinMonth = 1 + instance.get(Calendar.MONTH) + "";
                mMinDay = instance.get(Calendar.DAY_OF_MONTH);
            }
        } else {
            Calendar instance = Calendar.getInstance();
            mMinYear = instance.get(Calendar.YEAR);
            mMinMonth = 1 + instance.get(Calendar.MONTH) + "";
            mMinDay = instance.get(Calendar.DAY_OF_MONTH);
        }

        // Reloads the full resource lists; the initYear cascade then narrows months and days where
        // the minimum applies.
        res = wl_year.getContext().getResources();
        months = res.getStringArray(R.array.months);
        days = res.getStringArray(R.array.days_31);
        initYear();
    }

    private void initYear() {
        // Offers exactly two years, the minimum year Y and Y+1, so mYearDatas has length 2.
        mMaxYear = mMinYear + 1;
        mYearDatas = new String[mMaxYear - mMinYear + 1];
        for (int i = 0; i < mYearDatas.length; i++) {
            mYearDatas[i] = mMinYear + i + "";
        }
        changeDate(mYearAdapter, mYearDatas, wl_year);
        // The first entry is the minimum year, so initMonth starts the months at the minimum
        // month.
        wl_year.setCurrentItem(0);
        initMonth();
    }

    private void initListener() {
        mCancel.setOnClickListener(this);
        mOk.setOnClickListener(this);
        // Only the year and month wheels notify onChanged; a day change needs no refill.
        wl_year.addChangingListener(this);
        wl_month.addChangingListener(this);
    }

    private void initView() {
        mCancel = (TextView) mView.findViewById(R.id.cancel);
        mOk = (TextView) mView.findViewById(R.id.ok);
        wl_year = (WheelView) mView.findViewById(R.id.id_year);
        wl_month = (WheelView) mView.findViewById(R.id.id_month);
        wl_day = (WheelView) mView.findViewById(R.id.id_day);
    }


    public void setOnChangeTimeListener(OnChangeTimeListener mListener) {
        this.listener = mListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                getDialog().dismiss();
                break;
            case R.id.ok:
                // With the first entries selected, a minimum month "8" and day 5 give months[0]
                // "08" and days[0] "05", so the text is Y-08-05.
                String nowTime = mYearDatas[wl_year.getCurrentItem()] + "-"
                        + months[wl_month.getCurrentItem()] + "-" + days[wl_day.getCurrentItem()];
                if (listener != null) {
                    listener.changeTime(nowTime);
                }
                dismiss();
                break;
        }
    }

    // 初始化月份==1--12
    private void initMonth() {
        int year = wl_year.getCurrentItem();//获取年
        String mSelectYear = mYearDatas[year];
        // Compared as text: the minimum year turned into a string equals mYearDatas[0].
        if (mSelectYear.equals(mMinYear + "")) {//如果选择当前时间，需要从选择月份开始
            // Counts the months from the minimum to December, zero-padded below 10: minimum "10"
            // gives 3 entries, "10", "11" and "12", and "3" gives "03" to "12".
            int length = 12 - Integer.parseInt(mMinMonth) + 1;
            String[] month = new String[length];//初始化所有月份
            for (int i = 0; i < month.length; i++) {//添加现阶段的所有月份
                if (Integer.parseInt(mMinMonth) + i <= 9) {
                    month[i] = "0" + (Integer.parseInt(mMinMonth) + i);
                } else {
                    month[i] = Integer.parseInt(mMinMonth) + i + "";
                }

            }
            months = month;
        } else {
            months = res.getStringArray(R.array.months);
        }
        changeDate(mMonthAdapter, months, wl_month);
        // Resets to the first month so that initDay reads an index inside the new, possibly
        // shorter, months array.
        wl_month.setCurrentItem(0);
        initDay();
    }

    //初始化日期的选择
    private void initDay() {
        int year = wl_year.getCurrentItem();//获取年
        String mSelectYear = mYearDatas[year];//被选中的年
        String month1 = months[wl_month.getCurrentItem()];
        // Only the minimum year and month restrict the days; parseInt makes "08" equal to "8".
        if (mSelectYear.equals(mMinYear + "") && Integer.parseInt(month1) == Integer.parseInt(mMinMonth)) {
            days = setMinDay();
        } else {
            int month = Integer.parseInt(month1);
            // Months with 31 days; February depends on the leap-year check and the rest have 30.
            if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                days = res.getStringArray(R.array.days_31);
            } else if (month == 2) {
                if (isLeapYear(mSelectYear)) {//闰年
                    days = res.getStringArray(R.array.days_29);
                    changeDate(mDayAdpter, days, wl_day);
                } else {//平年
                    days = res.getStringArray(R.array.days_28);
                }

            } else {
                days = res.getStringArray(R.array.days_30);
            }
        }
        changeDate(mDayAdpter, days, wl_day);
        // Resets to the first day, since the earlier index may lie past the end of the new days
        // array.
        wl_day.setCurrentItem(0);
    }

    /**
     * Builds the days from mMinDay to the end of the minimum month, zero-padded: month 4 and day
     * 28 give 30-28+1=3 entries, "28", "29" and "30".
     */
    private String[] setMinDay() {
        String[] days;
        int aDay = Integer.parseInt(mMinMonth);
        if (aDay == 1 || aDay == 3 || aDay == 5 || aDay == 7 || aDay == 8 || aDay == 10 || aDay == 12) {
            days = new String[31 - mMinDay + 1];
        } else if (aDay == 2) {
            if (isLeapYear(mMinYear + "")) {//闰年
                days = new String[29 - mMinDay + 1];
            } else {//平年
                days = new String[28 - mMinDay + 1];
            }

        } else {
            days = new String[30 - mMinDay + 1];
        }

        if (days != null) {
            for (int i = 0; i < days.length; i++) {
                if (mMinDay + i <= 9) {
                    days[i] = "0" + (mMinDay + i);
                } else {
                    days[i] = mMinDay + i + "";
                }
            }
        } else {
            days = new String[]{};
        }
        return days;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A year change refills the months, which cascades into the days; a month change refills
        // only the days.
        if (wheel == wl_year) {//设置年或月发生了变化
            initMonth();
        } else if (wheel == wl_month) {
            initDay();
        } else if (wheel == wl_day) {

        }
    }

    /**
     * The adapter reference is passed by value, so an adapter built here is not stored in the
     * field passed in. Those fields stay null in this class, so each call builds a new adapter
     * with the fixed color and TEXT_SIZE and sets it on the wheel.
     */
    private void changeDate(ArrayWheelAdapter adapter, String[] data, WheelView wheelView) {
        if (adapter == null) {
            adapter = new ArrayWheelAdapter<>(wheelView.getContext(), data);
            adapter.setTextColor(ContextCompat.getColor(wheelView.getContext(), R.color.c_2d2d34));
            adapter.setTextSize(TEXT_SIZE);
            wheelView.setViewAdapter(adapter);
        } else {
            adapter.notifyData(data);
        }
    }

    // 判断是不是闰年
    public static boolean isLeapYear(String year) {
        int year_int = Integer.parseInt(year);
        return (year_int % 4 == 0 && year_int % 100 != 0) || (year_int % 400 == 0);
    }
}
