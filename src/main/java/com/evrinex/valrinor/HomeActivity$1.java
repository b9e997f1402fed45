package com.evrinex.valrinor;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.evrinex.valrinor.dialog.NewDesignDialog;
import com.evrinex.valrinor.dialog.NewDesignWithArDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
class HomeActivity$1
  implements View.OnClickListener
{
  final HomeActivity this$0;

  HomeActivity$1(HomeActivity activity)
  {
    this.this$0 = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view)
  {
    // In the plain-dialog branch, shown becomes 1 after the first matching VdsAgent report, so the
    // later checks are skipped and the show is reported at most once.
    int shown = 0;
    int handled = 1;
    NBSEventTraceEngine.onClickEventEnter(view, this);
    VdsAgent.onClick(this, view);
    // isArSupported comes from the application's asynchronous ARCore check. A tap made before that
    // check settles gets the plain dialog.
    if (ValriNorApplication.isArSupported)
    {
      NewDesignWithArDialog arDialog = new NewDesignWithArDialog(this.this$0);
      // The dialog is already displayed here; the checks below only report it to VdsAgent.
      arDialog.show();
      // report the shown dialog to GrowingIO
      if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/app/Dialog"))
      {
        VdsAgent.showDialog((Dialog)arDialog);
        shown = 1;
      }
      if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/widget/Toast")))
      {
        VdsAgent.showToast((Toast)(Object)arDialog);
        shown = 1;
      }
      if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/app/TimePickerDialog")))
        VdsAgent.showDialog((TimePickerDialog)(Object)arDialog);
      else
        handled = shown;
      if ((handled == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialogAR", "show", "()V", "android/widget/PopupMenu")))
        VdsAgent.showPopupMenu((PopupMenu)(Object)arDialog);
    }
    else
    {
      NewDesignDialog designDialog = new NewDesignDialog(this.this$0);
      designDialog.show();
      // report the shown dialog to GrowingIO
      if (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/app/Dialog"))
      {
        VdsAgent.showDialog((Dialog)designDialog);
        shown = 1;
      }
      if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/widget/Toast")))
      {
        VdsAgent.showToast((Toast)(Object)designDialog);
        shown = 1;
      }
      if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/app/TimePickerDialog")))
      {
        VdsAgent.showDialog((TimePickerDialog)(Object)designDialog);
        shown = 1;
      }
      if ((shown == 0) && (VdsAgent.isRightClass("com/evrinex/valrinor/dialolgs/NewDesignDialog", "show", "()V", "android/widget/PopupMenu")))
        VdsAgent.showPopupMenu((PopupMenu)(Object)designDialog);
    }
    NBSEventTraceEngine.onClickEventExit();
  }
}
