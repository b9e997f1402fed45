/*
 * Builds the settings dialog: the constructor looks up the settings views, hides rows based on
 * account state, and wires buttons for language, about, cache clearing and the banner screen. Four
 * checkboxes are set from stored values before their listeners are attached. Each listener logs an
 * analytics event and writes the new choice back: three of them to the app's shared preferences,
 * and the data-collection one to the analytics switches. The newsletters switch also sends the
 * choice to the server through ServerApi, which replies through setResult because the dialog is
 * the ResultCallback. The remaining overrides supply layout, size and title resources to
 * BaseDialog.
 */
package com.evrinex.valrinor.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrinex.valrinor.BannerActivity;
import com.evrinex.valrinor.BrowserActivity;
import com.evrinex.valrinor.DialogBannerActivity;
import com.evrinex.valrinor.ValriNorApplication;
import com.evrinex.valrinor.R;
import com.evrinex.valrinor.listeners.ResultCallback;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.CacheCleaner;
import com.evrinex.valrinor.util.ServerApi;
import com.evrinex.valrinor.util.UiUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.valrinor.talvario.accounts.AccountManager2;
import com.valrinor.talvario.accounts.profile.model.HSProfileData;
import com.valrinor.talvario.designing.ToolActivity;
import com.valrinor.talvario.helpers.analytics.AnalyticsTracker;

/**
 * Serves as the ResultCallback for the newsletter request sent from the newsletters listener, so
 * server replies arrive in setResult.
 */
public class SettingsDialog2 extends BaseDialog implements ResultCallback {

    private TextView versionNameText;
    private CheckBox notificationsCheckBox, newslettersCheckBox, collectionCheckBox, likesCheckBox;
    private RelativeLayout likesRow, newslettersRow;
    private View languageButton;

    public SettingsDialog2(final Context context) {
        // The views are looked up right after super returns, so the settings content must already
        // be attached by then; otherwise findViewById returns null and the setText call below
        // throws.
        super(context, R.style.custom_dialog);

        versionNameText = (TextView) findViewById(R.id.settingVersionName);
        // Prefixes the version name with a v, so 2.3.1 shows as v2.3.1.
        versionNameText.setText("v" + AppUtils.getAppVersionName(context));


        notificationsCheckBox = (CheckBox) findViewById(R.id.recieveNotificationsCheckBox);
        newslettersCheckBox = (CheckBox) findViewById(R.id.recieveNewslettersCheckBox);
        collectionCheckBox = (CheckBox) findViewById(R.id.allowCollectionCheckBox);
        likesCheckBox = (CheckBox) findViewById(R.id.syncLikesCheckBox);
        likesRow = (RelativeLayout) findViewById(R.id.facebookUserShowLikesRl);
        newslettersRow = (RelativeLayout) findViewById(R.id.recieveNewslettersRl);

        //hide first two views
        if (!AccountManager2.getInstance().getProfileData().isFacebookUser()) {
            // Users who are not Facebook users do not see the likes-sync row, but its checkbox
            // still gets its state and listener below.
            likesRow.setVisibility(View.GONE);
        }

        // Logged-in users do not see the newsletters row; as with the likes row, its checkbox is
        // still set up below.
        if (HSProfileData.isLoggedIn()) {
            newslettersRow.setVisibility(View.GONE);
        }

        languageButton = findViewById(R.id.btnChooseLanguage);
        // The language selection is kept but hidden
        languageButton.setVisibility(View.GONE);
        // The listener is attached through a fresh lookup of the same id, so the button is wired
        // even though it is hidden.
        findViewById(R.id.btnChooseLanguage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.spinner_layout, null);
                // The last argument makes the popup focusable, so its list gets touches and a back
                // press can close it; the size follows its content.
                final PopupWindow popupWindow = new PopupWindow(layout, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setTouchable(true);
                popupWindow.setOutsideTouchable(true);
                // A background drawable is set so the popup receives outside touches. The
                // interceptor below dismisses it on ACTION_OUTSIDE and consumes that event, while
                // every other touch passes through to the list.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                            popupWindow.dismiss();
                            return true;
                        }
                        return false;
                    }
                });

                popupWindow.setContentView(layout);
                View listAnchor = findViewById(R.id.listAnchor);
                // The popup drops down directly below the listAnchor view, with no offset.
                popupWindow.showAsDropDown(listAnchor, 0, 0);
                ListView listView = (ListView) layout.findViewById(R.id.PopUpViewList);
                String[] locale = context.getResources().getStringArray(R.array.choose_language_items);
                // Display names and codes come from two parallel arrays, and a tapped position
                // picks the code at the same index, so both arrays must keep the same order and
                // length.
                final String[] localeCodes = context.getResources().getStringArray(R.array.choose_language_code);
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line, locale);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View itemView, final int position, final long id) {
                        SharedPreferences prefs = AppUtils.getPrefsFromAppContext(context);
                        String current = prefs.getString("pref_loc", "");
                        // pref_loc is rewritten only when the picked code differs from the stored
                        // one, but setAppLocale below runs on every pick, even when the choice is
                        // unchanged.
                        if (!localeCodes[position].equals(current)) {
                            SharedPreferences.Editor prefEditor = prefs.edit();
                            prefEditor.putString("pref_loc", localeCodes[position]);
                            prefEditor.apply();
                        }
                        ((ValriNorApplication) context.getApplicationContext()).setAppLocale(null, localeCodes[position]);
                        popupWindow.dismiss();
                    }
                });
                listView.setAdapter(adapter);
            }
        });
        findViewById(R.id.btnAbout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logEvent("read about");
                Intent intent = new Intent(context, BrowserActivity.class);
                // Reads the about page address from the general object of the app config; the
                // config must hold general.aboutLink as a string, or this chain throws before the
                // activity starts.
                intent.putExtra("site", AppConfig2.getInstance().getConfig(context).get("general").getAsJsonObject().get("aboutLink").getAsString());

                // When the dialog is opened from a ToolActivity, the browser is told to drop its
                // context exit items.
                if (context instanceof ToolActivity) {
                    intent.putExtra("removeContextExitItems", true);
                }

                context.startActivity(intent);
            }
        });
        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsTracker.logEvent("clear cache");
                // Dialog settings are reset before the cache is cleared, and then this dialog
                // closes.
                AppUtils.resetDialogSettings();
                new CacheCleaner().clear(context);
                SettingsDialog2.this.dismiss();
            }
        });

        findViewById(R.id.btnFollow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // A bannerStyle of 0 opens BannerActivity; any other value opens
                // DialogBannerActivity.
                if (AppCache.bannerStyle == 0) {
                    intent.setClass(context, BannerActivity.class);
                } else {
                    intent.setClass(context, DialogBannerActivity.class);
                }
                context.startActivity(intent);
                SettingsDialog2.this.dismiss();
            }
        });

        // Tracking Report service
        collectionCheckBox.setChecked(AnalyticsTracker.isEnabled());

        // Here and for each checkbox below, the state is set before the listener is attached, so
        // the initial setChecked calls log no events and write nothing.
        collectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnalyticsTracker.setEnabled(true);
                    GoogleAnalytics.getInstance(context.getApplicationContext()).setAppOptOut(false);
                } else {
                    // The opt-out event is logged before the tracker is disabled so that this last
                    // event can still be recorded; turning collection on logs nothing and sets
                    // both switches back.
                    AnalyticsTracker.logEvent("data collection off");
                    AnalyticsTracker.setEnabled(false);
                    GoogleAnalytics.getInstance(context.getApplicationContext()).setAppOptOut(true);
                }
            }
        });

        // A missing preference counts as on, so notifications start enabled.
        notificationsCheckBox
                .setChecked(AppUtils.getPrefsFromAppContext(context).getBoolean(
                        "showNotification", true));

        notificationsCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        final SharedPreferences.Editor editor = AppUtils
                                .getPrefsFromAppContext(context).edit();
                        if (isChecked) {
                            AnalyticsTracker
                                    .logEvent("settings notification on");
                            editor.putBoolean("showNotification", true);
                        } else {
                            AnalyticsTracker
                                    .logEvent("settings notification off");
                            editor.putBoolean("showNotification", false);
                        }
                        // apply saves in the background: the new value can be read from the same
                        // preferences at once but reaches disk later.
                        editor.apply();
                    }
                });

        // fbLikesApproved defaults to true when unset, including for users whose likes row is
        // hidden.
        likesCheckBox
                .setChecked(AppUtils.getPrefsFromAppContext(context).getBoolean(
                        "fbLikesApproved", true));

        likesCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        final SharedPreferences.Editor editor = AppUtils
                                .getPrefsFromAppContext(context).edit();
                        if (isChecked) {
                            AnalyticsTracker
                                    .logEvent("settings facebook likes on");
                            editor.putBoolean("fbLikesApproved", true);
                        } else {
                            AnalyticsTracker
                                    .logEvent("settings facebook likes off");
                            editor.putBoolean("fbLikesApproved", false);
                        }
                        editor.apply();
                    }
                });

        // The stored key contains a space, so any reader must use the exact string settings
        // newsletters.
        newslettersCheckBox
                .setChecked(AppUtils.getPrefsFromAppContext(context).getBoolean(
                        "settings newsletters", true));

        newslettersCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        final SharedPreferences.Editor editor = AppUtils
                                .getPrefsFromAppContext(context).edit();
                        if (isChecked) {
                            AnalyticsTracker.logEvent("settings newsletter on");
                            editor.putBoolean("settings newsletters",
                                    true);
                        } else {
                            AnalyticsTracker.logEvent("settings newsletter off");
                            editor.putBoolean("settings newsletters", false);
                        }

                        // The choice goes to the server on every toggle, and the preference below
                        // is saved whether or not that request succeeds.
                        ServerApi.getInstance().acceptTerms(SettingsDialog2.this, context, isChecked);

                        editor.apply();
                    }
                });
    }

    @Override
    public void setResult(Object result, String method) {
        // A null result is treated as a failed request and shows the no-connection notice; any
        // exception raised while showing it is caught and printed, so it does not escape the
        // callback.
        if (null == result) {
            try {
                UiUtils.showNoConnection(getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if ("acceptTerms".equals(method)) {

            }
        }
    }

    @Override
    protected int getInnerLayoutId() {
        return R.layout.settings;
    }

    @Override
    protected int getWidthDimenId() {
        return R.dimen.dialog_settings_width;
    }

    @Override
    protected int getHeightDimenId() {
        return R.dimen.dialog_find_friends_height;
    }

    @Override
    protected int getTopMarginDimenId() {
        return 0;
    }

    @Override
    protected int getTitleIconId() {
        return 0;
    }

    @Override
    protected int getTitleStringId() {
        return R.string.settings;
    }

    @Override
    protected int getTitleColorId() {
        return R.color.C858282;
    }

    @Override
    protected int getBorderLineFlag() {
        return R.drawable.find_friends_line_dark;
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }
}
