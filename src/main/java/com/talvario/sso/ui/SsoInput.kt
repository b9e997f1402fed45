package com.talvario.sso.ui

import android.widget.EditText

/** The trimmed text of an input field. */
fun getInputText(editText: EditText): String = editText.text.toString().trim()
