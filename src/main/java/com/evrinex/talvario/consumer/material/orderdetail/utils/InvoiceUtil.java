/*
 * Turns an order's invoice id and integer codes into display strings taken from Android string
 * resources. Both lookups return early for an empty id. The type lookup then treats the id "0" as
 * a personal invoice before it reads the type code, and isPersonalInvoice applies that same "0"
 * test on its own.
 */
package com.evrinex.talvario.consumer.material.orderdetail.utils;

import android.content.Context;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;

public class InvoiceUtil {

    public static final int INVOICE_TYPE_NORMAL = 0;

    /**
     * 增值发票
     */
    public static final int INVOICE_TYPE_ADDED_TAX = 1;

    /**
     * 专用发票
     */
    public static final int INVOICE_TYPE_SPECIAL = 2;

    /**
     * A sentinel invoice id, not a type code: an id equal to "0" marks a personal invoice.
     */
    public static final String INVOICE_TITLE_PERSONAL = "0";

    /**
     * 获取发票类型
     */
    public static String getInvoiceTypeName(Context context, String invoiceId, int invoiceType) {
        // Starts from the no-invoice label. An unknown type code such as 7 also returns this
        // label, because the default branch leaves it unchanged.
        String typeName = context.getString(R.string.string_invoice_type_no_invoice);
        if (StringUtils.isEmpty(invoiceId)) {
            return typeName;
        }

        // Checked before the switch, so id "0" with type 2 still yields the personal label.
        if (INVOICE_TITLE_PERSONAL.equals(invoiceId)) {
            typeName = context.getString(R.string.string_invoice_personal);
            return typeName;
        }
        switch (invoiceType) {
            case INVOICE_TYPE_NORMAL:
                typeName = context.getString(R.string.string_invoice_type_normal);
                break;
            case INVOICE_TYPE_ADDED_TAX:
                typeName = context.getString(R.string.string_invoice_type_addedvalue);
                break;
            case INVOICE_TYPE_SPECIAL:
                typeName = context.getString(R.string.string_invoice_type_special);
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * 获取发票类别
     */
    public static String getInvoiceCategory(Context context, String invoiceId, int category) {

        // Returns an empty string for an empty id, for category 1, and for any code other than 0.
        String categoryName = "";
        if (StringUtils.isEmpty(invoiceId)) {
            return categoryName;
        }
        switch (category) {
            case 0:
                categoryName = context.getString(R.string.string_invoice_page_type);
                break;
            case 1:
                categoryName = "";
                break;
            default:
                break;
        }
        return categoryName;
    }

    public static boolean isPersonalInvoice(String invoiceId) {
        // Because equals is called on the constant, a null id returns false instead of throwing.
        if (INVOICE_TITLE_PERSONAL.equals(invoiceId)) {
            return true;
        }
        return false;
    }
}
