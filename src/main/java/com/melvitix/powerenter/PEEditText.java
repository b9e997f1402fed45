/*
 * An EditText that never holds the typed characters: the real input lives behind a native handle
 * in PEJNILib, and the view only shows one asterisk per stored character. A tap or openPEKbd
 * launches PEKbdActivity with a Bundle of the cached settings. A broadcast receiver filtered on
 * receiveAction, and matched on the keyboard name, redraws the mask and scrolls the host activity
 * while the keyboard opens and closes. initialize must run first: until then the getters return
 * null or -11 and the setters do nothing. onDestroy releases the receiver and the native handle
 * and allows initialize to run again.
 */
package com.melvitix.powerenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Field;

public class PEEditText extends EditText {

    private PEJNILib PeKbd;
    private String saEditTextName;
    /**
     * Action the keyboard state broadcasts must carry for KbdStateReceiver to see them.
     */
    private String receiveAction = "com.melvitix.powerenter.action.Send_msg";
    private Activity mActivity;
    private View mView;
    /**
     * Pixel height the field must stay above when the keyboard opens; it stays 0 unless the
     * Activity overload of initialize ran.
     */
    private int keyheight;
    private int height;
    public Context Pecontext;
    private short softkbdType;
    private int textColor;
    private int maxLength;
    /**
     * 1 once the keyboard is launched, 0 after a CloseInfo broadcast; getkbdStation reports it.
     */
    private int kbdSatation = 0;
    private KbdStateReceiver receiver;
    private KbdConfig attr;
    private float keyheightratio;
    private boolean whenMaxCloseKbd;
    /**
     * When true, taps and openPEKbd do not launch the keyboard.
     */
    private boolean NeverOpen;
    private boolean vibrator;
    private boolean clearWhenOpenKbd;
    /**
     * Only true after the Activity overload, which supplies the mActivity and mView that the
     * scrolling and touch replay use.
     */
    private boolean initializedWithActivity = false;
    private boolean inScrollView = false;
    private boolean immersiveStyle;
    /**
     * Guards every public operation and makes a second initialize a no-op until onDestroy resets
     * it.
     */
    private boolean initial = false;
    public boolean whetherAutoMove = true;

    public PEEditText(Context context) {
        super(context);
        Pecontext = context;
    }

    public PEEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Pecontext = context;
    }

    public PEEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Pecontext = context;
    }

    /**
     * Creates the native handle first, because every PeKbd setter and onSetContentWithMask go
     * through it, then pushes the config into native code and caches the fields that
     * createKbdAttrSet sends to the keyboard activity.
     */
    public void initialize(KbdConfig attrs) {
        if (!initial) {
            NeverOpen = false;
            attr = attrs;
            PeKbd = new PEJNILib(attr.kbdName);
            this.setSingleLine(true);
            this.setTextColor(attr.textColor);
            PeKbd.setEncryptType(attr.encryptType);
            PeKbd.setSoftKbdType(attr.softkbdType);
            PeKbd.setKbdRandom(attr.kbdRandom);
            PeKbd.setMaxLength(attr.maxLength);
            PeKbd.setMinLength(attr.minLength);
            PeKbd.setSoftKbdMode(attr.softkbdMode);
            PeKbd.setAcceptType(attr.acceptRegex);
            inScrollView = attr.inScrollView;
            saEditTextName = attr.kbdName;
            textColor = attr.textColor;
            vibrator = attr.vibrator;
            softkbdType = attr.softkbdType;
            clearWhenOpenKbd = attr.clearWhenOpenKbd;
            whenMaxCloseKbd = attr.whenMaxCloseKbd;
            maxLength = attr.maxLength;
            immersiveStyle = attr.immersiveStyle;
            initial = true;
            // Redraws the mask from the native length of the new handle, replacing any text
            // already in the view.
            this.onSetContentWithMask();

            receiver = new KbdStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(receiveAction);
            registerKbdReceiver(filter);
        }
    }

    /**
     * From API 33 the receiver is registered as not exported; on older releases senders must
     * instead hold a permission whose name is built from the package name.
     */
    private void registerKbdReceiver(IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Pecontext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            Pecontext.registerReceiver(receiver, filter, Pecontext.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Same setup as the single-argument overload, plus the layout values needed to keep the field
     * visible above the keyboard inside the given activity.
     */
    public void initialize(KbdConfig attrs, Activity activity) {
        if (!initial) {
            attr = attrs;
            NeverOpen = false;
            PeKbd = new PEJNILib(attr.kbdName);
            this.setSingleLine(true);
            this.setTextColor(attr.textColor);
            PeKbd.setEncryptType(attr.encryptType);
            PeKbd.setSoftKbdType(attr.softkbdType);
            PeKbd.setKbdRandom(attr.kbdRandom);
            PeKbd.setMaxLength(attr.maxLength);
            PeKbd.setMinLength(attr.minLength);
            PeKbd.setSoftKbdMode(attr.softkbdMode);
            PeKbd.setAcceptType(attr.acceptRegex);
            inScrollView = attr.inScrollView;
            saEditTextName = attr.kbdName;
            textColor = attr.textColor;
            vibrator = attr.vibrator;
            softkbdType = attr.softkbdType;
            clearWhenOpenKbd = attr.clearWhenOpenKbd;
            whenMaxCloseKbd = attr.whenMaxCloseKbd;
            maxLength = attr.maxLength;
            immersiveStyle = attr.immersiveStyle;
            initial = true;
            this.onSetContentWithMask();

            receiver = new KbdStateReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(receiveAction);
            registerKbdReceiver(filter);

            mActivity = activity;
            mView = mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            initializedWithActivity = true;

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight() - getStatusBarHeight();
            // Float ratio of width to usable height times 0.75, clamped to 0.35 to 0.475; e.g.
            // 1080 / (2400 - 80) * 0.75 ≈ 0.349 is raised to 0.35.
            keyheightratio = (float) width / height * (float) 0.75;

            if (keyheightratio > 0.475f) {
                keyheightratio = 0.475f;
            }
            if (keyheightratio < 0.35f) {
                keyheightratio = 0.35f;
            }
            // Portrait uses 0.375 of the screen height and landscape 0.5625, e.g. 2400 px tall
            // gives keyheight 900; a square screen leaves keyheight unchanged.
            if (mActivity.getResources().getDisplayMetrics().heightPixels > mActivity.getResources().getDisplayMetrics().widthPixels) {
                keyheight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.375);
            } else if (mActivity.getResources().getDisplayMetrics().heightPixels < mActivity.getResources().getDisplayMetrics().widthPixels) {
                keyheight = (int) (mActivity.getResources().getDisplayMetrics().heightPixels * 0.5625);
            }

        }

    }

    /**
     * Must run before the field is discarded, or the receiver stays registered on Pecontext;
     * afterwards the old handle is dead and initialize may build a new one.
     */
    public void onDestroy() {
        if (initial) {
            Pecontext.unregisterReceiver(receiver);
            PeKbd.destroy();
            initial = false;
            initializedWithActivity = false;
        }
    }

    /**
     * Reacts only to broadcasts whose PEKbdName equals this field's kbdName, so several fields can
     * share the action; PEKbdInfo selects the reaction.
     */
    private class KbdStateReceiver extends BroadcastReceiver {
        @SuppressLint("Recycle")
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle data = intent.getExtras();
            String kbdName = data.getString("PEKbdName");
            if (kbdName.equals(saEditTextName)) {
                String kbdInfo = data.getString("PEKbdInfo");
                if (kbdInfo.equals("kbdchanged")) {
                    // Both kbdchanged and clearTextChanged simply redraw the asterisks from the
                    // native length.
                    onSetContentWithMask();
                }
                if (kbdInfo.equals("clearTextChanged")) {
                    onSetContentWithMask();
                }
                if (kbdInfo.equals("StartInfo")) {
                    if (initializedWithActivity && whetherAutoMove) {
                        // Resets the scroll first so getLocationOnScreen measures the unshifted
                        // position.
                        mView.scrollTo(0, 0);
                        int[] location = {0, 0};
                        getLocationOnScreen(location);
                        // E.g. a 2400 px screen with the field top at 1800 and height 120 gives a
                        // gap of 480; with keyheight 900 the content scrolls up by 420.
                        height = mActivity.getResources().getDisplayMetrics().heightPixels - location[1] - getHeight();// 输入框底部到屏幕底部的距离
                        if (height < keyheight) {
                            mView.scrollTo(0, keyheight - height);// 滚动窗口，使输入框位于键盘上方
                        }
                    }
                }
                if (kbdInfo.equals("CloseInfo")) {
                    // Marks the keyboard closed whether or not an activity was supplied.
                    kbdSatation = 0;
                    if (initializedWithActivity) {
                        // When the keyboard closed because of a touch, that touch is replayed to
                        // the activity as a down and an up at the reported X, with Y shifted down
                        // by the status bar height, then the scroll is reset.
                        if (data.getBoolean("PEKbdTouch")) {
                            mActivity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, data.getFloat("X"), data.getFloat("Y") + getStatusBarHeight(), 0));
                            mActivity.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, data.getFloat("X"), data.getFloat("Y") + getStatusBarHeight(), 0));
                            if (whetherAutoMove) {
                                mView.scrollTo(0, 0);
                            }
                        } else {
                            if (whetherAutoMove) {
                                mView.scrollTo(0, 0);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Hides the system input method both on gaining and on losing focus, so only the custom
     * keyboard can appear; the cursor shows only while focused.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            InputMethodManager imm = (InputMethodManager) Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
            this.setCursorVisible(true);
        } else {
            InputMethodManager imm = (InputMethodManager) Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            this.setCursorVisible(false);
        }

    }

    /**
     * Consumes every event. Before initialize nothing reaches super; afterwards, ACTION_UP
     * launches the keyboard unless NeverOpen is set, and NeverOpen also skips the super call.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        if (initial) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (NeverOpen) {
                        return true;
                    } else {
                        kbdSatation = 1;
                        // Inside a scroll view the launch is posted 100 ms later, not done at
                        // once.
                        if (inScrollView) {
                            Handler h = new Handler();
                            h.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (clearWhenOpenKbd) {
                                        // Clearing before redrawing means the field shows no
                                        // asterisks when clearWhenOpenKbd is on.
                                        PeKbd.clearPlaintext();
                                    }
                                    onSetContentWithMask();
                                    Intent intent = new Intent(Pecontext, PEKbdActivity.class);
                                    Bundle bundle = createKbdAttrSet();
                                    intent.putExtras(bundle);
                                    Pecontext.startActivity(intent);

                                }
                            }, 100);

                        } else {
                            if (clearWhenOpenKbd) {
                                PeKbd.clearPlaintext();
                            }
                            onSetContentWithMask();
                            Intent intent = new Intent(Pecontext, PEKbdActivity.class);
                            Bundle bundle = createKbdAttrSet();
                            intent.putExtras(bundle);
                            Pecontext.startActivity(intent);
                        }
                        break;
                    }


                default:
                    break;
            }
            // The event still reaches EditText so focus and cursor behave, then the cursor is
            // forced to the end and the system input method is hidden again.
            super.onTouchEvent(event);
            this.setSelection(this.length());
            InputMethodManager imm = (InputMethodManager) Pecontext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return true;
    }

    /**
     * The same launch path as a tap, without the scroll-view delay; before initialize or with
     * NeverOpen set it does nothing.
     */
    public void openPEKbd() {
        if (initial) {
            if (NeverOpen) {
                return;
            }
            kbdSatation = 1;
            if (clearWhenOpenKbd) {
                PeKbd.clearPlaintext();
            }
            onSetContentWithMask();
            Intent intent = new Intent(Pecontext, PEKbdActivity.class);
            Bundle bundle = createKbdAttrSet();
            intent.putExtras(bundle);
            Pecontext.startActivity(intent);
        }
    }

    /**
     * Copies the cached settings under fixed keys; renaming a key changes what the launched
     * keyboard activity receives.
     */
    public Bundle createKbdAttrSet() {
        Bundle bundle = new Bundle();
        bundle.putString("saEditTextName", saEditTextName);
        bundle.putBoolean("kbdVibrator", vibrator);
        bundle.putInt("textColor", textColor);
        bundle.putShort("softkbdType", softkbdType);
        bundle.putBoolean("clearWhenOpenKbd", clearWhenOpenKbd);
        bundle.putBoolean("whenMaxCloseKbd", whenMaxCloseKbd);
        bundle.putInt("maxLength", maxLength);
        bundle.putBoolean("immersiveStyle", immersiveStyle);
        return bundle;
    }

    /**
     * Returns the stored input as reported by native code; null before initialize.
     */
    public String getClearText() {
        if (!initial) {
            return null;
        } else {
            return PeKbd.getClearText();
        }

    }

    /**
     * Empties the view and appends one literal '*' per stored character, e.g. 8 stored characters
     * show as "********"; the native length is re-read on each loop pass.
     */
    private void onSetContentWithMask() {
        this.setText("");
        String s = "*";
        for (int i = 0; i < PeKbd.getPlaintextLength(); i++) {
            this.append(s, 0, 1);
        }
    }

    public String getHash() {
        if (!initial) {
            return null;
        } else {
            return PeKbd.getPlainHash();
        }

    }

    /**
     * Changes only the native encryption type; the other settings in attrs are ignored.
     */
    public void reSetEncryptType(KbdConfig attrs) {
        if (initial) {
            PeKbd.setEncryptType(attrs.encryptType);
        }
    }

    /**
     * Returns what native code produces for the given timestamp; null before initialize.
     */
    public String getValue(String timestamp) {
        if (!initial) {
            return null;
        } else {
            return PeKbd.getCiphertext(timestamp);
        }
    }

    public void setPublicKey(String publcikey) {
        if (initial) {
            PeKbd.setPublicKey(publcikey);
        }

    }

    public void setPEEncryptFactor(String factor) {
        if (initial) {
            PeKbd.setEncryptFactor(factor);
        }
    }

    /**
     * -11 before initialize, otherwise the native check's code.
     */
    public int validity_check() {
        if (!initial) {
            return -11;
        } else {
            return PeKbd.validityCheck();
        }
    }

    public int getkbdStation() {
        if (!initial) {
            return -11;
        } else {
            return kbdSatation;
        }
    }

    /**
     * Clears both the view and the native input; clearing only one would leave the mask and the
     * stored value out of step.
     */
    public void clear() {
        if (initial) {
            this.setText("");
            PeKbd.clearPlaintext();
        }
    }

    /**
     * Length comes from native code, not from the view's text; -11 before initialize.
     */
    public int getLength() {
        if (!initial) {
            return -11;
        } else {
            return PeKbd.getPlaintextLength();
        }
    }

    public int getContentType() {
        if (!initial) {
            return -11;
        } else {
            return PeKbd.getContentType();
        }
    }

    public String getContentDegree() {
        if (!initial) {
            return null;
        } else {
            return PeKbd.getPlainDegree();
        }
    }

    /**
     * Forwards the key to native code only after initialize; earlier calls are dropped.
     */
    public void setEncryptPublicKey(String sm2PublicKey) {
        if (initial) {
            PeKbd.setSm2PublicKey(sm2PublicKey);
        }
    }

    /**
     * Returns a fixed label, even before initialize.
     */
    public String getPEKbdVersion() {
        return "PEKbdVersion:2.0.0 2016-10-10";
    }

    /**
     * Reads the platform's internal status_bar_height resource id by reflection and converts it to
     * pixels; any failure yields 0, so scroll and touch offsets then assume no status bar.
     */
    private int getStatusBarHeight() {
        int x = 0, statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }

}
