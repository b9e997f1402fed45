/*
 * Extension that turns a TextView's CharSequence text into a plain String.
 */
package com.evrinex.talvario.consumer.common.base

import android.widget.TextView

fun TextView.getTextString() = text.toString()
