/*
 * Static UI helpers. They cover resource lookups by type codes 007001, 007002 and 007004, count
 * formatting, dp conversion, toasts, small styled dialogs, a floating window icon, handing
 * downloads to the installer, and app exit. The dialogs attach this package's listener classes,
 * which dismiss them or open module 14400. exitApp clears caches and calls
 * UUApplication.finishAllActivities, then passes the rest of the exit to ExitCleanupThread.
 */
package com.market.navigation;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.apk.ApkUtils;
import com.logsdk.stats.StatisticsLogger;
import com.market.UUApplication;
import com.market.activity.BaseActivity;
import com.market.base.notify.AppInfoManager;
import com.market.base.h.image.ImageCache;
import com.market.base.h.image.SplashCache;
import com.market.base.download.DownloadQueueManager;
import com.market.base.model.CachedBitmap;
import com.market.base.model.DownloadTask;
import com.market.base.config.util.StringUtils;
import com.market.update.LoginDataCache;
import com.market.view.CustomDialog;

public final class UiHelper
{
  /**
   * Any code other than 007002 or 007004, including 007001, gets the first drawable. str must not
   * be null, since equals is called on it.
   */
  public static Drawable getCodeDrawable(Context context, String str)
  {
      Drawable localDrawable = context.getResources().getDrawable(2130837771);
    if (str.equals("007001"))
        localDrawable = context.getResources().getDrawable(2130837771);
    else if (str.equals("007002"))
        localDrawable = context.getResources().getDrawable(2130837772);
    else if (str.equals("007004"))
    localDrawable = context.getResources().getDrawable(2130837773);
    return localDrawable;
  }

  /**
   * Rounds half up for non-negative values: 40 dp at density 1.5 gives (int)(60 + 0.5) = 60, and
   * 10 dp at 1.75 gives (int)(17.5 + 0.5) = 18.
   */
  public static int dpToPx(Context paramContext, float paramFloat)
  {
      return (int)(0.5F + paramFloat * paramContext.getResources().getDisplayMetrics().density);
  }

  /**
   * Rounds a count down to its leading digits, adds a suffix from the array, and wraps the result
   * in the string resource for type code paramString1. An unknown code returns an empty string,
   * and paramString1 must not be null.
   */
  public static String formatCount(Context paramContext, String paramString1, String paramString2)
  {
      long l2 = 0L;
      try
      {
        // Unparseable text leaves the number at 0, so, as with any value up to 9, the original
        // string is kept unchanged.
        l2 = Long.parseLong(paramString2);
      }
      catch (NumberFormatException localNumberFormatException)
      {
      }

      String[] arrayOfString = new String[3];
      arrayOfString[0] = "多";
      arrayOfString[1] = "万多";
      arrayOfString[2] = "多万";
    // 57 gives 50 with suffix 0, 1234 gives 1000 with suffix 0, and 56789 gives 5 with suffix 1.
    // 12345678 gives 12345678 / 100000 * 10 = 1230 with suffix 2, and anything above 99999999
    // becomes 9990 with suffix 2.
    if (l2 > 9L) {
      if ((l2 > 9L) && (l2 <= 9999L)) {
        if ((l2 > 9L) && (l2 <= 99L))
          l2 = l2 / 10L * 10L;
        else if ((l2 > 99L) && (l2 <= 999L))
          l2 = l2 / 100L * 100L;
        else if ((l2 > 999L) && (l2 <= 9999L))
          l2 = l2 / 1000L * 1000L;
        paramString2 = l2 + arrayOfString[0];
      } else if ((l2 > 9999L) && (l2 <= 999999L)) {
          if ((l2 > 9999L) && (l2 <= 999999L))
              l2 /= 10000L;
          paramString2 = l2 + arrayOfString[1];
      } else {

            if ((l2 > 999999L) && (l2 <= 99999999L))
              l2 = l2 / 100000L * 10L;
            else
              l2 = 9990L;
            paramString2 = l2 + arrayOfString[2];
      }
    }

      if (paramString1.equals("007001"))
          paramString2 = paramContext.getString(2131230983, new Object[] { paramString2 });
      else if (paramString1.equals("007002"))
          paramString2 = paramContext.getString(2131230984, new Object[] { paramString2 });
      else if (paramString1.equals("007004"))
        paramString2 = paramContext.getString(2131230985, new Object[] { paramString2 });
      else
        paramString2 = "";
      return paramString2;
  }

  /**
   * Shows the logo bitmap from SplashCache when one is cached, otherwise a bundled drawable.
   */
  public static void setCachedImage(Context context, ImageView imageView) {
      CachedBitmap cachedBitmap = SplashCache.getInstance(context.getApplicationContext()).getSplashBitmap(SplashCache.LOGO_TYPE);
      if (cachedBitmap != null)
          imageView.setImageDrawable(cachedBitmap);
      else
          imageView.setImageResource(2130837784);
  }

  public static void handleDownloadedApp(Context paramContext, DownloadTask paramDownloadTask)
  {
    // A null task is ignored. The downloaded APK goes to the system installer, then the state and
    // progress are logged.
    if (paramDownloadTask != null)
    {
      ApkUtils.installApk(paramContext, paramDownloadTask.filePath);
      StatisticsLogger.logAppState(paramContext, paramDownloadTask.packageName, false);
      StatisticsLogger.logDownloadEvent(paramContext, paramDownloadTask.packageName, paramDownloadTask.versionCode, paramDownloadTask.downloadUrl, paramDownloadTask.progress);
    }
  }

  /**
   * DialogClickListener dismisses the dialog on button code -2 and executes paramAsyncTask on -1.
   * An AsyncTask runs only once, so each call needs a fresh task.
   */
  public static void showConfirmDialog(Context paramContext, String paramString1, String paramString2, AsyncTask paramAsyncTask)
  {
      CustomDialog customDialog = new CustomDialog(paramContext);
      customDialog.setTitle(paramString1);
      customDialog.setContent(paramString2);
      customDialog.setNegtiveButtonText(2131230788);
      customDialog.setPositiveButtonText(2131230787);
      customDialog.setOnDialogButtonClickListener(new DialogClickListener(customDialog, paramAsyncTask));
      customDialog.show();
  }

  /**
   * Caches are cleared and activities finished on the calling thread before ExitCleanupThread
   * starts. With paramBoolean true, downloads stay queued and the process stays alive; with false,
   * cancelAll runs and the thread calls System.exit.
   */
  public static void exitApp(Context paramContext, boolean paramBoolean)
  {
    if (!paramBoolean)
      DownloadQueueManager.getInstance(paramContext).cancelAll();
    AppInfoManager.getInstance().clearAll();
    LoginDataCache.getInstance(paramContext).clear();
    ImageCache.getInstance(paramContext).clearCache();
    BaseActivity.backToModule = "";
    UUApplication.finishAllActivities();
    new ExitCleanupThread(paramContext, paramBoolean).start();
  }

  /**
   * Text that StringUtils.isBlank judges blank is shown as an empty string.
   */
  public static void setTextOrEmpty(TextView paramTextView, String paramString)
  {
      if (StringUtils.isBlank(paramString))
          paramString = "";
      paramTextView.setText(paramString);
  }

  /**
   * Tip dialog showing the given string resource; a touch outside it or a click on the view with
   * the second id dismisses it.
   */
  public static void showTipDialog(Context context, int i) {
      View localView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903117, null);
      ((TextView)localView.findViewById(2131362105)).setText(i);
      Dialog localDialog = new Dialog(context, 2131034241);
      localDialog.setContentView(localView);
      localDialog.setCanceledOnTouchOutside(true);
      localView.findViewById(2131362104).setOnClickListener(new DismissClickListener(localDialog));
      localDialog.show();
  }

  /**
   * Each call inflates a fresh view into a new Toast, lifted 80 dp through dpToPx so the offset
   * scales with screen density.
   */
  public static void showToastMessage(Context context, String s) {
        //布局自定义样式
      View localView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(2130903097, null);
      ((TextView)localView.findViewById(2131362065)).setText(s);
      Toast localToast = new Toast(context);
      localToast.setView(localView);
      localToast.setGravity(80, 0, UiHelper.dpToPx(context, 80.0F));
      localToast.setDuration(0);
      localToast.show();
  }

  public static void showToastResource(Context paramContext, int paramInt)
  {
    showToastMessage(paramContext, paramContext.getResources().getString(paramInt));
  }

  /**
   * Dialog placed with gravity 49 and a 36 dp y offset. Any touch on its content dismisses it, as
   * does a touch outside.
   */
  public static void showTopDialog(Context paramContext)
  {
    View localView = ((LayoutInflater)paramContext.getSystemService("layout_inflater")).inflate(2130903112, null);
    Dialog localDialog = new Dialog(paramContext, 2131034241);
    localDialog.setContentView(localView);
    localDialog.setCanceledOnTouchOutside(true);
    Window localWindow = localDialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(49);
    localLayoutParams.x = 0;
    localLayoutParams.y = dpToPx(paramContext, 36.0F);
    localView.setOnTouchListener(new DismissTouchListener(localDialog));
    localWindow.setAttributes(localLayoutParams);
    localDialog.show();
  }

  /**
   * Adds a 40 dp icon window, offset 10 dp and 100 dp under gravity 85, and plays the first
   * animation. The second animation goes to AnimateAfterDelayTask, which removes the window after
   * its delay. Clicking the icon opens module 14400 with moduleCode as origin.
   */
  public static void showFloatingIcon(Context paramContext, String moduleCode)
  {
      RelativeLayout localRelativeLayout = (RelativeLayout)LayoutInflater.from(paramContext).inflate(2130903103, null);
      WindowManager localWindowManager = (WindowManager)paramContext.getSystemService("window");
      ImageView localImageView = (ImageView)localRelativeLayout.getChildAt(0);
      Animation localAnimation1 = AnimationUtils.loadAnimation(paramContext, 2130968578);
      Animation localAnimation2 = AnimationUtils.loadAnimation(paramContext, 17432577);
      WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-2, -2);
      localLayoutParams.type = 2003;
      localLayoutParams.format = 1;
      localLayoutParams.flags = 40;
      localLayoutParams.width = dpToPx(paramContext, 40.0F);
      localLayoutParams.height = dpToPx(paramContext, 40.0F);
      localLayoutParams.y = dpToPx(paramContext, 100.0F);
      localLayoutParams.x = dpToPx(paramContext, 10.0F);
      localLayoutParams.gravity = 85;
      localLayoutParams.windowAnimations = android.R.style.Animation_Toast;
    // EmptyTouchListener returns false, so taps still reach the OpenPageClickListener.
    localRelativeLayout.setOnTouchListener(new EmptyTouchListener());
    localRelativeLayout.setOnClickListener(new OpenPageClickListener(paramContext, moduleCode));
    localWindowManager.addView(localRelativeLayout, localLayoutParams);
    localImageView.startAnimation(localAnimation1);
    new AnimateAfterDelayTask(localImageView, localAnimation2, localWindowManager, localRelativeLayout).execute(new Void[0]);
  }

  /**
   * Does nothing for a null context. The dialog sits at gravity 85 with 10 dp and 92 dp offsets,
   * and touching it dismisses it. Its view with the given id dismisses it and opens module 14400
   * with s as origin module.
   */
  public static void showBottomDialog(Context context, String s) {
      View localView;
      Window localWindow;
      WindowManager.LayoutParams localLayoutParams;
        if (context == null)
            return;
      localView = ((LayoutInflater)context.getSystemService("layout_inflater"))
              .inflate(2130903104, null);
      Dialog localDialog = new Dialog(context, 2131034241);
      localDialog.setContentView(localView);
      localDialog.setCanceledOnTouchOutside(true);
      localWindow = localDialog.getWindow();
      localLayoutParams = localWindow.getAttributes();
      localWindow.setGravity(85);
      localLayoutParams.x = UiHelper.dpToPx(context, 10.0F);
      localLayoutParams.y = UiHelper.dpToPx(context, 92.0F);
      localLayoutParams.windowAnimations = android.R.style.Animation_Dialog;
      localWindow.setAttributes(localLayoutParams);
      localView.setOnTouchListener(new DialogDismissOnTouchListener(localDialog));
      // The inflated root must be a RelativeLayout, or this cast throws ClassCastException.
      localView.findViewById(2131362089).setOnClickListener(new DialogOpenPageClickListener(context, (RelativeLayout)localView, localDialog, s));
      localDialog.show();
  }
}
