/*
 * Declares the app's HTTP endpoints for Retrofit, which builds the implementation at runtime from
 * these annotations. Each method pairs a relative path with a return type, and the Call it returns
 * does nothing until executed or enqueued, and runs only once unless cloned. GET methods take a
 * @QueryMap, a path id, both, or nothing. POST methods send a RequestBody the caller has already
 * encoded. The configured converter parses each response into Data, holding one payload, or
 * DataList, holding a list, so callers unwrap one of these two shapes.
 */
package unnamed;

import com.ixrevel.http_lib.Data;
import com.ixrevel.http_lib.DataList;
import com.bramebex.readers.api.OssKeyEntity;
import com.bramebex.readers.base.CdnKey;
import com.bramebex.readers.base.UserInfo;
import com.bramebex.readers.college.bean.CollegeHomeBean;
import com.bramebex.readers.college.bean.LevelDetailsEntity;
import com.bramebex.readers.college.bean.WeekDataEntity;
import com.bramebex.readers.entity.AccountInfoBean;
import com.bramebex.readers.entity.AccountInfoEntity;
import com.bramebex.readers.entity.AccountUserBean;
import com.bramebex.readers.entity.BookBrowseBean;
import com.bramebex.readers.entity.ChallengeEndBean;
import com.bramebex.readers.entity.DailyTasksBean;
import com.bramebex.readers.entity.ExcessiveLevelBean;
import com.bramebex.readers.entity.HomeChannelEntity;
import com.bramebex.readers.entity.InterestBean;
import com.bramebex.readers.entity.KnowledgeTribeEntity;
import com.bramebex.readers.entity.LevelEndBean;
import com.bramebex.readers.entity.MagicPalaceBean;
import com.bramebex.readers.entity.PeasDetailEntity;
import com.bramebex.readers.entity.PeasDetailRulesEntity;
import com.bramebex.readers.entity.PilotGuideEntity;
import com.bramebex.readers.entity.RecordInfoBean;
import com.bramebex.readers.entity.SearchBookVo;
import com.bramebex.readers.entity.UpdateBean;
import com.bramebex.readers.entity.UserInfoEntity;
import com.bramebex.readers.entity.YdgBookVo;
import com.bramebex.readers.pay.ali.AliPayEntity;
import com.bramebex.readers.pilot.entity.ChallengeOverEntity;
import com.bramebex.readers.pilot.entity.CommitAnswerEntity;
import com.bramebex.readers.pilot.entity.ExtractDetailEntity;
import com.bramebex.readers.pilot.entity.MapEntity;
import com.bramebex.readers.pilot.entity.PilotReadBookEntity;
import com.bramebex.readers.pilot.entity.PilotageQuestionEntity;
import com.bramebex.readers.pilot.entity.WorksDetailEntity;
import com.bramebex.readers.pilot.entity.WorksEntity;
import com.bramebex.readers.pilot.entity.WorksShareEntity;
import com.bramebex.readers.repository.ChildrenAccount;
import com.bramebex.readers.ui.allbooks.bean.AllBooksVo;
import com.bramebex.readers.ui.allbooks.bean.QuerySearchVo;
import com.bramebex.readers.ui.bookshelf.bean.BookShelfRes;
import com.bramebex.readers.ui.bookshelf.bean.YdgBookBriefVo;
import com.bramebex.readers.ui.compilation.bean.YdgCompilationInfoVo;
import com.bramebex.readers.ui.details.bean.YdgBookIntroVo;
import com.bramebex.readers.ui.finish.bean.OverReadRecommendVo;
import com.bramebex.readers.ui.login.location.entity.CountryEntity;
import com.bramebex.readers.ui.peas.bean.HandGuideTabVo;
import com.bramebex.readers.ui.peas.bean.HandGuideVo;
import com.bramebex.readers.ui.uncover.bean.ChallengeEntity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface ReaderApi {
    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path rather than
     * at the host root. Each map entry is sent as a query parameter using its value's string form;
     * a null map or a null value makes Retrofit throw instead of sending. The LinkedHashMap
     * payload keeps country lists in the order the converter inserts their keys.
     */
    @GET("login/phonePrefixInfo")
    Call<Data<LinkedHashMap<String, List<CountryEntity>>>> getPhonePrefixInfo(
            @QueryMap Map<String, Object> body);

    @GET("pilotApp/challengeMap")
    Call<DataList<MapEntity>> getChallengeMap(
            @QueryMap Map<String, Object> body);

    /**
     * The payload type is Object, so what arrives depends wholly on the converter, and callers get
     * no typed result from this grade choice.
     */
    @GET("pilotApp/choseGrade")
    Call<Data<Object>> chooseGradeForPilot(@QueryMap Map<String, Object> body);

    /**
     * With no parameters the request is just the path; headers or tokens can only come from how
     * the Retrofit client is built.
     */
    @GET("accountInfo/magicalList")
    Call<Data<MagicPalaceBean>> getMagicalList();

    @GET("accountInfo/queryAccountInfoWindow")
    Call<Data<AccountInfoEntity>> getAccountInfoWindow();

    @GET("home/page")
    Call<Data<CollegeHomeBean>> getHomePage(
            @QueryMap Map<String, Object> body
    );

    @GET("ydgRewards/queryRewardsInfo")
    Call<Data<PeasDetailEntity>> getRewardsInfo(
            @QueryMap Map<String, Object> body
    );

    /**
     * Sends the same request as getChildUserInfoEntity below; the two differ only in the type the
     * response is parsed into.
     */
    @GET("children/getChildrenByAccountId")
    Call<Data<UserInfo>> getChildUserInfo();

    @GET("pilot_share/share")
    Call<Data<WorksShareEntity>> shareWorks(@QueryMap Map<String, Object> body);

    @GET("pilotApp/pilotGuide")
    Call<Data<PilotGuideEntity>> getPilotGuide();

    @GET("ydgBookBrowse/recentReading")
    Call<DataList<YdgBookBriefVo>> getRecentReading(@QueryMap Map<String, Object> body);

    /**
     * The body is passed through as is, so the caller chooses both its encoding and its content
     * type.
     */
    @POST("ydg_order/create_order")
    Call<Data<Object>> createOrder(@Body RequestBody requestBody);

    @POST("login/getCode")
    Call<Data<UserInfo>> getLoginCode(@Body RequestBody requestBody);

    @GET("pilotWorks/cardType")
    Call<Data<HandGuideTabVo>> getCardTypes();

    /**
     * Parses into the same CollegeHomeBean as home/page, though the paths differ.
     */
    @GET("home/home")
    Call<Data<CollegeHomeBean>> getHomeData(@QueryMap Map<String, Object> body);

    @GET("oss/queryKeys")
    Call<DataList<CdnKey>> getOssKeys();

    @GET("ydgBook/overReadRecommend")
    Call<Data<OverReadRecommendVo>> getOverReadRecommend(@QueryMap Map<String, Object> body);

    @GET("ydgBook/query_book_by_search_str")
    Call<Data<SearchBookVo>> searchBooks(@QueryMap Map<String, Object> body);

    /**
     * A grade choice also exists at pilotApp/choseGrade; this one returns account data while that
     * one returns an untyped payload.
     */
    @GET("accountInfo/chooseGrade")
    Call<Data<AccountInfoBean>> chooseAccountGrade(@QueryMap Map<String, Object> body);

    @POST("login/boundChildren")
    Call<Data<ChildrenAccount>> bindChildren(@Body RequestBody requestBody);
    @POST("magicLevel/challengeSettle")
    Call<Data<ChallengeEndBean>> settleChallenge(@Body RequestBody requestBody);

    @POST("ydgBookshelf/updateBookshelf")
    Call<Data<BookShelfRes>> updateBookshelf(@Body RequestBody requestBody);

    /**
     * Book search is also reachable as a GET at query_book_by_search_str; this one posts the
     * criteria and returns a list.
     */
    @POST("ydgBook/queryBookBySearch")
    Call<DataList<AllBooksVo>> queryBooksBySearch(
            @Body RequestBody requestBody);

    @GET("ydgBook/queryBookInfo")
    Call<Data<YdgBookVo>> getBookInfo(
            @QueryMap Map<String, Object> body
    );

    /**
     * The list sits inside Data here rather than in a DataList, so callers unwrap it differently
     * from list endpoints such as getBookshelfList.
     */
    @GET("accountInfo/taskListV2")
    Call<Data<List<DailyTasksBean>>> getTaskList();

    @GET("pilotWorks/work")
    Call<Data<WorksEntity>> getWork(
            @QueryMap Map<String, Object> body
    );

    @GET("magicLevel/levelDetail")
    Call<Data<LevelDetailsEntity>> getLevelDetail(
            @QueryMap Map<String, Object> body);

    /**
     * Returns UserInfo, as getLoginCode does, so both login steps yield the same model.
     */
    @POST("login/login")
    Call<Data<UserInfo>> login(@Body RequestBody requestBody);

    /**
     * The id fills the {id} segment, percent-encoded by default, and the map is appended as a
     * query string: id 12 with map {a=1} requests pilotApp/drawCard/12?a=1. A null id makes
     * Retrofit throw before sending.
     */
    @GET("pilotApp/drawCard/{id}")
    Call<Data<Object>> drawCard(
            @Path("id") String id,
            @QueryMap Map<String, Object> body);

    @POST("ydg_order/do_order_online_native_pay")
    Call<Data<AliPayEntity>> payOrderOnline(@Body RequestBody requestBody);

    @POST("pilotApp/commit_answer")
    Call<Data<CommitAnswerEntity>> commitAnswer(@Body RequestBody requestBody);

    @GET("ydgRewards/queryRewardsRuleInfo")
    Call<DataList<PeasDetailRulesEntity>> getRewardsRuleInfo();

    @GET("ydgBookshelf/queryBookshelfList")
    Call<DataList<YdgBookBriefVo>> getBookshelfList();

    @POST("home/new_grade")
    Call<Data<Object>> submitNewGrade(@Body RequestBody requestBody);

    @GET("accountInfo/queryAccountInfo")
    Call<Data<AccountInfoBean>> getAccountInfo();

    @GET("accountInfo/getRecordInfo")
    Call<Data<RecordInfoBean>> getRecordInfo();

    @GET("magicQuestion/answerExpose")
    Call<Data<ChallengeEntity>> getAnswerExpose(@QueryMap Map<String, Object> body);

    @GET("ydgTag/queryTagByType")
    Call<DataList<InterestBean>> getTagsByType(@QueryMap Map<String, Object> body);

    @GET("ydgKnowledge/queryKnowledgeList")
    Call<DataList<KnowledgeTribeEntity>> getKnowledgeList(@QueryMap Map<String, Object> body);

    /**
     * Parsed into ChildrenAccount, the same type bindChildren returns.
     */
    @GET("accountInfo/getWinDayStatusVos")
    Call<Data<ChildrenAccount>> getWinDayStatus();

    @POST("magicLink/linkSettle")
    Call<Data<LevelEndBean>> settleLink(@Body RequestBody requestBody);

    @POST("ydgBookBrowse/installBookBrowse")
    Call<Data<BookBrowseBean>> installBookBrowse(@Body RequestBody requestBody);

    @GET("magicLink/linkDetail")
    Call<DataList<ExcessiveLevelBean>> getLinkDetail(
            @QueryMap Map<String, Object> body);

    @GET("pilotApp/challengeQuestion")
    Call<Data<PilotageQuestionEntity>> getChallengeQuestion(
            @QueryMap Map<String, Object> body
    );

    @GET("ydgBook/queryBookIntro")
    Call<Data<YdgBookIntroVo>> getBookIntro(@QueryMap Map<String, Object> body);

    @GET("home/grade_content")
    Call<Data<WeekDataEntity>> getGradeContent(@QueryMap Map<String, Object> body);

    /**
     * Same path as getChildUserInfo; callers pick one by the model they need.
     */
    @GET("children/getChildrenByAccountId")
    Call<Data<UserInfoEntity>> getChildUserInfoEntity();

    @GET("pilotWorks/pictorial")
    Call<Data<HandGuideVo>> getPictorial(@QueryMap Map<String, Object> body);

    /**
     * Returns a list of channels, whereas getModelInfoById below returns one.
     */
    @GET("ydgModel/queryModelInfo")
    Call<DataList<HomeChannelEntity>> getModelInfo(@QueryMap Map<String, Object> body);

    @GET("ydgEquityCard/queryAccountCardInfo")
    Call<DataList<AccountUserBean>> getAccountCardInfo();

    /**
     * The response payload is a list of strings rather than a typed entity.
     */
    @POST("buried/saveBuried")
    Call<DataList<String>> saveBuried(@Body RequestBody requestBody);

    @POST("system_update/version_update")
    Call<Data<UpdateBean>> checkVersionUpdate(@Body RequestBody requestBody);

    @GET("ydgAccountInterest/interestTag")
    Call<DataList<InterestBean>> getInterestTags(@QueryMap Map<String, Object> body);

    @GET("oss/info")
    Call<Data<OssKeyEntity>> getOssInfo(@QueryMap Map<String, Object> body);

    /**
     * Differs from magicLevel/levelDetail: the id goes into the path, and the result is parsed as
     * ExtractDetailEntity, the type getPilotHome also returns.
     */
    @GET("pilotApp/levelDetail/{id}")
    Call<Data<ExtractDetailEntity>> getLevelDetailById(@Path("id") String id,
                                                       @QueryMap Map<String, Object> body);

    @GET("ydgCompilation/queryCompilationInfo")
    Call<Data<YdgCompilationInfoVo>> getCompilationInfo(@QueryMap Map<String, Object> body);

    @GET("ydgBook/querySearchVo")
    Call<Data<QuerySearchVo>> getSearchVo();


    @POST("children/updateChildrenByAccountId")
    Call<Data<UserInfo>> updateChildren(@Body RequestBody requestBody);

    @GET("pilotWorks/work_info")
    Call<Data<WorksDetailEntity>> getWorkInfo(
            @QueryMap Map<String, Object> body
    );

    @GET("pilotApp/level_book")
    Call<Data<PilotReadBookEntity>> getLevelBook(
            @QueryMap Map<String, Object> body
    );

    /**
     * Parameters travel as a GET query, and the payload is untyped, so only the Data wrapper's
     * type is fixed.
     */
    @GET("pilotApp/startPlanV2")
    Call<Data<Object>> startPlan(
            @QueryMap Map<String, Object> body
    );

    @GET("pilotApp/homeV2")
    Call<Data<ExtractDetailEntity>> getPilotHome(
            @QueryMap Map<String, Object> body
    );

    @GET("ydgModel/queryModelInfoById")
    Call<Data<HomeChannelEntity>> getModelInfoById(
            @QueryMap Map<String, Object> body);

    @GET("accountInfo/completeGuide")
    Call<Data<Object>> completeGuide();

    @GET("pilotApp/reward")
    Call<Data<ChallengeOverEntity>> getReward(
            @QueryMap Map<String, Object> body
    );

    /**
     * Returns a single KnowledgeTribeEntity, the same type as each item of getKnowledgeList.
     */
    @GET("ydgKnowledge/queryKnowledgeInfo")
    Call<Data<KnowledgeTribeEntity>> getKnowledgeInfo(
            @QueryMap Map<String, Object> body
    );

    @GET("home/receive_award")
    Call<Data<Object>> receiveAward(
            @QueryMap Map<String, Object> body
    );

    /**
     * Like every POST here it takes a ready RequestBody, so changing what is sent means changing
     * the caller's body, not this signature.
     */
    @POST("ydgAccountInterest/chooseTag")
    Call<Data<Object>> chooseTag(@Body RequestBody requestBody);
}
