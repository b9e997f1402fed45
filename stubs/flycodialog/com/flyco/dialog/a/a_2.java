// Stand-in for com.flyco.dialog (FlycoDialog, not served on Maven Central): the button listener under the short name (a.a_2) some callers use.
package com.flyco.dialog.a;

import com.flyco.dialog.listener.OnBtnClickL;

public interface a_2 extends OnBtnClickL {
}
