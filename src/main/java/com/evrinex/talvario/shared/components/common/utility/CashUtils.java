/*
 * Formats payment amounts with the shared decimal formatter in BaseApplication, switching to units
 * of ten thousand with a suffix string above 10,000,000 and optionally putting the currency symbol
 * string in front. The double overloads do the scaling; the String overloads parse first and
 * return null or an empty string when they cannot.
 */
package com.evrinex.talvario.shared.components.common.utility;

import android.content.Context;

import com.evrinex.talvario.shared.R;
import com.evrinex.talvario.shared.framework.base.BaseApplication;

/**
 * 功能描述：现金相关工具类
 */
public class CashUtils {
    //当支付的金额大于这个值的时候，将以万为单位进行显示
    public static final int PAY_MONEY_MAX_BASE = 10000000;
    private static final int PAY_MONEY_BASE = 10000;

    /**
     * 格式化付款金额
     */
    public static String formatPay(Context context, double payAmount) {
        String str = BaseApplication.decimalFormat.format(payAmount);
        // Example: 12,345,678 exceeds 10,000,000, so 1234.5678 is formatted and given the suffix;
        // exactly 10,000,000 stays unscaled because the test is strictly greater.
        if (payAmount > PAY_MONEY_MAX_BASE) {
            str = BaseApplication.decimalFormat.format((payAmount / PAY_MONEY_BASE)) + context.getString(R.string.string_wan_symbol);
        }
        return str;
    }

    /**
     * 格式化付款金额
     *
     * @param isAddSymbol 是否需要加人民币标志
     */
    public static String formatPay(Context context, double payAmount, boolean isAddSymbol) {
        String str = BaseApplication.decimalFormat.format(payAmount);
        if (payAmount > PAY_MONEY_MAX_BASE) {
            str = BaseApplication.decimalFormat.format((payAmount / PAY_MONEY_BASE)) + context.getString(R.string.string_wan_symbol);
        }
        if (isAddSymbol) {
            str = String.format("%s%s", context.getString(R.string.string_order_currency_symbol), str);
        }
        return str;
    }

    /**
     * 格式化付款金额
     *
     * @param isAddSymbol 是否需要加人民币标志
     */
    public static String formatPay(Context context, String payAmount, boolean isAddSymbol) {
        String str = null;
        boolean isPayAmountNumeric = StringUtils.isNumeric(payAmount);
        if (isPayAmountNumeric) {
            // Reached only if isNumeric passes; otherwise the method returns null, not an empty
            // string.
            double paydAmount = Double.parseDouble(payAmount);
            str = BaseApplication.decimalFormat.format(paydAmount);
            if (paydAmount > PAY_MONEY_MAX_BASE) {
                str = BaseApplication.decimalFormat.format((paydAmount / PAY_MONEY_BASE)) + context.getString(R.string.string_wan_symbol);
            }
            if (isAddSymbol) {
                str = String.format("%s%s", context.getString(R.string.string_order_currency_symbol), str);
            }

        }
        return str;

    }

    /**
     * 格式化付款金额
     */
    public static String formatPay(Context context, String payAmount) {
        String str = "";
        if (StringUtils.isEmpty(payAmount)) {
            return str;
        }
        double paydAmount = 0;
        try {
            // Any parse failure is swallowed and leaves the empty string as the result.
            paydAmount = Double.valueOf(payAmount);
            str = formatPay(context, paydAmount);
        } catch (Exception e) {

        }
        return str;

    }

    /**
     * Uses the shared formatter with no ten-thousand scaling and no symbol.
     */
    public static String formatCashWithTwoPoint(double cash) {
        return BaseApplication.decimalFormat.format(cash);
    }

    public static String formatMoney(Context context, double amount) {

        // Same result as the double overload with isAddSymbol set to true.
        return String.format("%s%s", context.getString(R.string.string_order_currency_symbol), CashUtils.formatPay(context, amount));

    }
}
