/*
 * Builds the request URLs for the market's server API from one base URL, which the constructor
 * resolves and normalizes once and every method then reuses. The base comes from the stored
 * "com.market.domain" preference, or from app metadata when that is blank, and is made to start
 * with a scheme and end with "/". Most getters only append a fixed ".cgi" path to the base. The
 * build* methods parse a URL with Uri.Builder and append query parameters, some of which add cache
 * version stamps from DownloadDatabase or app identity values read from the installed package.
 * buildApkInfoJson returns the same app id and version code as a JSON object instead of a URL.
 */
package com.market.base.api;

import android.content.Context;
import android.net.Uri;
import android.net.Uri.Builder;
import android.text.TextUtils;

import com.common.apk.ApkDigest;
import com.common.apk.ApkUtils;
import com.common.meta.AppIdReader;
import com.common.text.TextUtils2;
import com.logsdk.session.SessionManager;
import com.market.base.util.MarketUtils;
import com.market.base.database.DownloadDatabase;
import com.market.base.download.DatabaseProvider;
import com.prefs.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiUrls {

    private Context context = null;
    private PreferenceStore prefs;
    /**
     * Only the constructor and setBaseUrl assign this, and every path getter concatenates onto it
     * directly, so it must end with "/" for paths like "listtopic.cgi" to land under the domain.
     */
    private String baseUrl = null;
    
    /**
     * The base is resolved here and not on each call, so a domain preference saved after
     * construction takes effect only in a new instance or through setBaseUrl.
     */
    public ApiUrls(final Context context) {
        this.context = context;
        prefs =  DatabaseProvider.getTertiaryDatabase(this.context);
        
        if (baseUrl == null) {
            String systemUrl = DatabaseProvider.getTertiaryDatabase(this.context).getString("com.market.domain", "");
            // A stored value that is empty or only whitespace counts as missing, so the metadata
            // value is the fallback.
            if (TextUtils.isEmpty(systemUrl) || "".equals(systemUrl.trim())) {
                
                systemUrl = MarketUtils.getMetaString(this.context, "com.market.domain");
            }
            
            if (!systemUrl.trim().startsWith("http://") && !systemUrl.trim().startsWith("https://")) {
                systemUrl = "http://" + systemUrl;
            }
            
            // A trailing slash is added only when missing, so a value that already ends in "/" is
            // not doubled.
            if (!systemUrl.endsWith("/")) {
                systemUrl += "/";
            }
            
            baseUrl = systemUrl;
        }
    }
    
    /**
     * Returns the plain path with no query; the caller supplies any parameters.
     */
    public final String getListTopicUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("listtopic.cgi");
        
        return url.toString();
    }

    /**
     * The value is stored exactly as given, without the scheme and trailing-slash handling the
     * constructor applies, so callers must pass a URL that already ends in "/".
     */
    public final void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Appends "pg" to an existing URL, keeping any query it already has; pageNum must not be null
     * because equals is called on it.
     */
    public final String buildPageUrl(final String apiUrl, final String pageNum) {
        Builder builder = Uri.parse(apiUrl).buildUpon();
        builder.appendQueryParameter("pg", pageNum);
        
        // Only the first page carries the "home" cache stamp, so the server can compare it against
        // its own version; later pages carry "pg" alone.
        if (pageNum.equals("1")) {
            // 首页请求时带上本地缓存的版本标识
            builder.appendQueryParameter("homever", DownloadDatabase.getInstance(context).getCacheStamp("home"));
        }
        
        return builder.build().toString();
    }
    
    public final String buildActivityUrl(final String activityId, final String pageNum, final int requestType) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        // A requestType of 2 selects the music activity resource list; any other value, including
        // 0 or a negative number, selects the activity detail path.
        if(requestType == 2) {
            url.append("musicactivityreslist.cgi");
        } else {
            url.append("activitydetail.cgi");
        }
        
        Builder builder = Uri.parse(url.toString()).buildUpon();
        builder.appendQueryParameter("aid", activityId);
        builder.appendQueryParameter("pg", pageNum);
        
        return builder.build().toString();
    }
    
    public final String buildGuessLikeUrl(String resId, String cateId, String pg) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("guesslike.cgi");
        // The arguments are appended in a different order from the signature: cateId goes to
        // "cid", pg to "pg" and resId to "rid".
        Builder builder = Uri.parse(url.toString()).buildUpon();
        builder.appendQueryParameter("cid", cateId);
        builder.appendQueryParameter("pg", pg);
        builder.appendQueryParameter("rid", resId);
        
        return builder.build().toString();
    }
    
    /**
     * 
     * @Description 构建更新检查的url
     * @param updateUrl
     * @param cmsVersion
     * @param isFromUser
     * @return
     */
    public final String buildUpdateUrl(final String updateUrl, String cmsVersion, boolean isFromUser) {
        // Starts from the caller's update URL, not from baseUrl; version code and name are read
        // for this app's own package, and Uri.Builder percent-encodes every value it appends.
        Builder builder = Uri.parse(updateUrl).buildUpon();
        String packageName = context.getPackageName();
        builder.appendQueryParameter("method", "update");
        builder.appendQueryParameter("appId", AppIdReader.readValue(context, "com.market.appid"));
        builder.appendQueryParameter("versionCode", String.valueOf(ApkUtils.getVersionCode(context, packageName)));
        builder.appendQueryParameter("version_name", ApkUtils.getVersionName(context, packageName));
        builder.appendQueryParameter("cmsVersion", cmsVersion);
        
        String sessionId = SessionManager.getInstance(context).getSessionId();
        // The session id, base domain and both digests are added only when non-empty, so each of
        // these keys may be absent from the query.
        if ( TextUtils2.isNotEmpty(sessionId)) {
            builder.appendQueryParameter("sessionId", sessionId);
        }
        
        // The domain is sent as currently held, normally in the normalized form with scheme and
        // trailing slash.
        if (TextUtils2.isNotEmpty(baseUrl)) {
            builder.appendQueryParameter("webDomain", baseUrl);
        }
        
        String md5 = ApkDigest.getApkMd5(context, packageName);
        if (TextUtils2.isNotEmpty(md5)) {
            builder.appendQueryParameter("md5", md5);
        }
        
        // The signature digest is derived from the APK digest computed just above, so it depends
        // on that call's result.
        String signMD5 = ApkDigest.getSignMd5(md5);
        if (TextUtils2.isNotEmpty(signMD5)) {
            builder.appendQueryParameter("signmd5", signMD5);
        }
        
        // 更新的时候如果是用户手动触发，取值为1，否则取值为2
        String from = (isFromUser ? "1" : "2");//是否是用户手动触发
        // The parameter is always sent; for example, a user-started check sends from=1 and a
        // background check sends from=2.
        builder.appendQueryParameter("from", from);
        
        return builder.build().toString();
    }
    
    // 应用和游戏专题列表
    public final String getTopicResUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("topicres.cgi");
        
        return url.toString();
    }
    
    // 搜索热门关键字
    public final String buildSearchKeyUrl(final String pageNum) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("searchkey.cgi");
        
        Builder builder = Uri.parse(url.toString()).buildUpon();
        builder.appendQueryParameter("pg", pageNum);
        
        return builder.build().toString();
    }
    
    /**
     * Like buildPageUrl, but also sends the list type as "te"; pageNum and type must not be null
     * because equals is called on both.
     */
    public final String buildRecommendUrl(final String url, final String pageNum, final String type) {
        Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("pg", pageNum);
        builder.appendQueryParameter("te", type);
        
        if (pageNum.equals("1")) {
            // 首页请求时带上对应缓存的版本标识，游戏和应用各自维护一份
            if (type.equals("1")) { // 游戏
                builder.appendQueryParameter("homever", DownloadDatabase.getInstance(context).getCacheStamp("recommend_game"));
            } else if (type.equals("2")) { // 应用
                builder.appendQueryParameter("homever", DownloadDatabase.getInstance(context).getCacheStamp("recommend_app"));
            }
        }
        
        return builder.build().toString();
    }
    
    // 必装
    public final String getInstallMustUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("listinstallmust.cgi");
        
        return url.toString();
    }
    
    // 搜索关键字自动提示
    public final String buildSearchKeyAutoUrl(final String keyword) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("searchkeyauto.cgi");
        
        Builder builder = Uri.parse(url.toString()).buildUpon();
        // The keyword goes through Uri.Builder, so spaces and non-ASCII characters are
        // percent-encoded rather than passed raw.
        builder.appendQueryParameter("kw", keyword);
        
        return builder.build().toString();
    }
    
    public final String getDetailUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("detail.cgi");
        
        return url.toString();
    }
    
    // 活动列表
    public final String buildListActivityUrl(final String pageNum) {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("listactivity.cgi");
        
        Builder builder = Uri.parse(url.toString()).buildUpon();
        builder.appendQueryParameter("pg", pageNum);
        
        return builder.build().toString();
    }
    
    // 评论列表
    public final String getCommentsUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("listcomments.cgi");
        
        return url.toString();
    }
    
    // 发表评论
    public final String getPostCommentUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("postcomment.cgi");
        
        return url.toString();
    }
    
    // 提交投诉
    public final String getPostComplaintUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("postcomplaint.cgi");
        
        return url.toString();
    }
    
    // 关于我们
    public final String getAboutUsUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("aboutus.cgi");

        return url.toString();
    }
    
    // 免责声明
    public final String getDisclaimerUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("disclaimer.cgi");
        
        return url.toString();
    }

    // 用户协议
    public final String getUserAgreementUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("useragreement.cgi");
        
        return url.toString();
    }
    
    // 构建apk包信息的JSONObject实例
    public final JSONObject buildApkInfoJson() {
        // Carries the same app id and version code values that buildUpdateUrl sends, as a JSON
        // body instead of query parameters.
        JSONObject json = new JSONObject();
        try {
            json.put("apkid", AppIdReader.readValue(context, "com.market.appid"));
            json.put("app_version_code", ApkUtils.getVersionCode(context, context.getPackageName()));
        } catch (JSONException e) {
        }
        
        return json;
    }
    
    /**
     * 
     * @Description 网络状况检测接口
     */
    public final String getDetectUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        // The query is part of the fixed string rather than added through Uri.Builder, so the "r"
        // value is appended unencoded.
        url.append("service.do?r=Network/Detect");
        
        return url.toString();
    }
    
    /**
     * 
     * @Description 获取登录url地址
     */
    public final String getLoginUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("index.cgi");
        Builder builder = Uri.parse(url.toString()).buildUpon();
        
        // 带上登录缓存的版本标识
        builder.appendQueryParameter("homever", DownloadDatabase.getInstance(context).getCacheStamp("login"));
        
        return builder.build().toString();
    }
    
    /**
     * 
     * @Description 游戏、应用首页
     */
    public final String getHomeUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("home.cgi");
        
        return url.toString();
    }
    
    /**
     * 
     * @Description 排行榜
     */
    public final String getTopUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("top.cgi");
        
        return url.toString();
    }
    
    /**
     * 
     * @Description 新品列表
     */
    public final String getNewUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("new.cgi");
        
        return url.toString();
    }

    /**
     * 
     * @Description 搜索结果接口
     */
    public final String getSearchResultUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("searchresult.cgi");
        
        return url.toString();
    }

    /**
     * 
     * @Description 分类查询列表接口
     */
    public final String getCategoryUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("category.cgi");
        
        return url.toString();
    }

    /**
     * 
     * @Description 分类查询结果接口
     */
    public final String getCategoryResUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("categoryres.cgi");
        
        return url.toString();
    }
    
    /**
     * 
     * @Description 杀进程白名单接口
     */
    public final String getProcKillerWhiteListUrl() {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("getProcKillerWhiteList.cgi");
        
        // No parameters are added; the URL is parsed and rebuilt, so the result is the builder's
        // string form of the same address.
        Builder builder = Uri.parse(url.toString()).buildUpon();
        return builder.build().toString();
    }
    
    /**
     * 
     * @Description 应用签名更新接口
     */
    public final String getAppSignUpdateUrl() {
        // Returns the plain path with no query, like the other fixed getters.
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        url.append("appsignupdate.cgi");

        return url.toString();
    }
    
}
