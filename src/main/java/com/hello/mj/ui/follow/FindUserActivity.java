/*
 * Screen where the user types an id to find another user. initView builds a FindUserPresenter with
 * this activity as its view, plus the keyboard manager, and initData wires the find and back
 * buttons. The presenter's contract reaches back into the activity through getInputUserId for the
 * trimmed text, and through showUserDetail, showMessage and showError for the outcome. Tapping
 * find is debounced to one call per second and then hides the soft keyboard. A touch that no child
 * view consumes also hides the keyboard.
 */
package com.hello.mj.ui.follow;

import android.content.Context;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.hello.library.net.NetUtil;
import com.hello.library.util.SnackBarUtil;
import com.hello.mj.R;
import com.hello.mj.base.BaseTopBarActivity;

import unnamed.FindUserContract;
import unnamed.FindUserPresenter;

public class FindUserActivity extends BaseTopBarActivity implements View.OnClickListener, FindUserContract.FindUserView {

    @BindView(R.id.find_user_activity_et_id)
    EditText et_id;
    @BindView(R.id.find_user_activity_rl_root)
    LinearLayout mLlRoot;
    @BindView(R.id.find_user_activity_btn_find)
    Button btn_find;
    @BindView(R.id.find_activity_rl_back)
    RelativeLayout rl_back;
    /**
     * Created in initView; onClick and showUserDetail dereference it, so neither may run before
     * initView has set it.
     */
    private FindUserPresenter presenter;
    InputMethodManager inputMethodManager;
    /**
     * Time in milliseconds of the last find tap that was accepted; the initial 0 lets the very
     * first tap through.
     */
    private long lastClickTime = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_user;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.follow_find_user);
    }

    @Override
    protected void initView() {
        // The activity passes itself so the presenter can call back through
        // FindUserContract.FindUserView.
        presenter = new FindUserPresenter(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initData() {
        btn_find.setOnClickListener(this);
        rl_back.setOnClickListener(this);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams(Parcelable storedState) {

    }


    @Override
    public Context getViewContext() {
        return context;
    }

    @Override
    public void showMessage(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    /**
     * Trimmed so surrounding blanks never become part of the id: "  123 " yields "123", and a
     * field holding only spaces yields "".
     */
    @Override
    public String getInputUserId() {
        return et_id.getText().toString().trim();
    }

    @Override
    public void showUserDetail(String id) {
        // Hands the id straight back to the presenter, which decides how the detail is opened.
        presenter.openUserDetail(id);
    }

    @Override
    public void showError(String msg) {
        SnackBarUtil.showShort(mLlRoot, msg);
    }


    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.find_activity_rl_back:
                finish();
                break;
            case R.id.find_user_activity_btn_find:
                // Debounce by wall-clock time. If the last accepted tap was at 5000 ms, a tap at
                // 5800 gives 800, which is not above 1000 and is dropped; a tap at 6001 passes and
                // becomes the new lastClickTime.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.searchUser();
                    // getCurrentFocus can be null when nothing holds focus, so focus and its
                    // window token are both checked before hiding the keyboard; the search has
                    // already been started by this point.
                    if (FindUserActivity.this.getCurrentFocus() != null && FindUserActivity.this.getCurrentFocus().getWindowToken() != null)
                        inputMethodManager.hideSoftInputFromWindow(FindUserActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An activity's onTouchEvent only receives touches no view consumed, so a press on blank
        // space hides the keyboard; only ACTION_DOWN is handled, so a drag hides it once.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //点击空白区域 自动隐藏软键盘
            if (FindUserActivity.this.getCurrentFocus() != null && FindUserActivity.this.getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(FindUserActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        // The event is still passed to the base handler, so default activity touch handling is
        // unchanged.
        return super.onTouchEvent(event);
    }


}
