/*
 * Fetches market data from remote endpoints and turns the JSON replies into model objects for the
 * app's screens. Each public method asks ApiUrls for an endpoint and adds query parameters with
 * Uri.Builder or builds a JSON or form body. It sends the request through NetworkFactory, then
 * either parses the body inline with org.json or hands it to JsonDataParser. Paged fetches pass
 * the reply's "tp" total pages to a PageInfoListener. Most methods rethrow failures as
 * DownloadException with code 1 for IOException, 2 for JSONException and 5 for anything else, and
 * return null when the reply body is null. getInstance lazily creates one shared instance, which
 * keeps the Context of its first caller.
 */
package com.market.base.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.base.net.NetworkFactory;
import com.market.base.config.util.StringUtils;
import com.market.base.data.model.ActivityAppItem;
import com.market.base.data.model.ActivityDetail;
import com.market.base.data.model.ActivityList;
import com.market.base.data.model.AppDetail;
import com.market.base.data.model.AppItem;
import com.market.base.data.model.AppItem2;
import com.market.base.data.model.AppSummary;
import com.market.base.data.model.CategoryResult;
import com.market.base.data.model.Comment;
import com.market.base.data.model.ConfigResult;
import com.market.base.data.model.GridData;
import com.market.base.data.model.HomeData;
import com.market.base.data.model.Keyword;
import com.market.base.data.model.ResourceInfo;
import com.market.base.data.model.SearchResult;
import com.market.base.data.model.TopicDetail;
import com.market.base.error.DownloadException;
import com.market.base.model.entity.Activity2;
import com.market.base.notice.PushTopics;
import com.market.base.notify.AppInfoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MarketApi {
	/**
	 * The Context from the first getInstance call; it builds the three collaborators and is handed
	 * to UpdateUrlProvider in fetchMarketInfo.
	 */
	private Context context;
	/**
	 * Sends every request: get for query URLs, postJson and requestJson for JSON bodies, and
	 * postWithRetry for a form map.
	 */
	private NetworkFactory httpClient;
	/**
	 * Supplies each endpoint URL and builds the parameterised ones; clearCache changes its base
	 * URL through setBaseUrl.
	 */
	private ApiUrls cacheStore;
	/**
	 * This instance parser handles only the HomeData replies (home, recommend, theme and login
	 * pages); all other parsing uses JsonDataParser's static methods or is done inline.
	 */
	private JsonDataParser parser;

	/**
	 * Private so that getInstance is the only way to obtain an instance; all three collaborators
	 * share the one Context.
	 */
	private MarketApi(Context paramContext) {
		this.context = paramContext;
		this.httpClient = new NetworkFactory(this.context);
		this.cacheStore = new ApiUrls(this.context);
		this.parser = new JsonDataParser(this.context);
	}

	/**
	 * Null until the first getInstance call, then kept for as long as the class stays loaded.
	 */
	private static MarketApi instance = null;

	/**
	 * Builds the instance only on the first call; the context argument of every later call is
	 * ignored, so all requests use the first caller's Context.
	 */
	public static MarketApi getInstance(Context context) {
		if (instance == null) {
			instance = new MarketApi(context);
		}
		return instance;
	}

	/**
	 * Returns the update info parsed from the first attempt whose reply body is not blank, or null
	 * if all three attempts give blank bodies or throw; exceptions are printed here and never
	 * reach the caller. isu is passed unchanged to buildUpdateUrl.
	 */
	public final AppDetail fetchMarketInfo(String paramString, boolean isu) {
		String str = null;
		int i = 0;
		AppDetail localAppDetail = null;
		// Up to three attempts; a failed URL is handed back to the provider
		// before the next one.
		for (int attempt = 0; attempt < 3; attempt++)
			try {
				// The base URL is fetched again on every attempt, so any change setDomain made
				// after a failed try can affect the next request.
				str = UpdateUrlProvider.getInstance(this.context)
						.getUpdateUrl();
				// str is overwritten with the full request URL, so setDomain below receives that
				// full URL rather than the provider's base.
				str = this.cacheStore.buildUpdateUrl(str, paramString, isu);
				Logger.debug("CollectResource.updateMarket()", "url:" + str);
				String dataString = this.httpClient.get(str);
				if (StringUtils.isNotBlank(dataString)) {
					Logger.info("CollectResource.updateMarket()", "updateMarket:"
							+ dataString);
					localAppDetail = JsonDataParser
							.parseUpdateInfo(dataString);
					// i marks success and is set whenever the body is non-blank, even if
					// parseUpdateInfo returns null; in that case the loop still stops and null is
					// returned.
					i = 1;
				}
				if (i != 0)
					break;
				// Reached only for a blank body: the URL is reported to the provider and the next
				// attempt starts.
				UpdateUrlProvider.getInstance(this.context).setDomain(str);
			} catch (Exception ex) {
				ex.printStackTrace();
				// If getUpdateUrl throws on the first attempt, str is still null here; on later
				// attempts it holds the previous attempt's URL.
				UpdateUrlProvider.getInstance(this.context).setDomain(str);
			}
		return localAppDetail;
	}

	/**
	 * paramString1 is the rid and paramString2 the package name. The method first tries
	 * AppInfoManager's recommend cache by rid, then falls back to the detail endpoint and stores
	 * the parsed network result in that cache.
	 */
	public final ResourceInfo getResourceInfo(String paramString1,
			String paramString2) throws DownloadException {
		try {
			ResourceInfo localResourceInfo;
			// A null or empty rid skips the cache lookup, so such calls always go to the network.
			if (!(TextUtils.isEmpty(paramString1))) {
				localResourceInfo = AppInfoManager.getInstance()
						.getRecommend(paramString1);
				if (localResourceInfo != null)
					return localResourceInfo;
			}
			try {
				if (false) {
					throw (JSONException) null;
				}
				if (false) {
					throw (DownloadException) null;
				}
				String localObject = (String) this.cacheStore.getDetailUrl();
				Uri.Builder localBuilder = Uri.parse(localObject).buildUpon();
				// Null arguments become empty values, so the URL always carries rid and pkg_name;
				// version_code is always sent empty.
				if (paramString1 == null)
					localBuilder.appendQueryParameter("rid", "");
				else
					localBuilder.appendQueryParameter("rid", paramString1);
				if (paramString2 == null)
					localBuilder.appendQueryParameter("pkg_name", "");
				else
					localBuilder.appendQueryParameter("pkg_name", paramString2);
				localBuilder.appendQueryParameter("version_code", "");
				localObject = localBuilder.build().toString();
				String str = this.httpClient.get(localObject);
				// A null body returns null before anything is added to the cache.
				if (str == null) {
					return null;
				}
				localResourceInfo = JsonDataParser.parseAppDetail(str);
			} catch (IOException localIOException) {
				throw ((DownloadException) new DownloadException(1, localIOException
						.getMessage()));
			} catch (JSONException localJSONException) {
				throw ((DownloadException) new DownloadException(2,
						localJSONException.getMessage()));
			} catch (DownloadException localDownloadException1) {
				// Rethrown as it is, so its own code is not replaced with code 5 by the general
				// catch below.
				throw localDownloadException1;
			} catch (Exception localException) {
				throw ((DownloadException) new DownloadException(5,
						localException.getMessage()));
			}
			// Only a result fetched from the network gets here, because cache hits return earlier.
			AppInfoManager.getInstance().addRecommend(localResourceInfo);
			return localResourceInfo;
		} catch (Throwable throwable) {
			// The DownloadException built above leaves through here unchanged.
			throw sneakyThrow(throwable);
		}
	}

	/**
	 * Fetches one category page, with paramString1 as pg, paramString2 as cid and paramString3 as
	 * te. It returns null for a null or blank body; otherwise it returns a CategoryResult with the
	 * "nm" title, the "tp" page count and one AppItem2 per "data" entry.
	 */
	public final CategoryResult getCategoryList(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener,
			String paramString3) throws DownloadException {
		try {
			CategoryResult localCategoryResult = null;
			String localObject = (String) this.cacheStore.getCategoryResUrl();
			Uri.Builder localBuilder = Uri.parse(localObject).buildUpon();
			localBuilder.appendQueryParameter("pg", paramString1);
			localBuilder.appendQueryParameter("cid", paramString2);
			localBuilder.appendQueryParameter("te", paramString3);
			localObject = localBuilder.build().toString();
			String localString = this.httpClient.get(localObject);
			// A null body skips parsing and the listener; a blank body leaves the result null, so
			// the listener is skipped as well.
			if (localString != null) {
				if (!(StringUtils.isBlank(localString))) {
					// Start time for the parse-duration figure that Logger.elapsed reports in the
					// debug line below.
					long l = System.currentTimeMillis();
					localCategoryResult = new CategoryResult();
					JSONObject localJSONObject = new JSONObject(localString);
					JSONArray localJSONArray = localJSONObject
							.optJSONArray("data");
					// optInt yields 0 when "tp" is missing, and that 0 is what the listener
					// receives.
					localCategoryResult.totalPages = localJSONObject
							.optInt("tp");
					localCategoryResult.title = localJSONObject
							.optString("nm");
					if (localJSONArray != null)
						for (int i = 0, j = localJSONArray.length(); i < j; i++) {
							JSONObject localJSONObject1 = localJSONArray
									.optJSONObject(i);
							AppItem2 localAppInfo = JsonDataParser
									.parseAppSummary(localJSONObject1);
							localCategoryResult.items.add(localAppInfo);
						}
					// Logs the parse time together with the whole reply body.
					Logger.debug(
							"JsonDataParser:getCategoryResList",
							"Parse Time:" + Logger.elapsed(l) + "  "
									+ localString);
				}
				// The listener is optional here: a null listener simply gets no page count.
				if ((localCategoryResult != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(localCategoryResult.totalPages);
				}
			}
			return localCategoryResult;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Loads home page number paramString and reports its page total to the optional listener.
	 */
	public final HomeData getHomePage(String paramString,
			PageInfoListener paramPageInfoListener) throws DownloadException {
		// The URL is built before the try block, so an exception raised while building it is not
		// wrapped in DownloadException.
		String str1 = (String) this.cacheStore.getHomeUrl();
		str1 = this.cacheStore.buildPageUrl(str1, paramString);
		try {
			String str2 = this.httpClient.get(str1);
			HomeData localHomeData;
			if (str2 == null) {
				localHomeData = null;
			} else {
				// The page string has to be an integer: "2" gives page 2, while a non-numeric
				// value throws NumberFormatException, which the last catch turns into code 5.
				int pageNumber = Integer.valueOf(paramString).intValue();
				// "home" tags this parse; all four home-style methods pass false as the third
				// argument.
				localHomeData = this.parser.parseHomeResponse(str2, "home", false,
						pageNumber);
				if ((localHomeData != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(localHomeData.totalPages);
				}
			}
			return localHomeData;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			localJSONException.printStackTrace();
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			localException.printStackTrace();
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * paramString1 is the page number and paramString2 selects the recommendation list; both go
	 * into buildRecommendUrl before the try block.
	 */
	public final HomeData getRecommendPage(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener)
			throws DownloadException {
		String str1 = (String) this.cacheStore.getTopUrl();
		str1 = this.cacheStore.buildRecommendUrl(str1, paramString1,
				paramString2);
		try {
			String str2 = this.httpClient.get(str1);
			HomeData localHomeData;
			if (str2 == null)
				localHomeData = null;
			else {
				int pageNumber = Integer.valueOf(paramString1).intValue();
				String category = null;
				// "1" parses the page as recommend_app, "2" as recommend_game, and any other value
				// uses an empty tag; paramString2 must not be null once a body has arrived.
				if (paramString2.equals("1"))
					category = "recommend_app";
				else if (paramString2.equals("2"))
					category = "recommend_game";
				else
					category = "";
				localHomeData = this.parser.parseHomeResponse(str2, category, false,
						pageNumber);
				if ((localHomeData != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(localHomeData.totalPages);
				}
			}
			return localHomeData;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			localJSONException.printStackTrace();
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			localException.printStackTrace();
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * paramString1, paramString2 and paramInt all go into buildActivityUrl; paramInt also decides
	 * how the "data" array is read.
	 */
	public final ActivityDetail getActivityDetail(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener,
			int paramInt) throws DownloadException {
		try {
			String urlString = this.cacheStore.buildActivityUrl(paramString1,
					paramString2, paramInt);
			String persistenceString = this.httpClient.get(urlString);
			ActivityDetail localObject = null;
			if (persistenceString == null) {
				localObject = null;
			} else {
				// A blank body leaves the result null, so the listener below is skipped.
				if (StringUtils.isBlank(persistenceString)) {
					localObject = null;
				} else {
					long l = System.currentTimeMillis();
					localObject = new ActivityDetail();
					JSONObject localJSONObject = new JSONObject(persistenceString);
					// Top-level keys fill the activity header, and optString/optInt give "" or 0
					// for any missing key.
					localObject.totalPages = localJSONObject.optInt("tp");
					localObject.name = localJSONObject.optString("nm");
					localObject.description = localJSONObject.optString("ds");
					localObject.operator = localJSONObject.optString("opr");
					localObject.copyright = localJSONObject.optString("cpr");
					localObject.underwriter = localJSONObject
							.optString("und");
					localObject.flag = localJSONObject.optInt("flag");
					localObject.type = localJSONObject.optInt("te");
					localObject.packageName = localJSONObject
							.optString("pk");
					localObject.sourceId = localJSONObject
							.optString("said");
					JSONArray localJSONArray = localJSONObject
							.optJSONArray("data");
					// Type 2 lists downloadable activity items, other types list resources.
					if (paramInt == 2) {
						localObject.activityItems = new ArrayList<>();
						if (localJSONArray != null)
							for (int i = 0, j = localJSONArray.length(); i < j; i++) {
								JSONObject localJSONObject1 = localJSONArray
										.optJSONObject(i);
								ActivityAppItem localActivityAppItem = null;
								// A null element is still added as a null entry, so list positions
								// match the reply array.
								if ((JSONObject) localJSONObject1 == null) {
									localActivityAppItem = null;
								} else {
									localActivityAppItem = new ActivityAppItem();
									localActivityAppItem.id = localJSONObject1
											.optString("smid");
									localActivityAppItem.auNew = localJSONObject1
											.optString("au_new");
									localActivityAppItem.mediaCode = localJSONObject1
											.optString("mc");
									// isFree is true only when "fee" is exactly 1; a missing fee
									// reads as 0 and gives false.
									localActivityAppItem.isFree = (localJSONObject1
											.optInt("fee") == 1);
									localActivityAppItem.type = localJSONObject1
											.optInt("te");
									localActivityAppItem.name = localJSONObject1
											.optString("nm");
									// tier comes from the same "te" key as type, and it picks
									// which of the paired url, length and size values is used
									// below.
									localActivityAppItem.tier = localJSONObject1
											.optInt("te");
									// "pr" is read as a double and cast to int, which drops the
									// fraction: 2.9 becomes 2.
									localActivityAppItem.price = ((int) localJSONObject1
											.optDouble("pr"));
									localActivityAppItem.url1 = localJSONObject1
											.optString("url1");
									localActivityAppItem.url2 = localJSONObject1
											.optString("url2");
									localActivityAppItem.length1 = localJSONObject1
											.optInt("len1");
									localActivityAppItem.length2 = localJSONObject1
											.optInt("len2");
									localActivityAppItem.size1 = localJSONObject1
											.optString("size1");
									localActivityAppItem.size2 = localJSONObject1
											.optString("size2");
									// Tier 1 takes url1, len1 and size1; any other tier value, 0
									// included, takes the "2" variants.
									localActivityAppItem.url = ((localActivityAppItem.tier == 1) ? localActivityAppItem.url1
											: localActivityAppItem.url2);
									localActivityAppItem.length = ((localActivityAppItem.tier == 1) ? localActivityAppItem.length1
											: localActivityAppItem.length2);
									// The selected length is scaled by 1000, so a len1 of 45 on a
									// tier-1 item becomes 45000.
									localActivityAppItem.length *= 1000;
									localActivityAppItem.size = ((localActivityAppItem.tier == 1) ? localActivityAppItem.size1
											: localActivityAppItem.size2);
									localActivityAppItem.packageName = localJSONObject1
											.optString("pk");
								}
								localObject.activityItems
										.add(localActivityAppItem);
							}
					} else {
						localObject.apps = new ArrayList<>();
						if (localJSONArray != null)
							for (int i = 0, j = localJSONArray.length(); i < j; i++) {
								AppItem2 localAppInfo = JsonDataParser
										.parseAppSummary(localJSONArray
												.optJSONObject(i));
								localObject.apps.add(localAppInfo);
							}
					}
					Logger.debug("JsonDataParser:getActivityDetail",
							"Parse Time:" + Logger.elapsed(l) + "  "
									+ persistenceString);
				}
				// Reached only for a non-blank body; the listener is optional.
				if ((localObject != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(localObject.totalPages);
				}
			}
			return localObject;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	public final ArrayList getInstallResourceList() throws DownloadException {
		try {
			// 一键装机必选推荐

			String tagList = this.cacheStore.getInstallMustUrl();
			String urlString = this.httpClient.get(tagList);
			ArrayList localObject = null;

			if (urlString == null) {
				localObject = null;
			} else if (StringUtils.isBlank(urlString)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new ArrayList();
				AppInfoManager localAppInfoManager = AppInfoManager.getInstance();
				JSONObject localJSONObject = new JSONObject(urlString);
				JSONArray localJSONArray = localJSONObject.optJSONArray("data");
				if (localJSONArray != null) {
					for (int i = 0, j = localJSONArray.length(); i < j; i++) {
						// Elements are cast straight to JSONObject; an element of another type
						// throws ClassCastException, which is reported as code 5.
						JSONObject localJSONObject1 = (JSONObject) localJSONArray
								.opt(i);
						String str = localJSONObject1.optString("label");

						// optString returns an empty string rather than null for a missing label,
						// so an unlabelled group still adds the bare "@android_tag_" marker.
						if (str != null) {
							localObject.add("@android_tag_" + str);
							JSONArray localJSONArray1 = localJSONObject1
									.optJSONArray("sub_data");
							if (localJSONArray1 != null) {
								for (int k = 0, m = localJSONArray1.length(); k < m; k++) {
									JSONObject localJSONObject2 = localJSONArray1
											.optJSONObject(k);
									AppItem2 localAppInfo = JsonDataParser
											.parseAppSummary(localJSONObject2);
									localObject.add(localAppInfo.packageName);
									localAppInfoManager.addResource(
											localAppInfo, "InstallMust");
								}
							}
						}
					}
				}

				Logger.debug(
						"JsonDataParser:getInstallResourceList",
						"Parse Time:" + Logger.elapsed(l) + "  "
								+ urlString);
			}

			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			localException.printStackTrace();
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Passes versionCode first, then type and packageName, to buildGuessLikeUrl, and returns one
	 * AppItem per entry with only id, name and icon URL filled in.
	 */
	public final ArrayList getGuessLikeList(String type,
			String packageName, String versionCode,
			PageInfoListener pagerListener) throws DownloadException {
		try {
			String tagList = this.cacheStore.buildGuessLikeUrl(versionCode,
					type, packageName);
			String urlString = this.httpClient.get(tagList);
			ArrayList localObject = null;

			if (urlString == null) {
				localObject = null;
			} else if (StringUtils.isBlank(urlString)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new ArrayList();
				JSONObject localJSONObject = new JSONObject(urlString);
				JSONArray localJSONArray = localJSONObject.optJSONArray("data");
				// The page total is reported before the items are parsed and without a null check,
				// so callers must supply a listener; a missing "tp" reports 0.
				pagerListener.fetchPageInfo(localJSONObject.optInt("tp"));
				if (localJSONArray != null) {
					for (int i = 0, j = localJSONArray.length(); i < j; i++) {
						JSONObject localJSONObject1 = localJSONArray
								.optJSONObject(i);
						AppItem localAppItem = new AppItem();
						localAppItem.id = localJSONObject1.optString("id");
						localAppItem.name = localJSONObject1.optString("nm");
						localAppItem.iconUrl = localJSONObject1
								.optString("iu");

						localObject.add(localAppItem);
					}
				}

				Logger.debug(
						"JsonDataParser:getGuessLikeList",
						"Parse Time:" + Logger.elapsed(l) + "  "
								+ urlString);
			}

			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}

	}

	/**
	 * Replaces only the base URL held by ApiUrls with host; nothing else is reset here.
	 */
	public final void clearCache(String host) {
		this.cacheStore.setBaseUrl(host);
	}

	/**
	 * Posts rid, cnt and vn as a JSON body to the post-comment URL; the reply is not read, so
	 * success means only that no exception was thrown.
	 */
	public final void reportCount(String paramString1, String paramString2,
			String paramString3) throws DownloadException {
		try {
			if (false) {
				throw (IOException) null;
			}
			String postUrl = (String) this.cacheStore.getPostCommentUrl();
			JSONObject jsonObject = new JSONObject();
			// JSONObject.put with a null value removes the key, so any null argument is left out
			// of the body.
			jsonObject.put("rid", paramString1);
			jsonObject.put("cnt", paramString2);
			jsonObject.put("vn", paramString3);
			this.httpClient.postJson(postUrl, jsonObject);
		} catch (IOException ex) {
			throw new DownloadException(1, ex.getMessage());
		} catch (Exception ex) {
			throw new DownloadException(5, ex.getMessage());
		}
	}

	/**
	 * paramString1 is the page number (pg) and paramString2 the te value; the URL is built before
	 * the try block.
	 */
	public final HomeData getThemePage(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener)
			throws DownloadException {
		String localObject = (String) this.cacheStore.getNewUrl();
		Uri.Builder localBuilder = Uri.parse(localObject).buildUpon();
		localBuilder.appendQueryParameter("pg", paramString1);
		localBuilder.appendQueryParameter("te", paramString2);
		localObject = localBuilder.build().toString();
		try {
			String str = this.httpClient.get(localObject);
			HomeData localHomeData;
			if (str == null) {
				localHomeData = null;
			} else {
				// The page has to be numeric for the same reason as in getHomePage; a non-number
				// ends as code 5.
				int i = Integer.valueOf(paramString1).intValue();
				// An empty tag is passed, as for an unmatched category in getRecommendPage.
				localHomeData = this.parser.parseHomeResponse(str, "", false, i);
				if ((localHomeData != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(localHomeData.totalPages);
				}
			}
			return localHomeData;
		} catch (IOException localIOException) {
			localIOException.printStackTrace();
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			localJSONException.printStackTrace();
			localJSONException.printStackTrace();
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			localException.printStackTrace();
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Unpaged topic list: each "data" entry becomes an AppSummary, with "ll" as length, "is" as
	 * badgeFlag, "vnb" as versionNumber and "bu2" as imageUrl.
	 */
	public final ArrayList getTopicList() throws DownloadException {
		try {
			String tagList = this.cacheStore.getListTopicUrl();
			String urlString = this.httpClient.get(tagList);
			ArrayList localObject = null;

			// A null or a blank body both give null, so an empty list means the reply held no
			// topics.
			if (urlString == null) {
				localObject = null;
			} else if (StringUtils.isBlank(urlString)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new ArrayList();
				JSONObject localJSONObject = new JSONObject(urlString);
				JSONArray localJSONArray = localJSONObject.optJSONArray("data");
				if (localJSONArray != null) {
					for (int i = 0, j = localJSONArray.length(); i < j; i++) {
						JSONObject localJSONObject1 = localJSONArray
								.optJSONObject(i);
						AppSummary localAppSummary = new AppSummary();
						localAppSummary.id = localJSONObject1.optString("id");
						localAppSummary.name = localJSONObject1.optString("nm");
						localAppSummary.iconUrl = localJSONObject1
								.optString("iu");
						localAppSummary.length = localJSONObject1
								.optString("ll");
						localAppSummary.description = localJSONObject1
								.optString("ds");
						localAppSummary.badgeFlag = localJSONObject1
								.optString("is");
						localAppSummary.versionNumber = localJSONObject1
								.optString("vnb");
						localAppSummary.imageUrl = localJSONObject1
								.optString("bu2");
						localObject.add(localAppSummary);
					}
				}

				Logger.debug(
						"JsonDataParser:getTopicList",
						"Parse Time:" + Logger.elapsed(l) + "  "
								+ urlString);
			}

			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Sends only the te parameter; unlike the inline parsers, a blank body is passed to
	 * parseCategoryList instead of returning null.
	 */
	public final ArrayList getTagList(String paramString)
			throws DownloadException {
		try {
			String localObject = (String) this.cacheStore.getCategoryUrl();
			Uri.Builder localBuilder = Uri.parse(localObject).buildUpon();
			localBuilder.appendQueryParameter("te", paramString);
			localObject = localBuilder.build().toString();
			String localString = this.httpClient.get(localObject);
			ArrayList localArrayList;
			if (localString == null) {
				localArrayList = null;
			} else {
				localArrayList = JsonDataParser
						.parseCategoryList(localString);
			}
			return localArrayList;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * The returned list holds at most one GridData. That GridData combines the keywords from
	 * "data" with the app summaries from the array named by PushTopics.topicChannel.
	 */
	public final ArrayList getGridPage(String paramString,
			PageInfoListener paramPageInfoListener) throws DownloadException {
		try {
			String urlString = this.cacheStore.buildSearchKeyUrl(paramString);
			String persistenceString = this.httpClient.get(urlString);
			ArrayList localObject = null;

			if (persistenceString == null) {
				localObject = null;
			} else if (StringUtils.isBlank(persistenceString)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new ArrayList();
				GridData localGridData = new GridData();
				JSONObject localJSONObject = new JSONObject(persistenceString);
				// getJSONArray throws when "data" is absent, so such a reply fails with code 2
				// instead of producing an empty grid; the same holds for the second array below.
				JSONArray localJSONArray1 = localJSONObject
						.getJSONArray("data");
				// Called without a null check, so a listener is required whenever the body is not
				// blank.
				paramPageInfoListener.fetchPageInfo(localJSONObject
						.optInt("tp"));
				if (localJSONArray1 != null) {
					for (int i = 0, j = localJSONArray1.length(); i < j; i++) {
						JSONObject localJSONObject1 = localJSONArray1
								.optJSONObject(i);
						Keyword localKeyword = new Keyword();
						// "kt" is read as text and then parsed, so a missing kt gives "" and a
						// NumberFormatException, reported as code 5.
						localKeyword.type = Integer.valueOf(localJSONObject1
								.optString("kt"));
						localKeyword.word = localJSONObject1.optString("kw");
						localKeyword.id = localJSONObject1.optString("id");
						localKeyword.packageName = localJSONObject1
								.optString("pn");
						localKeyword.imageUrl = localJSONObject1
								.optString("iu");
						localGridData.keywords.add(localKeyword);
					}
				}

				JSONArray localJSONArray2 = localJSONObject
						.getJSONArray(PushTopics.topicChannel);
				if (localJSONArray2 != null) {
					for (int k = 0, m = localJSONArray2.length(); k < m; k++) {
						JSONObject localJSONObject2 = localJSONArray2
								.optJSONObject(k);
						AppSummary localAppSummary = new AppSummary();
						localAppSummary.name = localJSONObject2
								.optString("nm");
						localAppSummary.id = localJSONObject2.optString("id");
						localAppSummary.badgeFlag = localJSONObject2
								.optString("is");
						localAppSummary.iconUrl = localJSONObject2
								.optString("iu");
						localAppSummary.length = localJSONObject2
								.optString("ll");
						localAppSummary.imageUrl = localJSONObject2
								.optString("bu2");
						localGridData.apps.add(localAppSummary);
					}
				}

				Logger.debug(
						"JsonDataParser:getGridList",
						"Parse Time:" + Logger.elapsed(l) + "  "
								+ persistenceString);
				// The single GridData is added only after both arrays have parsed without error.
				localObject.add(localGridData);
			}

			return localObject;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Posts tp, rid and cnt as a JSON body to the complaint URL; as in reportCount, null values
	 * drop their keys and the reply is ignored.
	 */
	public final void reportTopicCount(String paramString1, String paramString2,
			String paramString3) throws DownloadException {
		try {
			if (false) {
				throw (IOException) null;
			}
			String str = (String) this.cacheStore.getPostComplaintUrl();
			JSONObject localJSONObject1 = new JSONObject();
			localJSONObject1.put("tp", paramString1);
			localJSONObject1.put("rid", paramString2);
			localJSONObject1.put("cnt", paramString3);
			this.httpClient.postJson(str, localJSONObject1);
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Sends the JSON body from buildApkInfoJson to the about-us endpoint and parses the reply with
	 * parseAuNew; a null reply gives null.
	 */
	public final ConfigResult getConfig() throws DownloadException {
		try {
			if (false) {
				throw (JSONException) null;
			}
			String str1 = (String) this.cacheStore.getAboutUsUrl();
			JSONObject localJSONObject = this.cacheStore.buildApkInfoJson();
			String str2 = this.httpClient.requestJson(str1, localJSONObject);
			ConfigResult localObject = null;
			if (str2 != null) {
				ConfigResult localConfigResult = JsonDataParser
						.parseAuNew(str2);
				localObject = localConfigResult;
			} else {
				localObject = null;
			}
			return localObject;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * paramString1 is the keyword and paramString2 the page. The URL is built before the try
	 * block, and paramString1 is then reused to hold the URL and later the reply body.
	 */
	public final SearchResult searchResources(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener)
			throws DownloadException {
		String str = (String) this.cacheStore.getSearchResultUrl();
		Uri.Builder localBuilder = Uri.parse(str).buildUpon();
		localBuilder.appendQueryParameter("kw", paramString1);
		localBuilder.appendQueryParameter("pg", paramString2);
		paramString1 = localBuilder.build().toString();
		try {
			if (false) {
				throw (JSONException) null;
			}
			paramString1 = this.httpClient.get(paramString1);
			SearchResult searchResult;
			if (paramString1 == null) {
				searchResult = null;
			} else {
				searchResult = JsonDataParser
						.parseSearchResult(paramString1);
				// The page total is reported only when parsing gave a result and a listener was
				// supplied.
				if ((searchResult != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(searchResult.totalPages);
				}
			}
			return searchResult;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());

		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		}

		catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Returns only the "key" string of each "data" entry; a reply without "data" fails with code 2
	 * because getJSONArray is used.
	 */
	public final ArrayList getHotKeywords(String paramString)
			throws DownloadException {
		try {
			String urlString = (String) this.cacheStore
					.buildSearchKeyAutoUrl(paramString);
			String persistenceString = this.httpClient.get(urlString);
			ArrayList localObject = null;

			if (persistenceString == null) {
				localObject = null;
			} else if (StringUtils.isBlank(persistenceString)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new ArrayList();
				JSONObject localJSONObject1 = new JSONObject(persistenceString);
				JSONArray localJSONArray = localJSONObject1
						.getJSONArray("data");
				if (localJSONArray != null) {
					for (int i = 0, j = localJSONArray.length(); i < j; i++) {
						JSONObject localJSONObject2 = localJSONArray
								.optJSONObject(i);
						localObject.add(localJSONObject2.optString("key"));
					}
				}

				Logger.debug(
						"JsonDataParser:getGridList",
						"Parse Time:" + Logger.elapsed(l) + "  "
								+ persistenceString);
			}

			return localObject;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Returns the inner list of Activity2 entries, not the ActivityList wrapper, so the page total
	 * reaches the caller only through the listener.
	 */
	public final List getActivities(String paramString,
			PageInfoListener paramPageInfoListener) throws DownloadException {
		try {
			String urlString = (String) this.cacheStore
					.buildListActivityUrl(paramString);
			String persistenceString = this.httpClient.get(urlString);
			List localObject = null;

			if (persistenceString != null) {
				ActivityList localActivityList;
				if (StringUtils.isBlank(persistenceString)) {
					localActivityList = null;
				} else {
					long l = System.currentTimeMillis();
					localActivityList = new ActivityList();
					JSONObject localJSONObject1 = new JSONObject(persistenceString);
					localActivityList.totalPages = localJSONObject1.optInt("tp");
					JSONArray localJSONArray = localJSONObject1
							.optJSONArray("data");
					// Created even when "data" is missing, so any non-blank reply returns a
					// non-null list, possibly empty.
					localActivityList.activities = new ArrayList<>();
					if (localJSONArray != null) {
						for (int i = 0, j = localJSONArray.length(); i < j; i++) {
							JSONObject localJSONObject2 = (JSONObject) localJSONArray
									.opt(i);
							String str = localJSONObject2.optString("id");
							Activity2 localActivity = new Activity2();
							localActivity.id = str;
							localActivity.name = localJSONObject2.optString("nm");
							localActivity.iconUrl = localJSONObject2
									.optString("iu");
							localActivity.length = localJSONObject2
									.optString("ll");
							localActivity.operator = localJSONObject2
									.optString("opr");
							localActivity.copyright = localJSONObject2
									.optString("cpr");
							localActivity.underwriter = localJSONObject2
									.optString("und");
							localActivity.supportId = localJSONObject2
									.optString("said");
							localActivity.type = localJSONObject2.optInt("te");
							localActivity.status = localJSONObject2.optInt("flag");
							localActivity.packageName = localJSONObject2
									.optString("pk");
							localActivity.imageUrl = localJSONObject2
									.optString("bu2");
							localActivityList.activities.add(localActivity);
						}
					}

					Logger.debug(
							"JsonDataParser:getActivities",
							"Parse Time:" + Logger.elapsed(l) + "  "
									+ persistenceString);
				}

				// With a non-blank body the list is never null, so the listener is called even for
				// an empty page.
				localObject = localActivityList == null ? null
						: localActivityList.activities;
				if ((localObject != null) && (paramPageInfoListener != null)) {
					paramPageInfoListener
							.fetchPageInfo(localActivityList.totalPages);
				}
			}
			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * paramString2 becomes tid and paramString1 becomes pg, which is the reverse of their order in
	 * the signature.
	 */
	public final TopicDetail getTopicResource(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener)
			throws DownloadException {

		try {
			String tagList = this.cacheStore.getTopicResUrl();
			String str = Uri.parse(tagList).buildUpon()
					.appendQueryParameter("tid", paramString2)
					.appendQueryParameter("pg", paramString1).build()
					.toString();
			// tagList is reused, first as the endpoint and then as the reply body.
			tagList = this.httpClient.get(str);
			TopicDetail localObject = null;

			if (tagList == null) {
				localObject = null;
			} else if (StringUtils.isBlank(tagList)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new TopicDetail();
				ArrayList localArrayList = new ArrayList();
				JSONObject localJSONObject1 = new JSONObject(tagList);
				// The page total is reported before the title is parsed and without a null check,
				// so a listener is required here.
				paramPageInfoListener.fetchPageInfo(localJSONObject1
						.optInt("tp"));
				localObject.title = localJSONObject1.optString("nm");
				localObject.description = localJSONObject1.optString("ds");
				JSONArray localJSONArray = localJSONObject1
						.optJSONArray("data");
				if (localJSONArray != null) {
					for (int i = 0, j = localJSONArray.length(); i < j; i++) {
						JSONObject localJSONObject2 = localJSONArray
								.optJSONObject(i);
						AppItem2 localAppInfo = JsonDataParser
								.parseAppSummary(localJSONObject2);
						localArrayList.add(localAppInfo);
					}
				}

				// items is set even when "data" is missing, so a parsed topic always has a
				// non-null list.
				localObject.items = localArrayList;

				Logger.debug(
						"JsonDataParser:getTopicResource",
						"Parse Time:" + Logger.elapsed(l) + "  " + tagList);
			}

			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Same request shape as getConfig, but sent to the disclaimer endpoint and parsed with
	 * parseContent.
	 */
	public final ConfigResult getAppConfig() throws DownloadException {
		try {
			if (false) {
				throw (JSONException) null;
			}
			String str = (String) this.cacheStore.getDisclaimerUrl();
			JSONObject localJSONObject = this.cacheStore.buildApkInfoJson();
			str = this.httpClient.requestJson(str, localJSONObject);
			ConfigResult localObject = null;
			if (str == null) {
				localObject = null;
			} else {
				ConfigResult localConfigResult = JsonDataParser
						.parseContent(str);
				localObject = localConfigResult;
			}

			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Sends paramString as the form field "pgs" through postWithRetry to the app-sign-update URL
	 * and parses the reply with parseAppList; paramString is then reused to hold that reply.
	 */
	public final ArrayList getTopicPageList(String paramString)
			throws DownloadException {
		try {
			String str = (String) this.cacheStore.getAppSignUpdateUrl();
			HashMap localHashMap = new HashMap();
			localHashMap.put("pgs", paramString);
			paramString = (String) this.httpClient.postWithRetry(str,
					localHashMap);
			ArrayList localObject = null;
			if (paramString == null) {
				localObject = null;
			} else {
				ArrayList localArrayList = JsonDataParser
						.parseAppList(paramString);
				localObject = localArrayList;
			}
			return localObject;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Same as getAppConfig except for the user-agreement endpoint.
	 */
	public final ConfigResult getStartupConfig() throws DownloadException {
		try {
			if (false) {
				throw (JSONException) null;
			}
			String str1 = (String) this.cacheStore.getUserAgreementUrl();
			JSONObject localJSONObject = this.cacheStore.buildApkInfoJson();
			String str2 = this.httpClient.requestJson(str1, localJSONObject);
			ConfigResult localObject = null;
			if (str2 == null) {
				localObject = null;
			} else {
				ConfigResult localConfigResult = JsonDataParser
						.parseContent(str2);
				localObject = localConfigResult;
			}
			return localObject;
		} catch (IOException ex) {
			throw new DownloadException(1, ex.getMessage());
		} catch (JSONException ex) {
			throw new DownloadException(2, ex.getMessage());
		} catch (Exception ex) {
			throw new DownloadException(5, ex.getMessage());
		}

	}

	/**
	 * paramString1 is the rid and paramString2 the page; paramString1 is later reused to hold the
	 * reply body. Each "data" entry becomes a Comment built from "cnt", "cte" and "ar", plus the
	 * score key.
	 */
	public final ArrayList getCommentList(String paramString1,
			String paramString2, PageInfoListener paramPageInfoListener)
			throws DownloadException {
		try {
			String str = (String) this.cacheStore.getCommentsUrl();
			str = Uri.parse(str).buildUpon()
					.appendQueryParameter("rid", paramString1)
					.appendQueryParameter("pg", paramString2).build()
					.toString();
			paramString1 = this.httpClient.get(str);
			ArrayList localObject = null;

			if (paramString1 == null) {
				localObject = null;
			} else if (StringUtils.isBlank(paramString1)) {
				localObject = null;
			}

			else {
				long l = System.currentTimeMillis();
				localObject = new ArrayList();
				JSONObject localJSONObject1 = new JSONObject(paramString1);
				// getJSONArray makes "data" mandatory (code 2 when missing), and the listener
				// below is required because there is no null check.
				JSONArray localJSONArray = localJSONObject1
						.getJSONArray("data");
				paramPageInfoListener.fetchPageInfo(localJSONObject1
						.optInt("tp"));
				if (localJSONArray != null) {
					for (int i = 0, j = localJSONArray.length(); i < j; i++) {
						JSONObject localJSONObject2 = localJSONArray
								.optJSONObject(i);
						Comment localComment = new Comment();
						localComment.content = localJSONObject2
								.optString("cnt");
						localComment.date = localJSONObject2
								.optString("cte");
						localComment.author = localJSONObject2.optString("ar");
						// The score key comes from PushTopics.rvChannel rather than from a literal.
						localComment.score = localJSONObject2
								.optString(PushTopics.rvChannel);
						localObject.add(localComment);
					}
				}

				Logger.debug(
						"JsonDataParser:getCommentList",
						"Parse Time:" + Logger.elapsed(l) + "  "
								+ paramString1);
			}

			return localObject;

		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Returns true when the detect endpoint sends back any non-empty body, whatever it contains; a
	 * null or empty reply gives false. The body is not parsed.
	 */
	public final boolean hasUpdates() throws DownloadException {
		try {
			String str1 = (String) this.cacheStore.getDetectUrl();
			// The request carries a null JSON body, unlike the config calls, which send
			// buildApkInfoJson.
			JSONObject localJSONObject = null;
			String str2 = this.httpClient.requestJson(str1, localJSONObject);
			boolean i = false;
			if (str2 != null) {
				if (str2.length() > 0)
					i = true;
			}
			return i;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}
	}

	/**
	 * Always asks for page 1 with the "login" tag and does not report a page total.
	 */
	public final HomeData getLoginPage() throws DownloadException {
		try {
			String tagList = this.cacheStore.getLoginUrl();
			String urlString = this.httpClient.get(tagList);
			HomeData localObject2 = null;
			if (urlString == null) {
				localObject2 = null;
			} else {
				HomeData localHomeData = this.parser.parseHomeResponse(
						urlString, "login", false, 1);
				localObject2 = localHomeData;
			}
			return localObject2;
		} catch (IOException ex) {
			throw new DownloadException(1, ex.getMessage());
		} catch (JSONException ex) {
			throw new DownloadException(2, ex.getMessage());
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new DownloadException(5, ex.getMessage());
		}
	}

	/**
	 * Returns null for a null body, "" for a blank one, and otherwise the "whitelist" string
	 * inside the "data" object.
	 */
	public final String getWhitelist() throws DownloadException {
		try {
			String tagList = this.cacheStore.getProcKillerWhiteListUrl();
			String urlString = this.httpClient.get(tagList);
			String localObject = null;

			if (urlString == null) {
				localObject = null;
			} else if (StringUtils.isBlank(urlString)) {
				localObject = "";
			}

			else {
				// A reply without a "data" object makes the chained optString throw
				// NullPointerException, reported as code 5; a missing whitelist key gives "".
				localObject = new JSONObject(urlString).optJSONObject("data")
						.optString("whitelist");
			}

			return localObject;
		} catch (IOException localIOException) {
			throw new DownloadException(1, localIOException.getMessage());
		} catch (JSONException localJSONException) {
			throw new DownloadException(2, localJSONException.getMessage());
		} catch (Exception localException) {
			throw new DownloadException(5, localException.getMessage());
		}

	}

	// Rethrows a checked exception from a method that does not declare it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the throwable propagates exactly as
		// given and nothing is ever returned; the RuntimeException return type only lets callers
		// write "throw sneakyThrow(...)".
		throw (T) thrown;
	}
}
