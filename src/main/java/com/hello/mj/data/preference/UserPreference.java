/*
 * Stores the signed-in user's profile, login state and many app switches as SharedPreferences
 * entries, through static setter and getter pairs that all go through SharedPreferenceUtil with
 * one shared application context. Most entries live in the "pre_user" file held in NAME, but
 * several groups use files of their own. Some methods take a caller-supplied string, such as a
 * message id, an hxId, a user name, a url or a userId, as the key or even as the file name.
 * saveUserInfo copies a UserBase into string entries field by field, and clearUserInfo overwrites
 * those same entries with null. Every read passes its own default, which it returns when nothing
 * was written before.
 */
package com.hello.mj.data.preference;

import android.content.Context;
import android.text.TextUtils;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.UserBase;

/**
 * 用户信息
 */
public class UserPreference {
    /**
     * Name of the preferences file that holds most entries here; renaming it would make every
     * value saved under the old name unreachable.
     */
    public final static String NAME = "pre_user";// UserPreference
    /*用户名集合*/
    public final static String NAME_LIST = "user_list";
    public final static String NAME_CHECK = "name_check";
    public static final String CHECK_AUTHOR = "check_author";
    // 用户信息
    private static final String ACCOUNT = "account";
    private static final String PASSWORD = "password";

    // 是否是Anchor
    private static final String IS_ANCHOR = "is_anchor";

    // 是否是VIP
    private static final String IS_VIP = "is_vip";

    // 用户信息
    private static final String USER_ID = "user_id";
    private static final String STATUS = "status";
    private static final String IMG_ORIGINAL = "img_original";
    private static final String IMG_MIDDLE = "img_middle";
    private static final String IMG_SMALL = "img_small";
    private static final String NICKNAME = "nickname";
    private static final String AGE = "age";
    private static final String GENDER = "gender";
    private static final String INTRODUCATION = "introducation";
    private static final String COUNTRY = "country";
    private static final String STATE = "state";
    private static final String CITY = "city";
    private static final String SPOKEN_LANGUAGE = "spoken_language";

    /**
     * Captured once, when the class is first initialized, and never refreshed afterwards; every
     * read and write in this class passes this context.
     */
    private static Context mContext = BaseApplication.getAppContext();

    /**
     * The private constructor prevents instances, so all state lives in the preference files
     * rather than in objects.
     */
    private UserPreference() {
    }

    /**
     * 注册引导标记
     **/
    public static final String REGISTER_GUIDE = "register_guide";

    /**
     * Sets the guide flag to true, and guidedModification sets it back to false; isGuided reads
     * false until one of them has run.
     */
    public static void guided() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, REGISTER_GUIDE, true);
    }

    public static void guidedModification() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, REGISTER_GUIDE, false);
    }

    public static boolean isGuided() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, REGISTER_GUIDE, false);
    }

    public static final String SAVE_SEND_GIFT_MSG = "save_send_gift_msg";

    /**
     * The content is stored as given, and getGiftsContent returns "0" when nothing has been saved
     * under this key.
     */
    public static void saveGiftsContent(String content) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, SAVE_SEND_GIFT_MSG, content);
    }

    public static String getGiftsContent() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, SAVE_SEND_GIFT_MSG, "0");
    }

    /**
     * 注册是否成功
     */
    public static final String IS_FIRST_REGISTER = "is_first_register";

    /**
     * Sets the register flag to true, and registerModification resets it to false; isRegister
     * defaults to false.
     */
    public static void registered() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_FIRST_REGISTER, true);
    }

    public static void registerModification() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_FIRST_REGISTER, false);
    }

    public static boolean isRegister() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_FIRST_REGISTER, false);
    }

    /**
     * 记录当前用户激活状态
     */
    private static final String ACTIVATION = "activation";

    /**
     * This class has no method that writes false to this key, so once activation runs, isActived
     * stays true unless the entry is changed from outside this class.
     */
    public static void activation() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, ACTIVATION, true);
    }

    public static boolean isActived() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, ACTIVATION, false);
    }

    /**
     * 记录对方用户激活状态
     */
    private static final String My_ACTIVATION = "my_activation";

    /**
     * Like activation, but it writes a separate key; isMactived reads false until this method has
     * run.
     */
    public static void mActivation() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, My_ACTIVATION, true);
    }

    public static boolean isMactived() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, My_ACTIVATION, false);
    }

    /**
     * 是否显示充值
     **/
    private static final String IS_SHOW_CHARGE = "is_show_charge";

    /**
     * In this class, hideCharge is the only writer of this key, and isShowCharge defaults to true,
     * so the flag can only go from shown to hidden through these methods.
     */
    public static void hideCharge() {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_SHOW_CHARGE, false);
    }

    public static boolean isShowCharge() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_SHOW_CHARGE, true);
    }


    /**
     * Writes the value as given into the NAME file under the key, with no check of its own; most
     * profile setters below call this method.
     */
    private static void saveIfNotEmpty(String key, String value) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, key, value);
    }

    /**
     * Shared read path for the string profile fields; it returns null when the key has never been
     * written.
     */
    private static String getValue(String key) {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, key, null);
    }

    /**
     * A null user leaves every stored field untouched; otherwise each field overwrites its entry
     * in turn, so later getters see this user's values.
     */
    public static void saveUserInfo(UserBase user) {
        if (user != null) {
            setAccount(user.getAccount());
            setPassword(user.getPassword());
            setIsAnchor(user.getUserType());
            // The numeric ids and fields are stored as text, so getId, getAge and the gender check
            // read them back as strings; for example, an age of 25 is saved as "25".
            setId(String.valueOf(user.getGuid()));
            setStatus(user.getStatus());
            setOriginalImage(user.getIconUrl());
            setMiddleImage(user.getIconUrlMiddle());
            setSmallImage(user.getIconUrlMininum());
            setNickname(user.getNickName());
            setAge(String.valueOf(user.getAge()));
            setGender(String.valueOf(user.getGender()));
            setIntroducation(user.getOwnWords());
            setCountry(user.getCountry());
            setState(user.getState());
            setCity(user.getCity());
            setSpokenLanguage(user.getSpokenLanguage());
            setUserList(user.getAccount(), user.getPassword());
        }
    }

    //空实现
    private static void setUserList(String account, String password) {
    }

    //清空用户信息
    public static void clearUserInfo() {
        // This clears only the profile entries that saveUserInfo writes. The VIP flags, token,
        // phone number and password, login flags and every switch stay as they were.
        setAccount(null);
        setPassword(null);
        // setIsAnchor stores type == 1, so passing -1 stores false.
        setIsAnchor(-1);
        setId(null);
        setStatus(null);
        setOriginalImage(null);
        setMiddleImage(null);
        setSmallImage(null);
        setNickname(null);
        setAge(null);
        setGender(null);
        setIntroducation(null);
        setCountry(null);
        setState(null);
        setCity(null);
        setSpokenLanguage(null);
    }

    /**
     * 电话号码 ，密码
     **/
    public static void setPhoneNumber(String phoneNumber) {
        // The phone number and phone password are kept under their own keys in NAME, separate from
        // ACCOUNT and PASSWORD, and clearUserInfo does not touch them.
        saveIfNotEmpty("PhoneNumber", phoneNumber);
    }

    public static String getPhoneNumber() {
        return getValue("PhoneNumber");
    }

    public static void setPhonePassword(String phonePassword) {
        saveIfNotEmpty("PhonePassword", phonePassword);
    }

    public static String getPhonePassword() {
        return getValue("PhonePassword");
    }

    //account
    public static void setAccount(String account) {
        saveIfNotEmpty(ACCOUNT, account);
    }

    public static String getAccount() {
        return getValue(ACCOUNT);
    }

    public static void setPassword(String password) {
        saveIfNotEmpty(PASSWORD, password);
    }

    public static String getPassword() {
        return getValue(PASSWORD);
    }

    //userType
    public static void setIsAnchor(int type) {
        // Only a type of exactly 1 maps to true; for example, 0, 2 and -1 all store false.
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_ANCHOR, type == 1);
    }

    public static boolean isAnchor() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_ANCHOR, false);
    }

    //is VIP
    public static void setIsVip(int isVip) {
        // Any nonzero value counts as VIP; for example, 2 stores true and 0 stores false.
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_VIP, isVip != 0);
    }

    public static void setIsVip(boolean isVip) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_VIP, isVip);
    }

    public static boolean isVip() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_VIP, false);
    }


    //是否可以展示“VIP”字眼，不影响上面VIP字段的值
    public static void setIsShowVip(boolean isShowVip) {
        // The "is_show_vip" key is separate from IS_SHOW_VIP ("isShowNewVip"), so isShowVip and
        // isShowNewVip read two independent flags.
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, "is_show_vip", isShowVip);
    }

    public static boolean isShowVip() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "is_show_vip", false);
    }

    // id
    public static void setId(String id) {
        saveIfNotEmpty(USER_ID, id);
    }

    public static String getId() {
        return getValue(USER_ID);
    }

    // status
    public static void setStatus(String status) {
        saveIfNotEmpty(STATUS, status);
    }

    public static String getStatus() {
        return getValue(STATUS);
    }

    // Image
    public static void setOriginalImage(String url) {
        saveIfNotEmpty(IMG_ORIGINAL, url);
    }

    public static String getOriginalImage() {
        return getValue(IMG_ORIGINAL);
    }

    public static void setMiddleImage(String url) {
        saveIfNotEmpty(IMG_MIDDLE, url);
    }

    public static String getMiddleImage() {
        return getValue(IMG_MIDDLE);
    }

    public static void setSmallImage(String url) {
        saveIfNotEmpty(IMG_SMALL, url);
    }

    public static String getSmallImage() {
        return getValue(IMG_SMALL);
    }

    // Name and Age
    public static void setNickname(String nickname) {
        saveIfNotEmpty(NICKNAME, nickname);
    }

    public static String getNickname() {
        return getValue(NICKNAME);
    }

    public static void setAge(String age) {
        saveIfNotEmpty(AGE, age);
    }

    public static String getAge() {
        return getValue(AGE);
    }

    // Gender
    public static void setGender(String gender) {
        saveIfNotEmpty(GENDER, gender);
    }

    public static boolean isMale() {
        // This returns true when the stored gender string is exactly "0", and also when no gender
        // was ever written, because the default passed is "0"; for example, a stored "1" returns
        // false.
        return "0".equals(SharedPreferenceUtil.getStringValue(mContext, NAME, GENDER, "0"));
    }

    // Introducation
    public static void setIntroducation(String introducation) {
        saveIfNotEmpty(INTRODUCATION, introducation);
    }

    public static String getIntroducation() {
        return getValue(INTRODUCATION);
    }

    // Country
    public static void setCountry(String country) {
        saveIfNotEmpty(COUNTRY, country);
    }

    public static String getCountry() {
        return getValue(COUNTRY);
    }

    // State
    public static void setState(String state) {
        saveIfNotEmpty(STATE, state);
    }

    public static String getState() {
        return getValue(STATE);
    }

    // City
    public static void setCity(String city) {
        saveIfNotEmpty(CITY, city);
    }

    public static String getCity() {
        return getValue(CITY);
    }

    // SpokenLanguage
    public static void setSpokenLanguage(String spokenLanguage) {
        saveIfNotEmpty(SPOKEN_LANGUAGE, spokenLanguage);
    }

    public static String getSpokenLanguage() {
        return getValue(SPOKEN_LANGUAGE);
    }

    /**
     * 记录当前用户所属县家
     */
    private static final String COUNTRY_ID = "country_id";
    /**
     * 当前用户的县家Key
     */
    private static final String COUNTRY_KEY = "contry_key";

    public static void setCountryId(String contryId) {
        // The value is kept in a file named "country_id" under the key "contry_key", not in NAME.
        SharedPreferenceUtil.setStringValue(mContext, COUNTRY_ID, COUNTRY_KEY, contryId);
    }

    public static String getCountryId() {
        return SharedPreferenceUtil.getStringValue(mContext, COUNTRY_ID, COUNTRY_KEY, null);
    }


    /**
     * 记录当前用户是否注册完善资料
     */
    private static final String IS_REGISTER = "is_register";
    private static final String IS_REGISTER_KEY = "is_register_key";


    public static void setRegisterSign(boolean isRegister) {
        // Kept in its own "is_register" file, so it is independent of IS_FIRST_REGISTER in NAME;
        // the default is false.
        SharedPreferenceUtil.setBooleanValue(mContext, IS_REGISTER, IS_REGISTER_KEY, isRegister);
    }

    public static boolean isRegisterSign() {
        return SharedPreferenceUtil.getBooleanValue(mContext, IS_REGISTER, IS_REGISTER_KEY, false);
    }

    /**
     * 记录当前用户是否为新用户
     */
    private static final String IS_NEW_REGISTER = "is_new_register";
    private static final String IS_NEW_REGISTER_KEY = "is_new_register_key";

    public static void setNewRegisterSign(boolean isRegister) {
        // Kept in its own "is_new_register" file and defaults to false.
        SharedPreferenceUtil.setBooleanValue(mContext, IS_NEW_REGISTER, IS_NEW_REGISTER_KEY, isRegister);
    }

    public static boolean isNewRegisterSign() {
        return SharedPreferenceUtil.getBooleanValue(mContext, IS_NEW_REGISTER, IS_NEW_REGISTER_KEY, false);
    }

    /**
     * 是否退出了登录再次进登录界面
     */
    private static final String IS_LOGIN = "is_login";
    private static final String IS_LOGIN_KEY = "is_login_key";

    public static void exitFromLoginView(boolean flag) {
        // Writes to the "is_login" file, which setReception also uses with a different key.
        SharedPreferenceUtil.setBooleanValue(mContext, IS_LOGIN, IS_LOGIN_KEY, flag);
    }

    public static boolean isExitFromLoginView() {
        return SharedPreferenceUtil.getBooleanValue(mContext, IS_LOGIN, IS_LOGIN_KEY, false);
    }

    /**
     * 记录当前是哪种登录方式
     **/
    private static final String IS_WLOGIN = "is_wlogin";

    public static void setLoginStyle(String isSys) {
        // Stored through saveIfNotEmpty like the profile strings, so getLoginStyle returns null
        // until it has been set.
        saveIfNotEmpty(IS_WLOGIN, isSys);
    }

    public static String getLoginStyle() {
        return getValue(IS_WLOGIN);
    }


    /**
     * 记录个人信息完成度
     */
    private static final String INFO_PROGRESS = "info_progress";

    public static void setInfoProgress(int infoProgress) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, INFO_PROGRESS, infoProgress);
    }

    public static int getInfoProgress() {
        // When no progress has been saved, this reports 50.
        return SharedPreferenceUtil.getIntValue(mContext, NAME, INFO_PROGRESS, 50);
    }

    /**
     * 记录当前用户的图片缓存
     */
    private static final String CACHE_IMAGE_NAME = "cacheImg";

    public static void setCacheIg(String url, String img) {
        // Each image url is used as a key in the separate "cacheImg" file, so the number of
        // entries grows with the number of distinct urls passed in.
        SharedPreferenceUtil.setStringValue(mContext, CACHE_IMAGE_NAME, url, img);
    }

    /**
     * 获取本地图片缓存
     *
     * @param url 请求加载的图片url
     * @return 返回该图片缓存
     */
    public static String getCacheIg(String url) {
        return SharedPreferenceUtil.getStringValue(mContext, CACHE_IMAGE_NAME, url,
                null);
    }


    /**
     * 判断当前用户是否认证
     **/
    private static final String IS_AUTH = "isAuthentication";

    public static void setAuthentication(boolean isAuth) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_AUTH, isAuth);
    }

    public static boolean isAuthentication() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_AUTH, false);
    }

    /**
     * 记录当前用户是否进入完善资料界面
     */
    private static final String CompleteInfoActivity = "into_CompleteInfoActivity";

    public static void setIntoCompleteInfoActivity(boolean isInto) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, CompleteInfoActivity, isInto);
    }

    public static boolean isIntoCompleteInfoActivity() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, CompleteInfoActivity, false);
    }

    /**
     * 记录当前用户是否进入修改个性标签界面
     */
    private static final String IsInto_MyPersonalityLabels = "into_MyPersonalityLabels";

    public static void setIntoMyPersonalityLabels(boolean isInto) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IsInto_MyPersonalityLabels, isInto);
    }

    public static boolean isIntoMyPersonalityLabels() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IsInto_MyPersonalityLabels,
                false);
    }


    private static final String Chat_QA_Interrupt = "is_chat_qa_interrupt";

    public static void setQAInterrupt(String userName, boolean s) {
        // Each user name is its own key in the "is_chat_qa_interrupt" file, giving one flag per
        // user.
        SharedPreferenceUtil.setBooleanValue(mContext, Chat_QA_Interrupt, userName, s);
    }

    public static boolean isQAInterrupt(String userName) {
        // The default is true, so a user with no entry counts as interrupted.
        return SharedPreferenceUtil.getBooleanValue(mContext, Chat_QA_Interrupt, userName, true);
    }

    /**
     * 记录当前用户regid
     */
    private static final String REGIND = "regid";

    public static void setRegId(String regid) {
        saveIfNotEmpty(REGIND, regid);
    }

    public static String getRegid() {
        // Reads the same NAME key that setRegId writes, but returns "" instead of null when it is
        // missing.
        return SharedPreferenceUtil.getStringValue(mContext, NAME, REGIND, "");
    }


    /**
     * 记录当前用户信件接收情况
     */
    private static final String IS_RECEPTION = "is_reception";

    public static void setReception(boolean isRecep) {
        // The flag is stored in the "is_login" file, beside IS_LOGIN_KEY, rather than in NAME.
        SharedPreferenceUtil.setBooleanValue(mContext, IS_LOGIN, IS_RECEPTION, isRecep);
    }

    public static int isReception() {
        // The boolean is turned into an int: true gives 0, and false or a missing entry gives 1.
        return SharedPreferenceUtil.getBooleanValue(mContext, IS_LOGIN, IS_RECEPTION, false) ?
                0 : 1;
    }

    /**
     * 是否是一键锁屏
     */
    private static final String IS_LOCK_SCREEN = "is_Lock_Screen";

    public static void setLockScreen(boolean locked) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_LOCK_SCREEN, locked);
    }

    public static boolean isLockScreen() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_LOCK_SCREEN, false);
    }

    /**
     * 是否隐藏礼物
     */
    private static final String GIFT_IS_HIDE = "isHideGift";

    public static void setGiftSwitch(boolean isHide) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, GIFT_IS_HIDE, isHide);
    }

    public static boolean isHideGift() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, GIFT_IS_HIDE, false);

    }

    /**
     * 记录弹框中的视屏地址
     */
    public static void setUserVideo(String url) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "user_video_url", url);
    }

    public static String getUserVideo() {
        // Returns "" when no url has been saved.
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "user_video_url", "");
    }

    /**
     * 切换主播是否显示BTN PabTest
     **/
    private static final String IS_PAB_TEST = "isPabTest";

    public static void setPabTest(boolean isTest) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_PAB_TEST, isTest);
    }

    public static boolean isPabTest() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_PAB_TEST, false);
    }

    /**
     * 是否开启邀请视频
     **/
    private static final String CAN_INVITE_VIDEO = "isOpenInviteVideo";

    public static void canOpenInviteVideo(boolean isOpen) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, CAN_INVITE_VIDEO, isOpen);
    }

    public static boolean isOpenInviteVideo() {
        // Defaults to true, so invite video counts as open until it is set to false.
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, CAN_INVITE_VIDEO, true);
    }


    /**
     * 是否隐藏发起视屏聊天按钮
     **/
    private static final String IS_HIDE_VIDEO_BTN = "isHideVideoBtn";

    public static void setHideVideoBtn(boolean isHide) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_HIDE_VIDEO_BTN, isHide);
    }

    public static boolean isHideVideoBtn() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_HIDE_VIDEO_BTN, false);
    }

    /**
     * 是否存在本地的消息id
     **/
    public static boolean isExitHXMsgId(String id) {
        // The message id itself is the key in NAME. It shares that key space with the fixed keys
        // and with isShowVideo, so the same string read through either method sees the same flag.
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, id, false);

    }

    public static void setHXMsgId(String id) {
        // An empty or null id is ignored, so nothing is written for it.
        if (TextUtils.isEmpty(id)) return;

        SharedPreferenceUtil.setBooleanValue(mContext, NAME, id, true);
    }

    /**
     * 是否关闭聊天消息发送拦截
     **/
    private static final String CLOSE_MSG_INTERCEPT_SWITCH = "closeMsgInterceptSwitch";

    public static void setCloseMsgInterceptSwitch(boolean close) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, CLOSE_MSG_INTERCEPT_SWITCH, close);
    }

    public static boolean isCloseMsgInterceptSwitch() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, CLOSE_MSG_INTERCEPT_SWITCH,
                false);
    }

    /**
     * 是否开启VIP弹窗展示开关, 默认不开启
     **/
    private static final String IS_SHOW_VIP = "isShowNewVip";

    public static void setVipShow(boolean isShow) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_SHOW_VIP, isShow);
    }

    public static boolean isShowNewVip() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_SHOW_VIP, false);
    }


    /**
     * 消息页面，记录是否显示视频小窗口
     **/
    public static boolean isShowVideo(String hxId) {
        // The hxId is used directly as a key in NAME, the same space that isExitHXMsgId and
        // setHXMsgId use.
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, hxId, false);
    }

    public static void setIsShowVideo(boolean isShow, String hxId) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, hxId, isShow);
    }

    /**
     * 是否是第一次进入chatUI
     **/
    public static boolean isFirstInfoChat(String hxId) {
        // Keeps one flag per hxId in the "is_first_into_caht" file; with the default true, a chat
        // never marked counts as first.
        return SharedPreferenceUtil.getBooleanValue(mContext, "is_first_into_caht", hxId, true);
    }

    public static void setFirstIntoChat(String hxId) {
        // Only false is ever written here, so in this class the first-time state can be cleared
        // but not restored.
        SharedPreferenceUtil.setBooleanValue(mContext, "is_first_into_caht", hxId, false);

    }

    /**
     * ljys 开关，默认开启
     **/
    private static final String IS_LJYS_SWITCH = "is_ljys_switch";

    public static void setLjysSwitch(boolean open) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, IS_LJYS_SWITCH, open);
    }

    public static boolean ismoRenStyle() {
        // Reads the IS_LJYS_SWITCH key that setLjysSwitch writes, and defaults to true.
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, IS_LJYS_SWITCH, true);
    }

    /**
     * 退款开关
     */
    private static final String REFUND_HELP_SWITCH = "refundHelpSwitch";

    public static void setRefundHelpSwitch(boolean open) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, REFUND_HELP_SWITCH, open);
    }

    public static boolean isRefundHelpSwitch() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, REFUND_HELP_SWITCH, false);
    }

    /**
     * 退款帮助的URL
     **/
    private static final String REFUND_HELP_URL = "refundHelpUrl";

    public static void setRefundHelpUrl(String url) {
        // An empty or null url leaves the previously stored url in place, and getRefundHelpUrl
        // returns null if none was ever stored.
        if (TextUtils.isEmpty(url)) return;
        SharedPreferenceUtil.setStringValue(mContext, NAME, REFUND_HELP_URL, url);
    }

    public static String getRefundHelpUrl() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, REFUND_HELP_URL, null);
    }

    /**
     * 消息列表中是否显示视频的记录
     **/
    public static void setIsVideoView(String hxIds, String value) {
        // Each hxIds string is a key in the "set_msg_num" file, and its value is stored as given.
        SharedPreferenceUtil.setStringValue(mContext, "set_msg_num", hxIds, value);
    }

    public static String getIsVideoView(String hxId) {
        // Returns "" for an hxId that has no entry.
        return SharedPreferenceUtil.getStringValue(mContext, "set_msg_num", hxId, "");
    }

    /**
     * 登录环信成功标识
     **/
    public static void setIsInitIM(boolean isInitIM) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, "is_init_im", isInitIM);
    }

    public static boolean getIsInitIM() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "is_init_im", false);
    }

    /**
     * 保存所有可发送消息总数
     **/
    public static void setAllMsgNum(String allMsgNum) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "all_msg_num", allMsgNum);
    }

    public static String getAllMsgNum() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "all_msg_num", "");
    }

    /**
     * 保存聊天页面的chatId
     **/
    public static void saveChatId(long chatId) {
        // The long is stored as text; for example, 42 is saved as "42", and getChatId returns "0"
        // when nothing has been saved.
        SharedPreferenceUtil.setStringValue(mContext, NAME, "save_chat_id", "" + chatId);
    }

    public static String getChatId() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "save_chat_id", "0");
    }

    /**
     * 根据userId保存随机数
     **/
    public static void setRandom(String userId, int random) {
        // The userId is used as the preferences file name, so each user gets a separate file that
        // holds this one key.
        SharedPreferenceUtil.setIntValue(mContext, userId, "set_random", random);
    }

    public static int getRandom(String userId) {
        // Returns 5 when this userId's file has no stored value.
        return SharedPreferenceUtil.getIntValue(mContext, userId, "set_random", 5);
    }

    /**
     * 纬度和经度，写入时固定保存默认值
     */
    public static void setLatitude(String latitude) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "set_latitude", "0");
    }

    public static String getLatitude() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "set_latitude", "0");
    }

    public static void setLongitude(String longitude) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "set_longitude", "0");
    }

    public static String getLongitude() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "set_longitude", "0");
    }

    /**
     * 省和国家，写入时固定保存空字符串
     */
    public static void setProvinceName(String name) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "set_Province_name", "");
    }

    public static String getProvinceName() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "set_Province_name", "");
    }

    public static void setLocationCountry(String name) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "set_location_country", "");
    }

    public static String getLocationCountry() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "set_location_country", "");
    }


    /**
     * 是否是第剧情用户
     **/
    public static void setIsPlayer(Boolean isPlayer) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, "set_is_player", false);
    }

    public static boolean IsPlayer() {
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "set_is_player", false);
    }


    /**
     * 活跃量标记
     **/
    public static void setKxlj(int isActivity) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, "set_kxlj", isActivity);
    }

    public static int getKxlj() {
        // Both markers, "set_kxlj" and "set_kxlj_2", are independent int keys in NAME, and each
        // defaults to 0.
        return SharedPreferenceUtil.getIntValue(mContext, NAME, "set_kxlj", 0);
    }

    public static void setKxlj2(int isActivity) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, "set_kxlj_2", isActivity);
    }


    /**
     * 活跃量标记
     **/
    public static int getKxlj2() {
        return SharedPreferenceUtil.getIntValue(mContext, NAME, "set_kxlj_2", 0);
    }

    /**
     * 记录kochava天数
     */
    public static int getKochavaDaysNum() {
        // Defaults to 0 when no day count has been stored.
        return SharedPreferenceUtil.getIntValue(mContext, NAME, "kochava_days_num", 0);
    }

    public static void setKochavaDaysNum(int days) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, "kochava_days_num", days);
    }

    /**
     * 保存vip30天的价格
     */
    public static String get_30_price() {
        // Each VIP price (30, 90 and 180 days) is a separate string key in NAME, and each defaults
        // to "".
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "vip_30_days_price", "");
    }

    public static void set_30_price(String price) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "vip_30_days_price", price);
    }

    /**
     * 保存vip90天的价格
     */
    public static String get_90_price() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "vip_90_days_price", "");
    }

    public static void set_90_price(String price) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "vip_90_days_price", price);
    }

    /**
     * 保存vip180天的价格
     */
    public static String get_180_price() {
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "vip_180_days_price", "");
    }

    public static void set_180_price(String price) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "vip_180_days_price", price);
    }

    /**
     * 保存新的token
     */
    public static void setToken(String token) {
        SharedPreferenceUtil.setStringValue(mContext, NAME, "token", token);
    }

    public static String getToken() {
        // Returns "" when no token has been saved.
        return SharedPreferenceUtil.getStringValue(mContext, NAME, "token", "");
    }

    /**
     * 保存礼物列表的最后加载时间
     */
    public static void setGiftListLastTime(long time) {
        // The time is stored as a long, and getGiftListLastTime returns 0 when it has never been
        // set.
        SharedPreferenceUtil.setLongValue(mContext, NAME, "giftListLastTime", time);
    }

    public static long getGiftListLastTime() {
        return SharedPreferenceUtil.getLongValue(mContext, NAME, "giftListLastTime", 0);
    }


    public static boolean isOpenTodayRecommend() {
        // Defaults to true, so the recommendation counts as open until it is set to false.
        return SharedPreferenceUtil.getBooleanValue(mContext, NAME, "isOpenTodayRecommend", true);
    }

    public static void setOpenTodayRecommend(boolean flag) {
        SharedPreferenceUtil.setBooleanValue(mContext, NAME, "isOpenTodayRecommend", flag);
    }

    /**
     * 保存 firebase 的VIP人数
     */
    public static int getFirebaseVIPNum() {
        // Returns 0 when no count has been stored.
        return SharedPreferenceUtil.getIntValue(mContext, NAME, "firebase_vip_num", 0);
    }

    public static void setFirebaseVIPNum(int num) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, "firebase_vip_num", num);
    }


}
