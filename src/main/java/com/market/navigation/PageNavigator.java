package com.market.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.logging.Logger;

import java.util.Collection;

/**
 * 页面跳转
 */
public final class PageNavigator {

	/**
	 * 启动应用搜索.
	 * 
	 * @param ctx
	 *            Context
	 * @param referer
	 *            String 页面来源
	 */
	public static void startSearch(Context ctx, String referer) {
		goToModule(ctx, "08000", referer, null);
	}

	/**
	 * 打开资源详细页详细资源信息
	 * 
	 * @param ctx
	 *            Context
	 * @param resourceCode
	 *            String 应用唯一标识
	 * @param referer
	 *            String 来源页面
	 * @param fromIndex
	 *            int 来源页中应用坐标
	 */
	public static void openResourceDetail(Context ctx, String resourceCode,
			String referer, int fromIndex) {
		Bundle appDetailBundle = new Bundle();
		appDetailBundle.putString("module_extra", resourceCode);
		appDetailBundle.putInt("from_index", fromIndex);

		goToModule(ctx, "09100", referer, appDetailBundle);
	}

	/**
	 * 根据ModuleCode进行页面跳转.
	 * 
	 * @param ctx
	 *            Context
	 * @param moduleCode
	 *            String
	 * @param fromModule
	 *            String
	 * @param params
	 *            传入参数
	 */
	public static void goToModule(Context ctx, String moduleCode,
			String fromModule, Bundle params) {
		// Query order is module_code, start_market=0, optional from_module, then the params.
		// Uri.getQueryParameter returns the first value for a key, so a params key named
		// module_code cannot change the target.
		Uri.Builder builder = Uri.parse("uucun://market").buildUpon();
		builder.appendQueryParameter("module_code", moduleCode);
		builder.appendQueryParameter("start_market",
				String.valueOf(0));
		if (fromModule != null) {
			builder.appendQueryParameter("from_module", fromModule);
		}

		// Each non-null value becomes a string via toString. The same Bundle is also attached as
		// typed extras in goPageByUri, so every value reaches the page twice.
		if (params != null && !params.isEmpty()) {
			Collection<String> keys = params.keySet();
			for (String key : keys) {
				Object value = params.get(key);
				if (value != null) {
					builder.appendQueryParameter(key, value.toString());
				}
			}
		}

		// The boolean result is ignored, so an unregistered code starts nothing and nothing
		// reports it.
		goPageByUri(ctx, builder.build(), params);
	}

	/**
	 * 打开指定的游戏软件分类
	 * 
	 * @param ctx
	 *            Context
	 * @param type
	 *            String 应用类型
	 * @param categoryId
	 *            String 应用分类编号
	 * @param categoryName
	 *            String 应用分类名称
	 * @param fromModule
	 *            String 来源页面
	 */
	public static void openCategory(Context ctx, String type,
			String categoryId, String categoryName, String fromModule) {
		// A null or unknown type falls back to 05110. 05110, 05210 and 05310 all map to the same
		// CategoryResActivity entry at position 0, so they differ only in module_code.
		String target = "05110";
		if ("2".equals(type)) {
			target = "05110";
		} else if ("1".equals(type)) {
			target = "05210";
		} else if ("3".equals(type)) {
			target = "05310";
		}

		Bundle bundle = new Bundle();
		// categoryId is stored under two keys.
		bundle.putString("category_id_intent", categoryId);
		/**
		 * XXX 统一Key
		 */
		bundle.putString("module_extra", categoryId);
		bundle.putString("category_name_intent", categoryName);
		goToModule(ctx, target, fromModule, bundle);
	}

	/**
	 * 打开应用详细页
	 * 
	 * @param ctx
	 *            Context
	 * @param resCode
	 *            String 应用唯一标识
	 * @param resName
	 *            String 应用名称
	 * @param iconUrl
	 *            String 图标地址
	 * @param resSize
	 *            String 应用大小
	 * @param resCategory
	 *            String 应用分类
	 * @param resDlnum
	 *            String 应用下载量
	 * @param fromModule
	 *            String 来源页面
	 * @param sqe
	 *            int 应用所在来源页中坐标
	 */
	public static void openAppDetail(Context ctx, String resCode,
			String resName, String iconUrl, String resSize, String resCategory,
			String resDlnum, String fromModule, int sqe) {
		Bundle appDetailBundle = new Bundle();
		appDetailBundle.putString("module_extra", resCode);
		appDetailBundle.putInt("from_index", sqe);
		if (!TextUtils.isEmpty(resName)) {
			appDetailBundle.putString("app_name", resName);
		}
		// The four summary fields are added all together or not at all. If any one is empty, none
		// of them is sent.
		if (!TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(resSize)
				&& !TextUtils.isEmpty(resCategory)
				&& !TextUtils.isEmpty(resDlnum)) {
			appDetailBundle.putString("icon_url", iconUrl);
			appDetailBundle.putString("app_size", resSize);
			appDetailBundle.putString("app_category", resCategory);
			appDetailBundle.putString("app_download_number", resDlnum);
		}

		goToModule(ctx, "09100", fromModule, appDetailBundle);
	}

	/**
	 * 域名指向页面.
	 * 
	 * @param ctx
	 *            Context
	 * @param uri
	 *            Uri
	 * @param params
	 *            传入参数
	 * @return boolean 是否已启动页面
	 */
	public static boolean goPageByUri(Context ctx, Uri uri, Bundle params) {
		// Returns false for a null uri, a missing module_code or an unregistered code. True only
		// after startActivity returns.
		boolean isSuccess = false;
		if (uri != null) {
			String moduleCode = uri.getQueryParameter("module_code");
			Logger.debug("goPageByUri", "Goto Module : " + moduleCode);
			if (!TextUtils.isEmpty(moduleCode)) {
				ModuleAction actionModule = ModuleRegistry
						.getAction(moduleCode);
				Logger.debug("goPageByUri", "Goto Module actionModule : " + actionModule);
				if (actionModule != null) {
					Logger.debug("goPageByUri", "Goto Module actionModule action: " + actionModule.action);
					Logger.debug("goPageByUri", "Goto Module actionModule class : " + actionModule.activityClass);
					Logger.debug("goPageByUri", "Goto Module actionModule position : " + actionModule.position);
					Intent intent = new Intent(actionModule.action);
					intent.setClass(ctx, actionModule.activityClass);

					Uri.Builder uriBuilder = uri.buildUpon();
					// Appended after the existing query, so a "position" passed in params comes
					// first in the URI.
					uriBuilder.appendQueryParameter("position", actionModule.position
							+ "");
					String backToModule = null;
					if (!TextUtils.isEmpty(backToModule)) {
						uriBuilder.appendQueryParameter("back_to_module", backToModule);
					}
					// Required because ctx may not be an Activity. Starting an activity from such
					// a Context without this flag throws.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					uri = uriBuilder.build();
					Logger.debug("goPageByUri", "Goto Module End Uri : " + uri.toString());
					intent.setData(uri);
					if (params != null) {
						intent.putExtras(params);
					}
					ctx.startActivity(intent);
					isSuccess = true;
				}
			}
		}
		return isSuccess;
	}
}
