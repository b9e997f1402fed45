/*
 * Caches the name TextView for rows in both filter adapters.
 */
package com.talvario.malllib.decoration.createbrandlist.adapter

import android.widget.TextView

class ViewHolder {
    var text_filter: TextView? = null
}
