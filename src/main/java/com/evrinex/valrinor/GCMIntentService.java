/*
 * Turns incoming push messages into a single status-bar notification. Payload fields come either
 * from a JSON string extra or straight from the intent extras. The message key picks a localized
 * text and a numeric type, and the type decides what a tap does: type 2 opens the url with a VIEW
 * intent, other types launch SplashScreenActivity with a GCMInfoBean holding the type and target,
 * and -1 posts nothing. The "showNotification" preference, true by default, gates all of it.
 * Registration stores the id in AppConfig2 and marks it pending when it differs from the stored
 * "gcm_reg_sent" value.
 */
package com.evrinex.valrinor;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.evrinex.valrinor.util.AppConfig2;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.GCMInfoBean;
import com.evrinex.valrinor.util.Logger;
import com.google.android.gcm.GCMBaseIntentService;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

@NBSInstrumented
public class GCMIntentService extends GCMBaseIntentService
{
  public GCMIntentService()
  {
    super("YOUR_GCM_SENDER_ID");
  }

  /**
   * Builds "<first part without quotes>___<category>", where the category is 3 or 2 only for those
   * exact quoted values and 1 otherwise. For example, parts ["\"abc\"", "\"2\""] give "abc___2",
   * while a null array or a single part gives "".
   */
  private String buildTrackingLabel(String[] dataParts)
  {
    String label;
    if ((dataParts != null) && (dataParts.length > 1))
    {
      String category = "1";
      // The quotes are part of the comparison because callers split array text after stripping
      // only the brackets, so each element keeps its quotes.
      if (dataParts[1].equals("\"3\""))
        category = "3";
      else if (dataParts[1].equals("\"2\""))
        category = "2";
      label = dataParts[0].replace("\"", "") + "___" + category;
    }
    else
      label = "";
    return label;
  }

  @Override
  protected void onError(Context context, String error)
  {
    Logger.debug("GCM", "ERROR: " + error);
  }

  @Override
  protected void onMessage(Context context, Intent intent)
  {
    // Set only in recognized key branches; the title and message check before posting needs both
    // to be non-null.
    String message = null;
    Logger.debug("GCM", "Received new GCM message from Server!\n" + intent + " and extras: " + intent.getExtras());
    try
    {
      if (AppUtils.getPrefsFromAppContext(this).getBoolean("showNotification", true))
      {
        // Stays -1 when the key is null or unrecognized, and the switch below then returns without
        // posting.
        int type = -1;
        String key;
        String args;
        String data;
        String url;
        // Mixpanel pushes wrap the payload in a JSON "mp_message" extra
        if (intent.getExtras().containsKey("mp_message"))
        {
          JSONObject json = NBSJSONObjectInstrumentation.init(intent.getExtras().getString("mp_message"));
          key = json.getString("key");
          args = json.getString("args");
          data = json.getString("data");
          url = json.getString("url");
        }
        else
        {
          Bundle extras = intent.getExtras();
          key = extras.getString("key");
          args = extras.getString("args");
          data = extras.getString("data");
          url = extras.getString("url");
        }
        String title;
        if (key != null)
        {
          // Strips the brackets and splits on commas, so "[\"Ann\",\"Bob\"]" becomes ["\"Ann\"",
          // "\"Bob\""] with the quotes kept, and a comma inside an element splits it too. Only the
          // MESSAGE_PRO branch removes quotes from an argument before formatting.
          String[] argParts = args.replace("[", "").replace("]", "").split(",");
          String[] dataParts = data.replace("[", "").replace("]", "").split(",");
          title = context.getString(R.string.app_name);
          if (key.equals("MESSAGE_COMMENT"))
          {
            message = context.getString(R.string.gcm_notification_comment, argParts[0], argParts[1]);
            // For comment, reuse, featured and published keys, the target is the label from
            // buildTrackingLabel rather than the payload url.
            url = buildTrackingLabel(dataParts);
            type = 6;
          }
          else if (key.equals("MESSAGE_COMMENT_UPDATE"))
          {
            message = context.getString(R.string.gcm_notification_comment_updated, argParts[0], argParts[1]);
            url = buildTrackingLabel(dataParts);
            type = 6;
          }
          else if (key.equals("MESSAGE_ASSET_REUSED"))
          {
            message = context.getString(R.string.gcm_notification_asset_reused, argParts[0], argParts[1]);
            url = buildTrackingLabel(dataParts);
            type = 4;
          }
          else if (key.equals("MESSAGE_FEATURED"))
          {
            message = context.getString(R.string.gcm_notification_featured, argParts[0]);
            url = buildTrackingLabel(dataParts);
            type = 4;
          }
          else if (key.equals("MESSAGE_PUBLISHED_ASSET"))
          {
            message = context.getString(R.string.gcm_notification_published_asset, argParts[0], argParts[1]);
            url = buildTrackingLabel(dataParts);
            type = 4;
          }
          else if (key.equals("MESSAGE_FOLLOW"))
          {
            message = context.getString(R.string.gcm_notification_follow, argParts[0]);
            // Follow messages take their target from the first data element, while liked messages
            // take it from the second.
            url = dataParts[0].replace("\"", "");
            type = 7;
          }
          else if (key.equals("MESSAGE_LIKED_ASSET"))
          {
            message = context.getString(R.string.gcm_notification_liked, argParts[0], argParts[1]);
            url = dataParts[1].replace("\"", "");
            type = 7;
          }
          else if (key.equals("MESSAGE_PRO"))
          {
            message = context.getString(R.string.gcm_notification_pro, argParts[0].replace("\"", ""));
            url = dataParts[0].replace("\"", "");
            type = 5;
          }
          else if (key.equals("MESSAGE_GENERAL_NOTIFICATION"))
          {
            message = argParts[0];
            // A non-empty url gives type 2, which opens the link directly; otherwise type 1 opens
            // the app with no target.
            if ((url != null) && (!url.equals("")))
            {
              type = 2;
            }
            else
            {
              url = null;
              type = 1;
            }
          }
          else
            url = null;
        }
        else
        {
          title = null;
          url = null;
        }
        GCMInfoBean infoBean = new GCMInfoBean();
        infoBean.setType(type);
        infoBean.setTarget(url);
        Intent notificationIntent;
        switch (type)
        {
        case -1:
          return;
        case 2:
          // Reached only for type 2, which guarantees a non-empty url.
          Uri uri = Uri.parse(url);
          notificationIntent = new Intent("android.intent.action.VIEW", uri);
          break;
        default:
          notificationIntent = new Intent(context, SplashScreenActivity.class);
          // The extra key is the package name plus ".GCMInfo", and whatever reads it must build
          // the same key.
          notificationIntent.putExtra(context.getApplicationContext().getPackageName() + ".GCMInfo", infoBean);
          break;
        }
        if ((title != null) && (message != null))
        {
          // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
          // extras, and the fixed notification id 22 means each new message replaces the one
          // already shown.
          PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
          NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
          builder.setContentIntent(pendingIntent).setAutoCancel(true).setSmallIcon(R.drawable.ic_launcher).setContentTitle(title).setContentText(message);
          ((NotificationManager)context.getSystemService("notification")).notify(22, builder.getNotification());
        }
      }
    }
    catch (Exception e)
    {
      // Any failure, such as malformed JSON or too few array elements, is caught here, so the
      // message is dropped without stopping the service.
      e.printStackTrace();
    }
  }

  @Override
  protected void onRegistered(Context context, String registrationId)
  {
    Logger.debug("GCM", "Received: registrationId = " + registrationId);
    // The id is stored globally before any check, even when it is null or empty.
    AppConfig2.gcmRegId = registrationId;
    // Marks registration pending only for a non-empty id that differs from the one recorded under
    // "gcm_reg_sent".
    if ((registrationId != null) && (!registrationId.equals("")) && (!AppUtils.getPrefsFromAppContext(context.getApplicationContext()).getString("gcm_reg_sent", "").equals(registrationId)))
      AppConfig2.getInstance().gcmRegistrationPending = true;
  }

  @Override
  protected void onUnregistered(Context context, String registrationId)
  {
  }
}
