/*
 * Static helpers for screens that show project data: dialing numbers, putting "--" in place of
 * missing strings, mapping status and type codes to colors, formatting money, and restricting
 * amount input in EditText fields. Every function is marked @JvmStatic, so Java callers can invoke
 * it without going through INSTANCE. The object holds no mutable state. "--" is the placeholder
 * that dashIfEmpty and stringOrDefault produce and that isEmptyOrDash recognises.
 */
package com.evrinex.talvario.consumer.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.widget.EditText

import com.evrinex.talvario.consumer.R
import com.evrinex.talvario.consumer.common.bean.ProjectItemEnum
import com.evrinex.talvario.consumer.common.bean.ProjectTypeEnum
import com.evrinex.talvario.shared.components.common.tools.validator.SHFormValidator
import com.evrinex.talvario.shared.components.common.utility.ObjectUtils
import com.evrinex.talvario.shared.components.common.utility.StringUtils
import com.evrinex.talvario.shared.components.common.utility.UIUtils

import java.math.BigDecimal
import java.util.Formatter
import java.util.Locale

object ProjectUtils {

    @JvmStatic
    fun dialPhone(activity: Activity, phone: String?) {
        // Empty values and the "--" placeholder are skipped, so a field shown as "--" never opens
        // the dialer; ACTION_DIAL only prefills the number.
        if (!isEmptyOrDash(phone)) {
            activity.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("" + phone)))
        }
    }

    @JvmStatic
    fun isValidMarkReason(markReason: String): Boolean {
        // True for an empty reason or one of up to 500 characters, so 501 characters gives false.
        return StringUtils.isEmpty(markReason) || (!StringUtils.isEmpty(markReason) && markReason.length <= 500)
    }

    @JvmStatic
    fun dashIfEmpty(s: String?): String {
        return if (s.isNullOrEmpty()) "--" else s!!
    }

    @JvmStatic
    fun statusColor(statusCode: Int): Int {
        // REVIEW and APPROVED share the green color, UNAPPROVED and CANCEL share the red one, and
        // any other code, unknown ones included, gets the third color.
        return when (statusCode) {
            ProjectItemEnum.REVIEW.projectItemCode,
            ProjectItemEnum.APPROVED.projectItemCode -> UIUtils.getColor(R.color.c_82c65f)
            ProjectItemEnum.UNAPPROVED.projectItemCode,
            ProjectItemEnum.CANCEL.projectItemCode-> UIUtils.getColor(R.color.c_ff026c)
            else -> UIUtils.getColor(R.color.c_ff9b02)
        }
    }

    @JvmStatic
    fun packageTypeColor(typeCode: Int, typeValue: Int): Int {
        return if (typeCode == ProjectTypeEnum.PACKAGE.projectTypeCode) {
            UIUtils.getColor(R.color.packageNanYunColor)
        } else {
            UIUtils.getColor(R.color.packageCustomColor)
        }
    }

    @JvmStatic
    fun stringOrDefault(data: String?, defaultData: String = "--"): String {
        return if (!StringUtils.isEmpty(data)) {
            data.toString()
        } else {
            defaultData
        }
    }

    @JvmStatic
    fun isEmptyOrDash(s: String?): Boolean {
        return StringUtils.isEmpty(s) || StringUtils.isEquals("--", s)
    }

    @JvmStatic
    fun twoDigit(num: Int): String {
        // Pads single digits with a leading zero: 7 gives "07", 12 stays "12".
        return if (num < 10) "0$num" else "$num"
    }

    @JvmStatic
    fun formatMoney(money: Double): String {
        var temp = money
        // Negative amounts are clamped to zero, so -5.0 prints as "0.00".
        if (money < 0) {
            temp = 0.0
        }

        // The BigDecimal is built from the double's string form, which keeps its short decimal
        // text. Dividing by 1 at scale 2 with HALF_UP then rounds to cents: 2.345 gives "2.35" and
        // 3.0 gives "3.00".
        val bd = BigDecimal(temp.toString())
        return bd.divide(BigDecimal(1.toString()), 2, BigDecimal.ROUND_HALF_UP).toString()
    }

    @JvmStatic
    fun styledText(data: String, start: Int, end: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(data)
        // Size 23 with dip true is measured in density-independent pixels; text inserted at either
        // edge of start..end is not covered by the span.
        val absoluteSizeSpan = AbsoluteSizeSpan(23, true)
        ssb.setSpan(absoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * EditText直接输入对金额做限制
     */
    @JvmStatic
    fun setDecimalFilter(editText: EditText, decimalDigits: Int, maxDigits: Int) {
        // Replaces any filters already on the field with this one. Returning "" rejects the typed
        // source, and returning null accepts it unchanged.
        editText.filters = arrayOf<InputFilter>(object : InputFilter {
            override fun filter(
                source: CharSequence?,
                start: Int,
                end: Int,
                dest: Spanned?,
                dstart: Int,
                dend: Int
            ): CharSequence? {
                var dest = dest.toString();
                //判断如果原始字符等于0
                if (source == "0") {
                    //判断是否输入的首位，而且后面不是“.”
                    if (dend == 0 && dest.isNotEmpty() && dest[0] != '.') {
                        // For example, typing 0 in front of "5" would give "05", so the 0 is
                        // dropped.
                        return "";
                    }
                    //已经有一位0了，不让第二位在输入进来
                    if (dend == 1 && dest[0] == '0') {
                        return "";
                    }
                }
                //判断是否第一位已经输入了0
                if (dest.isNotEmpty() && dest[0] == '0' && source != "." && dend == 1) {
                    return "";
                }
                //判断是否包含"."
                if (dest.contains(".")) {
                    val dot = dest.indexOf(".");
                    // mLength counts the digits already after the dot. With decimalDigits 2 and
                    // dest "3.14", any typing after the dot is refused.
                    val mLength = dest.split(".")[1].length;
                    if (dend > dot) {
                        //如果最后一位在原始精度后一位以上，直接返回“”
                        if (dend - dot >= decimalDigits + 1 || mLength >= decimalDigits) {
                            return "";
                        }
                    } else if (dend <= dot && dot >= maxDigits) {
                        return "";
                    }
                } else {
                    // With no dot yet, a full integer part still accepts "." so decimals can
                    // follow: with maxDigits 6 and "123456", "." is allowed but "7" is not.
                    if (dest.length >= maxDigits) {
                        if (source != ".") {
                            return ""
                        }
                    }
                }
                return null;
            }
        });
    }

    @JvmStatic
    fun setAmountText(editText: EditText, text: String) {
        var mMoney=text
        // Blank input leaves the field untouched, and a lone "." is treated as empty.
        if (mMoney.trim() != "") {
            if (mMoney == ".") {
                mMoney=""
            }
            // Parses the text as a Float and formats it to two decimals in the default locale, so
            // "12.5" gives "12.50"; text that does not parse becomes "".
            val f = mMoney.toFloatOrNull()?.let { String.format("%.2f", it) } ?: ""
            // Zero or negative amounts clear the field instead of showing "0.00".
            if (f != "" && f.toDouble() > 0) {
                editText.setText(f)
            } else {
                editText.setText("")
            }
        }
    }

    @JvmStatic
    fun charForCode(code: Int): String {
        // Returns the digitChars entry at index code when code is a valid index, else "".
        return digitChars.indices.find {
            it == code
        }?.let {
            digitChars[it].toString()
        } ?: ""
    }

    @JvmStatic
    fun isMapEmpty(map: Map<*, *>?): Boolean {
        return map == null || map.size == 0
    }

    /**
     * 根据 <K,V>中的值(value)取key（ key不能重复)
     *
     * @param map   map
     * @param value 值
     * @param <K>   key
     * @param <V>   value
     * @return key
     */
    @JvmStatic
    fun <K, V> keyForValue(map: Map<K, V>, value: V): K? {
        // Linear scan in the map's iteration order. When several keys share the value, the first
        // one met wins; null comes back for an empty map or when nothing matches.
        if (!isMapEmpty(map)) {
            for ((key, value1) in map) {
                if (ObjectUtils.isEquals(value1, value)) {
                    return key
                }
            }
            return null
        }
        return null
    }

    @JvmStatic
    fun joinNonNull(first: String?, second: String?, third: String?): String {
        // Concatenates the three parts with "%s%s%s". Any part the validator flags as semantically
        // null becomes "", so if second is flagged, ("a", second, "c") gives "ac".
        return StringBuilder().run {
            Formatter(this, Locale.getDefault()).format(
                "%s%s%s",
                if (SHFormValidator.getInstance().isStringSemanticsNull(first)) "" else first,
                if (SHFormValidator.getInstance().isStringSemanticsNull(second)) "" else second,
                if (SHFormValidator.getInstance().isStringSemanticsNull(third)) "" else third
            ).toString()
        }
    }

    /**
     * Lookup table for charForCode; a code outside its index range maps to "".
     */
    private val digitChars = charArrayOf()

}
