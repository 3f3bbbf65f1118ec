package unnamed;

/**
 * Addresses of the app's main HTTP API. Every constant is the server address of
 * {@link AppConfig#baseUrl} followed by the endpoint's path, so the one server setting moves all
 * of them together. {@link #hostUrl} itself is the root the IM layer appends its paths to.
 */
public final class ApiUrls {

    // Server root
    /** Server root without a trailing slash; the IM layer appends its own paths. */
    public static final String hostUrl = AppConfig.baseUrl;

    // Device and account
    public static final String clientActivationUrl = hostUrl + "/client/activate.json";
    public static final String registerUrl = hostUrl + "/user/register.json";
    public static final String loginUrl = hostUrl + "/user/login.json";
    public static final String bindPhoneUrl = hostUrl + "/user/bindphone.json";
    public static final String findPasswordUrl = hostUrl + "/user/findpwd.json";
    public static final String receivePushTokenUrl = hostUrl + "/user/pushtoken.json";
    public static final String uploadLocationUrl = hostUrl + "/user/location.json";

    // Own profile, photos and tags
    public static final String myInfoUrl = hostUrl + "/user/myinfo.json";
    public static final String updateMyInfoUrl = hostUrl + "/user/updateinfo.json";
    public static final String userInfoUrl = hostUrl + "/user/detail.json";
    public static final String uploadImageUrl = hostUrl + "/user/photo/upload.json";
    public static final String deleteImageUrl = hostUrl + "/user/photo/delete.json";
    public static final String modifyUserStatusUrl = hostUrl + "/user/status.json";
    public static final String modifyPwdUrl = hostUrl + "/user/modifypwd.json";
    public static final String nicknameUrl = hostUrl + "/user/nickname.json";
    public static final String applyInfoUrl = hostUrl + "/user/checkstatus.json";
    public static final String userActiveTagUrl = hostUrl + "/user/activetag.json";
    public static final String uploadUserTagUrl = hostUrl + "/user/usertags.json";
    public static final String feedbackUrl = hostUrl + "/user/feedback.json";

    // Social graph: follow, block, report
    public static final String doFollowUrl = hostUrl + "/space/follow.json";
    public static final String unfollowUrl = hostUrl + "/space/unfollow.json";
    public static final String getFollowPageUrl = hostUrl + "/space/follows.json";
    public static final String blockUrl = hostUrl + "/space/block.json";
    public static final String unblockUrl = hostUrl + "/space/unblock.json";
    public static final String isBlockUrl = hostUrl + "/space/isblock.json";
    public static final String reportUrl = hostUrl + "/space/report.json";

    // User search; the searchBy* and searchCommonUrl values are also the sort modes the lists pass to ServerApi.searchUsers
    public static final String searchByHotHostUrl = hostUrl + "/search/hothost.json";
    public static final String searchByIncomeUrl = hostUrl + "/search/income.json";
    public static final String searchByActiveUrl = hostUrl + "/search/active.json";
    public static final String searchByTimeUrl = hostUrl + "/search/newest.json";
    public static final String searchCommonUrl = hostUrl + "/search/common.json";
    public static final String searchByRecommendUrl = hostUrl + "/search/recommend.json";
    public static final String searchByDayHotUrl = hostUrl + "/search/dayhot.json";
    public static final String searchByAccountUrl = hostUrl + "/search/account.json";

    // Matching and messages outside the IM poll
    public static final String sayHelloMatcherUrl = hostUrl + "/match/sayhello.json";
    public static final String matchersUrl = hostUrl + "/match/list.json";
    public static final String batchSayHelloUrl = hostUrl + "/msg/batchsayhello.json";
    public static final String sendAnswerMessageUrl = hostUrl + "/msg/qaanswer.json";
    public static final String unlockMessageUrl = hostUrl + "/msg/unlock.json";
    public static final String strategyHelloUrl = hostUrl + "/strategy/todayrecommend.json";

    // Gifts, paid replies and income
    public static final String getGiftsUrl = hostUrl + "/gift/dictionary.json";
    public static final String replyWayUrl = hostUrl + "/pay/replyway.json";
    public static final String payLogUrl = hostUrl + "/pay/log.json";
    public static final String getIncomeRecordsUrl = hostUrl + "/host/income/records.json";

    // Host auto replies
    public static final String getHostAutoReplyUrl = hostUrl + "/host/autoreply/list.json";
    public static final String uploadTextAutoReplyUrl = hostUrl + "/host/autoreply/text.json";
    public static final String uploadAudioAutoReplyUrl = hostUrl + "/host/autoreply/audio.json";
    public static final String updateAutoReplyStatusUrl = hostUrl + "/host/autoreply/status.json";

    // Configuration and countries
    public static final String initUrl = hostUrl + "/config/init.json";
    public static final String getSwitchInfoUrl = hostUrl + "/config/switch.json";
    public static final String countriesUrl = hostUrl + "/config/countries.json";
    public static final String countryUrl = hostUrl + "/config/ipcountry.json";

    // Moments
    public static final String getAllMomentListUrl = hostUrl + "/moment/all.json";
    public static final String getUserMomentListUrl = hostUrl + "/moment/user.json";
    public static final String publishMomentUrl = hostUrl + "/moment/publish.json";

    private ApiUrls() {
    }
}
