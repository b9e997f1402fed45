/*
 * Collects analytics events from activity, fragment and view lifecycle callbacks and from window
 * view trees, and queues each persisted event onto one background HandlerThread whose handler
 * stores it in the database and notifies the uploader. A resumed page is staged in a pending slot
 * and only persisted when the delayed impression runnable fires on the UI thread, so the page
 * event is queued ahead of that page's impressions; once flushed, it becomes the last page event
 * used for resends and page variables. Impressions come from one calculator per traversable root
 * window, kept in a weakly keyed map that every resume and pause clears. A collecting mode buffers
 * debugger-bound JSON until stopCollectMessage replays it, and getInstance returns null until init
 * has run.
 */
package com.growingio.android.sdk.collection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Pair;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;

import com.growingio.android.sdk.api.FetchTagListTask;
import com.growingio.android.sdk.circle.CircleManager;
import com.growingio.android.sdk.circle.heatmap.HeatMapManager;
import com.growingio.android.sdk.circle.socket.CircleSocketCenter;
import com.growingio.android.sdk.message.MessageHandler;
import com.growingio.android.sdk.models.ActionEvent;
import com.growingio.android.sdk.models.ActionStruct;
import com.growingio.android.sdk.models.ConversionEvent;
import com.growingio.android.sdk.models.PageEvent;
import com.growingio.android.sdk.models.PageVariableEvent;
import com.growingio.android.sdk.models.PeopleEvent;
import com.growingio.android.sdk.models.VPAEvent;
import com.growingio.android.sdk.models.ViewNode;
import com.growingio.android.sdk.models.ViewTraveler;
import com.growingio.android.sdk.models.VisitEvent;
import com.growingio.android.sdk.models.VisitorVarEvent;
import com.growingio.android.sdk.models.WebEvent;
import com.growingio.android.sdk.page.PageObserver;
import com.growingio.android.sdk.utils.ClassExistHelper;
import com.growingio.android.sdk.utils.LogUtil;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.growingio.android.sdk.utils.Util;
import com.growingio.android.sdk.utils.ViewHelper;
import com.growingio.android.sdk.utils.WindowHelper;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@NBSInstrumented
public class MessageProcessor implements AppState.ActivityStateListener {
    private static final String TAG = "GIO.MessageProcessor";

    /**
     * Debounce delay for the full impression pass and for the projection snapshot;
     * saveAllWindowImpressionDelayed cancels before reposting, so calls within 200 ms collapse
     * into one run.
     */
    private static final int SAVE_ALL_IMPRESSION_DELAY = 200; // ms
    /**
     * Delay before a pass that looks only at newly appeared windows; these posts are never
     * cancelled, so each call yields its own run.
     */
    private static final int SAVE_NEW_WINDOW_IMPRESSION_DELAY = 500; // ms
    /**
     * The only message code the worker handler acts on; any other code is ignored.
     */
    private static final int SAVE_EVENT_UPLOAD = 0;
    /**
     * With a value of 1, a failed settings fetch is retried once after five seconds while
     * sSettingsRetryCount is 0; after that a failure records the time as if the fetch had
     * succeeded.
     */
    private static final int MAX_RETRY_CHECK_SETTINGS_COUNT = 1;

    /**
     * When false, the worker still forwards each event to MessageHandler but skips storage and
     * upload.
     */
    private static boolean saveMessage = true;
    /**
     * Created under sInstanceLock by init; getInstance reads it without the lock.
     */
    private static MessageProcessor sInstance = null;
    private static final Object sInstanceLock = new Object();
    private static int sSettingsRetryCount = 0;
    

    private MessageProcessorHandler mHandler;
    private MessageUploader mMessageUploader;
    private GConfig mGConfig;
    /**
     * Decor view hash of the resumed top-level activity, set to -1 on its pause; getWindowPrefix
     * compares root views against it to choose the main window prefix.
     */
    public int mCurrentRootWindowsHashCode;

    /**
     * Last flushed page event, paired with a weak reference to its page object (Activity,
     * Fragment, View or name String); forceRefresh and onPageVariableUpdated read it.
     */
    private Pair<WeakReference<Object>, PageEvent> mLastPageEvent; // 用于补发PageEvent
    /**
     * Written by the savePage variants and consumed by flushPendingPageEvent; the weak reference
     * lets the page object be collected while the event waits.
     */
    private Pair<WeakReference<Object>, PageEvent> mPendingPageEvent; // 保证发送时点晚于事件
    /**
     * Page variables that arrived for a page other than the last event page, weakly keyed by that
     * page object and sent alongside its next flushed page event.
     */
    private WeakHashMap<Object, JSONObject> mPendingPageVariables;

    /**
     * Name carried by the most recently persisted PageEvent; the next staged PageEvent uses it as
     * its previous page.
     */
    private String mLastPageName; // 上一次PV page name

    private volatile boolean isCollectingMessage = false;

    /**
     * Page time of the current page; new calculators and conversion, people and non-web custom
     * events are stamped with it so they are tied to that page.
     */
    private long mPTM;

    /**
     * Filled by collectIfCollecting while collecting is on and drained by stopCollectMessage.
     */
    private LinkedList<JSONObject> collectedMessage = new LinkedList<>();//补发数据缓存
    private final IntentFilter mNetworkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    private NetworkReceiver mNetworkReceiver;
    /**
     * Keys are WeakReferences, which compare by identity, so a lookup cannot use get(window) and
     * findCalculatorByWindow scans the keys instead; insertion order is kept for the full pass.
     */
    private Map<WeakReference<View>, ActionCalculator> mActionCalculatorMap = new LinkedHashMap<>();
    /**
     * True while a refresh that both resends impressions and regenerates the page time is
     * scheduled; it stops lighter refresh requests from replacing that task.
     */
    private boolean mFullRefreshingPage = false;

    /**
     * -1 means no settings update has completed; otherwise the time of the last success or final
     * failure.
     */
    private long mLastSettingsUpdateTime = -1;
    /**
     * Non-null while a settings fetch is in flight, which keeps a second fetch from starting.
     */
    private AsyncTask<Void, Void, Pair<Integer, byte[]>> mCheckSettingsTask;
    /**
     * Any layout change in an observed window reposts page observation and schedules the debounced
     * impression pass; layouts fire often, so the debounce limits passes to one per 200 ms quiet
     * period.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            PageObserver.post(getAppState().getForegroundActivity());
            saveAllWindowImpressionDelayed();
            CircleManager.getInstance().refreshWebCircleTasks();
            HeatMapManager.getInstance().traverseNodeImmediately();
            LogUtil.d(TAG, "onGlobalLayout: saveAllWindowImpressionDelayed");
        }
    };
    /**
     * Scrolling can reveal new views, so it takes the same path as a layout change.
     */
    private ViewTreeObserver.OnScrollChangedListener mScrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            PageObserver.post(getAppState().getForegroundActivity());
            saveAllWindowImpressionDelayed();
            CircleManager.getInstance().refreshWebCircleTasks();
            HeatMapManager.getInstance().traverseNodeImmediately();
            LogUtil.d(TAG, "onScrollChanged: saveAllWindowImpressionDelayed");
        }
    };
    /**
     * Focus changes only notify PageObserver and trigger no impression pass.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            PageObserver.post(getAppState().getForegroundActivity());
        }
    };

    /**
     * Reads false right after a resume or pause clears the map, until the next impression pass
     * creates calculators.
     */
    public boolean isForegroundActivityImpressed() {
        return mActionCalculatorMap.size() > 0;
    }

    public long getPTM() {
        return mPTM;
    }

    public Handler getMessageHandler() {
        return mHandler;
    }

    public int getCurrentWindowHashCode() {
        return mCurrentRootWindowsHashCode;
    }

    public static MessageProcessor getInstance() {
        return sInstance;
    }

    private CircleManager getCircleManager() {
        return CircleManager.getInstance();
    }

    private AppState getAppState() {
        return AppState.getInstance();
    }

    /**
     * Creates the instance only once; later calls, including the two-argument variant, are
     * ignored, so only the first init decides the saveMessage flag.
     */
    static void init(Context context) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new MessageProcessor(context);
            }
        }
    }

    static void init(Context context, boolean saveMessage) {
        synchronized (sInstanceLock) {
            if (sInstance == null) {
                sInstance = new MessageProcessor(context, saveMessage);
            }
        }
    }

    /**
     * @param page Which page is visited
     */
    public void saveVisit(String page) {
        // The visit is queued before the visitor variable event, and the single worker thread
        // handles messages in order, so storage sees them in that order.
        persistEvent(VisitEvent.makeVisitEvent(page));

        JSONObject visitorVar = getAppState().getVisitorVariable();
        if (visitorVar != null) {
            persistEvent(new VisitorVarEvent(visitorVar, System.currentTimeMillis()));
        }
    }

    public void savePage(String pagename, String lastpage, long ptm) {
        // Persists at once, bypassing the pending slot; it updates mLastPageName through
        // persistEvent but leaves mPTM and mLastPageEvent untouched.
        MessageProcessor.getInstance().persistEvent(new PageEvent(pagename, lastpage, ptm));
    }

    Object getPendingPageObject() {
        // Returns null both when nothing is pending and when the pending page object has been
        // collected.
        return mPendingPageEvent == null || mPendingPageEvent.first == null ? null : mPendingPageEvent.first.get();
    }

    Object getLastPageObject() {
        return mLastPageEvent == null || mLastPageEvent.first == null ? null : mLastPageEvent.first.get();
    }

    private MessageProcessor(Context context) {
        // All storage work runs on this lower-priority worker; getLooper waits until the started
        // thread has prepared its looper.
        HandlerThread t = new HandlerThread("GIO.MessageProcessor", Process.THREAD_PRIORITY_LESS_FAVORABLE);
        t.start();
        mHandler = new MessageProcessorHandler(t.getLooper());
        mGConfig = GConfig.getInstance();
        mMessageUploader = new MessageUploader(context);
        mNetworkReceiver = new NetworkReceiver();
        mPendingPageVariables = new WeakHashMap<>();
    }

    private MessageProcessor(Context context, boolean shouldSave) {
        HandlerThread t = new HandlerThread("GIO.MessageProcessor", Process.THREAD_PRIORITY_LESS_FAVORABLE);
        t.start();

        // Assigns the static flag from the instance constructor, so it applies to every event the
        // handler processes.
        saveMessage = shouldSave;

        //当worker线程初始化后，绑定到worker线程的Looper上
        mHandler = new MessageProcessorHandler(t.getLooper());
        mGConfig = GConfig.getInstance();
        mMessageUploader = new MessageUploader(context);
        mNetworkReceiver = new NetworkReceiver();
        mPendingPageVariables = new WeakHashMap<>();
    }

    private void savePage(Activity activity) {
        // Staging happens only while the screen is on; a new page time is taken and any scheduled
        // resend is cancelled so it cannot replace the staged event before the impression pass
        // flushes it.
        if (isLegalPageEvent()) {
            mPTM = System.currentTimeMillis();
            ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);
            mPendingPageEvent = new Pair<WeakReference<Object>, PageEvent>(new WeakReference<Object>(activity),
                    new PageEvent(activity, mLastPageName, mPTM));
        } else {
            // No page is staged in this case; SessionManager is told through forResumeNoPageBug.
            SessionManager.forResumeNoPageBug();
        }
    }

    private void savePage(Fragment fragment) {
        // Unlike the Activity variant, a fragment resumed while the screen is off is simply not
        // staged.
        if (isLegalPageEvent()) {
            mPTM = System.currentTimeMillis();
            ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);
            mPendingPageEvent = new Pair<WeakReference<Object>, PageEvent>(new WeakReference<Object>(fragment),
                    new PageEvent(fragment, mLastPageName, mPTM));
        }
    }

    private void savePage(android.support.v4.app.Fragment fragmentSupport) {
        if (isLegalPageEvent()) {
            mPTM = System.currentTimeMillis();
            ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);
            mPendingPageEvent = new Pair<WeakReference<Object>, PageEvent>(new WeakReference<Object>(fragmentSupport),
                    new PageEvent(fragmentSupport, mLastPageName, mPTM));
        }
    }

    public boolean isLegalPageEvent() {
        return AppState.getInstance().isScreenOn();
    }

    private void savePage(View view) {
        // Custom page views are staged without the screen-on check the other variants make.
        mPTM = System.currentTimeMillis();
        ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);
        mPendingPageEvent = new Pair<WeakReference<Object>, PageEvent>(new WeakReference<Object>(view),
                new PageEvent(view, mLastPageName, mPTM));
    }

    //自定义页面
    public void saveCustomPage(String pageName, String title) {
    }

    private String mCurrentCustomPageName;//当前自定义页面名

    /**
     * Returns early when impressions are disabled or no activity is in the foreground; otherwise
     * creates calculators for newly seen traversable windows, then asks calculators for
     * impressions. With shouldCheckNewWindowOnly true, only calculators created in this call emit;
     * with false, every calculator in the map does.
     */
    public void saveAllWindowImpress(boolean shouldCheckNewWindowOnly) {
        GConfig config = GConfig.getInstance();
        if (config==null || !config.shouldSendImp()) {
            return;
        }

        Activity activity = getAppState().getForegroundActivity();
        if (null == activity) {
            return;
        }

        WindowHelper.init(); // force to refresh FIRST :)

        View[] rootViews = WindowHelper.getWindowViews();

        List<ActionCalculator> findNewActionCalculator = new ArrayList<>();
        // Whether more than one main window exists changes which windows isWindowNeedTraverse
        // accepts.
        boolean hasMultipleMainWindow = ViewHelper.getMainWindowCount(rootViews) > 1;
        for (View window : rootViews) {
            if (window == null) {
                continue;
            }

            String prefix = getWindowPrefix(window);
            if ("/Ignored".equals(prefix)) {
                continue;
            }

            if (ViewHelper.isWindowNeedTraverse(window, prefix, hasMultipleMainWindow)) {
                // A window keeps one calculator while the map lives, so repeat passes reuse it;
                // new ones take the foreground page name and the current page time.
                ActionCalculator calculator = findCalculatorByWindow(window);
                if (null == calculator) {
                    calculator = new ActionCalculator(getAppState().getPageName(activity), mPTM, window, prefix);
                    mActionCalculatorMap.put(new WeakReference<>(window), calculator);

                    findNewActionCalculator.add(calculator);
                    // Window listeners are attached only for windows that just got a calculator.
                    monitorViewTreeChange(window);
                }
            }
        }

        for (ActionCalculator calculator : shouldCheckNewWindowOnly ? findNewActionCalculator : mActionCalculatorMap.values()) {
            saveImpress(calculator);
        }

        // Web circle tasks are refreshed only when this pass found a new window.
        if (findNewActionCalculator.size() > 0) {
            CircleManager.getInstance().refreshWebCircleTasks();
        }

        CircleManager.getInstance().updateTagsIfNeeded();
    }

    private void monitorViewTreeChange(View window) {
        // the tag marks a window whose view tree is already observed
        if (window.getTag(84159245) == null) {
            window.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutChangeListener);
            window.getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
            window.getViewTreeObserver().addOnGlobalFocusChangeListener(mGlobalFocusChangeListener);
            window.setTag(84159245, true);
        }
    }

    private void saveAllWindowImpress() {
        saveAllWindowImpress(false);
    }

    public String getWindowPrefix(View rootView) {
        // Ignored windows yield "/Ignored", which saveAllWindowImpress skips; the root whose hash
        // matches the resumed activity's decor view gets the main prefix, all others a sub-window
        // prefix.
        if (Util.isIgnoredView(rootView)) {
            return "/Ignored";
        } else if (rootView.hashCode() == mCurrentRootWindowsHashCode) {
            return WindowHelper.getMainWindowPrefix();
        } else {
            return WindowHelper.getSubWindowPrefix(rootView);
        }
    }

    private void saveImpress(ActionCalculator calculator) {
        // A null calculator or a null impression list is skipped; each returned ActionEvent is
        // queued as its own message.
        if (null != calculator) {
            List<ActionEvent> actions = calculator.obtainImpress();
            if (null != actions) {
                for (ActionEvent action : actions) {
                    persistEvent(action);
                }
            }
        }
    }

    private ActionCalculator findCalculatorByWindow(View window) {
        ActionCalculator calculator = null;

        // Compares each key's referent by identity; keys whose window has been collected return
        // null and never match.
        for (WeakReference<View> key : mActionCalculatorMap.keySet()) {
            if (key.get() == window) {
                calculator = mActionCalculatorMap.get(key);
                break;
            }
        }
        return calculator;
    }

    public void persistEvent(VPAEvent event) {
        // Queues to the worker; mLastPageName is updated on the calling thread right away, so a
        // page staged next sees this page as its previous one.
        mHandler.obtainMessage(SAVE_EVENT_UPLOAD, event).sendToTarget();

        if (event instanceof PageEvent)
            mLastPageName = event.mPageName;

        final CircleManager circleManager = getCircleManager();
        // While projection is on, each page event triggers a page snapshot 200 ms later on the UI
        // thread.
        if (null != circleManager && circleManager.isProjection() && event instanceof PageEvent) {
            ThreadUtils.postOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    circleManager.refreshSnapshotWithType("page", null, event);
                }
            }, SAVE_ALL_IMPRESSION_DELAY);
        }
    }

    private void persistCustomEvent(ActionEvent actionEvent) {
    }

    public void saveCustomNodeEvent(String xpath, String content, boolean click) {
    }


    @Override
    public void onResumed(Activity activity) {
        // Page observation and the main window hash are updated even when the SDK is disabled.
        PageObserver.post(getAppState().getForegroundActivity());
        if (!activity.isChild()) {
            mCurrentRootWindowsHashCode = activity.getWindow().getDecorView().hashCode();
        }
        if (!mGConfig.isEnabled()) {
            return;
        }
        try {
            // Registration failures are swallowed, and the listening flag is set only after
            // registration succeeds.
            activity.getApplicationContext().registerReceiver(mNetworkReceiver, mNetworkFilter);
            getAppState().setNetworkListening(true);
        } catch (Exception ignored) {
        }
        // Staging, clearing the calculator map and scheduling the pass must run in this order: the
        // pass flushes the staged page first, then rebuilds calculators for every window under the
        // new page name and page time.
        savePage(activity);
        clearActionCalculatorMap();
        saveAllWindowImpressionDelayed();
        LogUtil.d(TAG, "Activity.onResumed: saveAllWindowImpressionDelayed");
    }

    @Override
    public void onPaused(Activity activity) {
        if (!activity.isChild()) {
            // With -1 no root view matches, so until the next resume every window gets a
            // sub-window prefix.
            mCurrentRootWindowsHashCode = -1;
        }
        clearActionCalculatorMap();
        // Cancelling the scheduled pass keeps impressions from being computed for the page being
        // left.
        ThreadUtils.cancelTaskOnUiThread(mSaveAllWindowImpression);
        getAppState().setNetworkListening(false);
        try {
            // Unregistering a receiver that was never registered throws; the exception is ignored.
            activity.getApplicationContext().unregisterReceiver(mNetworkReceiver);
        } catch (Exception ignored) {
        }
        SessionManager.onActivityPause();
    }

    @Override
    public void onResumed(Fragment fragment) {
        // Fragment resumes stage a page and restart impressions but do not touch the network
        // receiver or the main window hash.
        if (mGConfig.isEnabled()) {
            savePage(fragment);
            clearActionCalculatorMap();
            saveAllWindowImpressionDelayed();
            LogUtil.d(TAG, "Fragment.onResumed: saveAllWindowImpressionDelayed");
        }
    }

    @Override
    public void onPaused(Fragment fragment) {
        // Fragment pauses only drop calculators and cancel the pending pass.
        clearActionCalculatorMap();
        ThreadUtils.cancelTaskOnUiThread(mSaveAllWindowImpression);
    }

    @Override
    public void onResumed(android.support.v4.app.Fragment fragmentSupport) {
        if (mGConfig.isEnabled()) {
            savePage(fragmentSupport);
            clearActionCalculatorMap();
            saveAllWindowImpressionDelayed();
            LogUtil.d(TAG, "Fragment.onResumed: saveAllWindowImpressionDelayed");
        }
    }

    @Override
    public void onResumed(View pageView) {
        if (mGConfig.isEnabled()) {
            savePage(pageView);
            clearActionCalculatorMap();
            saveAllWindowImpressionDelayed();
            LogUtil.d(TAG, "DefindPage.onResumed: saveAllWindowImpressionDelayed");
        }
    }

    @Override
    public void onPaused(android.support.v4.app.Fragment fragmentSupport) {
        clearActionCalculatorMap();
        ThreadUtils.cancelTaskOnUiThread(mSaveAllWindowImpression);
    }

    @Override
    public void onPaused(View pageView) {
        clearActionCalculatorMap();
        ThreadUtils.cancelTaskOnUiThread(mSaveAllWindowImpression);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clears the foreground only when it is this activity, so one set by a newer resume is
        // kept.
        if (AppState.getInstance().getForegroundActivity() == activity) {
            AppState.getInstance().setForegroundActivity(null);
        }
    }

    @Override
    public void onDeactivated(Activity activity) {
        mMessageUploader.flushCellularData();
    }

    private Runnable mSaveAllWindowImpression = new Runnable() {
        @Override
        public void run() {
            // Flushing first queues the page event, and any visit and page variable, before this
            // pass queues impressions.
            flushPendingPageEvent();
            saveAllWindowImpress();
        }
    };

    public void saveAllWindowImpressionDelayed() {
        // Cancel then repost: calls at 0, 100 and 150 ms leave one run at 350 ms.
        ThreadUtils.cancelTaskOnUiThread(mSaveAllWindowImpression);
        ThreadUtils.postOnUiThreadDelayed(mSaveAllWindowImpression, SAVE_ALL_IMPRESSION_DELAY);
    }

    /**
     * The latest scheduled refresh; the savePage variants cancel it so it cannot replace a freshly
     * staged page.
     */
    private Runnable mResendPageEventTask;

    void refreshPageIfNeeded(final boolean sendImpression, final boolean regeneratePTM) {
        // Trace: with the flag false, (false,false) schedules and keeps it false; (true,true) then
        // replaces the task and sets it true; a following (false,true) is ignored. The flag clears
        // when the task runs 200 ms later.
        if (!mFullRefreshingPage || sendImpression) {
            mFullRefreshingPage = sendImpression && regeneratePTM;
            ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);
            mResendPageEventTask = new Runnable() {
                @Override
                public void run() {
                    mFullRefreshingPage = false;
                    forceRefresh(sendImpression, regeneratePTM);
                }
            };
            ThreadUtils.postOnUiThreadDelayed(mResendPageEventTask, 200);
        }
    }

    private void forceRefresh(boolean sendImp, boolean regeneratePTM) {
        // With no foreground activity nothing is resent; the scheduled task has already been
        // consumed.
        final Activity activity = getAppState().getForegroundActivity();
        if (activity == null) {
            return;
        }

        // Cancels any other scheduled refresh when this one is invoked directly.
        ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);
        if (regeneratePTM) {
            mPTM = System.currentTimeMillis();
        }

        final Window window = activity.getWindow();
        if (sendImp) {
            // Reuses the last page's weak reference so page variables keyed on that object still
            // match after the flush.
            mPendingPageEvent = new Pair<>((mLastPageEvent == null ? null : mLastPageEvent.first),
                    new PageEvent(getAppState().getPageName(), mLastPageName, mPTM));
            // clear map to force traverse :)
            clearActionCalculatorMap();
            ThreadUtils.cancelTaskOnUiThread(mSaveAllWindowImpression);
            LogUtil.d(TAG, "forceRefresh: saveAllWindowImpression");
            // Runs the pass synchronously: it flushes the new pending page, then, with the map
            // empty, emits impressions for every window.
            mSaveAllWindowImpression.run();
        } else if (mLastPageEvent != null) {
            // Keeps the previous event's referrer instead of mLastPageName, which already holds
            // the current page; mLastPageEvent itself stays unchanged.
            persistEvent(new PageEvent(getAppState().getPageName(), mLastPageEvent.second.getLastPage(), mPTM));
            // Only web views that are plain WebView or X5 instances and have been hooked are asked
            // to resend their own page through JavaScript.
            ViewHelper.traverseWindow(window.getDecorView(), "", new ViewTraveler() {
                @Override
                public void traverseCallBack(ViewNode viewNode) {
                    if ((viewNode.mView instanceof WebView) || ClassExistHelper.instanceOfX5WebView(viewNode.mView)) {
                        LogUtil.d(TAG, "resend page event for ", viewNode.mView);
                        if (VdsJsBridgeManager.isWebViewHooked(viewNode.mView)) {
                            Util.callJavaScript(viewNode.mView, "_vds_hybrid.resendPage", false);
                        }
                    }
                }
            });
        }
    }

    void setEvar(JSONObject evar) {
        // Tied to the current page by the page time it carries.
        persistEvent(new ConversionEvent(evar, mPTM));
    }

    void setPeople(JSONObject people) {
        persistEvent(new PeopleEvent(people, mPTM));
    }

    void onAppVariableUpdated() {
        // A refresh is scheduled only when a page has been flushed and none is pending; it resends
        // without impressions or a new page time.
        if (mPendingPageEvent == null && mLastPageEvent != null) {
            refreshPageIfNeeded(false, false);
        }
    }

    /**
     * 页面变量更新时被回调, 用来更新该页面的变量
     *
     * @param object 页面变量的所属页面对象ID
     */
    void onPageVariableUpdated(Object object) {
        // 页面变量作用域
        LogUtil.i(TAG, "onPageVariableUpdated:" + object.toString());
        // The log line calls toString on object, so object must be non-null; when it is the last
        // page, the variable goes out at once with the last page event.
        if (isLastEventPage(object)) {
            // 如果这个页面所属的变量已经是LastEvent中的变量，则更新PEVAR
            JSONObject currentPageVar = getAppState().getPageVariableHelper(object).getVariable();
            // Resetting to an empty object after reading means the next update sends only values
            // set after this one.
            getAppState().getPageVariableHelper(object).setVariable(new JSONObject());
            persistEvent(new PageVariableEvent(mLastPageEvent.second, currentPageVar));
        } else {
            // 否则把最新页面变量放入缓存，等到下一个PV来时发送
            mPendingPageVariables.put(object, getAppState().getPageVariableHelper(object).getVariable());
        }
    }

    private boolean isLastEventPage(Object pageName) {
        // RN and Cordova pages are identified by name Strings, so two equal names count as the
        // same page; other page objects must be the same instance.
        boolean result = false;
        if (mLastPageEvent != null && mLastPageEvent.first != null) {
            Object lastEventPage = mLastPageEvent.first.get();
            if (pageName instanceof String && lastEventPage instanceof String) {
                result = pageName.toString().equals(lastEventPage.toString());
            } else {
                result = (pageName == lastEventPage);
            }
            LogUtil.i(TAG, "isLastEventPage:" + result);
        }
        return result;
    }

    /**
     * 专供RN和Cordova页面发送
     *
     * @param page       page的自定义的页面名
     */
    public void savePageForRnAndCordova(String page) {
        // Unlike the lifecycle path, the page is staged and flushed immediately, with no screen
        // check and no impression pass.
        mPTM = System.currentTimeMillis();
        ThreadUtils.cancelTaskOnUiThread(mResendPageEventTask);

        mPendingPageEvent = new Pair<WeakReference<Object>, PageEvent>(new WeakReference<Object>(page),
                new PageEvent(page, mLastPageName, mPTM));
        flushPendingPageEvent();
    }

    private void flushPendingPageEvent() {
        // Order matters: a visit, if SessionManager reports a new page entry, then the page event,
        // then any cached page variable, so the worker stores them in that sequence.
        if (mPendingPageEvent != null) {
            if (SessionManager.enterNewPage()) {
                saveVisit(mPendingPageEvent.second.mPageName);
            }
            persistEvent(mPendingPageEvent.second);
            Object pendingPageObj = mPendingPageEvent.first != null ? mPendingPageEvent.first.get() : null;

            // 本页面发送PVAR
            JSONObject pageVariable = null;
            if (mPendingPageEvent.first != null) {
                pageVariable = mPendingPageVariables.get(pendingPageObj);
            }

            // The cached variable is sent once, removed from the cache, and the page's helper
            // reset to empty.
            if (pageVariable != null) {
                persistEvent(new PageVariableEvent(mPendingPageEvent.second, pageVariable));
                mPendingPageVariables.remove(pendingPageObj);
                // 清除pendingPage的变量记录
                AppState.getInstance().getPageVariableHelper(pendingPageObj).setVariable(new JSONObject());
            }

            mLastPageEvent = mPendingPageEvent;
            // Clearing the slot makes later calls no-ops until another page is staged.
            mPendingPageEvent = null;
        }

    }

    void persistEvent(CustomEvent event) {
        // Events from a web view keep their own page time; others are stamped with the current
        // one. Unlike the VPAEvent overload, this does not update mLastPageName or trigger a
        // snapshot.
        if (!event.fromWebView()) {
            event.setPageTime(mPTM);
        }
        mHandler.obtainMessage(SAVE_EVENT_UPLOAD, event).sendToTarget();
    }

    public void saveNewWindowImpressionDelayed() {
        // Each call schedules its own new-window-only pass 500 ms later.
        ThreadUtils.postOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                saveAllWindowImpress(true);
            }
        }, SAVE_NEW_WINDOW_IMPRESSION_DELAY);
    }

    public synchronized void startCollectMessage() {
        // Calling it while already collecting changes nothing.
        if (!isCollectingMessage) {
            isCollectingMessage = true;
        }
    }

    public synchronized void stopCollectMessage() {
        if (isCollectingMessage) {
            // The flag is cleared before replay so sendIfDebugger sends each buffered message
            // instead of buffering it again; collectIfCollecting shares this lock, so the worker
            // waits until replay and clear finish.
            isCollectingMessage = false;
            LogUtil.d(TAG, "开始补发数据");
            for (JSONObject msg : collectedMessage) {
                sendIfDebugger(msg);
            }
            LogUtil.d(TAG, "补发数据完成");
            collectedMessage.clear();
        }
    }

    public synchronized boolean isCollectingMessage() {
        return isCollectingMessage;
    }

    private synchronized boolean collectIfCollecting(JSONObject event) {
        // Runs under the instance lock, so a message cannot slip past a concurrent start or stop.
        if (isCollectingMessage) {
            collectedMessage.add(event);
            return true;
        }
        return false;
    }

    /**
     * While collecting, events are buffered and nothing is sent; otherwise, if the debugger is
     * enabled, the event is tagged as a server action with the device id and written to the circle
     * socket. Non-"reengage" events also carry an upload URI built from the API endpoint, project
     * id, upload category and the current time.
     */
    public void sendIfDebugger(JSONObject event) {
        CircleManager manager = CircleManager.getInstance();
        if (collectIfCollecting(event)) {
            LogUtil.d(TAG, "向collectedMessage发送数据");
        } else if (null != manager && manager.isDebuggerEnabled()) {
            LogUtil.d(TAG, "向Debugger发送数据");
            String type = null;
            try {
                type = event.getString("t");
            } catch (JSONException ignore) {
            }
            if ("reengage".equals(type)) {
                // A JSONException while tagging skips sending this reengage event.
                try {
                    event.put("msgId", "server_action");
                    event.put("u", getAppState().deviceFactory().getDeviceId());
                    CircleSocketCenter.getInstance().sendMessage(
                            event instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(event) : event.toString());
                    LogUtil.d(TAG, "向Debugger发送数据成功：");
                } catch (final JSONException e) {
                    LogUtil.d(TAG, "向Debugger发送数据失败：" + e.toString());
                }
            } else {
                String accountId = AppState.getInstance().getProjectId();
                String postUrl = String.format(Locale.US, "%s/%s/android/%s?stm=%d", NetworkConfig.getInstance().apiEndPoint(),
                        accountId, getUploadEventType(type), System.currentTimeMillis());
                // A failure while tagging is logged, and the event is still sent.
                try {
                    event.put("msgId", "server_action");
                    event.put("uri", postUrl);
                    event.put("u", getAppState().deviceFactory().getDeviceId());
                } catch (Exception e) {
                    LogUtil.d(TAG, "屏幕截图失败");
                }
                LogUtil.d(TAG, "向Debugger发送 server_action：" + (event instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) event) : event.toString()));
                CircleSocketCenter.getInstance().sendMessage(
                        event instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) event) : event.toString());
                LogUtil.d(TAG, "向Debugger发送数据成功");
            }
        } else if (manager == null) {
            LogUtil.d(TAG, "manager==null");
        } else if (!manager.isDebuggerEnabled()) {
            LogUtil.d(TAG, "Debugger is false");
        }
    }

    private MessageUploader.UPLOAD_TYPE getUploadEventType(String eventType) {
        // Example: "vst" maps to PV, "ppl" to CUSTOM, "imp" to INSTANT_IMP and any unlisted type
        // to OTHER.
        MessageUploader.UPLOAD_TYPE uploadType = MessageUploader.UPLOAD_TYPE.OTHER;
        if (eventType.equals("cstm") ||
                eventType.equals("pvar") ||
                eventType.equals("evar") ||
                eventType.equals("ppl")) {
            uploadType = MessageUploader.UPLOAD_TYPE.CUSTOM;
        } else if (eventType.equals("page") ||
                eventType.equals("vst")) {
            uploadType = MessageUploader.UPLOAD_TYPE.PV;
        } else if (eventType.equals("imp")) {
            uploadType = MessageUploader.UPLOAD_TYPE.INSTANT_IMP;
        }
        return uploadType;
    }

    private synchronized void clearActionCalculatorMap() {
        // A failure is logged and not rethrown, so lifecycle callbacks continue.
        try {
            mActionCalculatorMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.i(TAG, "mActionCalculatorMap clear failed");
        }
    }

    @NBSInstrumented
    private class MessageProcessorHandler extends Handler {
        private int count = 0;

        MessageProcessorHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_EVENT_UPLOAD:
                    // Every event reaches MessageHandler before the saveMessage check.
                    MessageHandler.handleMessage(1048576, msg.obj);
                    if (saveMessage) {
                        saveMessage((VPAEvent) msg.obj);
                    } else
                        LogUtil.d(TAG, "shouldn't collect information of this device");

                    break;
                default:
                    break;
            }
        }

        /**
         * Non-action events start out instant; an ActionEvent uses its own flag, and a WebEvent of
         * type "imp" turns non-instant and is dropped when impressions are disabled. A non-instant
         * event turns instant when cellular impressions are allowed and sending is not throttled;
         * only if it is still non-instant and instant filters are ready is it split.
         */
        private void saveMessage(VPAEvent event) {
            // avoid send before setup
            if (!GConfig.sCanHook || !GConfig.getInstance().isEnabled()) {
                return;
            }

            try {
                boolean instant = true;
                if (event instanceof ActionEvent) {
                    instant = ((ActionEvent) event).isInstant();
                }

                if (event instanceof WebEvent) {
                    instant &= !(((WebEvent) event).toJson().getString("t").equals("imp"));
                    if (!instant && !GConfig.getInstance().shouldSendImp()) {
                        return;
                    }
                }

                // The database adapter is created on first use with the global context.
                DBAdapter adapter = DBAdapter.getsInstance();
                if (adapter == null) {
                    DBAdapter.initialize(getAppState().getGlobalContext());
                    adapter = DBAdapter.getsInstance();
                }

                if (!instant) {
                    instant = !mGConfig.isCellularImpDisabled() && !mGConfig.isThrottled();
                }
                // split the event into instant and non-instant parts by the instant filters
                if (!instant && mGConfig.prepareInstantFilters()) {
                    // The instant part is saved with an instant flag only when cellular
                    // impressions are allowed; the other part is saved only when not throttled,
                    // always non-instant. Split parts are stored as "imp" and get no esid values.
                    Pair<String, String> objectPair = extractInstantEvent(event);
                    if (objectPair.first != null) {
                        adapter.saveEvent("imp", !mGConfig.isCellularImpDisabled(), objectPair.first);
                        instant = true;
                    }
                    if (objectPair.second != null && !mGConfig.isThrottled()) {
                        adapter.saveEvent("imp", false, objectPair.second);
                    }
                } else {
                    JSONObject msgObject = event.toJson();
                    // A patch failure is swallowed so the event is still stored without ids.
                    try { // in case 'e' field is corrupted
                        patchEsid(event, msgObject);
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    adapter.saveEvent(event.getType(), instant, msgObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) msgObject) : msgObject.toString());
                }
                // The uploader learns whether the event is instant and how many items it holds.
                sendIfDebugger(event.toJson());
                mMessageUploader.newEventSaved(instant, event.size());
            } catch (OutOfMemoryError oom) {
                DiagnoseLog.saveLogIfEnabled("oomw");
            } catch (JSONException e) {
                DiagnoseLog.saveLogIfEnabled("jsonw");
            } catch (Exception e) {
                DiagnoseLog.saveLogIfEnabled(e.getClass().getSimpleName());
                if (GConfig.DEBUG)
                    e.printStackTrace();
            }

            // Only non-empty events are counted, and each one may trigger a settings check.
            if (event.size() > 0) {
                DiagnoseLog.saveLogIfEnabled("events", event.size());
                DiagnoseLog.saveLogIfEnabled(event.getFullType(), event.size());
                updateSettingsIfNeeded();
            }
        }

        private void patchEsid(VPAEvent event, JSONObject msgObject) {
            // "imp" events get no ids. Other types reserve size ids through getAndAddEsid; for an
            // ActionEvent of 3 elements and a pair (10, 4), the elements get gesid 10, 11, 12 and
            // esid 4, 5, 6, while other events get the two start values.
            int size = event.size();

            try {
                if (!event.getType().equals("imp")) {
                    Pair<Integer, Integer> esid = mGConfig.getAndAddEsid(event.getType(), size);

                    if (event instanceof ActionEvent) {
                        JSONArray array = msgObject.getJSONArray("e");
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject one = array.getJSONObject(i);
                            one.put("gesid", esid.first + i);
                            one.put("esid", esid.second + i);
                        }
                    } else {
                        msgObject.put("gesid", esid.first);
                        msgObject.put("esid", esid.second);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        private Pair<String, String> extractInstantEvent(VPAEvent event) {
            HashMap<String, ArrayList<String>> instantRules = mGConfig.getInstantFilters();
            // Rules are keyed by page name; the null key holds rules for all pages.
            ArrayList<String> defaultRules = instantRules.get(null);

            String instantJson = null;
            String noninstantJson = null;
            String newJson;

            if (event instanceof ActionEvent) {
                ArrayList<String> pageRules = instantRules.get(event.mPageName);
                // With no default or page rules, the whole action event is returned as
                // non-instant.
                if ((defaultRules == null ? 0 : defaultRules.size()) +
                        (pageRules == null ? 0 : pageRules.size()) == 0) {
                    JSONObject msgObject = event.toJson();
                    noninstantJson = msgObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) msgObject) : msgObject.toString();
                    return new Pair<>(instantJson, noninstantJson);
                }

                // Two element-free copies receive the elements matching any rule and the rest; an
                // empty copy yields a null string.
                ActionEvent instantEvent = ((ActionEvent) event).copyWithoutElements();
                ActionEvent noninstantEvent = ((ActionEvent) event).copyWithoutElements();

                for (ActionStruct elem : ((ActionEvent) event).elems) {
                    if ((defaultRules != null && Util.isInstant(elem, defaultRules)) ||
                            (pageRules != null && Util.isInstant(elem, pageRules))) {
                        instantEvent.elems.add(elem);
                    } else {
                        noninstantEvent.elems.add(elem);
                    }
                }
                if (instantEvent.size() > 0) {
                    JSONObject msgObject = instantEvent.toJson();
                    instantJson = msgObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) msgObject) : msgObject.toString();
                }
                if (noninstantEvent.size() > 0) {
                    JSONObject msgObject = noninstantEvent.toJson();
                    noninstantJson = msgObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) msgObject) : msgObject.toString();
                }
            } else {
                if (event instanceof WebEvent) {
                    try {
                        JSONObject webJSON = ((WebEvent) event).toJson();
                        String viewId = webJSON.getString("d");
                        // Web rules come from the page named in the event's "p" field and from a
                        // group key of the event page name plus "::*"; elements are tested with
                        // the view id from "d".
                        ArrayList<String> pageRules = instantRules.get(webJSON.getString("p"));
                        ArrayList<String> pageGroupRules = instantRules.get(event.mPageName + "::*");

                        if ((defaultRules == null ? 0 : defaultRules.size()) +
                                (pageRules == null ? 0 : pageRules.size()) +
                                (pageGroupRules == null ? 0 : pageGroupRules.size()) == 0) {
                            JSONObject msgObject = event.toJson();
                            newJson = msgObject instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) msgObject) : msgObject.toString();
                            return new Pair<>(instantJson, newJson);
                        }
                        JSONArray webEvents = webJSON.getJSONArray("e");

                        JSONArray instantEvents = new JSONArray();
                        JSONArray noninstantEvents = new JSONArray();

                        int len = webEvents.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jsonObject = webEvents.getJSONObject(i);
                            if ((defaultRules != null && Util.isInstant(jsonObject, defaultRules, viewId)) ||
                                    (pageGroupRules != null && Util.isInstant(jsonObject, pageGroupRules, viewId)) ||
                                    (pageRules != null && Util.isInstant(jsonObject, pageRules, viewId))) {
                                instantEvents.put(jsonObject);
                            } else {
                                noninstantEvents.put(jsonObject);
                            }
                        }
                        if (instantEvents.length() > 0) {
                            // The same JSON object is reused: "e" is replaced and serialized each
                            // time, so each string holds only its own element subset.
                            webJSON.put("e", instantEvents);
                            instantJson = webJSON instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) webJSON) : webJSON.toString();
                        }
                        if (noninstantEvents.length() > 0) {
                            webJSON.put("e", noninstantEvents);
                            noninstantJson = webJSON instanceof JSONObject ? NBSJSONObjectInstrumentation.toString((JSONObject) webJSON) : webJSON.toString();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return new Pair<>(instantJson, noninstantJson);
        }

        private void updateSettingsIfNeeded() {
            // Skips when a fetch is in flight or a recent update makes a check unnecessary.
            if (shouldCancelUpdateSettings() || mCheckSettingsTask != null) {
                return;
            }

            mCheckSettingsTask = new FetchTagListTask() {
                @Override
                protected void onPostExecute(Pair<Integer, byte[]> settingsResponsePair) {
                    // HTTP 200 or 304 records the time; the first failure schedules a retry in
                    // five seconds on the worker; a later failure records the time so checks wait
                    // a full day.
                    if (settingsResponsePair.first == HttpURLConnection.HTTP_OK
                            || settingsResponsePair.first == HttpURLConnection.HTTP_NOT_MODIFIED) {
                        mLastSettingsUpdateTime = System.currentTimeMillis();
                    } else if (sSettingsRetryCount < MAX_RETRY_CHECK_SETTINGS_COUNT) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ++sSettingsRetryCount;
                                updateSettingsIfNeeded();
                            }
                        }, 1000 * 5); // 5 seconds delay
                    } else {
                        mLastSettingsUpdateTime = System.currentTimeMillis();
                    }
                    // Cleared after scheduling the retry so the retry's call is not blocked by the
                    // in-flight guard.
                    mCheckSettingsTask = null;
                }
            };

            NBSAsyncTaskInstrumentation.executeOnExecutor(mCheckSettingsTask, AsyncTask.THREAD_POOL_EXECUTOR);
        }

        private boolean shouldCancelUpdateSettings() {
            // 86400000 ms is one day: after an update at time T, an event at T plus 3 hours skips
            // the check and one at T plus 25 hours fetches again.
            return GConfig.ISOP() || (mLastSettingsUpdateTime != -1 && System.currentTimeMillis() - mLastSettingsUpdateTime <
                    86400000L);
        }
    }
}
