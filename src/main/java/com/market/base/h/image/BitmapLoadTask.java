/*
 * Fetches one image through ImageCache.loadBitmap in doInBackground. In onPostExecute it places
 * the bitmap either as a button's top drawable or on an ImageView that is found by tag or is the
 * target itself.
 */
package com.market.base.h.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.logging.Logger;
import com.market.base.common.ui.UUButton;
import com.market.base.data.model.AdDownloadRequest;
import com.market.base.config.util.StringUtils;
import com.market.base.task2.AsyncTask2;

/**
 * Downloads and scales one image through the ImageCache, then puts it on the target view. Every
 * finished task calls loader.onTaskFinished(url), whether or not a bitmap was set.
 */
public final class BitmapLoadTask extends AsyncTask2
{
    private ImageCache loader = null;

    private View target = null;

    String url = null;

    /**
     * Passed to loadBitmap. Mode 1 also makes a plain ImageView target require that its tag still
     * equals url.
     */
    private int mode;

    /**
     * 构造一个异步加载图片的任务
     * @param url 下载图片的地址
     * @param target 要显示的图片的view
     */
    public BitmapLoadTask(ImageCache imageLoader, String url, View target, int mode)
    {
        this.loader = imageLoader;
        this.target = target;
        this.url = url;
        this.mode = mode;
    }
    
    /**
     * The result is cast to Bitmap, so loadBitmap must return a Bitmap or null. A null
     * bitmap leaves the view unchanged.
     */
    @Override
    protected final void onPostExecute(Object result)
    {
        Bitmap bitmap = (Bitmap) result;
        Logger.debug(ImageCache.TAG, "set bitmap to image view : " + url);
        Logger.debug(ImageCache.TAG, "bitmap is null  : " + url + (bitmap == null ? "true" : "false"));
        Logger.debug(ImageCache.TAG, "view type is : " + url + target.toString());
        // With no bitmap or no target, nothing is drawn, but the cache is still notified at the
        // end.
        if (bitmap != null && target != null)
        {
            if (target instanceof UUButton)
            {
                if (target.getTag() instanceof AdDownloadRequest)
                {
                    // A button tagged with an ad is updated only while that ad's imageUrl still
                    // equals this task's url, so a button whose tag now points at another ad keeps
                    // its image.
                    if (((AdDownloadRequest) target.getTag()).imageUrl.equals(url))
                    {
                        BitmapDrawable bd = new BitmapDrawable(bitmap);
                        ((UUButton) target).setCompoundDrawablesWithIntrinsicBounds(null, bd, null, null);
                    }
                }
                else
                {
                    // A button with no ad tag always gets the bitmap as its top compound drawable.
                    BitmapDrawable bd = new BitmapDrawable(bitmap);
                    ((UUButton) target).setCompoundDrawablesWithIntrinsicBounds(null, bd, null, null);
                }
                // Returns early so the ImageView lookup below is not tried on a button.
                loader.onTaskFinished(url);
                return;
            }
            
            // findViewWithTag checks target and its descendants for a view tagged with url, and
            // the cast assumes any such view is an ImageView.
            ImageView view = (ImageView) target.findViewWithTag(url);
            if (view == null)
            {
                if (target instanceof ImageView)
                {
                    view = (ImageView) target;
                    // Modes other than 1 set the bitmap on the target without checking its tag.
                    if (mode != 1)
                    {
                        view.setImageBitmap(bitmap);
                    }
                    else if (view != null)
                    {
                        // 只有tag仍与url一致时才设置图片
                        if (view.getTag() != null && StringUtils.equalsSequence(view.getTag().toString(), url))
                        {
                            view.setImageBitmap(bitmap);
                        }
                    }
                }
            }
            else
            {
                // A view found by its url tag already matches, so it is set directly.
                view.setImageBitmap(bitmap);
            }
        }
        loader.onTaskFinished(url);
    }

    /**
     * Runs loadBitmap with the mode given at construction.
     */
    @Override
    protected final Object doInBackground(Object[] params)
    {
        Logger.debug(ImageCache.TAG, "begin to download image : " + url);
        Object obj = loader.loadBitmap(url, mode);
        return obj;
    }
}
