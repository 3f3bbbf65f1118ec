/*
 * A static client for the app's HTTP server. Most public methods first check connectivity. They
 * then build a POST form, or a GET for file downloads, that carries the platform-info JSON from
 * PlatformPreference, and many add a "sign" header computed from the request's parameter values
 * joined in a fixed order. The request runs asynchronously, and the outcome is mapped onto the
 * caller's ResultCallback. Replies arrive through one of three callback types: JsonCallback hands
 * over an already parsed model, StringCallback hands over the raw body, which is parsed here with
 * Gson, and FileCallBack hands over a downloaded file. The two gift-list and gift-sending methods
 * instead go through CallRepository with an ApiObserver. Calls share no state beyond the static
 * application Context and the preference stores read on each call, and a server status of "1"
 * marks success throughout.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.velriren.model.BaseResult;
import com.velriren.model.GiftListRequest;
import com.velriren.model.GiftListResult;
import com.velriren.model.GiveGiftMsgRequest;
import com.velriren.net.core.ApiException;
import com.velriren.net.core.ApiObserver;
import com.velriren.net.repository.CallRepository;
import com.google.gson.Gson;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.common.CommonUtils;
import com.hello.mj.common.ResUtils;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.model.Binding;
import com.hello.mj.data.model.BlockBean;
import com.hello.mj.data.model.ChangePassword;
import com.hello.mj.data.model.CheckStatus;
import com.hello.mj.data.model.CountryCity;
import com.hello.mj.data.model.CountryInfo;
import com.hello.mj.data.model.FollowUser;
import com.hello.mj.data.model.GiftsDictiorary;
import com.hello.mj.data.model.HostAutoReplyBean;
import com.hello.mj.data.model.IncomeRecordList;
import com.hello.mj.data.model.LocationInfo;
import com.hello.mj.data.model.Login;
import com.hello.mj.data.model.MatchInfo;
import com.hello.mj.data.model.MomentBean;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.NickName;
import com.hello.mj.data.model.PurchaseDate;
import com.hello.mj.data.model.Register;
import com.hello.mj.data.model.ReplyWay;
import com.hello.mj.data.model.ResultMessageType;
import com.hello.mj.data.model.SearchUserList;
import com.hello.mj.data.model.Switch;
import com.hello.mj.data.model.TImage;
import com.hello.mj.data.model.TodayRecommendModel;
import com.hello.mj.data.model.UpLoadMyInfo;
import com.hello.mj.data.model.UpLoadMyPhoto;
import com.hello.mj.data.model.UploadInfoParams;
import com.hello.mj.data.model.UserDetailforOther;
import com.hello.mj.data.preference.PlatformPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.okhttp.OkHttpHelper;
import com.hello.okhttp.builder.PostFormBuilder;
import com.hello.okhttp.callback.FileCallBack;
import com.hello.okhttp.callback.JsonCallback;
import com.hello.okhttp.callback.StringCallback;
import com.hello.okhttp.request.CommonRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Holds only static request methods. Each method builds its own request and its own anonymous
 * callback, so calls are independent of one another and can be issued in any order.
 */
public class ServerApi {

    /**
     * Log prefix joined with no separator. For example, with a token "abc", uploadPushToken logs
     * "ufpushToken:abc".
     */
    private static final String tag = "uf";
    String lastValue = null;
    private static final MediaType jsonMediaType
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read once when the class is first loaded, so whatever BaseApplication returns at that moment
     * is kept for the whole process. It serves every connectivity check and every getString lookup
     * for error messages.
     */
    private static Context context = BaseApplication.getAppContext();

    /**
     * The private constructor blocks instantiation, so every entry point is a static call.
     */
    private ServerApi() {

    }


    /**激活平台**/

    public static void postPlatformInfo(final ResultCallback<BaseModel> callback) {
        // Activation request. If there is no network, the method reports onError(null, true)
        // without sending anything. A transport failure, or any status other than "1" or "2",
        // gives onError(null, false).
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            // The signature input is exactly the platform JSON string, the same value that is sent
            // as the platformInfo form field.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.clientActivationUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                   ;
            // JsonCallback delivers an already parsed object. The cast to BaseModel in onSuccess
            // assumes that the parsed type matches this endpoint.
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(BaseModel baseModel, int id) {
                    // Two status codes count as success here. A reply with isSucceed "2" still
                    // reaches onResult with the flag false, just like "1".
                    if ("1".equals(baseModel.getIsSucceed()) ||
                            "2".equals(baseModel.getIsSucceed())){
                        callback.onResult(baseModel, false);
                    }else {
                        callback.onError(null,false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**注册**/

    public static void register(String nickName, String gender, String age,final ResultCallback<Register> callback) {
        // Registration sends age, gender and nickName exactly as given, and it sends no sign
        // header. Both transport errors and non-"1" statuses report the register_error string
        // resource with the flag false.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            // The push token is read from UserPreference at call time. Whatever registration id is
            // stored then goes to the server as pushToken.
            String token = UserPreference.getRegid();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.registerUrl)
                    .addParam("age", age)
                    .addParam("gender", gender)
                    .addParam("nickName", nickName)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pushToken", token);
            // StringCallback hands over the raw body, so parsing and the status check happen in
            // handle() below instead of inside the callback class.
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.register_error), false);
                }

                public void handle(String body, int id) {
                    // If the body is empty, or Gson yields null, neither onResult nor onError is
                    // called for that response.
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        Register result = gson.fromJson(body, Register.class);
                        if (result != null) {
                            // Only "1" counts as success for registration. Every other status is
                            // reported as the generic register_error text rather than any message
                            // from the server.
                            if ("1".equals(result.getIsSucceed())) {
                                callback.onResult(result, false);
                            } else {
                                callback.onError(context.getString(R.string.register_error), false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }


    /**默认帐户登录**/

    public static void loginWithAccount(String account, String password,final ResultCallback<Login> callback) {
        // Account login. The signature covers the credentials followed by the platform JSON, in
        // that order. For example, account "a1" and password "pw" give the signature input "a1pw"
        // followed by the JSON.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.loginUrl)
                    .addHeader("sign", CommonUtils.signRequest(account + password + PlatformPreference.getPlatformJsonString()))
                    .addParam("account", account)
                    .addParam("password", password)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    ;
            // Login replies are parsed from the raw body into Login with Gson, which mirrors the
            // pattern used by register.
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.login_error),false);
                }

                public void handle(String body,int id){
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        Login login = gson.fromJson(body, Login.class);
                        // Status "1" delivers the Login object. Status "-3" forwards the server's
                        // own message with the flag false. Any other status produces no callback
                        // from this branch.
                        if ("1".equals(login.getIsSucceed())) {
                            callback.onResult(login, false);
                        } else if(login.getIsSucceed().equals("-3")) {
                            callback.onError(login.getMsg(), false);
                        }
                    }
                }

            });
            } else {
                callback.onError(null, true);
        }

    }

    /**手机号码登录**/
    public static void loginWithPhone(String phone, String password, final ResultCallback<Login> callback) {
        // Phone login posts to the same loginUrl as account login but sends phoneNumber instead of
        // account, and it attaches no sign header.
        if (NetUtil.isNetworkAvailable(context)) {
            Log.e("AAAA", "phoneNumber:" + phone + ",platformInfo:" + PlatformPreference.getPlatformJsonString());
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.loginUrl)
                    .addParam("phoneNumber", phone)
                    .addParam("password", password)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    ;
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.login_error), false);
                }

                public void handle(String body,int id){
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        Login login = gson.fromJson(body, Login.class);
                        // There are four outcomes. "1" gives the result. "-3" forwards the server
                        // message with the flag false. "-24" forwards the server message with the
                        // flag true. Anything else falls back to the login_error resource string
                        // with the flag false.
                        if ("1".equals(login.getIsSucceed())) {
                            callback.onResult(login, false);
                        } else if ("-3".equals(login.getIsSucceed())) {
                            callback.onError(login.getMsg(), false);
                        }else if ("-24".equals(login.getIsSucceed())) {
                            callback.onError(login.getMsg(), true);
                        } else {
                            callback.onError(context.getString(R.string.login_error), false);
                        }
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**绑定手机号码**/
    public static void bindPhone(String phoneNumber, String pwd, final ResultCallback<Binding> callback) {
        // Binds a phone number and password to the current platform identity. Unlike its
        // neighbours, this method neither calls ensureReady nor sends a sign header.
        if (NetUtil.isNetworkAvailable(context)) {
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.bindPhoneUrl)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("phoneNumber", phoneNumber)
                    .addParam("password", pwd)
                    ;
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Transport errors pass a fixed Chinese literal instead of a string resource,
                    // so this message is not localised through R.string.
                    callback.onError("绑定失败", false);
                }

                public void handle(String body,int id){
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        Binding result = gson.fromJson(body, Binding.class);
                        // Any non-"1" status passes the server's msg field through as the error
                        // text.
                        if ("1".equals(result.getIsSucceed())) {
                            callback.onResult(result, false);
                        } else {
                            callback.onError(result.getMsg() , false);
                        }
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**找回密码**/
    public static void findPassword(final ResultCallback<BaseModel> callback) {
        // The password-recovery request carries only the signed platform JSON. Offline, this
        // method passes the find_pwd_error text with the flag true, whereas most methods pass
        // null.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.findPasswordUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                   ;
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.find_pwd_error), false);
                }

                // Every parsed BaseModel is forwarded as a result, whatever its isSucceed value,
                // so the caller must check the status itself.
                public void handle(BaseModel baseModel, int id) {
                    callback.onResult(baseModel, false);
                }
            });
        } else {
            callback.onError(context.getString(R.string.find_pwd_error), true);
        }
    }

    /**发送推送id**/
    public static void uploadPushToken(String token,String pushType,final ResultCallback<BaseModel> callback) {
        // Sends the push token and its type without a sign header. Its error paths reuse the
        // find_pwd_error string resource.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.receivePushTokenUrl)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pushToken", token)
                    .addParam("type",pushType)
                   ;
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.find_pwd_error),false);
                }

                // The token and type are logged with the "uf" prefix, and then the model is
                // forwarded whatever its status.
                public void handle(BaseModel baseModel,int id){
                    LogUtils.e(tag +"pushToken:" +token);
                    LogUtils.e(tag +"type:" + pushType);
                    callback.onResult(baseModel,false);
                }
            });
        } else {
            callback.onError(context.getString(R.string.find_pwd_error), true);
        }
    }

    /**搜索用户**/
    public static void searchUsers(String url,int pageNum, String pageSize, String criteriaJson, final ResultCallback<SearchUserList> callback){
        // The endpoint URL comes from the caller, so this one method serves several search
        // endpoints that all reply with a SearchUserList.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            // A null or empty criteria becomes "" in both the signature and the form field, so the
            // two always agree. For example, criteria null, pageNum 2 and pageSize "20" give the
            // signature input "220" followed by the platform JSON.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(url)
                    .addHeader("sign", CommonUtils.signRequest((TextUtils.isEmpty(criteriaJson) ? "" : criteriaJson) + String.valueOf(pageNum) + String.valueOf(pageSize) + PlatformPreference.getPlatformJsonString()))
                    .addParam("criteria", TextUtils.isEmpty(criteriaJson) ? "" : criteriaJson)
                    .addParam("pageNum", String.valueOf(pageNum))
                    .addParam("pageSize", pageSize)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((SearchUserList) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null,false);
                }

                public void handle(SearchUserList result, int id) {
                    // Status "1" gives onResult with the flag false. Status "-8" is also delivered
                    // as a result, but with the flag true, so the caller gets both the payload and
                    // the marker.
                    if ("1".equals(result.getIsSucceed())) {
                        callback.onResult(result, false);
                    } else if("-8".equals(result.getIsSucceed())) {
                        callback.onResult(result,true);
                    }else {
                        callback.onError(null,false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**获取礼物列表**/

    public static void fetchGiftDictionary(final ResultCallback<String> callback){
        // Fetches the gift dictionary but hands the caller the raw JSON body. The GiftsDictiorary
        // parse is used only to read the status.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.getGiftsUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                   ;
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(String body,int id){
                    // An empty body, or a null parse, produces no callback at all.
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        GiftsDictiorary result = gson.fromJson(body, GiftsDictiorary.class);
                        if (result != null) {
                            // The same "1"/"-8" convention applies, and in both cases the original
                            // body string is passed on, not the parsed object.
                            if ("1".equals(result.getIsSucceed())) {
                                callback.onResult(body, false);
                            } else if ("-8".equals(result.getIsSucceed())) {
                                callback.onResult(body,true);
                            }else {
                                callback.onError(null, false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }
    /**回复付费消息**/

    public static void sendGiftReply(String msgId,String giftId,String remoteUid,final ResultCallback<ResultMessageType> callback){
        // Replies to a paid message by attaching a gift. The fromType value is fixed at "2" and
        // leads the signature input.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder =OkHttpHelper.post()
                    .url(ApiUrls.unlockMessageUrl)
                    .addHeader("sign", CommonUtils.signRequest("2" + giftId + msgId + PlatformPreference.getPlatformJsonString() + remoteUid))
                    .addParam("msgId", msgId)
                    .addParam("fromType", "2")
                    .addParam("giftId",giftId)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", remoteUid);
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((ResultMessageType) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(ResultMessageType response,int id){
                    // Null is checked here, so a null model falls through to onError(null, false)
                    // instead of being dereferenced.
                    if (response != null && "1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if (response != null && "-8".equals(response.getIsSucceed())) {
                        callback.onResult(response,true);
                    }else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**提交当前地理位置**/

    public static void uploadLocation(LocationInfo info,final ResultCallback<BaseModel> callback){
        // Posts the current location. CommonUtils.toLocationJson serialises it, and no sign header
        // is sent.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.uploadLocationUrl)
                    .addParam("locationInfo", CommonUtils.toLocationJson(info))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both transport failures and non-"1" statuses report the location_fail
                    // resource, so callers see one message for either cause.
                    callback.onError(context.getString(R.string.location_fail), false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.location_fail), false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**取消关注用户**/
    public static void unfollowUser(String remoteUid, final ResultCallback<BaseModel> callback){
        // Unfollows remoteUid. A null or empty id is replaced by "" in both the signature and the
        // form field so the two stay consistent.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.unfollowUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(remoteUid)?"":remoteUid)))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(remoteUid)?"":remoteUid);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.ufollow_fail), false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.ufollow_fail), false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /** Says hello to several users at once. */

    public static void batchSayHello(String remoteUids,final ResultCallback<BaseModel> callback){
        // Greets several users in one request. remoteUids is a single pre-joined string, passed on
        // exactly as given and appended after the platform JSON in the signature.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.batchSayHelloUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + remoteUids))
                    .addParam("remoteUids", remoteUids)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(BaseModel response, int id){
                    // Any non-"1" status and any transport error both come back as onError(null,
                    // false), so the caller cannot tell them apart.
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**提交答案**/

    public static void submitAnswer(String id,String msg,String remoteUid,final ResultCallback<BaseModel> callback){
        // Submits an answer to a question message. Each of the three inputs is normalised to ""
        // when it is null or empty, before it is used in either the signature or the form.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            String answerId = id;
            if (TextUtils.isEmpty(answerId)){
                answerId ="";
            }
            String sendAnswer = msg ;
            if (TextUtils.isEmpty(sendAnswer)){
                sendAnswer ="";
            }
            String fromRemote =remoteUid;
            if (TextUtils.isEmpty(fromRemote)){
                fromRemote ="";
            }
            // The signature order is answerId, content, the platform JSON, then remoteUid. For
            // example, id null, msg "hi" and remoteUid "9" give the input "hi", then the JSON,
            // then "9".
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.sendAnswerMessageUrl)
                    .addHeader("sign", CommonUtils.signRequest(answerId + sendAnswer + PlatformPreference.getPlatformJsonString() +fromRemote))
                    .addParam("answerId", answerId)
                    .addParam("content", sendAnswer)
                    .addParam("remoteUid", fromRemote)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response,false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**加载用户关注列表**/

    public static void loadFollowers(String pageNum,String pageSize,final ResultCallback<FollowUser> callback){
        // Loads one page of followed users. pageNum and pageSize are strings and are concatenated
        // ahead of the platform JSON for the signature.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            // The URL is set last in the chain, and the builder collects it together with the
            // parameters before build() creates the request.
            PostFormBuilder builder = OkHttpHelper.post()
                    .addHeader("sign", CommonUtils.signRequest(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pageNum", pageNum)
                    .addParam("pageSize", pageSize)
                    .url(ApiUrls.getFollowPageUrl);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((FollowUser) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(FollowUser response, int id){
                    // "-8" is delivered as a result with the flag true, following the paged-list
                    // convention of searchUsers.
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**加载我的信息**/

    public static void loadMyInfo(final ResultCallback<MyInfo> callback){
        // Loads the current user's profile, signed over the platform JSON alone. A non-"1" status
        // or a transport error gives the my_info_error resource.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.myInfoUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((MyInfo) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.my_info_error), false);
                }

                public void handle(MyInfo response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.my_info_error), false);
                    }
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**上传用户个人信息**/

    public static void uploadMyInfo(UploadInfoParams params,final ResultCallback<UpLoadMyInfo> callback){
        // Uploads profile fields as JSON. Offline, this method reports upload_fail with the flag
        // false, whereas most methods report null with the flag true.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            // toUploadJson runs twice, once for the signature and once for the form field. It must
            // produce the same string for the same params object, or the signature will not match
            // the payload.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.updateMyInfoUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + CommonUtils.toUploadJson(params)))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("uploadInfoParams", CommonUtils.toUploadJson(params));
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((UpLoadMyInfo) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("uploadmyinfo", e.getMessage() + ",,,," + e.getStackTrace() + ",,," + call.toString());
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(UpLoadMyInfo response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });

        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }

    }


    /**上传用户照片**/

    public static void uploadPhoto(File photo,boolean privatePic,final ResultCallback<UpLoadMyPhoto> callback){
        // Uploads a profile photo as multipart form data. Platform info and photo type travel as
        // headers, not as form fields, and no sign header is sent.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            // privatePic true gives photoType "2", and false gives "1". photo must be non-null,
            // because photo.getName() is evaluated while the request is built.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.uploadImageUrl)
                    .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addHeader("photoType", privatePic ? "2" : "1")
                    .addFile("file", photo.getName(), photo);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((UpLoadMyPhoto) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(UpLoadMyPhoto response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }
    }

    /**加载开关参数设置**/

    public static void loadSwitch(final ResultCallback<Switch> callback){
        // Loads feature switches, signed over the platform JSON. Its error paths reuse
        // upload_fail, with the flag false even when there is no network.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.getSwitchInfoUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    ;
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((Switch) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(Switch response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }
    }

    /**举报用户**/

    public static void reportUser(String remoteUid,String reasonCode,final ResultCallback<BaseModel> callback){
        // Reports a user. The content field is fixed at "0", and the reason is given as
        // reasonCode.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            // The signature order is "0", the platform JSON, reasonCode, then remoteUid. It starts
            // with the same fixed content value that is sent as a field.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.reportUrl)
                    .addHeader("sign", CommonUtils.signRequest("0" + PlatformPreference.getPlatformJsonString() + reasonCode + remoteUid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("content", "0")
                    .addParam("reasonCode", reasonCode)
                    .addParam("remoteUid", remoteUid)

                    ;
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }

    }

    /**拉黑用户**/

    public static void blockUser(String remoteUid, final ResultCallback<BaseModel> callback){
        // Blocks remoteUid. The signature is the platform JSON followed by the raw remoteUid, with
        // no empty-string substitution, unlike unfollowUser.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.blockUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + remoteUid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid",remoteUid);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }
    }

    /**取消拉黑用户**/

    public static void unblockUser(String remoteUid,final ResultCallback<BaseModel> callback){
        // Unblocks remoteUid, using the same signature layout and error handling as blockUser,
        // with only the endpoint differing.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.unblockUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + remoteUid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid",remoteUid);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }
    }

    /**拉黑用户状态查询**/

    public static void loadBlockStatus(String remoteUid,final ResultCallback<BlockBean> callback){
        // Asks whether remoteUid is blocked. The parsed BlockBean is returned only for status "1",
        // and every other case uses upload_fail.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.isBlockUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + remoteUid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid",remoteUid);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BlockBean) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(BlockBean response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }
    }

    /** 推荐用户**/

    public static void loadRecommendedUsers(final ResultCallback<SearchUserList> callback){
        // Loads the recommended users. This request is unsigned, and only platformInfo is sent.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.searchByDayHotUrl)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((SearchUserList) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.upload_fail), false);
                }

                public void handle(SearchUserList response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.upload_fail), false);
                    }
                }
            });
        } else {
            callback.onError(context.getString(R.string.upload_fail),false);
        }
    }

    /**上传在线状态**/

    public static void updateStatus(String status,final ResultCallback<BaseModel> callback){
        // Updates the online status. A null or empty status becomes "", and the signature puts the
        // platform JSON before it.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.modifyUserStatusUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(status)?"":status)))
                    .addParam("status", TextUtils.isEmpty(status)?"":status)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**删除照片**/

    public static void deletePhoto(String photoId,final ResultCallback<BaseModel> callback){
        // Deletes a photo. Here the photoId comes before the platform JSON in the signature, which
        // is the reverse of the form field order.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.deleteImageUrl)
                    .addHeader("sign", CommonUtils.signRequest(photoId + PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("photoId", photoId);
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**获取延迟回复方式**/

    public static void loadReplyWay(String fromTag,String serviceType,final ResultCallback<ReplyWay> callback){
        // Fetches a delayed-reply configuration. The signature order is fromTag (or "" when
        // empty), the platform JSON, then serviceType.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.replyWayUrl)
                    .addHeader("sign", CommonUtils.signRequest((TextUtils.isEmpty(fromTag)?"":fromTag) + PlatformPreference.getPlatformJsonString()+serviceType))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("fromTag",TextUtils.isEmpty(fromTag)?"":fromTag)
                    .addParam("serviceType",serviceType);
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((ReplyWay) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(ReplyWay response, int id){
                    // Only "1" is a success here. This method does not treat "-8" specially,
                    // unlike the text and voice variants below.
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }
    /**发送心跳**/

    public static void sendHeartbeat(){
        // Fire-and-forget request with no caller callback. Both success and failure are ignored,
        // and nothing is sent while offline.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.payLogUrl)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                public void handle(BaseModel response, int id){
                }
                @Override
                public void onError(Call call, Exception e, int id) {

                }
            });

        }
    }

    /**获取延迟回复方式文本**/

    public static void loadTextReplies(String fromTag, final ResultCallback<String> callback){
        // Posts to the same reply endpoint as loadReplyWay, with serviceType fixed at "1". For
        // example, an empty fromTag gives the signature input of the platform JSON followed by
        // "1".
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.replyWayUrl)
                    .addHeader("sign", CommonUtils.signRequest((TextUtils.isEmpty(fromTag)?"":fromTag) + PlatformPreference.getPlatformJsonString()+"1"))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("fromTag",TextUtils.isEmpty(fromTag)?"":fromTag)
                    .addParam("serviceType","1");
            builder.build().execute(new StringCallback() {
                        @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(String body,int id){
                    // The body is parsed into ReplyWay only to read the status, and the raw body
                    // string is what reaches the caller. An empty body or a null parse yields no
                    // callback.
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        ReplyWay replyWay = gson.fromJson(body, ReplyWay.class);
                        if (replyWay != null){
                            if ("1".equals(replyWay.getIsSucceed())) {
                                callback.onResult(body, false);
                            } else if("-8".equals(replyWay.getIsSucceed())) {
                                callback.onResult(body,true);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**获取延迟回复方式语音**/

    public static void loadVoiceReplies(String fromTag, final ResultCallback<String> callback){
        // This is the voice counterpart of loadTextReplies. The only difference is serviceType
        // "2", which appears both in the signature and as the form field.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.replyWayUrl)
                    .addHeader("sign", CommonUtils.signRequest((TextUtils.isEmpty(fromTag)?"":fromTag) + PlatformPreference.getPlatformJsonString()+"2"))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("fromTag",TextUtils.isEmpty(fromTag)?"":fromTag)
                    .addParam("serviceType","2");
            builder.build().execute(new StringCallback() {

                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(String body,int id){
                    if (!TextUtils.isEmpty(body)) {
                        Gson gson = new Gson();
                        ReplyWay replyWay = gson.fromJson(body, ReplyWay.class);
                        if (replyWay != null){
                            // The same "1"/"-8" rule applies, and the raw body is passed on in
                            // both success cases.
                            if ("1".equals(replyWay.getIsSucceed())) {
                                callback.onResult(body, false);
                            } else if("-8".equals(replyWay.getIsSucceed())) {
                                callback.onResult(body,true);
                            } else {
                                callback.onError(null, false);
                            }
                        }
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**加载收入明细**/

    public static void loadIncomeRecords(int pageNum,String pageSize,final ResultCallback<IncomeRecordList> callback){
        // Loads one page of income records. pageNum is an int here, while loadFollowers takes it
        // as a String.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            // Because pageSize is a String, pageNum + pageSize is string concatenation, not
            // addition. For example, 3 and "20" give "320", which is then followed by the platform
            // JSON.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.getIncomeRecordsUrl)
                    .addHeader("sign", CommonUtils.signRequest(pageNum + pageSize + PlatformPreference.getPlatformJsonString()))
                    .addParam("pageNum", String.valueOf(pageNum))
                    .addParam("pageSize",pageSize)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {

                @Override
                public void onSuccess(Object response, int id) {
                    handle((IncomeRecordList) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(IncomeRecordList response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response,true);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**查看用户详情**/

    public static void loadUserDetail(String id,final ResultCallback<UserDetailforOther> callback) {
        // Loads another user's details. When offline, neither callback is called.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.userInfoUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(id) ? "" : id)))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(id) ? "" : id);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    // The int id parameter of onSuccess is the request id supplied by the HTTP
                    // callback, and it hides the outer String user id inside this anonymous class.
                    handle((UserDetailforOther) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.load_fail), false);
                }

                // Every parsed model is forwarded whatever its status, so the caller has to
                // inspect the status field.
                public void handle(UserDetailforOther response, int id) {
                    callback.onResult(response, false);

                }
            });
        }

    }


    /**通过帐号加载查看用户详情**/
    public static void loadUserDetailByAccount(String account,final ResultCallback<UserDetailforOther> callback) {
        // Looks a user up by account. The signature puts the account (or "" when empty) before the
        // platform JSON, and offline calls get no callback.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.searchByAccountUrl)
                    .addHeader("sign",CommonUtils.signRequest((TextUtils.isEmpty(account)?"":account) + PlatformPreference.getPlatformJsonString()))
                    .addParam("account",TextUtils.isEmpty(account)?"":account)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((UserDetailforOther) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.load_fail), false);
                }

                public void handle(UserDetailforOther response, int id) {
                    callback.onResult(response, false);

                }
            });

        }

    }

    /**提交反馈意见**/
    public static void submitFeedback(String content,String contactInfo,final ResultCallback<BaseModel> callback) {
            // Submits feedback text and contact details. The signature order is contact, content,
            // then the platform JSON.
            if (NetUtil.isNetworkAvailable(context)) {
                ensureReady();
                PostFormBuilder builder = OkHttpHelper.post()
                        .url(ApiUrls.feedbackUrl)
                        .addHeader("sign", CommonUtils.signRequest( contactInfo + content
                                + PlatformPreference.getPlatformJsonString()))
                        .addParam("content", content)
                        .addParam("contact", contactInfo)
                        .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
                builder.build().execute(new JsonCallback() {
                    @Override
                    public void onSuccess(Object response, int id) {
                        handle((BaseModel) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError(context.getString(R.string.load_fail), false);
                    }

                    // Every parsed model is passed to onResult, and when offline neither callback
                    // is called.
                    public void handle(BaseModel response, int id) {
                        callback.onResult(response, false);
                    }
                });
        }

    }

    /**
     * Follows a user. The empty-id substitution and the order of the signature (platform JSON,
     * then id) match unfollowUser, so the two stay symmetric.
     */
    public static void followUser(String id, final ResultCallback<BaseModel> callback){
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.doFollowUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + (TextUtils.isEmpty(id)?"":id)))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteUid", TextUtils.isEmpty(id)?"":id);
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.follow_fail), false);
                }

                public void handle(BaseModel response,int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(context.getString(R.string.follow_fail), false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**加载服务器配置信息**/

    public static void loadServiceConfig(final ResultCallback<String> callback){
        // Loads the server configuration as a raw string. The body reaches onResult unparsed and
        // without a status check, even when it is empty.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.initUrl)
                    .addHeader("sign",CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new StringCallback() {

                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("AAAAAA","e==="+e.toString());
                    callback.onError(null, false);
                }

                public void handle(String body,int id){
                    callback.onResult(body, false);
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**加载主播自动回复列表**/

    public static void loadHostAutoReply(final ResultCallback<HostAutoReplyBean> callback){
        // Loads the host's automatic replies. Offline calls return without calling either callback
        // method.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.getHostAutoReplyUrl)
                    .addHeader("sign",CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((HostAutoReplyBean) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(HostAutoReplyBean response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        }
    }

    /**保存主播自动回复列表**/

    public static void saveHostAutoReply(String type,String content,final ResultCallback<HostAutoReplyBean> callback){
        // Saves a text auto-reply. The signature order is content, the platform JSON, then type,
        // and type is sent as the replyType field.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.uploadTextAutoReplyUrl)
                    .addHeader("sign",CommonUtils.signRequest(content + PlatformPreference.getPlatformJsonString()+type))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("content",content)
                    .addParam("replyType",type);
            builder.build().execute(new JsonCallback() {

                @Override
                public void onSuccess(Object response, int id) {
                    handle((HostAutoReplyBean) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                // Every parsed model is forwarded, so the server status is left for the caller to
                // check.
                public void handle(HostAutoReplyBean response, int id){
                    callback.onResult(response, false);
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**上传主播自动回复语音列表**/

    public static void uploadReplyAudio(String type, String audioSecond, File file,final ResultCallback<HostAutoReplyBean> callback){
        // Uploads an auto-reply audio file as multipart data. The platform info, duration and
        // reply type are sent as headers, and the request is unsigned.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.uploadAudioAutoReplyUrl)
                    .addHeader("platformInfo",PlatformPreference.getPlatformJsonString())
                    .addHeader("audioSecond",audioSecond)
                    .addHeader("replyType",type)
                    .addFile("file",file.getName(),file);
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((HostAutoReplyBean) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(HostAutoReplyBean response, int id){
                    callback.onResult(response, false);
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**主播自动回复状态切换**/

    public static void updateReplyUseStatus(String id,String use,final ResultCallback<BaseModel> callback){
        // Toggles an auto-reply on or off. The signature is the platform JSON, replyId, then
        // useStatus, and the latter two are sent as the fields replyId and useStatus.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.updateAutoReplyStatusUrl)
                    .addHeader("sign",CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + id +use))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("replyId",id)
                    .addParam("useStatus",use);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**获取昵称**/

    public static void loadNickName(final ResultCallback<NickName> callback){
        // Requests a nickname from the server. A NickName is returned only when the status is "1".
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.nicknameUrl)
                    .addHeader("sign",CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((NickName) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(NickName response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**实名认证**/

    public static void loadCheckStatus(final ResultCallback<CheckStatus> callback){
        // Loads the verification status, signed over the platform JSON. Every non-"1" outcome is
        // reported as onError(null, false).
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.applyInfoUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((CheckStatus) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(CheckStatus response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /** 标签匹配**/

    public static void sendTagMatch(String uid,String remoteUid,String base,String extend,final ResultCallback<BaseModel> callback){
        // Posts tag-match data. The form field names differ from the parameter names: remoteUid is
        // sent as remoteId, and uid is sent as userId.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            // The signature order is base, extend, the platform JSON, remoteUid, then uid.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.userActiveTagUrl)
                    .addHeader("sign", CommonUtils.signRequest(base + extend + PlatformPreference.getPlatformJsonString() + remoteUid + uid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteId",remoteUid)
                    .addParam("userId",uid)
                    .addParam("basetag",base)
                    .addParam("extendtag",extend);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }
                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**
     * Does the same as sendTagMatch but adds a content field. content is not part of the signature
     * input, so for equal other values the signature is identical to the one sendTagMatch
     * produces.
     */
    public static void sendTagMatchWithContent(String uid,String remoteUid,String base,String extend,String content,final ResultCallback<BaseModel> callback){
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.userActiveTagUrl)
                    .addHeader("sign", CommonUtils.signRequest(base + extend + PlatformPreference.getPlatformJsonString() + remoteUid + uid))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("remoteId",remoteUid)
                    .addParam("userId",uid)
                    .addParam("basetag",base)
                    .addParam("extendtag",extend)
                    .addParam("content",content);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((BaseModel) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }
                public void handle(BaseModel response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }


    /**修改密码**/
    public static void changePassword(String oldValue, String newValue, String confirmValue, final ResultCallback<ChangePassword> callback){
        // Changes the password. The server receives the old, new and confirmation values as
        // password, newPassword and confirmPassword.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.modifyPwdUrl)
                    .addHeader("sign", CommonUtils.signRequest(confirmValue + newValue + oldValue + PlatformPreference.getPlatformJsonString()))
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("password", oldValue)
                    .addParam("newPassword", newValue)
                    .addParam("confirmPassword", confirmValue);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((ChangePassword) response,id);
                }

                public void handle(ChangePassword response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**上传用户标签**/
    public static void uploadUserTags(String flag,final ResultCallback<String> callback){
        // Uploads the user tags string as usertags. The signature is the platform JSON followed by
        // the flag.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.uploadUserTagUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + flag))
                    .addParam("usertags", flag)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Both outcomes are only written to the log, so the callback is used only in
                    // the offline branch.
                    Log.e("AAAAAAA", "测试onError: " + e.toString());
                }

                public void handle(String response, int id) {
                    Log.e("AAAAAAA", "测试onSuccess: " + response);
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /** 匹配信息**/

    public static void loadMatchInfo(String remoteUid, final ResultCallback<MatchInfo> callback){
        // Loads the greeting match information for remoteUid. Every parsed model is forwarded
        // without a status check.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.sayHelloMatcherUrl)
                    .addHeader("sign", CommonUtils.signRequest(PlatformPreference.getPlatformJsonString() + remoteUid))
                    .addParam("remoteUid", remoteUid)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((MatchInfo) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(MatchInfo response, int id) {
                    callback.onResult(response, false);
                }
            });
        } else {
            callback.onError(null, true);
        }
    }

    /**加载匹配信息**/
    public static void loadMatchList(String pageNum,String pageSize,final ResultCallback<FollowUser> callback){
        // Loads one page of matches into the same FollowUser model as loadFollowers, but this
        // request is unsigned.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("pageNum", pageNum)
                    .addParam("pageSize", pageSize)
                    .url(ApiUrls.matchersUrl);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((FollowUser) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(FollowUser response, int id){
                    // The result follows the paged-list rule: "1" succeeds, "-8" is returned with
                    // the flag true, and anything else is an error.
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response, true);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**下载文件**/
    public static void downloadFile(String apiMethod,String destFileDir,String destFileName,final ResultCallback<File> callback){
        // Downloads apiMethod with a GET request. The destination directory and file name go to
        // FileCallBack, and the result is the File it delivers.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            OkHttpHelper.get().url(apiMethod)
                    .build()
                    .execute(new FileCallBack(destFileDir, destFileName) {
                        @Override
                        public void onSuccess(Object response, int id) {
                            //下载成功
                            handle((File) response, id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null, false);
                        }

                        // Offline calls never reach this method, and no callback is made for them
                        // at all.
                        public void handle(File response, int id){
                            callback.onResult(response, false);
                        }

                    });
        }
    }
    /**加载国家代号**/

    public static void loadCountryInfo(final ResultCallback<CountryInfo> callback){
        // Loads the country codes. When offline, this method calls onError(null, false) and also
        // shows a no_internet toast itself, rather than leaving the notice to the caller.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.countriesUrl)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {


                @Override
                public void onSuccess(Object response, int id) {
                    handle((CountryInfo) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(CountryInfo response, int id){
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response,true);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        } else {
            callback.onError(null, false);
            ToastUtils.showShort(R.string.no_internet);
        }
    }

    /**上传谷歌购买信息**/

    public static void submitGooglePurchase(com.android.billingclient.api.Purchase purchase ,String serviceId, String replyType, final ResultCallback<String> callback){
        // Reports a Google Play purchase to the payment endpoint, whose path is appended to
        // ApiUrls.hostUrl. A null purchase returns without any callback.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            if (purchase == null){
                return;
            }
            // productId takes the first SKU, so the purchase must list at least one. payTime is
            // getPurchaseTime(), which gives milliseconds since the epoch, written as a decimal
            // string.
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.hostUrl + "/apollopaycenter/totalBack/getGooglePay.pay")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("userId", UserPreference.getId())
                    .addParam("clientTime", TimeUtils2.currentDateTime())
                    .addParam("userGoogleId", "")
                    .addParam("transactionId", purchase.getOrderId())
                    .addParam("payTime", String.valueOf(purchase.getPurchaseTime()))
                    .addParam("googleId", purchase.getPackageName())
                    .addParam("packageName", purchase.getPackageName())
                    .addParam("replyType",replyType)
                    .addParam("serviceId",serviceId)
                    .addParam("productId",purchase.getSkus().get(0))
                    .addParam("purchaseToken",purchase.getPurchaseToken())
                    .addParam("transactionToken",Md5Util.md5Of(PlatformPreference.getPlatformInfo().getPid(),purchase.getOrderId()));
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                // The raw reply body is forwarded without a status check, so interpreting the
                // payment result is up to the caller.
                public void handle(String data,int id){
                    callback.onResult(data, false);
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**上传支付信息**/

    public static void submitPurchase(PurchaseDate date, final ResultCallback<String> callback){
        // Reports a purchase saved earlier as a PurchaseDate, to the same payment endpoint and
        // with the same field set as submitGooglePurchase. A null date returns without any
        // callback.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            if (date == null){
                return;
            }
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.hostUrl + "/apollopaycenter/totalBack/getGooglePay.pay")
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addParam("userId", UserPreference.getId())
                    .addParam("clientTime", TimeUtils2.currentDateTime())
                    .addParam("userGoogleId", "")
                    .addParam("transactionId", date.getTransactionId())
                    .addParam("payTime", date.getPayTime())
                    .addParam("googleId", date.getPackageName())
                    .addParam("packageName", date.getPackageName())
                    .addParam("replyType",date.getReplyType())
                    .addParam("serviceId",date.getServiceId())
                    .addParam("productId",date.getProductId())
                    .addParam("purchaseToken",date.getPurchaseToken())
                    .addParam("transactionToken",Md5Util.md5Of(PlatformPreference.getPlatformInfo().getPid(),date.getTransactionId()));
            builder.build().execute(new StringCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((String) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(String data,int id){
                    callback.onResult(data, false);
                }
            });

        } else {
            callback.onError(null, true);
        }
    }

    /**加载国家城市信息**/

    public static void loadCountryCities(final ResultCallback<CountryCity> callback){
        // Loads the country and city data from a bare POST that carries no parameters and no
        // platform info.
        if (NetUtil.isNetworkAvailable(context)) {

            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.countryUrl);
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((CountryCity) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(context.getString(R.string.country_fail), false);
                }

                public void handle(CountryCity response, int id){
                    // Any non-null model counts as success, because no status field is checked.
                    if (response != null) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null,false);
                    }
                }
            });

        } else {
            // When offline, the caller gets onError(null, false) and a no_internet toast is shown,
            // as in loadCountryInfo.
            callback.onError(null, false);
            ToastUtils.showShort(R.string.no_internet);
        }
    }

    /**加载用户动态信息**/

    public static void loadMoments(long targetUid, int page, int pageSize, final ResultCallback<MomentBean> callback){
        // A targetUid of 0 selects the all-moments endpoint with type "3". Any other value selects
        // the per-user endpoint with userId. For example, targetUid 0, page 1 and pageSize 10 send
        // pageNo "1", pageSize "10" and type "3".
        CommonRequest request ;
        if (NetUtil.isNetworkAvailable(context)) {
            if (targetUid == 0){
                PostFormBuilder builder = OkHttpHelper.post()
                        .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                        .addParam("pageNo",""+page)
                        .addParam("pageSize",""+pageSize)
                        .addParam("type","3")
                        .url(ApiUrls.getAllMomentListUrl);
                request = builder.build();
            }else {
                PostFormBuilder builder = OkHttpHelper.post()
                        .addParam("platformInfo", PlatformPreference.getPlatformJsonString())
                        .addParam("userId",""+targetUid)
                        .addParam("pageNo",""+page)
                        .addParam("pageSize",""+pageSize)
                        .url(ApiUrls.getUserMomentListUrl);
                request = builder.build();
            }

            // ensureReady runs only after both requests have been built, so the builders do not
            // depend on its effects.
            ensureReady();
            request.execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((MomentBean) response,id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null,false);
                }

                public void handle(MomentBean response, int id){
                    // The paged-list convention applies here too: "1" means success, "-8" is a
                    // result with the flag true, and anything else is onError(null, false).
                    if ("1".equals(response.getIsSucceed())) {
                        callback.onResult(response, false);
                    } else if("-8".equals(response.getIsSucceed())) {
                        callback.onResult(response,true);
                    } else {
                        callback.onError(null,false);
                    }
                }
            });
        } else {
            callback.onError(null, true);
        }
    }


    /**发布动态**/

    public static void publishMoment(String type, String content, String topic, String videoFilePath, ArrayList<TImage> imageList, final ResultCallback<BaseModel> callback){
        // Publishes a moment. All metadata travels as headers, and the text goes through
        // HeaderEncoder.encode because it is carried in a header value. type must be non-null,
        // because it is compared with equals.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .addHeader("platformInfo", PlatformPreference.getPlatformJsonString())
                    .addHeader("content",HeaderEncoder.encode(content))
                    .addHeader("type",""+type)
                    .addHeader("photoType","2")
                    .addHeader("theme",topic);
            new HashMap<>();
            // Type "1" attaches no files. Type "2" attaches one video as file0, and videoFilePath
            // must then be non-null, since a File cannot be made from null. Any other type
            // attaches the images.
            if (!type.equals("1")){
                if (type.equals("2")){
                    File file = new File(videoFilePath);
                    builder.addFile("file0", file.getName(), file);
                }else {
                    if (imageList != null && imageList.size() > 0){
                        // index keeps step with i, so the parts are named file0, file1, and so on
                        // in list order. For example, three images become file0, file1 and file2.
                        int index = 0;
                        for (int i=0;i<imageList.size();i++){
                            String filePath = imageList.get(i).getOriginalPath();
                            File file = new File(filePath);
                            builder.addFile("file"+index, file.getName(), file);
                            index++;
                        }
                    }
                }
            }
            builder.url(ApiUrls.publishMomentUrl)
                    .build()
                    .execute(new JsonCallback() {
                        @Override
                        public void onSuccess(Object response, int id) {
                            handle((BaseModel) response,id);
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            callback.onError(null,false);
                        }

                        public void handle(BaseModel response, int id){
                            // The outcome uses the "1"/"-8" convention, with "-8" returned as a
                            // result and the flag true.
                            if ("1".equals(response.getIsSucceed())) {
                                callback.onResult(response, false);
                            } else if("-8".equals(response.getIsSucceed())) {
                                callback.onResult(response,true);
                            } else {
                                callback.onError(null,false);
                            }
                        }
                    });
        } else {
            callback.onError(null, true);
        }
    }

    /**获取礼物列表**/

    public static void loadGiftList(long userId, final ResultCallback<GiftListResult> callback){
        // Goes through CallRepository instead of OkHttpHelper and does no connectivity check. A
        // null callback is tolerated on both paths.
        GiftListRequest request = new GiftListRequest(userId);
        CallRepository.getInstance().giftList(request, new ApiObserver() {
            @Override
            public void onNext(Object data) {
                handle((GiftListResult) data);
            }

            public void handle(GiftListResult response){
                if (callback !=null) {
                    callback.onResult(response, false);
                }
            }

            @Override
            protected void onErrorResolved(Throwable t, String msg) {
                // The error is printed and its resolved message is passed on, but only when a
                // callback was supplied.
                if (callback !=null) {
                    t.printStackTrace();
                    callback.onError(msg, false);
                }
            }
        });

    }

    /** 赠送礼物**/
    public static void sendGift(long userId, String giftId, int sum, final ResultCallback<BaseResult> callback){
        // Sends a gift through CallRepository with the request type set to 0. Offline, the method
        // reports tip_network_error with the flag true.
        if (NetUtil.isNetworkAvailable(context)) {
            GiveGiftMsgRequest request = new GiveGiftMsgRequest(userId, giftId, sum);
            request.setType(0);
            CallRepository.getInstance().sendGiftMessage(request, new ApiObserver() {
                @Override
                public void onNext(Object data) {
                    handle((BaseResult) data);
                }

                public void handle(BaseResult response){
                    if (callback !=null) {
                        callback.onResult(response, false);
                    }
                }

                @Override
                protected void onErrorResolved(Throwable t, String msg) {
                    // Only an ApiException reaches the callback. Error code 1100 is replaced by
                    // the no_enough_diamonds string, and any other code passes the resolved
                    // message through.
                    if (t instanceof ApiException) {
                        int errorCode = ((ApiException) t).getCode();
                        if (callback != null){
                            if (1100 == errorCode){//余额不足
                                callback.onError(ResUtils.getString(R.string.no_enough_diamonds), false);
                            }else {
                                callback.onError(msg, false);
                            }
                        }
                    }

                }
            });
        }else {
            callback.onError(ResUtils.getString(R.string.tip_network_error),true);
        }
    }

    /**  加载每日必撩**/
    public static void loadTodayRecommend(final ResultCallback<TodayRecommendModel> callback){
        // Loads the daily recommendation from an unsigned request. Any non-null model is returned
        // without a status check.
        if (NetUtil.isNetworkAvailable(context)) {
            ensureReady();
            PostFormBuilder builder = OkHttpHelper.post()
                    .url(ApiUrls.strategyHelloUrl)
                    .addParam("platformInfo", PlatformPreference.getPlatformJsonString());
            builder.build().execute(new JsonCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    handle((TodayRecommendModel) response, id);
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    callback.onError(null, false);
                }

                public void handle(TodayRecommendModel response, int id) {
                    if (response != null) {
                        callback.onResult(response, false);
                    } else {
                        callback.onError(null, false);
                    }
                }
            });
        }else {
            // When offline, the caller gets onError(null, false) and this method also shows the
            // no_internet toast.
            callback.onError(null, false);
            ToastUtils.showShort(R.string.no_internet);
        }
    }

    private static void ensureReady(){
    }


}
