// Stand-in for the CSII PowerEnter secure keyboard screen (com.melvitix.powerenter.PEKbdActivity): the
// SDK draws its keyboard natively (libcsiipowerenter, device-only) and is not in the tree. This plain
// screen only holds the input view that the keyboard's runnables (PEKbdActivity$3..$5) write to.
package com.melvitix.powerenter;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class PEKbdActivity extends Activity {

    EditText inputView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputView = new EditText(this);
        setContentView(inputView);
    }
}
