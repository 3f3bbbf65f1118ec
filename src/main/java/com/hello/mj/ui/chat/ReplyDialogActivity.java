/*
 * Shows no screen of its own: on create it calls CommonDialogs.launchDiamondActivity with this
 * activity and 10, then finishes.
 */
package com.hello.mj.ui.chat;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.hello.mj.common.CommonDialogs;

public class ReplyDialogActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonDialogs.launchDiamondActivity(this, 10);
        finish();
    }

}
