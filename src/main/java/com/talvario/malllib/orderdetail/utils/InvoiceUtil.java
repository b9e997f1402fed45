/*
 * Turns an order's invoice title id and numeric type or category codes into display text from
 * Android string resources. An empty title id (as judged by StringUtils.isEmpty) means no invoice
 * was requested. In that case getInvoiceTypeName gives the no-invoice text and getInvoiceCategory
 * gives an empty string. The personal title id "0" takes precedence over the type code. All
 * methods are static and keep no state between calls.
 */
package com.talvario.malllib.orderdetail.utils;

import android.content.Context;

import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.talvario.malllib.R;

/**
 * 发票相关工具类
 */
public class InvoiceUtil {

    public static final String INVOICE_TITLE_PERSONAL = "0";// 发票抬头中表示个人开票的Id

    public static final int INVOICE_TYPE_NORMAL = 0; //普通发票

    public static final int INVOICE_TYPE_ADDED_TAX = 1; //增值税发票

    public static final int INVOICE_TYPE_SPECIAL = 2; //特殊发票

    /**
     * 获取发票类型名称
     *
     * @param titleId  抬头id
     * @param invoiceType 发票类型
     */
    public static String getInvoiceTypeName(Context context, String titleId, int invoiceType) {
        // This default is kept when the title id is empty, and also when a non-personal title has
        // a type code other than 0, 1 or 2, because the switch has no default branch; for example
        // title "5" with type 7 returns the no-invoice text.
        String invoiceTypeName = context.getString(R.string.string_invoice_type_no_invoice);
        if (!StringUtils.isEmpty(titleId)) {
            // The personal check runs before the type switch, so title "0" with type 1 still
            // returns the personal text rather than the added-value text.
            if (INVOICE_TITLE_PERSONAL.equals(titleId)) {
                invoiceTypeName = context.getString(R.string.string_invoice_personal);
            } else {
                switch (invoiceType) {
                    case INVOICE_TYPE_NORMAL:
                        invoiceTypeName = context.getString(R.string.string_invoice_type_normal);
                        break;
                    case INVOICE_TYPE_ADDED_TAX:
                        invoiceTypeName = context.getString(R.string.string_invoice_type_addedvalue);
                        break;
                    case INVOICE_TYPE_SPECIAL:
                        invoiceTypeName = context.getString(R.string.string_invoice_type_special);
                        break;
                }
            }
        }

        return invoiceTypeName;
    }

    /**
     * 获取发票种类名称
     *
     * @param titleId  抬头Id
     */
    public static String getInvoiceCategory(Context context, String titleId, int invoiceCategory) {
        // Category 1 and any unknown category both leave this empty, so only category 0 with a
        // non-empty title id produces text.
        String invoiceCategoryString = "";
        if (!StringUtils.isEmpty(titleId)) {
            switch (invoiceCategory) {
                case 0:
                    invoiceCategoryString = context.getString(R.string.string_invoice_page_type);//发票种类
                    break;
                case 1:
                    invoiceCategoryString = "";
                    break;
                default:
                    break;
            }
        }
        return invoiceCategoryString;
    }

    /**
     * The constant is the receiver of equals, so a null title id returns false instead of
     * throwing.
     */
    public static boolean isPersonalInvoice(String titleId) {
        return INVOICE_TITLE_PERSONAL.equals(titleId);
    }
}
