/*
 * Builds the request for each call to the injected ReaderApi and returns the Retrofit Call without
 * running it, so the caller decides when and how it executes. Each public method turns its
 * arguments into either a query map or a JSON RequestBody and forwards it to one api method.
 * Bodies are made in three ways: Gson serialization of a whole object, list or map; a hand-built
 * JsonObject; or HashMapJsonUtils with chained with() calls. A shared instance is created lazily
 * around the api from HttpDownloader. Instances hold only that api and one Gson; a few methods
 * also read the account id, app version or package name from global holders while the request is
 * built.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrevel.http_lib.Data;
import com.ixrevel.http_lib.DataList;
import com.ixrevel.tope_base.analysis.TopeAnalysisMode;
import com.bramebex.readers.api.OssKeyEntity;
import com.bramebex.readers.base.CdnKey;
import com.bramebex.readers.base.UserInfo;
import com.bramebex.readers.college.bean.CollegeHomeBean;
import com.bramebex.readers.college.bean.LevelDetailsEntity;
import com.bramebex.readers.college.bean.WeekDataEntity;
import com.bramebex.readers.college.details.LinkSettle;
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
import com.bramebex.readers.utils.HashMapJsonUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;

public class Repository {
    /**
     * Null until the first getInstance call creates it; later calls return the same object.
     */
    public static Repository instance;
    public final ReaderApi api;
    public final Gson gson;

    /**
     * Accepts any ReaderApi; getInstance supplies the one from HttpDownloader, and the Gson made
     * here is reused by the methods that serialize bodies.
     */
    public Repository(ReaderApi api){
        this.api = api;
        gson = new Gson();
    }

    /**
     * The check and the creation happen under the class lock, so two threads that both find the
     * field null cannot each build an instance. The return reads the field after the lock is
     * released.
     */
    public static Repository getInstance(){
        synchronized (Repository.class){
            if(instance==null) {
                instance = new Repository(HttpDownloader.getInstance().getApi());
            }
        }
        return instance;
    }

    /**
     * Every field of the LinkSettle goes into the JSON body under the names Gson derives from it,
     * sent as UTF-8 JSON.
     */
    public Call<Data<LevelEndBean>> submitLinkSettle(LinkSettle linkSettle){
        String json = gson.toJson(linkSettle);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return api.settleLink(requestBody);
    }

    /**
     * The verification code is sent under the key "code", next to "phone" and "prefix".
     */
    public Call<Data<UserInfo>> loginWithCode(String phone,String verifyCode,String prefix){
        JsonObject json = new JsonObject();
        json.addProperty("phone", phone);
        json.addProperty("code", verifyCode);
        json.addProperty("prefix", prefix);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(json));
        return api.login(body);
    }

    /**
     * The body is a one-key JSON object, for example {"id":"17"} for id "17".
     */
    public Call<Data<AliPayEntity>> createAliPayOrder(String id ){
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("id",id)
                .toRequestBody();
        return api.payOrderOnline(body);
    }

    /**
     * The type travels in the query map rather than in a body.
     */
    public Call<Data<OssKeyEntity>> getOssKey(String type ){
        HashMap<String,Object> map  =new HashMap();
        map.put("type",type);
        return api.getOssInfo(map);
    }

    @NotNull
    public Call<Data<OverReadRecommendVo>> getOverReadRecommend(int bookId) {
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", bookId);
        return api.getOverReadRecommend(map);
    }

    /**
     * Page size is fixed at 20; only the page number and use type come from the caller.
     */
    public Call<Data<PeasDetailEntity>> getPeasDetailList(int useType, int pageNum){
        HashMap<String,Object> map  =new HashMap();
        map.put("useType",useType);
        map.put("pageNum",pageNum);
        map.put("pageSize",20);
        return api.getRewardsInfo(map);
    }

    public Call<DataList<PeasDetailRulesEntity>> getPeasDetailRules(){
        return api.getRewardsRuleInfo();
    }

    /**
     * The typeId key is added only when ListUtils.isEmpty reports false, so the request then
     * carries no type filter at all rather than an empty one.
     */
    public Call<Data<HandGuideVo>> getHandGuideList(String typeId, int pageNum, int pageSize){
        HashMap<String,Object> map  =new HashMap();
        if (!ListUtils.isEmpty(typeId)) map.put("typeId",typeId);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        return api.getPictorial(map);
    }

    public Call<Data<HandGuideTabVo>> getHandGuideTabs(){
        return api.getCardTypes();
    }

    /**
     * Posts to the same commitAnswer endpoint as commitSelectAnswer; this variant sends the work's
     * URL and time, and the level id goes under the key "id".
     */
    public Call<Data<CommitAnswerEntity>> commitWorksAnswer(String worksUrl,int worksTime,String levelId){
        RequestBody body = HashMapJsonUtils.newInstance()
               .with("worksTime",worksTime)
                .with("id",levelId)
                .with("worksUrl",worksUrl).toRequestBody();
        return api.commitAnswer(body);
    }

    /**
     * The boolean goes out as a number: true becomes correctStatus 1, false becomes 0. The level
     * id again uses the key "id".
     */
    public Call<Data<CommitAnswerEntity>> commitSelectAnswer(String levelId,boolean isCorrect,String selectId){
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("correctStatus",isCorrect?1:0)
                .with("id",levelId)
                .with("selectOptionId",selectId).toRequestBody();
        return api.commitAnswer(body);
    }

    public Call<Data<PilotGuideEntity>> getPilotGuide(){
        return api.getPilotGuide();
    }

    public Call<Data<PilotReadBookEntity>> getPilotReadBook(String levelId){
        Map<String, Object> map = new HashMap<>();
        map.put("levelId", levelId);
        return api.getLevelBook(map);
    }

    /**
     * The two indexes are sent under the keys startSort and endSort.
     */
    public Call<DataList<MapEntity>> getMapList(int startIndex, int endIndex){
        HashMap<String,Object> map  =new HashMap();
        map.put("startSort",startIndex);
        map.put("endSort",endIndex);
        return api.getChallengeMap(map);
    }

    public Call<Data<WorksEntity>> getWorksPage(int pageNum){
        HashMap<String, Object> map = new HashMap<>();
        map.put("pageNum", pageNum);
        map.put("pageSize", 20);
        return api.getWork(map);
    }

    public Call<Data<WorksDetailEntity>> getWorksDetail(int id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("workId", id);
        return api.getWorkInfo(map);
    }

    /**
     * Fetches the level's result through the getReward endpoint, keyed by levelId.
     */
    public Call<Data<ChallengeOverEntity>> getChallengeOver(String levelId){
        HashMap<String,Object> map  =new HashMap();
        map.put("levelId",levelId);
        return api.getReward(map);
    }

    /**
     * Sends only addBookIdList; removeBooksFromShelf and updateBookShelf use the same
     * updateBookshelf endpoint with other keys.
     */
    public Call<Data<BookShelfRes>>addBooksToShelf(@NotNull List<Integer>bookIds){
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("addBookIdList",bookIds).toRequestBody();
        return api.updateBookshelf(body);
    }

    /**
     * Sends only removeBookIdList to updateBookshelf.
     */
    public Call<Data<BookShelfRes>>removeBooksFromShelf(@NotNull List<Integer>bookIds){
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("removeBookIdList",bookIds).toRequestBody();
        return api.updateBookshelf(body);
    }

    /**
     * Puts both lists into one body, so a single request both removes and adds books.
     */
    public Call<Data<BookShelfRes>>updateBookShelf(@NotNull List<Integer>removeBookIds,@NotNull List<Integer>addBookIds){
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("removeBookIdList",removeBookIds)
                .with("addBookIdList",addBookIds).toRequestBody();
        return api.updateBookshelf(body);
    }

    /**
     * The parameter names differ from the keys: name is sent as bookType, type as gradeId and tag
     * as tagId. Paging values pass through unchanged.
     */
    @NotNull
    public Call<DataList<AllBooksVo>> queryAllBooks(String name,String type,String tag,int pageNum,int pageSize) {
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("bookType",name)
                .with("gradeId",type)
                .with("tagId",tag)
                .with("pageNum",pageNum)
                .with("pageSize",pageSize).toRequestBody();
        return api.queryBooksBySearch(body);
    }

    /**
     * The id is passed as a String here, unlike the int id of getYdgBookIntro.
     */
    public Call<Data<YdgBookVo>> getYdgBook(String id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return api.getBookInfo(map);
    }

    @NotNull
    public Call<Data<YdgBookIntroVo>> getYdgBookIntro(int id){
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return api.getBookIntro(map);
    }

    @NotNull
    public Call<DataList<YdgBookBriefVo>> getYdgBookList(){
        return api.getBookshelfList();
    }

    @NotNull
    public Call<Data<YdgCompilationInfoVo>> getYdgCompilationInfo(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return api.getCompilationInfo(map);
    }

    public Call<DataList<CdnKey>> getCdnKeys() {
        return api.getOssKeys();
    }

    public Call<DataList<AccountUserBean>> getAccountUsers() {
        return api.getAccountCardInfo();
    }

    @NotNull
    public Call<Data<QuerySearchVo>> getSearchOptions() {
        return api.getSearchVo();
    }

    public Call<Data<BookBrowseBean>> reportReadRecord(int businessId, String businessName, int businessType, String quitPoint, int readCompleteType, int readTime) {
        // accountId is read from ConfigManager when the body is built, not when the Call runs.
        RequestBody body = HashMapJsonUtils.newInstance()
                .with("accountId", ConfigManager.getInstance().getAccountId())
                .with("businessId", businessId)
                .with("businessName", businessName)
                .with("businessType", businessType)
                .with("quitPoint", quitPoint)
                .with("readCompleteType", readCompleteType)
                .with("readTime", readTime).toRequestBody();
        return api.installBookBrowse(body);
    }

    public Call<Data<AccountInfoBean>> getAccountInfo() {
        return api.getAccountInfo();
    }

    /**
     * The body is a bare JSON array such as [3,7], not an object, and is posted to chooseTag. A
     * fresh default Gson does the serialization instead of the shared field.
     */
    public Call<Data<Object>> submitBookIds(@NotNull List<Integer> bookIds) {
        String json = new Gson().toJson(bookIds);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return api.chooseTag(requestBody);
    }

    /**
     * The levelId is sent through the receiveAward endpoint.
     */
    public Call<Data<Object>> getLevelStatus(String levelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("levelId", levelId);
        return api.receiveAward(map);
    }

    /**
     * accountId and childrenId go through jsonValue, so their text is parsed as JSON, while the
     * other strings are added as plain string properties. The keys differ from some parameter
     * names: city is sent as plCity and distrect as county.
     */
    public Call<Data<ChildrenAccount>> updateChildrenAccount(int userId, String acountId, String childrenId, String childrenName, int sex, String birthday, String address, String province, String city, String distrect, int gradeId) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", userId);
        json.add("accountId", jsonValue(acountId));
        json.addProperty("name", childrenName);
        json.add("childrenId", jsonValue(childrenId));
        json.addProperty("sex", sex);
        json.addProperty("birthday", birthday);
        json.addProperty("province", province);
        json.addProperty("plCity", city);
        json.addProperty("county", distrect);
        json.addProperty("gradeId", gradeId);
        json.addProperty("address", address);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(json));
        return api.bindChildren(body);
    }

    /**
     * A null value becomes JsonNull; any other value is parsed as JSON text, so "42" becomes the
     * number 42 and a value already wrapped in quotes stays a string.
     */
    private static JsonElement jsonValue(String value) {
        return value == null ? JsonNull.INSTANCE : new JsonParser().parse(value);
    }

    /**
     * As in reportReadRecord, the account id is read from ConfigManager while the body is built.
     */
    public Call<Data<Object>> buyGoods(String goodsId) {
        RequestBody requestBody = HashMapJsonUtils.newInstance()
                .with("goodsId", goodsId)
                .with("accountId", ConfigManager.getInstance().getAccountId())
                .toRequestBody();
        return api.createOrder(requestBody);
    }

    /**
     * The linkId argument is sent under the key "type".
     */
    public Call<Data<PilotageQuestionEntity>> getPilotageQuestion(String levelId, int linkId){
        HashMap<String, Object> map = new HashMap<>();
        map.put("levelId",levelId);
        map.put("type",linkId);
        return api.getChallengeQuestion(map);
    }

    /**
     * The argument is sent as pageSize, and no page number is sent.
     */
    public Call<DataList<YdgBookBriefVo>> getYdgBookBriefs(int ydg){
        HashMap<String,Object> map = new HashMap<>();
        map.put("pageSize",ydg);
        return api.getRecentReading(map);
    }

    /**
     * Serializes the LinkSettle the same way as submitLinkSettle, but posts it to settleChallenge
     * and returns a ChallengeEndBean.
     */
    public Call<Data<ChallengeEndBean>> finishChallenge(LinkSettle linkSettle){
        String json = gson.toJson(linkSettle);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        return api.settleChallenge(requestBody);
    }

    public Call<Data<RecordInfoBean>> getRecordInfo(){
        return api.getRecordInfo();
    }

    /**
     * The id is handed to drawCard twice: as its own argument and in the query map under "id".
     */
    public Call<Data<Object>> removeItem(String id) {
        HashMap<String,Object> queryMap=new HashMap<>();
        queryMap.put("id",id);
        return api.drawCard(id,queryMap);
    }

    /**
     * The materialId argument is sent under the key levelId.
     */
    public Call<Data<ChallengeEntity>> getChallengeEntity(String materialId) {
        Map<String, Object> map = new HashMap<>();
        map.put("levelId", materialId);
        return api.getAnswerExpose(map);
    }

    /**
     * modelId goes out as channelId, the page key is pageNumber rather than pageNum, and the page
     * size is fixed at 5.
     */
    public Call<DataList<HomeChannelEntity>> getHomeChannels(int modelId, int pageNumber) {
        Map<String, Object> map = new HashMap<>();
        map.put("channelId", modelId);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 5);
        return api.getModelInfo(map);
    }

    /**
     * The list is serialized as one JSON array, with one element per mode, in list order.
     */
    public Call<DataList<String>> reportAnalysisModes(List<TopeAnalysisMode> modes) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), gson.toJson(modes));
        return api.saveBuried(requestBody);
    }

    /**
     * A new random UUID is made on every call, so two calls with the same gradeId send different
     * uuid values.
     */
    public Call<Data<Object>> requestGradeUuid(String gradeId){
        HashMap<String,Object> map  =new HashMap();
        map.put("gradeId",gradeId);
        map.put("uuid", UUID.randomUUID().toString());
        return api.chooseGradeForPilot(map);
    }

    @NotNull
    public Call<Data<SearchBookVo>> searchBooks(String content, int pageNum, int pageSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("searchStr", content);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        return api.searchBooks(map);
    }

    /**
     * gradeId is sent under the key direction and gender under sortNumber.
     */
    @NotNull
    public Call<Data<CollegeHomeBean>> getCollegeHome(int gradeId, int gender){
        Map<String, Object> map = new HashMap<>();
        map.put("direction", gradeId);
        map.put("sortNumber", gender);
        return api.getHomePage(map);
    }

    /**
     * 获取兴趣偏好
     * */
    public Call<DataList<InterestBean>> getInterests(){
        // The map stays empty, so the request carries no query parameters.
        HashMap<String, Object> map = new HashMap<>();
        return api.getInterestTags(map);
    }

    @NotNull
    public Call<Data<CollegeHomeBean>> getCollegeHomeAll() {
        // Sends an empty query map to getHomeData.
        HashMap<String, Object> map = new HashMap<>();
        return api.getHomeData(map);
    }

    public Call<Data<WorksShareEntity>> getWorksShare(String id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("workId",id);
        return api.shareWorks(map);
    }

    @NotNull
    public Call<Data<WeekDataEntity>> getWeekData() {
        // Sends an empty query map to getGradeContent.
        HashMap<String, Object> map = new HashMap<>();
        return api.getGradeContent(map);
    }

    /**
     * The gid is posted as the body {"currentGid": gid}.
     */
    public Call<Data<Object>> updateCurrentGid(String gid) {
        RequestBody requestBody = HashMapJsonUtils.newInstance()
                .with("currentGid", gid)
                .toRequestBody();
        return api.submitNewGrade(requestBody);
    }

    /**
     * The call to completeGuide takes no arguments; the local map is not passed on.
     */
    public Call<Data<Object>> getAppConfig() {
        HashMap<String, Object> map = new HashMap<>();
        return api.completeGuide();
    }

    /**
     * The gradeId argument is sent under the key reselect.
     */
    public Call<Data<Object>> reselectLevel(int gradeId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("reselect", gradeId);
        return api.startPlan(map);
    }

    /**
     * The result type is a LinkedHashMap, so when Gson fills it the keys keep the order they had
     * in the response JSON.
     */
    public Call<Data<LinkedHashMap<String, List<CountryEntity>>>> getCountryList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("country", "");
        return api.getPhonePrefixInfo(map);
    }

    /**
     * 根据gid获取账号信息
     * */
    public Call<Data<AccountInfoBean>> getAccountInfoByGrade(String gid) {
        // The grade id is sent under the key gradeId to chooseAccountGrade.
        Map<String, Object> map = new HashMap<>();
        map.put("gradeId", gid);
        return api.chooseAccountGrade(map);
    }

    /**
     * The channelId argument is sent under the key modelId.
     */
    public Call<Data<HomeChannelEntity>> getModelChannel(int channelId) {
        Map<String, Object> map = new HashMap<>();
        map.put("modelId", channelId);
        return api.getModelInfoById(map);
    }

    /**
     * tag is sent as tagType; the paging values pass through unchanged.
     */
    public Call<DataList<InterestBean>> getInterestList(int tag, int pageNum, int pageSize){
        Map<String, Object> map = new HashMap<>();
        map.put("tagType", tag);
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);
        return api.getTagsByType(map);
    }

    public Call<Data<ExtractDetailEntity>> getExtractDetail() {
        // Sends an empty query map to getPilotHome.
        HashMap<String, Object> map = new HashMap<>();
        return api.getPilotHome(map);
    }

    /**
     * The body is a serialized map, and province is sent under the key childrenSexStr while gender
     * goes under childrenSex. A fresh default Gson does the serialization.
     */
    public Call<Data<UserInfo>> updateUserInfo(String childrenName, String birthday, int gender,String province, int gradeId){
        MediaType JSON = MediaType.parse("application/json");
        Map<String, Object> map = new HashMap<>();
        map.put("name", childrenName);
        map.put("childrenBirth", birthday);
        map.put("childrenSex", gender);
        map.put("childrenSexStr", province);
        map.put("gradeId", gradeId);
        RequestBody body = RequestBody.create(JSON, new Gson().toJson(map));
        return api.updateChildren(body);
    }

    public Call<Data<UserInfo>> getUserInfo(){
        return api.getChildUserInfo();
    }

    /**
     * Returns the same request as getUserInfo, which calls getChildUserInfo.
     */
    public Call<Data<UserInfo>> getChildrenInfo(){
        return getUserInfo();
    }

    /**
     * Sends the grade id through getAccountInfoByGrade, so the request is the chooseAccountGrade
     * call.
     */
    public Call<Data<AccountInfoBean>> submitAge(String gradeId) {
        return getAccountInfoByGrade(gradeId);
    }

    /**
     * Builds the same request as checkUpdate.
     */
    public Call<Data<UpdateBean>> getUpdateInfo(){
        return checkUpdate();
    }

    /**
     * Reads the context from AppContextHolder twice while building the body, so that holder must
     * have a context when this runs. The body carries appVersion and packagename.
     */
    public Call<Data<UpdateBean>> checkUpdate(){
        RequestBody body = HashMapJsonUtils.newInstance().with("appVersion", DeviceUtils.getAppVersion(AppContextHolder.getContext()))
                .with("packagename", AppContextHolder.getContext().getPackageName())
                .toRequestBody();
        return api.checkVersionUpdate(body);
    }

    /**
     * Uses the same phone and prefix keys as loginWithCode, so the code request and the login
     * request identify the number the same way.
     */
    public Call<Data<UserInfo>> sendSmsCode(String phoneNum,String prefix){
        JsonObject json = new JsonObject();
        json.addProperty("phone", phoneNum);
        json.addProperty("prefix", prefix);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(json));
        return api.getLoginCode(body);
    }

    public Call<Data<UserInfoEntity>> getUserInfoEntity() {
        return api.getChildUserInfoEntity();
    }

    public Call<Data<AccountInfoEntity>> getAccountInfoEntity() {
        return api.getAccountInfoWindow();
    }

    public Call<Data<MagicPalaceBean>> getMagicPalace() {
        return api.getMagicalList();
    }

    /**
     * The ChildrenAccount result comes from the getWinDayStatus endpoint.
     */
    public Call<Data<ChildrenAccount>> getChildrenAccounts() {
        return api.getWinDayStatus();
    }

    public Call<Data<List<DailyTasksBean>>> getDailyTasks() {
        return api.getTaskList();
    }

    public Call<Data<KnowledgeTribeEntity>> getKnowledgeTribe(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        return api.getKnowledgeInfo(map);
    }

    /**
     * channelId is sent as modelId and the page key is pageNumber, matching getHomeChannels.
     */
    public Call<DataList<KnowledgeTribeEntity>>getKnowledgeTribeList(String channelId,int pageNum,int pageSize){
        Map<String, Object> map = new HashMap<>();
        map.put("modelId", channelId);
        map.put("pageNumber", pageNum);
        map.put("pageSize", pageSize);
        return api.getKnowledgeList(map);
    }

    /**
     * As in removeItem, the id is passed both as its own argument and in the query map under "id".
     */
    public Call<Data<ExtractDetailEntity>> getExtractDetailById(String id){
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        return api.getLevelDetailById(id, map);
    }

    public Call<Data<LevelDetailsEntity>> getLevelDetails(String levelId){
        Map<String, Object> map = new HashMap<>();
        map.put("levelId", levelId);
        return api.getLevelDetail(map);
    }

    /**
     * The levelId argument is sent under the key linkId.
     */
    public Call<DataList<ExcessiveLevelBean>> getExcessiveLevels(String levelId){
        Map<String, Object> map = new HashMap<>();
        map.put("linkId", levelId);
        return api.getLinkDetail(map);
    }
}
