/*
 * Persists the four integer switch values from a Switch model under separate keys in preference
 * group NAME, and exposes one static getter per key. saveSwitch is the only write path; the
 * getters return -1 for any key that has never been written.
 */
package com.hello.mj.data.preference;

import android.content.Context;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.Switch;

public class SwitchPreference {

    public static final String NAME = "switch";
    /**
     * These strings are the stored key names; renaming one orphans the values already saved under
     * the old key.
     */
    private static final String ALLAPYSWITCH = "allReplySwitch";
    private static final String BEANREPLYSWITCH = "beanReplySwitch";
    private static final String VIPREPLYSWITCH = "vipReplySwitch";
    private static final String WALLETSWITCH = "walletSwitch";
    private static Context mContext = BaseApplication.getAppContext();

    private SwitchPreference(){}

    public static void saveSwitch( Switch tchSwitch ){

        // A null model writes nothing, so the previously saved values stay in effect.
        if( tchSwitch != null ){
            saveAllReply( tchSwitch.getAllPS() );
            saveBeanReply( tchSwitch.getBeanPS() );
            saveVipReply( tchSwitch.getVipPS() );
            // The wallet value comes from getWalletSwitch and is read back through getWalletReply.
            saveWalletReply( tchSwitch.getWalletSwitch() );
        }

    }

    private static void saveAllReply( int allReplySwitch ) {
        SharedPreferenceUtil.setIntValue( mContext, NAME, ALLAPYSWITCH, allReplySwitch );
    }

    private static void saveBeanReply( int beanReplySwitch ) {
        SharedPreferenceUtil.setIntValue( mContext, NAME, BEANREPLYSWITCH, beanReplySwitch );
    }

    private static void saveVipReply( int vipReplySwitch ) {
        SharedPreferenceUtil.setIntValue( mContext, NAME, VIPREPLYSWITCH, vipReplySwitch );
    }

    private static void saveWalletReply( int walletReplySwitch ) {
        SharedPreferenceUtil.setIntValue( mContext, NAME, WALLETSWITCH, walletReplySwitch );
    }

    public static int getAllReply(){
        // -1 comes back only when no Switch has been saved, so it marks the unsynced state, unless
        // a saved Switch itself carried -1.
        return SharedPreferenceUtil.getIntValue( mContext, NAME, ALLAPYSWITCH, -1 );
    }

    public static int getBeanReply(){
        return SharedPreferenceUtil.getIntValue( mContext, NAME, BEANREPLYSWITCH, -1 );
    }

    public static int getVipReply(){
        return SharedPreferenceUtil.getIntValue( mContext, NAME, VIPREPLYSWITCH, -1 );
    }

    public static int getWalletReply(){
        return SharedPreferenceUtil.getIntValue( mContext, NAME, WALLETSWITCH, -1 );
    }

}
