/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Retrofit.create builds the
 * implementation at runtime, and each method becomes one request to its annotated path, resolved
 * against the Retrofit instance's base URL. GET methods put their arguments in the query string;
 * @FormUrlEncoded POST methods send theirs as URL-encoded form fields in the request body. Every
 * method returns an RxJava 2 Observable of a typed response, so the Retrofit instance needs a call
 * adapter for io.reactivex.Observable and a converter for the body types. The interface has no
 * state, and no method depends on another having been called first.
 */
package com.taltatia.hot.pocket.life.api

import com.google.gson.JsonObject
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.api.resp.BannerResp
import com.taltatia.hot.pocket.life.api.resp.CleanHomeProjectResp
import com.taltatia.hot.pocket.life.api.resp.CommisionResp
import com.taltatia.hot.pocket.life.api.resp.HouseBaikeResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailResp
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.HouseDetailResp
import com.taltatia.hot.pocket.life.api.resp.HouseRankResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.HouseVideoResp
import com.taltatia.hot.pocket.life.api.resp.IndexArticleResp
import com.taltatia.hot.pocket.life.api.resp.IntegralLogResp
import com.taltatia.hot.pocket.life.api.resp.LoginResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsCategoryResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCmsResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompCaseResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompResp
import com.taltatia.hot.pocket.life.api.resp.RenovaCompTeamResp
import com.taltatia.hot.pocket.life.api.resp.ShedHouseResp
import com.taltatia.hot.pocket.life.api.resp.UserIntegralResponse
import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.taltatia.hot.pocket.life.api.resp.WalletResp
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpListResponse
import com.taltatia.hot.pocket.life.api.retrofit2.bean.HttpResponse
import com.taltatia.hot.pocket.life.api.retrofit2.bean.OperaterResponse
import com.taltatia.hot.pocket.life.api.retrofit2.bean.UserTeamResponse

import io.reactivex.Observable

import java.util.ArrayList

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Kotlin default values on these methods are filled in by Kotlin callers before the Retrofit proxy
 * is invoked, so Java callers must pass every argument. Query and Field keys come from the
 * annotation strings, not the Kotlin parameter names: renaming a parameter leaves the request
 * unchanged, but editing an annotation string changes what the server receives.
 */
interface FzyxApi {

    /*----------    公     用    -------------*/

    @GET("area/areaList.json")
    fun getArea(@Query("grade") grade: Int): Observable<HttpListResponse<AreaResp>>

    /**
     * Takes one identId and returns the area list for it, in the same list wrapper that getArea
     * uses for its grade-based lookup.
     */
    @GET("area/childrenArea.json")
    fun getChildrenArea(@Query("identId") identId: Int): Observable<HttpListResponse<AreaResp>>

    /**
     * Returns the detail type directly rather than inside HttpResponse. If a Kotlin caller omits
     * clientId, the request still carries clientId=0, because the default is a real value and is
     * sent.
     */
    @GET("fjzx/common/building-detail.json")
    fun getHouseBuildingDetail(
        @Query("buildingId")buildingId: Int,
        @Query("clientId")clientId: Int = 0): Observable<HouseBuildingDetailResp>
    /**
     * 获取新房 楼盘 搜索的信息的结果
     */
    @GET("fjzx/common/search-new-building.json")
    fun getNewBuildingList(
        @Query("searchKey") searchKey: String,
        @Query("averagePrice") averagePrice: String?,
        @Query("areaIdentId") areaIdentId: Int?,
        @Query("streetIdentId") streetIdentId: Int?,
        @Query("page") page: Int,
        @Query("rows") rows: Int): Observable<HttpListResponse<HouseBuildingResp>>

    /**
     * 搜索楼盘
     */
    @GET("fjzx/common/searchBuilding.json")
    fun searchHouseBuilding(
        @Query("searchKey") searchKey: String,
        @Query("page") page: Int,
        @Query("rows") rows: Int): Observable<HttpListResponse<HouseBuildingResp>>

    @GET("fjzx/common/searchHouseList.json")
    fun getSecondHandHouseList(
        @Query("usageType") usageType: String,
        @Query("searchKey") searchKey: String,
        @Query("areaIdentId") areaIdentId: Int?,
        @Query("streetIdentId") streetIdentId: Int?,
        @Query("housePrice") housePrice: String,
        @Query("bedRoomNumber") bedRoomNumber: Int?,
        @Query("longitude") longitude: Double?,
        @Query("latitude") latitude: Double?,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * Unlike getSecondHandHouseList, every filter here is a non-null String, so all seven filter
     * keys appear in every request. A caller cannot drop a filter by passing null and has to
     * supply some string for each one.
     */
    @GET("fjzx/common/search-house-lease-list.json")
    fun getHouseRentingList(
        @Query("searchKey") searchKey: String,
        @Query("areaIdentId") areaIdentId: String,
        @Query("streetIdentId") streetIdentId: String,
        @Query("housePrice") housePrice: String,
        @Query("bedRoomNumber") bedRoomNumber: String,
        @Query("longitude") longitude: String,
        @Query("latitude") latitude: String,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * buildingId is a Long, while most other ids in this interface are Int. All three fields go in
     * the form body as strings.
     */
    @FormUrlEncoded
    @POST("fjzx/common/building-buy-reg.json")
    fun addGroupBuyReg(@Field("buildingId") buildingId: Long, @Field("realname") realName: String, @Field("mobile") mobile: String): Observable<OperaterResponse>

    @POST("fjzx/client/add-house-appraisal.json")
    @FormUrlEncoded
    fun addHouseAppraisal(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<OperaterResponse>

    /**
     * 添加浏览记录
     */
    @POST("fjzx/client/house-browser-record.json")
    @FormUrlEncoded
    fun addHouseBrowseRecord(
        @Field("clientId") clientId: Int,
        @Field("houseIds") houseIds: Int
    ): Observable<OperaterResponse>

    /**
     * Returns an Int inside HttpResponse rather than the plain OperaterResponse used by the other
     * add calls. houseId goes in a single-value field.
     */
    @POST("fjzx/client/add-house-collection.json")
    @FormUrlEncoded
    fun addHouseCollectionList(
        @Field("clientId") clientId: Int,
        @Field("houseId") houseId: Int
    ): Observable<HttpResponse<Int>>

    @POST("fjzx/client/add-house-publish.json")
    @FormUrlEncoded
    fun addHousePublish(@FieldMap map: Map<String, @JvmSuppressWildcards Any>): Observable<OperaterResponse>

    /**
     * Keyed by buildId, whereas the two methods below are keyed by houseId. All three page with
     * page and rows and return HouseResp lists.
     */
    @GET("fjzx/client/house-near-recommend-list.json")
    fun getHouseNearByRecommendList(
        @Query("buildId") buildId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int,
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * 房源推荐（附近好房）
     */
    @GET("fjzx/client/house-near-recommend-list-house.json")
    fun getHouseNearGoodRecommendListByHouseId(
        @Query("houseId") houseId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * 房源推荐（附近楼盘）
     */
    @GET("fjzx/client/house-recommend-list-build.json")
    fun getHouseNearRecommendListByHouseId(
        @Query("houseId") houseId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * 更多推荐房源
     */
    @GET("fjzx/common/more-recommend-house-list.json")
    fun getMoreHouseRecommendList(
        @Query("filterHouseId") filterHouseId: String,
        @Query("bedRoomNumber") bedRoomNumber: Int,
        @Query("livingRoomNumber") livingRoomNumber: Int,
        @Query("square") square: Double,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * 获取楼盘信息的房源推荐
     */
    @GET("fjzx/client/house-recommend-list.json")
    fun getHouseRecommendList(
        @Query("buildId") buildId: Int?,
        @Query("page") page: Int,
        @Query("rows") rows: Int,
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * 获取房源详情下方匹配房源
     */
    @GET("fjzx/client/house-recommend-list-house.json")
    fun getHouseRecommendListByHouseId(
        @Query("houseId") houseId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * Pages by page and rows only. The response wraps IndexArticleResp items, the same item type
     * the hot, new-house-hot and detail calls below use.
     */
    @GET("article/index-article.json")
    fun getIndexArticleList(
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<IndexArticleResp>>

    /**
     * Has the same parameters and item type as getIndexArticleList; only the path differs.
     */
    @GET("article/index-hot-article.json")
    fun getIndexHotArticleList(
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<IndexArticleResp>>

    /**
     * Returns a single article in HttpResponse, reusing the IndexArticleResp type that the list
     * calls return.
     */
    @GET("article/article-detail-info.json")
    fun getArticleDetail(@Query("articleId") articleId: Int): Observable<HttpResponse<IndexArticleResp>>

    /**
     * Has the same shape as the two index article lists, with a different path.
     */
    @GET("article/new-house-hot-article.json")
    fun getHouseNewHotArticleList(
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<IndexArticleResp>>

    @GET("article/baike-{type}-house.json")
    fun getHouseBaikeList(
        @Path("type") type: String,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseBaikeResp>>

    /*----------    首页    -------------*/
    /**
     * 首页广告条
     */
    @GET("banner/index-add.json")
    fun getIndexBannerList(@Query("page") page: Int = 1, @Query("rows") rows: Int = 20): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取房屋活动 Banner
     */
    @GET("banner/house-index-act-add.json")
    fun getHouseMainActivityBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取房屋首页 Banner
     */
    @GET("banner/house-index-add.json")
    fun getHouseMainBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取新房 Banner
     */
    @GET("banner/house-new-add.json")
    fun getHouseNewBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取二手房 Banner
     */
    @GET("banner/house-second-add.json")
    fun getHouseSecondBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取出租 Banner
     */
    @GET("banner/house-lease-add.json")
    fun getHouseRentingBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取出租活动 Banner
     */
    @GET("banner/house-lease-act-add.json")
    fun getHouseRentingActivityBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取代理房 Banner
     */
    @GET("banner/lease-house-index-add.json")
    fun getFallowHouseBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取别墅 Banner
     */
    @GET("banner/house-villa-add.json")
    fun getHouseVillaBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取写字楼 Banner
     */
    @GET("banner/house-office-add.json")
    fun getHouseOfficeBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取商铺 Banner
     */
    @GET("banner/house-shop-add.json")
    fun getHouseShopBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取厂房 Banner
     */
    @GET("banner/house-fact-add.json")
    fun getHouseFactoryBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取地产 Banner
     */
    @GET("banner/house-skin-add.json")
    fun getHouseGroundBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * 获取 获取家居 Banner
     */
    @GET("banner/renova-index-add.json")
    fun getHouseRenovaBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>


    /**
     * This and the next three rank calls differ only in the path suffix. Kotlin callers that pass
     * no arguments get page 1 with 20 rows.
     */
    @GET("building/get-building-hot-rank-by-search.json")
    fun getHouseRankSearchList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<HouseRankResp>>

    /**
     * The path spells "See" with a capital S, unlike its siblings. The segment is sent exactly as
     * written, so whether it matches depends on the server's case rules.
     */
    @GET("building/get-building-hot-rank-by-See.json")
    fun getHouseRankSeeList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<HouseRankResp>>

    /**
     * Has the same defaults and item type as the other rank lists.
     */
    @GET("building/get-building-hot-rank-by-click.json")
    fun getHouseRankClickList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<HouseRankResp>>

    /**
     * The last of the four rank lists, with the same defaults.
     */
    @GET("building/get-building-hot-rank-by-sell.json")
    fun getHouseRankSellList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<HouseRankResp>>


    /*----------    装修公司信息    -------------*/

    @GET("renova/comp/getRenovaCompInfo.json")
    fun getRenovaCompInfo(@Query("compId") compId: Int): Observable<HttpResponse<RenovaCompResp>>

    /**
     * Pages the team entries for one company id, which goes in compId.
     */
    @GET("renova/comp/getRenovaCompTeam.json")
    fun getRenovaCompTeam(
        @Query("compId") compId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RenovaCompTeamResp>>

    /**
     * Pages the case entries for one compId. The item type is RenovaCompCaseResp.
     */
    @GET("renova/comp/getListPageRenovaCase.json")
    fun getListPageRenovaCase(
        @Query("compId") compId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RenovaCompCaseResp>>

    /**
     * Has no filter besides page and rows. It returns the same RenovaCompResp items as
     * getRenovaCompInfo and getDecorationBusinesList.
     */
    @GET("renova/comp/getListPageRenovaComp.json")
    fun getListPageRenovaComp(
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RenovaCompResp>>

    /**
     * Pages the content items for one categoryId. The ids it takes are returned by
     * getListRenovaCmsCategory.
     */
    @GET("renovaCms/getListCmsByCategory.json")
    fun getListRenovaCmsByCategory(
        @Query("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RenovaCmsResp>>

    /**
     * Takes no parameters, so the request has no query string at all.
     */
    @GET("renovaCms/getListRenovaCmsCategory.json")
    fun getListRenovaCmsCategory(): Observable<HttpListResponse<RenovaCmsCategoryResp>>


    /*----------    会员中心    -------------*/
    @GET("user/mobileCode.json")
    fun getSmsCode(@Query("mobile") mobile: String): Observable<OperaterResponse>


    /**
     * Returns UserTeamResponse directly, with no HttpResponse wrapper. getMySecondTeamInfo further
     * down uses the list wrapper instead.
     */
    @GET("user/getMyTeamInfo.json")
    fun getMyTeamInfo(@Query("userId") userId: Int): Observable<UserTeamResponse>

    /**
     * The line break between the annotation and teamtype has no effect; teamtype is still sent as
     * a query parameter next to userId, page and rows.
     */
    @GET("user/getMyComisionList.json")
    fun getMyWalletComisionData(@Query("userId")userId: Int, @Query("teamtype")
    teamtype: Int, @Query("page")page: Int, @Query("rows")rows: Int): Observable<HttpListResponse<CommisionResp>>

    /**
     * userId is a String here, while most user ids in this interface are Int. The list comes
     * inside the single-object HttpResponse as an ArrayList, rather than in HttpListResponse.
     */
    @GET("user/getMyTeamDetail.json")
    fun getMyTeamDetail(@Query("userId")userId: String, @Query("type")type: Int): Observable<HttpResponse<ArrayList<RecomendRecordResp>>>


    /**
     * The password and code travel as form fields in the POST body, not in the URL. Kotlin callers
     * that omit userType send userType=1.
     */
    @FormUrlEncoded
    @POST("user/register.json")
    fun register(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String,
        @Field("userType") userType: Int = 1
    ): Observable<OperaterResponse>

    /**
     * Returns LoginResp directly. userType defaults to 1, as in register and loginByCode.
     */
    @FormUrlEncoded
    @POST("user/login.json")
    fun login(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("userType") userType: Int = 1
    ): Observable<LoginResp>

    /**
     * Sends mobile and code instead of mobile and password, and returns the same LoginResp as
     * login. userType defaults to 1.
     */
    @FormUrlEncoded
    @POST("user/login-by-code.json")
    fun loginByCode(
        @Field("mobile") mobile: String,
        @Field("code") code: String,
        @Field("userType") userType: Int = 1
    ): Observable<LoginResp>

    /**
     * Sends only userId and nickname, so nickname is the only profile field this call can change.
     */
    @FormUrlEncoded
    @POST("user/updateUserInfo.json")
    fun updateUserInfo(
        @Field("userId") userId: Int,
        @Field("nickname") nickname: String
    ): Observable<OperaterResponse>

    /**
     * Has no userId or userType field. The account is identified by mobile, and the request
     * carries the new password together with code.
     */
    @FormUrlEncoded
    @POST("user/modify-pwd-by-code.json")
    fun modifyPasswordByCode(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("code") code: String
    ): Observable<OperaterResponse>


    /**
     * id is a String, and remark is sent as one form field.
     */
    @FormUrlEncoded
    @POST("user/remarkMyTeam.json")
    fun remarkMyTeam(
        @Field("id") id: String,
        @Field("remark") remark: String
    ): Observable<OperaterResponse>

    /*----------    楼盘相关    -------------*/

    @GET("fjzx/client/house-collection-list.json")
    fun getHouseCollectionListPage(
        @Query("clientId") clientId: Int,
        @Query("kind") kind: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * 浏览记录列表
     */
    @GET("fjzx/client/house-browse-list.json")
    fun getBrowseListPage(
        @Query("clientId") clientId: Int,
        @Query("kind") kind: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * Unlike the collection and browse lists above it, this call takes no kind parameter.
     */
    @GET("fjzx/client/house-subscription-list.json")
    fun getHouseSubscriptionListPage(
        @Query("clientId") clientId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * Items come back as raw Gson JsonObject instead of a typed class. Callers read them by key,
     * so a missing or renamed key shows up only when a value is read, not during parsing.
     */
    @GET("fjzx/client/saleman-list.json")
    fun getSalemanList(
        @Query("clientId") clientId: Int,
        @Query("kind") kind: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<JsonObject>>

    /**
     * Returns untyped JsonObject items like getSalemanList, but takes no kind parameter.
     */
    @GET("fjzx/client/saleman-building-list.json")
    fun getSalemanListForHouseNew(
        @Query("clientId") clientId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<JsonObject>>

    /**
     * Returns HouseDetailResp directly. As with getHouseBuildingDetail, omitting clientId still
     * sends clientId=0.
     */
    @GET("fjzx/common/house-detail.json")
    fun getHouseDetail(
        @Query("houseId") houseId: Int,
        @Query("clientId") clientId: Int = 0
    ): Observable<HouseDetailResp>


    /**
     * 删除浏览记录
     */
    @POST("fjzx/client/clear-house-browse.json")
    @FormUrlEncoded
    fun delBrowseRecord(@Field("ids") ids: String): Observable<OperaterResponse>

    /**
     * 删除 房源推荐
     */
    @POST("fjzx/client/delete-subscription-house.json")
    @FormUrlEncoded
    fun delHouseSubscription(@Field("ids") ids: String): Observable<OperaterResponse>


    /**
     * Pages by clientId. Its items use the same HouseResp type as the other client lists.
     */
    @GET("fjzx/client/new-building-reserve-list.json")
    fun getHouseBuildingReserveList(
        @Query("clientId") clientId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<HouseResp>>

    /**
     * Takes a Long reserveId and sends it as a single form field.
     */
    @POST("fjzx/client/cancel-new-building-reserve.json")
    @FormUrlEncoded
    fun delBuildingReserveRecord(@Field("reserveId") reserveId: Long): Observable<OperaterResponse>

    /**
     * collectionId is a Long, while addHouseCollectionList takes an Int houseId.
     */
    @POST("fjzx/client/cancel-house-collection.json")
    @FormUrlEncoded
    fun delHouseCollection(@Field("collectionId") collectionId: Long): Observable<OperaterResponse>


    /*----------    商家服务    -------------*/

    @GET("shop/list.json")
    fun getDecorationBusinesList(
        @Query("searchKey") searchKey: String,
        @Query("shopTypeEnumValue") shopTypeEnumValue: Int,
        @Query("areaIdentId") areaIdentId: Int,
        @Query("streetIdentId") streetIdentId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RenovaCompResp>>



    /*----------    家务保洁    -------------*/
    @GET("cleanHome/getProjectList.json")
    fun getCleanHomeProjectList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<CleanHomeProjectResp>>

    /*----------    财产相关    -------------*/

    @GET("wallet/getClientWalletInfo.json")
    fun getClientWalletInfo(@Query("userId") userId: Int): Observable<HttpResponse<WalletResp>>

    /**
     * withdrawMoney is a Double and is sent through toString, so 100.0 goes out as "100.0" and
     * 12000000.0 as "1.2E7". All account fields are non-null strings, so every field appears in
     * the form body.
     */
    @FormUrlEncoded
    @POST("wallet/addWalletWithdraw.json")
    fun addWalletWithdraw(
        @Field("userId") userId: Int,
        @Field("withdrawMoney") withdrawMoney: Double,
        @Field("zfbNo") zfbNo: String,
        @Field("withBank") withBank: String,
        @Field("withBankNo") withBankNo: String
    ): Observable<OperaterResponse>

    /**
     * Returns UserIntegralResponse directly, with no wrapper, and is keyed by clientId rather than
     * userId.
     */
    @GET("integral/integralInfo.json")
    fun getUserIntegralInfo(@Query("clientId") clientId: Int): Observable<UserIntegralResponse>


    /**
     * Pages the log entries for one clientId.
     */
    @GET("integral/integralLog.json")
    fun getUserIntegralLog(
        @Query("clientId") clientId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<IntegralLogResp>>

    /*----------    二手房    -------------*/

    @GET("second/house/video/list.json")
    fun getHouseVideoList(
        @Query("secondHouseId") houseId: Int,
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 100
    ): Observable<HttpListResponse<HouseVideoResp>>

    /*----------    清洁家务    -------------*/

    @GET("banner/clean-index-add.json")
    fun getCleanBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /**
     * Has the same defaults as getCleanBannerList (page 1, 20 rows); only the path differs.
     */
    @GET("banner/clean-index-act-add.json")
    fun getCleanActivityBannerList(
        @Query("page") page: Int = 1,
        @Query("rows") rows: Int = 20
    ): Observable<HttpListResponse<BannerResp>>

    /*----------    推介相关    -------------*/
    /**
     * 新房推荐
     */
    @FormUrlEncoded
    @POST("recomend/buy/add-buy-house-recomend.json")
    fun addRecomendBuyHouse(
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("kind") kind: Int,
        @Field("buildingId") buildingId: String,
        @Field("buildingName") buildingName: String,
        @Field("houseAdd") houseAdd: String,
        @Field("housePrice") housePrice: String,
        @Field("houseRoom") houseRoom: String,
        @Field("houseRoomName") houseRoomName: String,
        @Field("houseSquare") houseSquare: String,
        @Field("houseRenova") houseRenova: String,
        @Field("houseRenovaName") houseRenovaName: String
    ): Observable<OperaterResponse>

    /**
     * Takes no parameters and is parsed straight into an ArrayList, with no response wrapper. The
     * same holds for every get-...-type call in this interface.
     */
    @GET("recomend/buy/get-house-roomType.json")
    fun getHouseRoomTypeForBuy(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * kind narrows the list, and the items use the RecomendRecordResp type shared by every
     * recommendation list below.
     */
    @GET("recomend/buy/getBuyHouseRecomendListPage.json")
    fun getBuyHouseRecomendListPage(
        @Query("userId") userId: Int,
        @Query("kind") kind: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * 家装推荐
     */
    @FormUrlEncoded
    @POST("recomend/renova/add-renova-house-recomend.json")
    fun addRecomendHouseDecoration(
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("renovaAdd") houseAdd: String,
        @Field("renovaPrice") price: String,
        @Field("renovaHouse") houseRoom: String,
        @Field("renovaHouseName") houseRoomName: String,
        @Field("renovaSquare") houseSquare: String,
        @Field("renovaFashion") renovaFashion: String,
        @Field("renovaFashionName") renovaFashionName: String
    ): Observable<OperaterResponse>

    /**
     * This and the next method return RecomendHouseLayoutResp lists directly, the same item type
     * the other option calls return. addRecomendHouseDecoration sends each choice as a value field
     * and a matching Name field.
     */
    @GET("recomend/renova/get-renova-fashion-type.json")
    fun getRecomendRenovaFashionType(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Has no parameters and returns a bare list, like getRecomendRenovaFashionType.
     */
    @GET("recomend/renova/get-house-roomType.json")
    fun getRecomendRenovaRoomType(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Pages by userId, page and rows, and has no kind or status filter.
     */
    @GET("recomend/renova/getRenovaHouseRecomendListPage.json")
    fun getRenovaHouseRecomendListPage(
        @Query("userId") userId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * 清洁家务推荐
     */
    @FormUrlEncoded
    @POST("recomend/clean/add-clean-house-recomend.json")
    fun addRecomendHouseKeeping(
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("houseAdd") houseAdd: String,
        @Field("cleanType") cleanType: String,
        @Field("cleanTypeName") cleanTypeName: String,
        @Field("cleanProject") cleanProject: String,
        @Field("cleanProjectName") cleanProjectName: String,
        @Field("cleanTime") cleanTime: String
    ): Observable<OperaterResponse>

    /**
     * Returns a bare list. addRecomendHouseKeeping sends the cleaning type as the pair cleanType
     * and cleanTypeName.
     */
    @GET("recomend/clean/get-clean-type.json")
    fun getRecomendHouseKeepingCleanType(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Returns a bare list. addRecomendHouseKeeping sends the project as the pair cleanProject and
     * cleanProjectName.
     */
    @GET("recomend/clean/get-project-type.json")
    fun getRecomendHouseKeepingProjectType(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Pages by userId, page and rows.
     */
    @GET("recomend/clean/getCleanHouseRecomendListPage.json")
    fun getCleanHouseRecomendListPage(
        @Query("userId") userId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * 我要出租
     */
    @FormUrlEncoded
    @POST("recomend/rent/add-rent-house-recomend.json")
    fun addRentOutHouse(
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("buildName") buildName: String,
        @Field("houseNo") houseNo: String,
        @Field("rentPrice") rentPrice: Double,
        @Field("houseType") houseRoom: String,
        @Field("houseTypeName") houseRoomName: String,
        @Field("square") houseSquare: Double,
        @Field("houseRenova") houseRenova: String,
        @Field("houseRenovaName") houseRenovaName: String
    ): Observable<OperaterResponse>

    /**
     * Returns a bare list. addRentOutHouse sends the room type as houseType and houseTypeName.
     */
    @GET("recomend/rent/get-house-roomType.json")
    fun getHouseRoomTypeForRentOut(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Returns a bare list. addRentOutHouse sends the renova choice as houseRenova and
     * houseRenovaName.
     */
    @GET("recomend/rent/get-renova-type.json")
    fun getHouseRenovaTypeForRentOut(): Observable<ArrayList<RecomendHouseLayoutResp>>


    /**
     * 我要求租
     */
    @FormUrlEncoded
    @POST("recomend/lease/add-lease-house-recomend.json")
    fun addRecomendRentingHouse(
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("leaseArea") houseAdd: String,
        @Field("leaseLent") housePrice: String,
        @Field("leaseHouse") houseRoom: String,
        @Field("leaseHouseName") houseRoomName: String,
        @Field("leaseSqaure") houseSquare: String,
        @Field("leaseRenova") houseRenova: String,
        @Field("leaseRenovaName") houseRenovaName: String,
        @Field("leaseMatching") houseMatching: String,
        @Field("leaseMathcingName") houseMathcingName: String,
        @Field("leaseMatchingName") houseMatchingName: String
    ): Observable<OperaterResponse>

    /**
     * This and the next two methods take no parameters and return bare RecomendHouseLayoutResp
     * lists. addRecomendRentingHouse sends the resulting choices under the lease-prefixed keys.
     */
    @GET("recomend/lease/get-renova-type.json")
    fun getHouseRenovaTypeForRenting(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Returns a bare list. addRecomendRentingHouse sends the matching choice as leaseMatching
     * together with its Name fields.
     */
    @GET("recomend/lease/get-lease-matching.json")
    fun getHouseMatchingForRenting(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Returns a bare list. addRecomendRentingHouse sends the room type as leaseHouse and
     * leaseHouseName.
     */
    @GET("recomend/lease/get-house-roomType.json")
    fun getHouseRoomTypeForRenting(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * The same query is used by the other per-kind recommendation list pages.
     */
    @GET("recomend/lease/getLeaseHouseRecomendListPage.json")
    fun getLeaseHouseRecomendListPage(@Query("userId") userId: Int, @Query("page") page: Int, @Query("rows") rows: Int): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * 我要卖房
     */
    @FormUrlEncoded
    @POST("recomend/sale/add-sale-house-recomend.json")
    fun addRecomendSaleHouse(
        @Field("userId") userId: Int,
        @Field("name") name: String,
        @Field("phone") phone: String,
        @Field("buildName") buildName: String,
        @Field("houseNo") houseNo: String,
        @Field("salePrice") salePrice: Double,
        @Field("houseType") houseRoom: String,
        @Field("houseTypeName") houseRoomName: String,
        @Field("square") houseSquare: Double,
        @Field("houseRenova") houseRenova: String,
        @Field("houseRenovaName") houseRenovaName: String
    ): Observable<OperaterResponse>

    /**
     * Returns a bare list. addRecomendSaleHouse sends the room type as houseType and
     * houseTypeName.
     */
    @GET("recomend/sale/get-house-roomType.json")
    fun getHouseRoomTypeForSale(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Returns a bare list, like the rent-out renova types. addRecomendSaleHouse sends the choice
     * as houseRenova and houseRenovaName.
     */
    @GET("recomend/sale/get-renova-type.json")
    fun getHouseRenovaTypeForSale(): Observable<ArrayList<RecomendHouseLayoutResp>>

    /**
     * Pages by userId, page and rows.
     */
    @GET("recomend/sale/getSaleHouseRecomendListPage.json")
    fun getSaleHouseRecomendListPage(
        @Query("userId") userId: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * The Kotlin parameter type is sent under the key recomendType. Every filter is a non-null
     * Int, so recomendType, recomendstatus and teamtype are sent on every call.
     */
    @GET("recomend/list/getMyRecomendListPage.json")
    fun getMyRecomendListPage(
        @Query("userId") userId: Int,
        @Query("recomendType") type: Int,
        @Query("recomendstatus") recomendstatus: Int,
        @Query("teamtype") teamtype: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * Takes the same parameters as getMyRecomendListPage minus teamtype, so that key is never
     * sent. The path sits under recomend/list, not recomend/renova.
     */
    @GET("recomend/list/getRenovaHouseRecomendListPage.json")
    fun getRecomendListPage(
        @Query("userId") userId: Int,
        @Query("recomendType") type: Int,
        @Query("recomendstatus") recomendstatus: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<RecomendRecordResp>>

    /**
     * Returns UserTeamResp items in HttpListResponse, whereas getMyTeamInfo returns
     * UserTeamResponse directly.
     */
    @GET("user/getMySecondTeamInfo.json")
    fun getMySecondTeamInfo(@Query("userId") userId: Int): Observable<HttpListResponse<UserTeamResp>>
    /*----------    代理房    -------------*/

    @GET("shed/search-shed-whole-house-list.json")
    fun getShedWholeHouseList(
        @Query("searchKey") searchKey: String,
        @Query("areaIdentId") areaIdentId: Int,
        @Query("bedRoomNumber") bedRoomNumber: Int,
        @Query("leasePrice") leasePrice: Int,
        @Query("square") square: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<ShedHouseResp>>

    /**
     * Takes the same seven parameters as getShedWholeHouseList and getShedPartHouseList; only the
     * path differs. Every filter is a non-null Int, so each key is always sent, and a filter
     * cannot be dropped by omitting it.
     */
    @GET("shed/search-shed-day-house-list.json")
    fun getShedDayHouseList(
        @Query("searchKey") searchKey: String,
        @Query("areaIdentId") areaIdentId: Int,
        @Query("bedRoomNumber") bedRoomNumber: Int,
        @Query("leasePrice") leasePrice: Int,
        @Query("square") square: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<ShedHouseResp>>

    /**
     * Has the same parameters and ShedHouseResp item type as the other two shed lists.
     */
    @GET("shed/search-shed-part-house-list.json")
    fun getShedPartHouseList(
        @Query("searchKey") searchKey: String,
        @Query("areaIdentId") areaIdentId: Int,
        @Query("bedRoomNumber") bedRoomNumber: Int,
        @Query("leasePrice") leasePrice: Int,
        @Query("square") square: Int,
        @Query("page") page: Int,
        @Query("rows") rows: Int
    ): Observable<HttpListResponse<ShedHouseResp>>
}
