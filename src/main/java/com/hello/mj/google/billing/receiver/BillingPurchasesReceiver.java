package com.hello.mj.google.billing.receiver;

import android.content.BroadcastReceiver;

/**
 * 接收谷歌支付之后的结果的广播
 */

public abstract class BillingPurchasesReceiver extends BroadcastReceiver {

}
