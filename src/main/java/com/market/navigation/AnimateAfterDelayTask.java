/*
 * Removes a floating window view after a delay. doInBackground sleeps off the main thread; then
 * onPostExecute, on the UI thread, starts the given animation on the image and removes the layout
 * from the WindowManager.
 */
package com.market.navigation;

import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.market.base.task2.AsyncTask2;

final class AnimateAfterDelayTask extends AsyncTask2<Void, Void, Void>
{
  private Animation animation;
  private ImageView imageView;
  private WindowManager windowManager;
  private RelativeLayout layout;

  AnimateAfterDelayTask(ImageView paramImageView, Animation paramAnimation, WindowManager paramWindowManager, RelativeLayout paramRelativeLayout)
  {
    this.imageView = paramImageView;
    this.animation = paramAnimation;
    this.windowManager = paramWindowManager;
    this.layout = paramRelativeLayout;
  }

  // Keeps the floating icon on screen for three seconds before it is removed
  private static Void waitBeforeDismiss()
  {
    try
    {
      Thread.sleep(3000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      // An interrupted sleep ends the wait early, and the view is still removed afterwards.
      localInterruptedException.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Void paramVoid)
  {
    super.onPostExecute(paramVoid);
    // Any exception from starting the animation or removing the layout is swallowed, so a failure
    // here does not propagate.
    try
    {
      this.imageView.startAnimation(this.animation);
      this.windowManager.removeView(this.layout);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  @Override
  protected final Void doInBackground(Void... paramArrayOfVoid)
  {
    return waitBeforeDismiss();
  }
}
