/*
 * Helpers for text and sizing in views: colour and size spans over part of a string, a
 * relative-time label from a millisecond timestamp, follow-button styling, dp-to-pixel
 * conversions, and a TabLayout change that narrows each tab to the width of its text. The span
 * helpers take colour resource ids and resolve them through getColor against the view's or
 * caller's context.
 */
package com.evrinex.talvario.consumer.router.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.consumer.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class TextTools {
    /**
     * Uses a default text size of 18 dp.
     */
    public static void setText(TextView textView, int start, int end, String value, int colorId) {
        setText(textView, start, end, value, colorId, 18);
    }

    /**
     * start and end index into value: they must lie within its length, with start no greater than
     * end, or setSpan throws. The size is in dip because AbsoluteSizeSpan is given true.
     */
    public static void setText(TextView textView, int start, int end, String value, int colorId, int siz) {
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ForegroundColorSpan(getColor(textView.getContext(), colorId)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(siz, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    /**
     * Colours everything after text1, so text1 keeps the view's own colour. An empty or null text2
     * gives two spaces and 暂无; otherwise one space and then text2. For text1 "Tel:" (length 4) and
     * text2 "12", the string is "Tel: 12" and the span covers indices 4 to 7, space included.
     */
    public static SpannableString getText(Context context, String text1, String text2, int colorId) {
        int start = text1.length();
        StringBuilder sb = new StringBuilder();
        SpannableString spannableString;
        if (TextUtils.isEmpty(text2)) {
            sb.append(text1).append("  暂无");
            spannableString =
                    getText(context, start, sb.length(), sb.toString(), colorId);
        } else {
            sb.append(text1).append(" ").append(text2);
            spannableString =
                    getText(context, start, sb.length(), sb.toString(), colorId);
        }

        return spannableString;
    }

    /**
     * Applies the same colour span as setText but no size span, and returns the string instead of
     * setting it on a view.
     */
    public static SpannableString getText(Context context, int start, int end, String value, int colorId) {
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ForegroundColorSpan(getColor(context, colorId)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Picks the largest unit the elapsed time reaches, treating a month as 30 days and a year as
     * 365, and rounds down. Past a year it prints the absolute date and time in the default locale
     * and time zone. For example, 90 minutes elapsed gives "1小时前" and 361 days gives "12个月前". A
     * timestamp in the future makes the difference negative, so it falls through to "刚刚".
     */
    @SuppressLint("SimpleDateFormat")
    public static String getTime(long curTimeStamp) {
        long timeStampDiff = System.currentTimeMillis() - curTimeStamp;
        long minuteUnit = 1 * 60 * 1000;
        long hourUnit = 60 * minuteUnit;
        long dayUnit = 24 * hourUnit;
        long monthUnit = 30 * dayUnit;
        long yearUnit = 365 * dayUnit;

        String time;
        if (timeStampDiff >= yearUnit) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = df.format(curTimeStamp);

        } else if (timeStampDiff >= monthUnit) {
            time = timeStampDiff / monthUnit + "个月前";

        } else if (timeStampDiff >= dayUnit) {
            time = timeStampDiff / dayUnit + "天前";

        } else if (timeStampDiff >= hourUnit) {
            time = timeStampDiff / hourUnit + "小时前";

        } else if (timeStampDiff >= minuteUnit) {
            time = timeStampDiff / minuteUnit + "分钟前";

        } else {
            time = "刚刚";

        }
        return  time;
    }

    /**
     * Maps null to the empty string; any other value, including an empty one, comes back
     * unchanged.
     */
    public static String getValue(String val) {
        String s = "";
        if (TextUtils.isEmpty(val)) {
            s = "";
        } else {
            s = val;
        }
        return s;
    }

    /**
     * Text, text colour and background are all switched from the one flag, so calling this again
     * after each toggle keeps the three in step.
     */
    public static void updateCare(TextView tvCare, boolean isCare) {
        int textId = isCare ? R.string.string_care_cancel : R.string.string_care_sure;
        int colorId = isCare ? TextTools.getColor(tvCare.getContext(),R.color.bg_0084ff) : TextTools.getColor(tvCare.getContext(),R.color.c_ffffff);
        int drwId = isCare ? R.drawable.bg_consumer_button_blue : R.drawable.bg_consumer_blue;
        tvCare.setText(textId);
        tvCare.setTextColor(colorId);
        tvCare.setBackgroundResource(drwId);
        
    }

    /**
     * Shows string1, with one leading space, in white 13 dp text on a coloured background, then
     * two spaces and string2 in the view's own style. The view's background is made transparent so
     * that only the span colour shows behind the label.
     */
    public static void dd(TextView textView, String string1, String string2) {

        Context context = textView.getContext();
        textView.setBackgroundColor(ContextCompat.getColor(context, R.color.c_transparent));

        String start = " " + string1;
        String end = "  " + string2;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(start + end);
        spannableStringBuilder
                .setSpan(new BackgroundColorSpan(getColor(context, R.color.c_82c65f)), 0, start.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // This span is EXCLUSIVE_INCLUSIVE, so text inserted later at the label's end would also
        // turn white.
        spannableStringBuilder
        .setSpan(new ForegroundColorSpan(getColor(context, R.color.c_ffffff)), 0, start.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableStringBuilder
                .setSpan(new AbsoluteSizeSpan(13, true), 0, start.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannableStringBuilder);
    }

    /**
     * Converts the absolute difference of two dp values to pixels, rounded to nearest. For one =
     * 10 and two = 30 at density 2.0, the result is (int)(20 * 2 + 0.5) = 40.
     */
    public static int getScoll(Context context, int one, int two) {
        int dis = one >= two ? one - two : two - one;
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dis * scale + 0.5);
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel. At density 1.5,
     * 15 dp gives (int)(22.5 + 0.5) = 23.
     */
    public static int diptopx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dp + 0.5);
    }

    /**
     * Posts the work so that it runs after the tab views exist. It reads the private mTabStrip and
     * mTextView fields by name. If either field is absent, the exception is printed: tabs already
     * processed keep their changes, and the rest keep their old layout.
     */
    public static void reflex(final TabLayout tabLayout) {
        //线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);

                    LinearLayout mTabStrip = (LinearLayout) mTabStripField.get(tabLayout);

                    int dp10 = dip2px1(tabLayout.getContext(), 10);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so that the tab's width below is exactly the text
                        // width.
                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of zero means the text has not been laid out yet. measure(0, 0)
                        // passes unspecified specs, so the measured width is the text's natural
                        // width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距为10dp  注意这里不能使用Padding 因为线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = dp10;
                        params.rightMargin = dp10;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rounds the same way as diptopx but accepts a fractional dp value.
     */
    public static int dip2px1(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (scale * dpValue + 0.5f);
    }
}
