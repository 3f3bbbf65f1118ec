/*
 * Base for the app's activities: onCreate inflates the layout from getLayoutId through data
 * binding, checks storage permission, binds ButterKnife views, then calls initView with the
 * binding, applies the status bar style and finally calls initData, so views exist by the time
 * initData runs. One lazily created loading dialog is shared by the showLoading variants and
 * dismissed on destroy.
 */
package com.hello.mj.base;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.hello.mj.R;
import com.hello.mj.common.ResUtils;
import com.hello.mj.view.LoadingDialog;

/**
 * 所有的activity基类
 */

public abstract class BaseActivity extends AppCompatActivity {



    private LoadingDialog loadingDialog;



    /**
     * If write access is not yet granted, asks for both read and write external storage with
     * request code 1; any exception is printed and swallowed so onCreate continues.
     */
    public static void verifyStoragePermissions(Activity activity) {
        // Check if we have write permission
        try {
            int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        activity,
                        PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding viewDataBinding  = DataBindingUtil.setContentView(this, getLayoutId());


        verifyStoragePermissions(this);
        ButterKnife.bind(this);
        initView(viewDataBinding);
        setImmersionBar();
        initData();
    }


    protected abstract int getLayoutId();

    /**
     * Set by setImmersionBar, which runs after initView; subclasses can override setImmersionBar
     * to change the status bar style.
     */
    public ImmersionBar immersionBar;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // 返回箭头
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected abstract void initData();

    protected abstract void initView(ViewDataBinding dataBinding);

    /**
     * Builds the Intent with the given activity as context, but the launch always goes through
     * this activity's startActivity.
     */
    public void setStartActivity(Activity activity, Class cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    /**
     * 设置状态栏颜色
     */
    protected void setImmersionBar() {

        immersionBar = ImmersionBar.with(this).statusBarColor(R.color.transparency).fitsSystemWindows(true).statusBarDarkFont(true);
        immersionBar.init();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any shown loading dialog so it does not outlive the activity.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void showLoading() {
        // Null text keeps whatever message the dialog already has.
        showLoading(null);
    }

    public void showLoading(int stringId) {
        showLoading(ResUtils.getString(stringId));
    }

    public void showLoadingWithNotCancelable(int stringId) {
        showLoadingWithNotCancelable(ResUtils.getString(stringId));
    }

    public void showLoadingWithNotCancelable(String text) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
        }
        // The flag is set on every call here, so a dialog created cancelable becomes
        // non-cancelable.
        loadingDialog.setCancelableFlag(false);
        if (!TextUtils.isEmpty(text)) {
            loadingDialog.setMessage(text);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog();
        }
    }

    public void showLoading(String text) {
        if (null == loadingDialog) {
            loadingDialog = new LoadingDialog(this);
            // Cancelable is set only when the dialog is created, so after a non-cancelable call
            // the shared dialog stays non-cancelable here too.
            loadingDialog.setCancelableFlag(true);
        }
        if (!TextUtils.isEmpty(text)) {
            loadingDialog.setMessage(text);
        }
        // Showing is skipped when already visible, so repeated calls only update the message.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog();
        }
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            // The instance is kept for reuse by later showLoading calls.
            loadingDialog.dismiss();
        }
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
}
