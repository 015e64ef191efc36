/*
 * Manages a single options popup shared across activities through static fields. getMenu rebuilds
 * it whenever the activity differs from the last one and otherwise returns the cached popup. The
 * popup closes on an outside touch or a tap on either item. One item opens a fixed module; the
 * other exits the app. When downloads are active and the manifest flag is set, the exit asks for
 * confirmation first, with a checkbox deciding whether downloads are kept.
 */
package com.market.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.market.R;
import com.market.base.download.DownloadQueueManager;
import com.market.base.util.MarketUtils;
import com.market.navigation.PageNavigator;
import com.market.navigation.UiHelper;

public class MenuWindow {
    public static PopupWindow menu = null;
    static Activity mContext = null;

    public static PopupWindow getMenu(Activity context, boolean isShowExit){
        // The isShowExit flag is not used; this overload behaves like the single-argument one.
        return getMenu(context);
    }

    public static PopupWindow getMenu(Activity context) {
        boolean contextChanged = mContext != context;
        mContext = context;
        if (menu == null || contextChanged) {
            // The constructor stores the new popup in the static menu field, so the created object
            // itself is not kept.
            new MenuWindow(context);
        }
        return menu;
    }

    private MenuWindow(Activity context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        /* 将XML文件成一个View对象, 设置PopupWindow属性 */
        View menuview = inflater.inflate(R.layout.menu, null);

        menu = new PopupWindow(menuview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The background drawable combined with outside touchability lets touches outside the
        // popup reach the interceptor below as ACTION_OUTSIDE.
        menu.setBackgroundDrawable(new BitmapDrawable());
        menu.setOutsideTouchable(true);
        /* 当触摸到Menu外面时菜单消失 */
        menu.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    menu.dismiss();
                    return true;
                }
                return false;
            }
        });

        // 获取菜单子项的实例
        View menuGo = menuview.findViewById(R.id.menu_go);
        View menuExit = menuview.findViewById(R.id.menu_exit);

        // 子项添加监听
        View.OnClickListener menuClickListener = getMenuClickListener();
        menuGo.setOnClickListener(menuClickListener);
        menuExit.setOnClickListener(menuClickListener);
    }

    private View.OnClickListener getMenuClickListener() {
        View.OnClickListener menuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before handling, so the popup is closed whichever item was tapped.
                menu.dismiss();
                switch (v.getId()) {
                    case R.id.menu_go:
                        PageNavigator.goToModule(mContext, "14900", null, null);
                        break;
                    case R.id.menu_exit:// 退出程序
                        int downloadCount = DownloadQueueManager.getInstance(mContext).countActive();
                        // Confirmation is shown only when downloads are active and the manifest
                        // boolean is true. Otherwise the app exits at once, keeping downloads if
                        // any are active.
                        if (downloadCount > 0 && MarketUtils.getMetaBoolean(mContext, "com.market.full_exit")) {
                            showExitDialog(downloadCount);
                        } else {
                            exit(downloadCount > 0);
                        }

                        break;

                    default:
                        break;
                }
            }
        };
        return menuClickListener;
    }

    /**
     * 退出程序
     *
     * @param isReserve
     */
    final void exit(boolean isReserve) {
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancels one notification by a fixed id before finishing the activity.
        mNotificationManager.cancel(2131230767);

        mContext.finish();
        System.gc();
        // 处理退出
        UiHelper.exitApp(mContext, isReserve);
    }

    /**
     * 显示对话框
     *
     * @param downloadCount
     */
    final void showExitDialog(int downloadCount) {
        String formatedStr = mContext.getString(R.string.exit_when_downloading);
        // The format string receives the active download count.
        final String dialogContent = String.format(formatedStr, downloadCount);

        final CustomDialog dialog = new CustomDialog(mContext);
        dialog.setTitle(R.string.warning);
        dialog.setCheckBoxDisplay(true);
        // The checkbox starts checked, so confirming without touching it passes true to exit.
        dialog.setCheckBoxSelected(true);
        dialog.setContent(dialogContent);
        dialog.setNegtiveButtonText(R.string.cancel);
        dialog.setPositiveButtonText(R.string.dialog_ok);
        dialog.setCheckBoxText(R.string.execute_next_time);
        dialog.setNegtiveTextAppearance(R.style.ThemeTextAppearance_AlertDialogButton_Cancel);
        dialog.setPositiveTextAppearance(R.style.ThemeTextAppearance_AlertDialogButton_OK);
        dialog.setOnDialogButtonClickListener(new CustomDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(int which) {
                switch (which) {
                    case Dialog.BUTTON_POSITIVE:// 确认
                        // The checkbox state decides the isReserve argument of exit.
                        exit(dialog.getIsChecked());
                        dialog.dismiss();
                        break;
                    case Dialog.BUTTON_NEGATIVE:// 取消
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show();
    }
}
