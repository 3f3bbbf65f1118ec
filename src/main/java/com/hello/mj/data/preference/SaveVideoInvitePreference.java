/*
 * Caches the details of one video call invite in the preference group NAME. The constructor writes
 * every argument straight to storage and keeps no fields of its own, and the static getters read
 * those values back from anywhere in the app. Because the setters are private, constructing an
 * instance is the only way to write an invite. setPlayMp3(false) wipes the string entries but
 * leaves isInvited, type and inviteType untouched, so those keep the previous invite's values
 * until the next constructor call.
 */
package com.hello.mj.data.preference;

import android.content.Context;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;

/**
 * 视频通话相关数据缓存
 */

public class SaveVideoInvitePreference {

    public static final String NAME = "video_invite_parcelable";
    /**
     * Taken once at class load from BaseApplication; every read and write in this class goes
     * through this context.
     */
    private static Context mContext = BaseApplication.getAppContext();

    /**
     * Each argument is persisted at once, in this order; the instance exists only to trigger these
     * writes, so callers can discard it.
     */
    public SaveVideoInvitePreference( String channelId, boolean isInvited, long uId, String account, String nickname, String largeAvatar, int type, int inviteType, String videoUrl ) {

        setChannelId( channelId );
        setInvited( isInvited );
        // The numeric id is stored as text, so 42 becomes "42", which is why getUid returns a
        // String.
        setuid( uId + "" );
        setAccount( account );
        setNickname( nickname );
        setAvatarUrl( largeAvatar );
        setType( type );
        setInviteType( inviteType );
        setVideoUrl( videoUrl );

    }

    /**
     * Resets only the six string entries to "", which equals their read defaults, so afterwards
     * the getters cannot tell a cleared invite from one never stored. The boolean and int entries
     * cannot be reset here because their setters are instance methods.
     */
    private static void clearDate(){

        setChannelId( "" );
        setuid( "" );
        setAccount( "" );
        setNickname( "" );
        setAvatarUrl( "" );
        setVideoUrl( "" );

    }

    /**
     * 音乐是否打开，关闭时清空缓存的通话数据
     * @param isPlayMp3
     */
    public static void setPlayMp3( boolean isPlayMp3 ){

        // Only a false value clears the cache; passing true stores the flag and keeps the current
        // invite data.
        if( !isPlayMp3 ){
            clearDate();
        }

        SharedPreferenceUtil.setBooleanValue( mContext, NAME, "isPlayMp3", isPlayMp3 );

    }

    public static boolean isPlayMp3(){
        // Reads false until setPlayMp3 has been called at least once.
        return SharedPreferenceUtil.getBooleanValue( mContext, NAME, "isPlayMp3", false );
    }

    /**
     * 视频聊天频道id
     *
     * @param channelId
     */
    private static void setChannelId( String channelId ) {

        SharedPreferenceUtil.setStringValue( mContext, NAME, "channelId", channelId );

    }


    public static String getChannelId() {

        return SharedPreferenceUtil.getStringValue( mContext, NAME, "channelId", "" );

    }

    /**
     * 视频聊天邀请状态，默认为true
     *
     * @param isInvited
     */
    private void setInvited( boolean isInvited ) {

        SharedPreferenceUtil.setBooleanValue( mContext, NAME, "isInvited", isInvited );

    }

    public static boolean isInvited() {

        // Returns true when no invite has been stored yet, matching the default described above.
        return SharedPreferenceUtil.getBooleanValue( mContext, NAME, "isInvited", true );

    }

    /**
     * 用户id
     */
    private static void setuid( String uid ) {
        SharedPreferenceUtil.setStringValue( mContext, NAME, "uId", uid );

    }

    public static String getUid() {
        return SharedPreferenceUtil.getStringValue( mContext, NAME, "uId", "" );
    }

    /**
     * 账号
     *
     * @param account
     */
    private static void setAccount( String account ) {
        SharedPreferenceUtil.setStringValue( mContext, NAME, "account", account );

    }

    public static String getAccount() {
        return SharedPreferenceUtil.getStringValue( mContext, NAME, "account", "" );
    }

    /**
     * 昵称
     *
     * @param nickname
     */
    private static void setNickname( String nickname ) {
        SharedPreferenceUtil.setStringValue( mContext, NAME, "nickname", nickname );

    }

    public static String getNickName() {
        return SharedPreferenceUtil.getStringValue( mContext, NAME, "nickname", "" );
    }

    /**
     * 头像地址
     *
     * @param largeAvatar
     */
    private static void setAvatarUrl( String largeAvatar ) {
        SharedPreferenceUtil.setStringValue( mContext, NAME, "avatarUrl", largeAvatar );

    }

    public static String getAvatarUrl() {
        return SharedPreferenceUtil.getStringValue( mContext, NAME, "avatarUrl", "" );
    }

    /**
     * 类型
     *
     * @param type
     */
    private void setType( int type ) {

        SharedPreferenceUtil.setIntValue( mContext, NAME, "type", type );

    }

    public static int getType() {

        // Returns 0 when nothing was stored; clearing through setPlayMp3 does not reset this
        // value, and the same holds for inviteType.
        return SharedPreferenceUtil.getIntValue( mContext, NAME, "type", 0 );

    }

    /**
     * 邀请类型
     *
     * @param inviteType
     */
    private void setInviteType( int inviteType ) {
        SharedPreferenceUtil.setIntValue( mContext, NAME, "inviteType", inviteType );
    }

    public static int getInviteType() {
        return SharedPreferenceUtil.getIntValue( mContext, NAME, "inviteType", 0 );
    }

    /**
     * 视频地址
     * @param videoUrl
     */
    private static void setVideoUrl( String videoUrl ){
        SharedPreferenceUtil.setStringValue( mContext, NAME, "videoUrl", videoUrl );
    }

    public static String getVideoUrl(){
        return SharedPreferenceUtil.getStringValue( mContext, NAME, "videoUrl", "" );
    }

}
