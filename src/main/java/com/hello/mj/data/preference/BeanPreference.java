/*
 * Stores the user's bean count as an int under bean_count in the pre_bean preference file.
 * getBeanCount returns 0 when nothing has been saved.
 */
package com.hello.mj.data.preference;

import android.content.Context;

import com.hello.library.util.SharedPreferenceUtil;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.data.model.UserBean;

/**
 * 用户豆子数量的保存和获取
 */
public class BeanPreference {
    private static Context mContext = BaseApplication.getAppContext();

    private BeanPreference() {
    }

    public static final String NAME = "pre_bean";
    public static final String BEAN_COUNT = "bean_count";

    /**
     * Copies the UserBean's count into the file. A null userBean leaves the stored count
     * unchanged.
     */
    public static void saveUserBean(UserBean userBean){
        if(userBean!=null){
            BeanPreference.setBeanCount(userBean.getCounts());
        }
    }

    public static void setBeanCount(int beanCount) {
        SharedPreferenceUtil.setIntValue(mContext, NAME, BEAN_COUNT, beanCount);
    }

    public static int getBeanCount() {
        return SharedPreferenceUtil.getIntValue(mContext, NAME, BEAN_COUNT, 0);
    }
}
