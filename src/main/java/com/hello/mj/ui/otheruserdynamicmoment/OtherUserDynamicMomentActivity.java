/*
 * Shows one user's moments by placing a MomentFragment for the "userId" extra into frame_content;
 * without an intent the screen closes.
 */
package com.hello.mj.ui.otheruserdynamicmoment;

import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;
import com.hello.mj.base.BaseActivity;
import com.hello.mj.ui.moment.MomentFragment;

public class OtherUserDynamicMomentActivity extends BaseActivity {
    private long userId;

    @Override
    protected void initView(ViewDataBinding viewDataBinding) {
    }

    @Override
    protected void initData() {
        if (this.getIntent() == null) {
            this.finish();
            return;
        }
        // When the extra is absent, the fragment is created for user 0.
        userId = getIntent().getLongExtra("userId", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_content, MomentFragment.newInstanceForUser(userId))
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_user_dynamic_moment;
    }
}
