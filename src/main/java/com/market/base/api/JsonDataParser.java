/*
 * Turns JSON text from the market server into model objects: home pages, app details, app lists,
 * category cards, search results, update info and config strings. parseHomeResponse is the only
 * method that uses the Context, and it uses it to reach DownloadDatabase. It merges a fresh
 * response into the cached JSON for its request type and can save the merged result back. The
 * static helpers parseAppSummary and parseAdItem build single items, are reused by the list
 * parsers, and recurse into any nested follower object. Most parsers return null for blank input
 * and log the parse time together with the raw text.
 */
package com.market.base.api;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.logging.Logger;
import com.market.base.data.model.AdDownloadRequest;
import com.market.base.data.model.AppCard;
import com.market.base.data.model.AppDetail;
import com.market.base.data.model.AppInfo;
import com.market.base.data.model.AppItem2;
import com.market.base.data.model.AppScreenshot;
import com.market.base.data.model.ConfigResult;
import com.market.base.data.model.HomeData;
import com.market.base.data.model.LoginConfig;
import com.market.base.data.model.ResourceInfo;
import com.market.base.data.model.SearchResult;
import com.market.base.database.DownloadDatabase;
import com.market.base.error.DownloadException;
import com.market.base.config.util.StringUtils;
import com.common.format.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonDataParser
{
    /**
     * Used only to get the DownloadDatabase instance, once to read the cached JSON and once to
     * save the merged copy.
     */
    private Context context;

    public JsonDataParser(Context context)
    {
        this.context = context;
    }

    /**
     * Parses data, tp, ad and cp into HomeData, and for a "login" request also the login block.
     * With fromCache false, each non-empty section replaces its entry in the cached JSON for
     * requestType, and with type 1 the merged JSON is saved with the response's homever. Being
     * synchronized, calls on one parser run one at a time, so their cache read-merge-write steps
     * do not interleave. A malformed cached string throws JSONException, because it is parsed
     * before the try block.
     */
    public final synchronized HomeData parseHomeResponse(String data, String requestType, boolean fromCache, int type) throws JSONException
    {
        HomeData result = null;
        if (StringUtils.isBlank(data))
        {
            return result;
        }
        Long startTime = System.currentTimeMillis();
        result = new HomeData();
        // Stays null when fromCache is true, and every later use of it is guarded by the same
        // flag.
        JSONObject hisjObj = null;
        //对应的是历史缓存数据
        if (!fromCache)
        {
            // Starting from the stored copy lets a section that comes back empty or missing keep
            // its cached value when the merged JSON is written back.
            String hjson = DownloadDatabase.getInstance(context).getCacheDataSource(requestType);
            if (StringUtils.isEmpty(hjson))
            {
                hisjObj = new JSONObject();
            }
            else
            {
                hisjObj = new JSONObject(hjson);
            }
        }
        try
        {
            // From here on, any failure is caught below, so invalid response JSON yields a
            // HomeData with only the fields set before the error.
            JSONObject jObj = new JSONObject(data);
            JSONArray jsonArray = jObj.optJSONArray("data");
            // optInt gives 0 when tp is absent or not a number.
            result.totalPages = jObj.optInt("tp");
            List items = null;
            // A missing data array leaves items null rather than empty. A non-object element
            // becomes a null entry, because parseAppSummary returns null for null input.
            if (null != jsonArray)
            {
                items = new ArrayList();
                int count = jsonArray.length();
                JSONObject jObject = null;
                for (int i = 0; i < count; i++)
                {
                    jObject = jsonArray.optJSONObject(i);
                    items.add(parseAppSummary(jObject));
                }
            }
            result.items = items;
            if (!fromCache)
            {
                // An empty or missing list leaves the cached data untouched, so an empty page does
                // not wipe a good cached one.
                if (null != items && !items.isEmpty())
                {
                    hisjObj.putOpt("data", jsonArray);
                }
                // Unlike the lists, tp is always overwritten, becoming 0 when the response lacks
                // it.
                hisjObj.putOpt("tp", jObj.optInt("tp"));
            }
            // Ad entries go through parseAdItem and end up as banners.
            JSONArray jsonAdArray = jObj.optJSONArray("ad");
            List ads = null;
            if (null != jsonAdArray)
            {
                ads = new ArrayList();
                int adCount = jsonAdArray.length();
                JSONObject jAdObj = null;
                for (int i = 0; i < adCount; i++)
                {
                    jAdObj = jsonAdArray.optJSONObject(i);
                    ads.add(parseAdItem(jAdObj));
                }
            }
            result.banners = ads;
            if (!fromCache)
            {
                if (null != ads && !ads.isEmpty())
                {
                    hisjObj.putOpt("ad", jsonAdArray);
                }
            }
            JSONArray jsonCardArray = jObj.optJSONArray("cp");
            List cards = null;
            if (null != jsonCardArray)
            {
                cards = new ArrayList();
                int count = jsonCardArray.length();
                JSONObject jObject = null;
                for (int i = 0; i < count; i++)
                {
                    jObject = jsonCardArray.optJSONObject(i);
                    // Card entries are parsed as ads too, so headerItems holds AdDownloadRequest
                    // objects, not AppItem2.
                    cards.add(parseAdItem(jObject));
                }
            }
            result.headerItems = cards;
            if (!fromCache)
            {
                if (null != cards && !cards.isEmpty())
                {
                    hisjObj.putOpt("cp", jsonCardArray);
                }
            }
            // 只有login请求才解析登录配置和splash
            boolean isHome = !StringUtils.isEmpty(requestType) && requestType.equals("login");
            // 添加登录配置信息
            if (isHome)
            {
                // The login block is looked at only when requestType equals "login". For any other
                // request it is neither parsed nor cached.
                JSONObject jLogin = jObj.optJSONObject("login");
                if (jLogin != null)
                {
                    LoginConfig config;
                    if (jLogin == null)
                    {
                        config = null;
                    }
                    else
                    {
                        config = new LoginConfig();
                        config.loginUrl = jLogin.optString("lu");
                        config.bindUrl = jLogin.optString("bu");
                        config.countryCode = jLogin.optString("cd");
                        config.supportUrl = jLogin.optString("su");
                        // gl, gp and gu become true only for the value 1. A value of 0, an absent
                        // key or any other number gives false.
                        config.googleLogin = jLogin.optInt("gl") == 1;
                        config.googlePlay = jLogin.optInt("gp") == 1;
                        config.guestLogin = jLogin.optInt("gu") == 1;
                        config.music = jLogin.optInt("music");
                    }
                    // Only the first splash entry is used. For example, a splash array of three
                    // objects sets config.splash from index 0 and ignores the other two.
                    JSONArray jsonAdspArray = jLogin.optJSONArray("splash");
                    if (jsonAdspArray != null)
                    {
                        int count = jsonAdspArray.length();
                        if (count > 0)
                        {
                            // splashJson keeps the raw text of the same object that parseAdItem
                            // turned into config.splash.
                            JSONObject jSplash = jsonAdspArray.optJSONObject(0);
                            AdDownloadRequest download = parseAdItem(jSplash);
                            config.splash = download;
                            config.splashJson = jSplash.toString();
                        }
                    }
                    result.loginConfig = config;
                    if (!fromCache)
                    {
                        // The whole login object, splash array included, is cached as received.
                        hisjObj.putOpt("login", jLogin);
                    }
                }
            }
            // Only type 1 persists the merge. For other types hisjObj is still built, but it is
            // dropped when the method returns.
            if (type == 1 && !fromCache)
            {
                DownloadDatabase.getInstance(context).saveCache(requestType, jObj.optString("homever"), hisjObj.toString());
            }
        }
        catch (Exception jex)
        {
            // Errors are printed, not rethrown, and the partly filled result is still returned.
            jex.printStackTrace();
        }
        // The log holds the elapsed time and the full raw response.
        Logger.info("JsonDataParser:getHomeResData", "Parse Time:" + Logger.elapsed(startTime) + "  "
                + data);
        return result;
    }

    /**
     * 解析json，生成AppItem2对象
     * @param jObject 服务端返回的应用、广告 或者 小卡片数据
     */
    public static AppItem2 parseAppSummary(JSONObject jObject)
    {
        // Null in gives null out, which list callers add as a null element.
        if (jObject == null)
        {
            return null;
        }
        AppItem2 item = new AppItem2();
        // Absent keys take optString's default and optInt's 0, so a sparse object still yields an
        // item.
        item.id = jObject.optString("id");
        item.name = jObject.optString("nm");
        item.iconUrl = jObject.optString("iu");
        item.packageName = jObject.optString("pn");
        item.downloadUrl = jObject.optString("pu");
        item.size = jObject.optString("sz");
        item.installState = jObject.optString("is");
        item.versionCode = jObject.optInt("vc");
        item.versionName = jObject.optString("vn");
        item.developerName = jObject.optString("dn");
        item.updateDate = jObject.optString("ud");
        item.resultStatus = jObject.optString("rst");
        item.category = jObject.optString("ct");
        item.subtitle = jObject.optString("sbt");
        // Example: packageName "p" with versionCode 12 gives downloadKey "p12".
        item.downloadKey = item.packageName + item.versionCode;
        item.favoriteRank = jObject.optInt("fr");
        item.organization = jObject.optString("org");
        // The nested follower is parsed by this same method, so a chain of followers becomes a
        // chain of AppItem2 objects.
        JSONObject jSON = jObject.optJSONObject("follower");
        if (jSON != null)
        {
            item.follower = parseAppSummary(jSON);
        }

        return item;
    }

    /**
     * 解析json，生成AdDownloadRequest 广告对象
     * @param jObject 服务端返回的应用、广告 或者 小卡片数据
     */
    public static AdDownloadRequest parseAdItem(JSONObject jObject)
    {
        if (jObject == null)
        {
            return null;
        }
        AdDownloadRequest request = new AdDownloadRequest();
        request.id = jObject.optString("id");
        request.name = jObject.optString("nm");
        request.packageName = jObject.optString("pn");
        request.versionCode = jObject.optInt("vc");
        request.versionName = jObject.optString("vn");
        request.packageUrl = jObject.optString("pu");
        // bu is stored here and then rewritten below with tracking query parameters.
        request.imageUrl = jObject.optString("bu");
        request.size = jObject.optString("sz");
        request.adType = jObject.optString("at");
        request.resultStatus = jObject.optString("rst");
        request.linkUrl = jObject.optString("lku");
        request.destUri = jObject.optString("du");
        request.callbackId = jObject.optString("cbid");
        request.supportId = jObject.optString("sbid");
        request.category = jObject.optString("ct");
        request.title = jObject.optString("tt");
        request.color = jObject.optString("rgb");
        try
        {
            // Appends res_id and cb_id, so banner path p with id "7" and cbid "9" becomes
            // p?res_id=7&cb_id=9. If building the URI throws, imageUrl stays as received.
            Uri uri = Uri.parse(request.imageUrl);
            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("res_id", request.id);
            builder.appendQueryParameter("cb_id", request.callbackId);
            request.imageUrl = builder.build().toString();
        }
        catch (Exception ignored)
        {
        }
        // Built like downloadKey: packageName "q" with versionCode 4 gives "q4".
        request.uniqueKey = request.packageName + request.versionCode;
        // iconUrl is read as is, without the query parameters added to imageUrl.
        request.iconUrl = jObject.optString("iu");
        // A follower inside an ad is parsed as an AppItem2, not as another ad.
        JSONObject jSON = jObject.optJSONObject("follower");
        if (jSON != null)
        {
            request.follower = parseAppSummary(jSON);
        }
        return request;
    }

    /**
     * Parses the data object of a detail response into ResourceInfo, and returns null for blank
     * input. Any exception, such as the DownloadException raised when invalid equals "0", leaves
     * through sneakyThrow unchanged, although no throws clause is declared.
     */
    public static ResourceInfo parseAppDetail(String data)
    {
        try
        {
            ResourceInfo detail = null;
            if (StringUtils.isBlank(data))
            {
                return detail;
            }
            Long startTime = System.currentTimeMillis();
            detail = new ResourceInfo();
            try
            {
                JSONObject jData = new JSONObject(data).optJSONObject("data");
                // An invalid value of "0" aborts parsing, and no partial detail is returned.
                if ("0".equals(jData.optString("invalid")))
                {
                    throw new DownloadException();
                }
                detail.favoriteRank = jData.optInt("fr");
                detail.id = jData.optString("id");
                detail.name = jData.optString("nm");
                detail.iconUrl = jData.optString("iu");
                detail.categoryId = jData.optString("ci");
                detail.categoryName = jData.optString("cn");
                detail.developerName = SizeFormatter.format(jData.optString("dn"));
                detail.developerName = jData.optString("dn");
                // rm is halved, so "7" gives a rating of 3.5. A non-numeric rm throws
                // NumberFormatException, which propagates to the caller.
                detail.rating = Float.valueOf(jData.optString("rm")) / 2.0F;
                detail.description = jData.optString("ds");
                // "\r\n" and "\n\r" are replaced first so each pair yields one <br/>.
                if (detail.description != null && !TextUtils.isEmpty(detail.description))
                {
                    // 换行符转换为html换行
                    detail.description = detail.description.replaceAll("\r\n", "<br/>");
                    detail.description = detail.description.replaceAll("\n\r", "<br/>");
                    // Remaining lone \n or \r characters each become one <br/>, so "a\r\nb\nc"
                    // ends as "a<br/>b<br/>c".
                    detail.description = detail.description.replaceAll("\n", "<br/>");
                    detail.description = detail.description.replaceAll("\r", "<br/>");
                }
                detail.updateDate = jData.optString("ud");
                detail.versionName = jData.optString("vn");
                detail.versionCode = jData.optInt("vc");
                detail.size = jData.optString("sz");
                detail.status = jData.optString("st");
                detail.packageName = jData.optString("pn");
                detail.downloadUrl = jData.optString("pu");
                detail.category = jData.optString("ct");
                detail.resultStatus = jData.optString("rst");
                detail.shareContent = jData.optString("sc");
                // Both lists start empty, and each array element is added as its string form,
                // whatever its JSON type.
                detail.screenshots = new ArrayList<>();
                detail.smallScreenshots = new ArrayList<>();
                JSONArray ss = jData.optJSONArray("ss");
                for (int i = 0; i < ss.length(); i++)
                {
                    String url = String.valueOf(ss.get(i));
                    detail.screenshots.add(url);
                }
                JSONArray sms = jData.optJSONArray("ssm");
                for (int i = 0; i < sms.length(); i++)
                {
                    String url = String.valueOf(sms.get(i));
                    detail.smallScreenshots.add(url);
                }
                JSONObject jSON = jData.optJSONObject("follower");
                if (jSON != null)
                {
                    detail.follower = parseAppSummary(jSON);
                }
            }
            catch (DownloadException e)
            {
                // Rethrown as is, so the outer catch passes it on unchanged.
                throw e;
            }
            // Set after parsing succeeds, for example "q" with versionCode 4 gives "q4".
            detail.downloadKey = detail.packageName + detail.versionCode;
            Logger.info("JsonDataParser:getResourceDetail", "Parse Time:" + Logger.elapsed(startTime) + "  "
                    + data);
            return detail;
        }
        catch (Throwable t)
        {
            throw sneakyThrow(t);
        }
    }

    /**
     * Maps each data element to an AppInfo keyed by packageName plus versionCode. Blank input
     * gives null, a missing data array gives an empty list, and invalid JSON throws JSONException.
     */
    public static ArrayList parseAppList(String data) throws JSONException
    {
        ArrayList result = null;
        if (StringUtils.isBlank(data))
        {
            return result;
        }
        Long startTime = System.currentTimeMillis();
        result = new ArrayList<AppInfo>();
        JSONObject jobject = new JSONObject(data);
        JSONArray jData = jobject.optJSONArray("data");
        // Without a data array the loop is skipped and the empty list is returned.
        if (jData != null)
        {
            int count = jData.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject item = jData.optJSONObject(i);
                AppInfo detail = new AppInfo();
                detail.id = item.optString("id");
                detail.name = item.optString("nm");
                detail.iconUrl = item
                        .optString("iu");
                detail.versionName = item.optString("vn");
                detail.versionCode = item.optInt("vc");
                detail.size = item.optString("sz");
                detail.packageName = item
                        .optString("pn");
                detail.downloadUrl = item.optString("pu");
                detail.resultStatus = item.optString("rst");
                detail.downloadKey = detail.packageName + detail.versionCode;
                detail.category = item.optString("ct");
                result.add(detail);

            }

        }

        Logger.info("JsonDataParser:getResourceDetail", "Parse Time:" + Logger.elapsed(startTime) + "  "
                + data);
        return result;
    }

    /**
     * Turns each data element into an AppCard through c. Blank input gives null, and invalid JSON
     * throws JSONException.
     */
    public static ArrayList parseCategoryList(String data) throws JSONException
    {
        ArrayList result = null;
        if (StringUtils.isBlank(data))
        {
            return result;
        }
        Long startTime = System.currentTimeMillis();
        result = new ArrayList<AppCard>();
        JSONObject jobject = new JSONObject(data);
        JSONArray jData = jobject.optJSONArray("data");
        int count = jData.length();
        for (int i = 0; i < count; i++)
        {
            JSONObject jsonItem = jData.optJSONObject(i);
            result.add(c(jsonItem));

        }

        Logger.info("JsonDataParser:getCategoryV3List", "Parse Time:" + Logger.elapsed(startTime) + "  "
                + data);
        return result;
    }

    /**
     * Builds one AppCard from id, nm, ds and bu, then appends one AppScreenshot to its apps list
     * for each sub_data entry.
     */
    private static AppCard c(JSONObject jsonObject)
    {
        AppCard appCard = new AppCard();
        appCard.id = jsonObject.optString("id");
        appCard.name = jsonObject.optString("nm");
        appCard.description = jsonObject.optString("ds");
        appCard.bannerUrl = jsonObject.optString("bu");

        JSONArray items = jsonObject.optJSONArray("sub_data");
        if (items != null)
        {
            int count = items.length();
            for (int i = 0; i < count; i++)
            {
                // Each screenshot is constructed with its parent card.
                AppScreenshot ss = new AppScreenshot(appCard);
                ss.id = items.optJSONObject(i).optString("id");
                ss.iconUrl = items.optJSONObject(i).optString("iu");
                // rst is read as an int here, while the other parsers read it as a string.
                ss.resultStatus = items.optJSONObject(i).optInt("rst");
                appCard.apps.add(ss);
            }
        }
        return appCard;
    }

    /**
     * Returns null for blank data. Otherwise it returns a SearchResult, and any parse error is
     * printed rather than thrown, leaving the fields unset.
     */
    public static SearchResult parseSearchResult(String data)
    {
        SearchResult result = null;
        if (StringUtils.isBlank(data))
        {
            return result;
        }
        Long startTime = System.currentTimeMillis();
        result = new SearchResult();
        ArrayList items = new ArrayList();
        try
        {
            JSONObject jsonObj = new JSONObject(data);
            // An absent or JSON-null "data" leaves items, totalPages and noDataFlag unset.
            if (jsonObj.has("data") && !JSONObject.NULL.equals(jsonObj.get("data")))
            {
                JSONArray dataJsonArray = jsonObj.optJSONArray("data");
                result.totalPages = jsonObj.optInt("tp");
                result.noDataFlag = jsonObj.optInt("no_data_flag");
                // If data is present but is not an array, items becomes an empty list, while tp
                // and no_data_flag are still read.
                if (dataJsonArray != null)
                {
                    int count = dataJsonArray.length();
                    JSONObject item = null;
                    for (int i = 0; i < count; i++)
                    {
                        item = dataJsonArray.optJSONObject(i);
                        items.add(parseAppSummary(item));
                    }
                }
                result.items = items;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        Logger.info("JsonDataParser:getSearchResultResData", "Parse Time:" + Logger.elapsed(startTime)
                + "  " + data);
        return result;
    }

    /**
     * Reads data.au_new into ConfigResult.content. A missing data object leaves content unset, and
     * invalid JSON is printed while the empty result is still returned.
     */
    public static ConfigResult parseAuNew(String data)
    {
        ConfigResult result = null;
        if (StringUtils.isBlank(data))
        {
            return result;
        }
        result = new ConfigResult();
        try
        {
            JSONObject dataJO = (new JSONObject(data)).optJSONObject("data");
            if (dataJO != null)
            {
                result.content = dataJO.optString("au_new");
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Same shape as parseAuNew, reading data.content.
     */
    public static ConfigResult parseContent(String data)
    {
        ConfigResult result = null;
        if (StringUtils.isBlank(data))
        {
            return result;
        }
        result = new ConfigResult();
        try
        {
            JSONObject dataJO = (new JSONObject(data)).optJSONObject("data");
            if (dataJO != null)
            {
                result.content = dataJO.optString("content");
            }

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取更新组件的主要配置
     */
    public static AppDetail parseUpdateInfo(String data)
    {
        AppDetail result = null;
        if (TextUtils.isEmpty(data))
        {
            return result;
        }
        try
        {
            // Keys are read from the top level, not from a data wrapper. Invalid JSON returns
            // null, because result is assigned only after this line succeeds.
            JSONObject result2 = new JSONObject(data);
            result = new AppDetail();
            result.changeLog = result2.optString("changeLog");
            result.cloudDomain = result2.optString("cloud_domain");
            result.marketDomain = result2.optString("domain");
            result.statInfo = result2.optString("logFlag");
            result.downloadUrl = result2.optString("url");
            result.updateType = result2.optString("upgrad");
            result.versionName = result2.optString("version");

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is unchecked and erased, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(t), and nothing
        // is ever returned.
        throw (T) thrown;
    }

}
