/*
 * Shows a three-column grid of countries, then registers the user. initView creates a
 * CountryPresenter, which loads the countries and returns an adapter through showCountries. When
 * the user picks a country, the presenter posts a CountryEvent; onEvent stores the event's flag in
 * registerEnabled and restyles the register button. The register button sends the sex and age
 * extras from the launching Intent to ServerApi.register. On success, the user record and avatar
 * URL are saved, the home screen is opened, a new-register flag is set and the activity finishes.
 * A loading dialog covers the request, and every callback path dismisses it.
 */
package com.hello.mj.ui.country;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hello.library.net.NetUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.data.model.Register;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.CountryEvent;
import com.hello.mj.view.LoadingDialog;

import org.greenrobot.eventbus.Subscribe;

import unnamed.Navigator;
import unnamed.ServerApi;
import unnamed.ResultCallback;

/**
 * @description:国家列表
 */

public class CountryActivity extends BaseAppCompatActivity implements CountryContract.ViewCallback {

    /**
     * Created in initView; onResume dereferences it, so it must be set before the first resume.
     */
    private CountryPresenter presenter;

    @BindView(R.id.xrlv_country)
    RecyclerView xrlv_country;

    @BindView(R.id.iv_country_back)
    ImageView iv_country_back;

    @BindView(R.id.btn_register)
    Button btn_register;

    /**
     * Set by showLoadingDialog and nulled by dismissLoadingDialog.
     */
    private LoadingDialog loadingDialog;

    //性别
    private String sexType;

    //年龄
    private String ageNum;

    /**
     * Stays false until a CountryEvent arrives. While false, the register button only shows a
     * toast.
     */
    private boolean registerEnabled;

    @Override
    protected void initListener() {

    }

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_selector_country;
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    protected void initView() {
        // Three columns per row.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, 3);
        xrlv_country.setLayoutManager(linearLayoutManager);
        // The presenter constructor calls getViewContext, which returns context, so context must
        // already be available here.
        presenter = new CountryPresenter(this);
        presenter.loadCountries();

        // The extras are null if the launcher omitted them, and they are passed to register as
        // they are.
        Intent inet = getIntent();
        sexType = inet.getStringExtra("sex_type");
        ageNum = inet.getStringExtra("age_num");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public void showCountries(CountryAdapter adapter) {
        if (adapter != null) {
            // The adapter gets the same presenter instance the activity calls in onResume.
            adapter.setPresenter(presenter);
            xrlv_country.setAdapter(adapter);
        }
    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    protected void onParcelableReceived(Parcelable parcelable) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @OnClick({R.id.iv_country_back, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_country_back:
                finish();
                break;
            case R.id.btn_register:
                // Registration is attempted only after a country has been chosen.
                if (registerEnabled) {
                    // Shows the loading dialog. Every path of the callback below dismisses it
                    // through dismissLoadingDialog.
                    showLoadingDialog();
                    ServerApi.register("", sexType, ageNum, new ResultCallback() {
                        @Override
                        public void onResult(Object o, boolean integrity) {
                            handleRegister((Register) o, integrity);
                        }

                        @Override
                        public void onError(String e, boolean integrity) {
                            ToastUtils.showShort(R.string.new_register_faile);
                            dismissLoadingDialog();
                        }

                        // Success requires isSucceed to equal the string "1". A null response or
                        // any other value only shows the failure toast. The dialog is dismissed in
                        // every case.
                        public void handleRegister(Register response, boolean integrity) {
                            if (response != null) {
                                String isSucceed = response.getIsSucceed();
                                if ("1".equals(isSucceed)) {
                                    // Home is opened first; the saves below run before finish.
                                    Navigator.openHome();
                                    //更新图片url
                                    if (response.getUserBase() != null) {
                                        UserPreference.setSmallImage(response.getUserBase().getIcon());
                                    }
                                    //保存用户信息
                                    UserBase userBase = response.getUserBase();
                                    if (userBase != null) {
                                        UserPreference.saveUserInfo(userBase);
                                    }
                                    //更新头像url
                                    if (userBase != null) {
                                        UserPreference.setSmallImage(userBase.getIcon());
                                    }
                                    // Marks the account as newly registered; it is set only on
                                    // this success path.
                                    UserPreference.setNewRegisterSign(true);
                                    finish();
                                } else {
                                    ToastUtils.showShort(R.string.new_register_faile);
                                }
                            } else {
                                ToastUtils.showShort(R.string.new_register_faile);
                            }
                            dismissLoadingDialog();
                        }
                    });
                    // Exits the switch after starting the request; the else branch reaches the
                    // break below.
                    break;
                } else {
                    ToastUtils.showShort(R.string.selector_country);
                }

                break;
        }
    }

    private void showLoadingDialog() {
        loadingDialog = LoadingDialog.create(this).showDialog();
    }

    private void dismissLoadingDialog() {
        // Safe to call more than once: after the first dismiss the reference is null and the check
        // skips.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Subscribe
    public void onEvent(CountryEvent countryEvent) {
        // Takes the event's flag as given, but the background is switched to btn_selector_bg even
        // when the flag is false.
        registerEnabled = countryEvent.getEnabled();
        btn_register.setBackgroundResource(R.drawable.btn_selector_bg);
    }
}
