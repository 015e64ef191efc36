/*
 * Maps five-digit module code strings to ModuleAction targets, and keeps a separate map of codes
 * marked as supported. Both maps are filled once, in the static initializer, when the class loads.
 * getAction returns the target for a code, or null when the code is empty or unknown. isSupported
 * checks only whether the second map has a non-empty entry. The two maps are independent, so a
 * code can resolve to a target without being supported. Tabbed screens share one action string and
 * class, with a different position for each code.
 */
package com.market.navigation;

import android.text.TextUtils;

import com.market.activity.ActivityAppActivity;
import com.market.activity.ActivityDetailActivity;
import com.market.activity.AppMoveActivity;
import com.market.activity.CategoryActivity;
import com.market.activity.CategoryResActivity;
import com.market.activity.ChannelActivity;
import com.market.activity.InstallMustActivity;
import com.market.activity.MainActivityGroup;
import com.market.activity.ManageApkActivity;
import com.market.activity.ManageDownloadActivity;
import com.market.activity.ManagePhoneAccelerateActivity;
import com.market.activity.ManageUninstallAppActivity;
import com.market.activity.ManageUpdateActivity;
import com.market.activity.MarketOutLinkActivity;
import com.market.activity.ResourceDetailActivity;
import com.market.activity.ResourcePostRemarkActivity;
import com.market.activity.ResourceRemarkActivity;
import com.market.activity.ResourceReportActivity;
import com.market.activity.SearchActivity;
import com.market.activity.SetSoftPreferenceActivity;
import com.market.activity.TopicActivity;
import com.market.activity.TopicDetailActivity;

import java.util.HashMap;

/**
 * 
 * Module Action 注册类.
 * 
 * 管理全部ModuleAction, 包括注册和查询.
 */
public final class ModuleRegistry {
	/**
	 * Raw map from module code to ModuleAction. getAction casts the values back, so only
	 * ModuleAction values may be stored here. Entries are put only during class initialization.
	 */
	private static HashMap actions = new HashMap();
	/**
	 * Raw map from module code to a code string. isSupported checks only that the stored value is
	 * non-empty; the value's content is never otherwise read here.
	 */
	private static HashMap supportedCodes = new HashMap();

	static {
		// The home target uses the two-argument constructor, so its position stays at the default
		// 0.
		actions.put("01300", new ModuleAction(
				"com.uucun.android.action.index_activity",
				MainActivityGroup.class));

		/**************** 游戏模块 *******************/
		ModuleAction gameNewActivity = new ModuleAction(
				"com.uucun.android.action.game_activity",
				MainActivityGroup.class, 0);
		// Same action and class as the new-games entry; only the position differs. The codes
		// 02100, 02200 and 02300 therefore open tabs 0, 1 and 2 of one screen.
		ModuleAction gameChoiceActivity = new ModuleAction(
				"com.uucun.android.action.game_activity",
				MainActivityGroup.class, 1);
		ModuleAction gameRankActivity = new ModuleAction(
				"com.uucun.android.action.game_activity",
				MainActivityGroup.class, 2);

		// Code to tab: 02100 maps to position 0, 02200 to 1, and 02300 to 2.
		actions.put("02100", gameNewActivity);
		actions.put("02200", gameChoiceActivity);
		actions.put("02300", gameRankActivity);

		/**************** 软件模块 *******************/
		ModuleAction appNewActivity = new ModuleAction(
				"com.uucun.android.action.app_activity",
				MainActivityGroup.class, 0);
		// Mirrors the game block with the app action string: 03100, 03200 and 03300 map to
		// positions 0, 1 and 2.
		ModuleAction appChoiceActivity = new ModuleAction(
				"com.uucun.android.action.app_activity",
				MainActivityGroup.class, 1);
		ModuleAction appRankActivity = new ModuleAction(
				"com.uucun.android.action.app_activity",
				MainActivityGroup.class, 2);

		actions.put("03100", appNewActivity);
		actions.put("03200", appChoiceActivity);
		actions.put("03300", appRankActivity);

		/**************** 频道模块 *******************/
		ModuleAction chnSoftActivity = new ModuleAction(
				"com.uucun.android.action.channel_activity",
				ChannelActivity.class, 0);
		// Channel codes 04100, 04200 and 04300 select positions 0, 1 and 2 of ChannelActivity.
		ModuleAction chnGameActivity = new ModuleAction(
				"com.uucun.android.action.channel_activity",
				ChannelActivity.class, 1);
		ModuleAction chnBookActivity = new ModuleAction(
				"com.uucun.android.action.channel_activity",
				ChannelActivity.class, 2);

		actions.put("04100", chnSoftActivity);
		actions.put("04200", chnGameActivity);
		actions.put("04300", chnBookActivity);

		/**************** 游戏软件分类模块 *******************/
		ModuleAction catSoftActivity = new ModuleAction(
				"com.uucun.android.action.category_activity",
				CategoryActivity.class, 0);
		// Category codes 05100, 05200 and 05300 select positions 0, 1 and 2 of CategoryActivity.
		ModuleAction catGameActivity = new ModuleAction(
				"com.uucun.android.action.category_activity",
				CategoryActivity.class, 1);
		ModuleAction catBookActivity = new ModuleAction(
				"com.uucun.android.action.category_activity",
				CategoryActivity.class, 2);

		actions.put("05100", catSoftActivity);
		actions.put("05200", catGameActivity);
		actions.put("05300", catBookActivity);

		/**************** 分类列表模块 *******************/
		ModuleAction catReslistSoftActivity = new ModuleAction(
				"com.uucun.android.action.category_res_list_activity",
				CategoryResActivity.class, 0);
		// The category list has only two positions, 0 and 1, shared by every list code below.
		ModuleAction catReslistGameActivity = new ModuleAction(
				"com.uucun.android.action.category_res_list_activity",
				CategoryResActivity.class, 1);

		actions.put("05110", catReslistSoftActivity);
		actions.put("05120", catReslistGameActivity);

		// Child codes under the rank, category and channel pages reuse the same two instances. For
		// example, 02310 and 05110 both resolve to position 0. Because position is a public field
		// on a shared object, changing it would affect every code mapped to that instance.
		actions.put("02310", catReslistSoftActivity);
		actions.put("02320", catReslistGameActivity);
		actions.put("05210", catReslistSoftActivity);
		actions.put("05220", catReslistGameActivity);
		actions.put("03310", catReslistSoftActivity);
		actions.put("03320", catReslistGameActivity);
		actions.put("05310", catReslistSoftActivity);
		actions.put("05320", catReslistGameActivity);
		actions.put("04310", catReslistSoftActivity);
		actions.put("04320", catReslistGameActivity);

		/**************** 推荐活动首页模块 *******************/
		ModuleAction topicActivity = new ModuleAction(
				"com.uucun.android.action.topic_activity",
				TopicActivity.class);
		// Uses the same action string as topicActivity but a different class. Navigation sets the
		// class on the Intent explicitly, so the class decides which screen opens.
		ModuleAction instMustActivity = new ModuleAction(
				"com.uucun.android.action.topic_activity",
				InstallMustActivity.class);

		actions.put("06100", topicActivity);
		actions.put("06200", instMustActivity);

		/**************** 活动列表页模块 *******************/
		actions.put(
				"06110",
				new ModuleAction("com.uucun.android.action.topic_res_list_activity",
						TopicDetailActivity.class));

		/**************** 活动推荐内页模块 *******************/
		actions.put(
				"07100",
				new ModuleAction(
						"com.uucun.android.action.activity_activity",
						ActivityAppActivity.class));

		/**************** 活动列表内页模块 *******************/
		actions.put(
				"07110",
				new ModuleAction(
						"com.uucun.android.action.activity_res_list_activity",
						ActivityDetailActivity.class));

		/**************** 搜索模块 *******************/
		actions.put(
				"08000",
				new ModuleAction("com.uucun.android.action.search_activity",
						SearchActivity.class));

		/**************** 详细页模块 *******************/
		actions.put(
				"09100",
				new ModuleAction(
						"com.uucun.android.action.detail_activity",
						ResourceDetailActivity.class));
		// 09120 gets its own instance, equal in action and class to the 09100 entry.
		actions.put(
				"09120",
				new ModuleAction(
						"com.uucun.android.action.detail_activity",
						ResourceDetailActivity.class));

		/**************** 详细页评论模块*******************/
		actions.put(
				"09110",
				new ModuleAction(
						"com.uucun.android.action.res_comment_activity",
						ResourceRemarkActivity.class));

		/**************** 详细页举报模块 *******************/
		actions.put(
				"09130",
				new ModuleAction(
						"com.uucun.android.action.res_report_activity",
						ResourceReportActivity.class));

		/**************** 寄语页 *******************/
		actions.put(
				"09140",
				new ModuleAction(
						"com.uucun.android.action.res_report_activity",
						ResourcePostRemarkActivity.class));

		/**************** 外链页 *******************/
		actions.put(
				"10400",
				new ModuleAction("com.uucun.android.action.out_link_activity",
						MarketOutLinkActivity.class));

		/**************** 管理模块 *******************/
		ModuleAction manageActivity = new ModuleAction(
				"com.uucun.android.action.manage_activity",
				MainActivityGroup.class);
		// The manage entry uses the two-argument constructor, so it opens MainActivityGroup at the
		// default position 0.
		actions.put("14100", manageActivity);

		// 手机加速
		ModuleAction AccelerateActivity = new ModuleAction(
				"com.uucun.android.action.manage_activity",
				ManagePhoneAccelerateActivity.class);

		// Shares the manage action string, but the explicit class sends it to a separate activity.
		actions.put("14200", AccelerateActivity);
		// app 搬家
		ModuleAction appMoveActivity = new ModuleAction(
				"com.uucun.android.action.manage_activity",
				AppMoveActivity.class);

		actions.put("14800", appMoveActivity);

		// 下载管理
		ModuleAction downloadActivity = new ModuleAction(
				"com.uucun.android.action.manage_download_activity",
				ManageDownloadActivity.class);
		actions.put("14400", downloadActivity);

		// 更新管理
		ModuleAction updateActivity = new ModuleAction(
				"com.uucun.android.action.manage_update_activity",
				ManageUpdateActivity.class);
		actions.put("14500", updateActivity);

		// 卸载管理
		ModuleAction uninstallActivity = new ModuleAction(
				"com.uucun.android.action.manage_uninstall_activity",
				ManageUninstallAppActivity.class);
		actions.put("14600", uninstallActivity);

		// 文件管理
		ModuleAction localFileActivity = new ModuleAction(
				"com.uucun.android.action.manage_apk_activity",
				ManageApkActivity.class);
		actions.put("14700", localFileActivity);

		// 设置
		ModuleAction settingActivity = new ModuleAction(
				"com.uucun.android.action.manage_setting_activity",
				SetSoftPreferenceActivity.class);
		actions.put("14900", settingActivity);

		/***************** 支持的Module列表. ******************/
		supportedCodes.put("05100", "05100");
		// 05200 and 05300 store 05100 as their value rather than their own code. isSupported
		// treats any non-empty value the same, so both count as supported.
		supportedCodes.put("05200", "05100");
		supportedCodes.put("05300", "05100");
		supportedCodes.put("05110", "05110");
		supportedCodes.put("05120", "05120");
		supportedCodes.put("05210", "05210");
		supportedCodes.put("05220", "05220");
		supportedCodes.put("05310", "05310");
		supportedCodes.put("05320", "05320");
		supportedCodes.put("04100", "04100");
		supportedCodes.put("04200", "04200");
		supportedCodes.put("04300", "04300");
		supportedCodes.put("02310", "02310");
		supportedCodes.put("02320", "02320");
		supportedCodes.put("03310", "03310");
		supportedCodes.put("03320", "03320");
		supportedCodes.put("04310", "04310");
		supportedCodes.put("04320", "04320");
		supportedCodes.put("06100", "06100");
		supportedCodes.put("06200", "06200");
		supportedCodes.put("06110", "06110");
		supportedCodes.put("07100", "07100");
		supportedCodes.put("07110", "07110");
		supportedCodes.put("08000", "08000");
		supportedCodes.put("08100", "08100");
		supportedCodes.put("09100", "09100");
		supportedCodes.put("09110", "09110");
		supportedCodes.put("09120", "09120");
		supportedCodes.put("10400", "10400");

		// 14100 has no entry here even though getAction resolves it, so isSupported returns false
		// for it.
		supportedCodes.put("14200", "14200");
		supportedCodes.put("14400", "14400");
		supportedCodes.put("14500", "14500");
		supportedCodes.put("14600", "14600");
		supportedCodes.put("14700", "14700");
		supportedCodes.put("14800", "14800");
		supportedCodes.put("14900", "14900");
	}

	/**
	 * Returns the target for the exact code string. It returns null for null, empty or
	 * unregistered codes. Lookup is exact, so 5100 without its leading zero is not found.
	 */
	public static ModuleAction getAction(String moduleCode) {
		if (TextUtils.isEmpty(moduleCode))
			return null;

		return (ModuleAction) actions.get(moduleCode);
	}

	/**
	 * Returns true only when the code has a non-empty value in supportedCodes. Null or empty input
	 * returns false before any lookup. This check is separate from getAction: 02100 has an action
	 * but returns false here.
	 */
	public static boolean isSupported(String moduleCode) {
		if (TextUtils.isEmpty(moduleCode))
			return false;

		// A missing key yields null, which TextUtils.isEmpty counts as empty, so unknown codes
		// return false.
		return !TextUtils.isEmpty((String) supportedCodes.get(moduleCode));
	}
}
