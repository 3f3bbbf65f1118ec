package com.hello.mj.view.dialog;

import android.app.Dialog;

import com.velriren.model.Gift;

/**
 * Receives a chosen gift with its count, and the dialog once it is shown.
 */
public interface GiveGiftCallback {

    void onGiftGiven(Gift gift, int givenCount);

    void onDialogShown(Dialog dialog);
}
