package com.valrinor.talvario.message;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppCache;
import com.evrinex.valrinor.util.AppUtils;
import com.valrinor.talvario.helpers.activity.PermissionActivity;
import com.valrinor.talvario.message.model.NotifyData;

/**
 * Small popup for unread notification counts. It closes itself 5 seconds after each schedule, and
 * only while it is showing.
 */
public class NotifyWindow extends PopupWindow implements NotifyDataCallback {


    private Context context;
    private TextView commentText,likeText,followText,featureText,otherText;
    private View anchorView;
    private int xOffset;
    private int yOffset;
    private boolean anchored=true;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public interface  DismissListener{
        void  onDismiss();
    }
    private  DismissListener dismissListener;

    /**
     * Message 0x701 is the only one acted on. If the window is no longer showing when it arrives,
     * nothing happens.
     */
    private Handler dismissHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0x701&&(NotifyWindow.this.isShowing()))
            {
                dismiss();
            }
        }
    };

    private ViewGroup contentView;

    /** The side of the anchor the popup keeps to (PopupController). */
    private int gravity;

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public NotifyWindow(Context context) {
        super(context);
        this.context =  context;

        contentView =  (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popwindow_notify, null, false);
        followText = (TextView) contentView.findViewById(R.id.notify_follower);
        likeText = (TextView) contentView.findViewById(R.id.notify_like);
        commentText = (TextView) contentView.findViewById(R.id.notify_comment);
        featureText = (TextView) contentView.findViewById(R.id.notify_feature);
        otherText = (TextView) contentView.findViewById(R.id.notify_other);

        setContentView(contentView);

        // Without focus the popup leaves key input with the activity underneath, and outside
        // touches are not given to it.
        setFocusable(false);
        ColorDrawable cd = new ColorDrawable(0x0);
        setBackgroundDrawable(cd);

        setOutsideTouchable(false);
        setAnimationStyle(R.style.AnimRight);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // This first timeout starts at construction, not when the window is shown.
        dismissHandler.sendEmptyMessageDelayed(0x701,5000);
    }

    public NotifyWindow(Context context, View anchorView, int xoffset, int yoffset){
         this(context);
        this.anchorView = anchorView;
        xOffset = xoffset;
        yOffset = yoffset;
    }
    public NotifyWindow(Context context, View anchorView, int xoffset, int yoffset,boolean anchored){
        this(context,anchorView,xoffset,yoffset);
        this.anchored=anchored;
    }

    @Override
    public void onNotifyData(NotifyData data) {


        NotifyData.CountOfTypesBean counts = data.getCountOfTypes();
        if(!isContextActive(this.context)) {

            return;
        }
        if (!AppCache.showNotify) {

            return;
        }
        if(anchored) {

            showAsDropDown(anchorView, xOffset, yOffset);

        }
        Log.d("mm", "obj=" + this);
        // Runs each time a notification is accepted, right after showing. It does not run when the
        // window closes.
        if (dismissListener != null) {

            dismissListener.onDismiss();
        }
        // Restarts the 5-second auto-dismiss for this notification.
        dismissHandler.sendEmptyMessageDelayed(0x701,5000);


        if (counts != null) {
            setCountText(followText, counts.getFollow());
            setCountText(likeText, counts.getLike());
            setCountText(commentText, counts.getComment());
            setCountText(featureText, counts.getFeature());
            setCountText(otherText, counts.getOther());
        }


     }

    /**
     * A count of zero or less hides its row, so only non-empty categories take up space.
     */
    private void setCountText(TextView textView, long count) {

        if (count > 0) {

            textView.setVisibility(View.VISIBLE);
            textView.setText(formatCount(count));
        } else {

            textView.setVisibility(View.GONE);

        }

    }

    /**
     * Walks the ContextWrapper chain down to the first Activity. A PermissionActivity also has to
     * be resumed. Null and non-activity contexts count as inactive.
     */
    private boolean isContextActive(Context context) {

        if (context != null) {

            Context tempContext = context;
            while (tempContext instanceof ContextWrapper) {
                if (tempContext instanceof Activity) {
                    if (tempContext instanceof PermissionActivity) {
                        return !((PermissionActivity) tempContext).isFinishing() && ((PermissionActivity) tempContext).mResumed;
                    }
                    if (tempContext instanceof Activity) {
                        return !((Activity) tempContext).isFinishing();
                    }
                }
                tempContext = ((ContextWrapper) tempContext).getBaseContext();
            }
        }
        return false;
    }
    /**
     * Caps the display, for example 150 gives "99+" and 7 gives "7".
     */
    private  String formatCount(long count){
        return   count > 99 ? "99+" : (count > 0 ? String.valueOf(count) : "0");
    }

    /**
     * The margin is given in dp and converted to px. The layout's first child must carry
     * LinearLayout.LayoutParams, or the cast fails.
     */
    public void setRightMargin(int margin){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentView.getChildAt(0).getLayoutParams();
        layoutParams.rightMargin =AppUtils.dpToPx(context,margin);
        contentView.getChildAt(0).setLayoutParams(layoutParams);
    }
}
