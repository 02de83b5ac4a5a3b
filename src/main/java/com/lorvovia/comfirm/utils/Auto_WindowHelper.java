/*
 * Static shortcuts for starting and finishing activities and for showing toast messages. All
 * toasts go through one shared Toast field, so each new message cancels the one still on screen.
 * showErrorHttpRequest parses a JSON response and shows its description only when status is -1.
 */
package com.lorvovia.comfirm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class Auto_WindowHelper {
  /**
   * Last toast shown. It is kept statically so the next showTips call can cancel it before showing
   * a new one.
   */
  private static Toast mToast;

  public static void activityFinshAnimation(Activity activity, int something, int anew) {
    activity.finish();
    }
  
  public static void enterNextActivity(Activity activity, Intent wtd){
	  activity.startActivity(wtd);
  }

  
  /**
   * Starts the target first, then finishes the caller only when isfinish is true.
   */
  public static void enterNextActivityBack(Activity activity, Intent wtd,
		boolean isfinish) {
	  activity.startActivity(wtd);
	  if (isfinish)
	      activity.finish();
}
  
  public static void enterNextActivityForResult(Activity activity,
		Intent wtd, int requestCode) {
	  activity.startActivityForResult(wtd, requestCode);
}
  
  public static void enterNextActivityResult(Activity activity, Intent wtd,
		int requestCode) {
	  activity.startActivityForResult(wtd, requestCode);
}
  
  public static void exitActivity(Activity activity){
	  exitActivity(activity, true);
  }
  
  public static void exitActivity(Activity activity,
		boolean isExits) {

	  if (isExits)
	      activity.finish();

}
  
  public static void outSideShowTips(Context context, String tips) {
	  showTips(context, tips, false, true);
  }
  
  public static void showActivity(Activity activity, Class t, Boolean isfinish) {
      Intent wtd = new Intent(activity, t);
      activity.startActivity(wtd);
      if (isfinish)
          activity.finish();
  }
  
  public static void showErrorHttpRequest(final Context context, String httpRequestStr) {
      try {
          // optInt gives 0 when status is absent, so only an explicit -1 shows a tip. Text that is
          // not a JSON object ends in the catch and shows nothing.
          JSONObject obj = new JSONObject(httpRequestStr);
          int nStatus = obj.optInt("status");
          switch (nStatus) {
              case -1:
                  showTips(context, obj.optString("description"));
                  break;
              default:
          }
      } catch (JSONException e) {
          e.printStackTrace();
      }
  }

  public static void showTips(final Context context, String message) {
      showTips(context, message, false, false);
  }
  
  public static void showTips(final Context context, String message, Boolean durationLong, Boolean canceled) {
      // A null context shows nothing and leaves any current toast on screen. durationLong chooses
      // LENGTH_LONG over LENGTH_SHORT.
      if (context != null) {
          if (mToast != null)
              mToast.cancel();
          mToast = Toast.makeText(context, message, durationLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
          mToast.show();
      }
  }
}
