/*
 * Drives the gem purchase screen: it fetches the user's balance, lists valid packages in a
 * DiamondAdapter and handles billing results. loadDictList() builds the adapter from packages
 * whose valid flag is "1" and wires item clicks to selectItem(), which posts RefreshDiamondEvent.
 * billingCallback launches a purchase of productId once billing is ready and sends updated
 * purchases with a known product id to verifyPurchase(). verifyPurchase() reports the purchase to
 * the server, acknowledges it and, on success, posts ReplySuccessEvent. sourceId, productId and
 * billing are shared state read by these callbacks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.hello.library.adapter.MultiTypeRecyclerViewAdapter;
import com.hello.library.adapter.RecyclerViewHolder;
import com.hello.library.util.ToastUtils;
import com.hello.library.util.Util;
import com.hello.mj.R;
import com.hello.mj.data.model.ReplyDict;
import com.hello.mj.data.model.ReplyWay;
import com.hello.mj.data.model.UserBean;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.UserDetailforOther;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.RefreshDiamondEvent;
import com.hello.mj.event.ReplySuccessEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyPresenter {
    private ReplyContract.ReplyView view;
    private Context context;
    private Activity activity;
    private DiamondAdapter diamondAdapter;
    private String sourceId;
    private BillingListener billing;
    private String productId;

    public ReplyPresenter(ReplyContract.ReplyView view) {
        this.view = view;
        context = view.getContext();
        // The host activity is the view itself or the activity of its fragment. For any other view
        // type it stays null.
        if(view instanceof Activity)
            activity = (Activity)view;
        else if (view instanceof Fragment)
            activity = ((Fragment) view).getActivity();

    }

    /**
     * Reads the balance from the user's own detail record, shows it and caches it in
     * ReplyPreference. Errors and missing levels leave the display unchanged.
     */
    public void loadDiamondBalance(){
        ServerApi.loadUserDetail(UserPreference.getId(), new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isLocal) {
                handleBalance((UserDetailforOther) result, isLocal);
            }

            @Override
            public void onError(String error, boolean networkRelate) {

            }

            public void handleBalance(UserDetailforOther result, boolean isLocal) {

                if(result != null){
                    UserDetail userDetail = result.getUserDetail();
                    if(userDetail != null){
                        UserBean userBean = userDetail.getUserBean();
                        if(userBean != null){
                            view.setDiamondCount(String.valueOf(userBean.getCounts()));
                            ReplyPreference.saveDionmadsNum(userBean.getCounts());
                        }
                    }
                }
            }
        });
    }

    public void loadDictList(String sourceId) {
        // Every path ends in hideLoading(), either after the adapter is set up or after an error.
        // The net error is shown only for network failures.
        view.showLoading();
        ServerApi.loadReplyWay(sourceId, "1", new ResultCallback() {
            @Override
            public void onResult(Object result, boolean isLocal) {
                handleReplyWay((ReplyWay) result,isLocal);
            }


            @Override
            public void onError(String error, boolean networkRelate) {
                if(networkRelate){
                    view.showNetError();
                }
                view.hideLoading();
            }

            public void handleReplyWay(ReplyWay data, boolean isLocal) {
                if (data != null) {
                    // The adapter gets only valid packages, so its positions can differ from the
                    // server list when invalid ones are dropped.
                    diamondAdapter = new DiamondAdapter(context, R.layout.dialog_purchase_diamonds_item, filterValid(data.getDictPayList()));
                    view.setDiamondAdapter(diamondAdapter);
                    diamondAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                            diamondAdapter.selectItem(position);
                        }
                    });
                    // Posts the second entry of the unfiltered list, the same index the adapter
                    // preselects, so listeners have a package before any click.
                    if(data.getDictPayList() != null && data.getDictPayList().size() > 1){
                        EventBus.getDefault().post(new RefreshDiamondEvent(data.getDictPayList().get(1)));
                    }
                }
                view.hideLoading();
            }


        });
    }

    /**
     * Returns a new list that keeps the input order. A null or empty input gives an empty list.
     */
    private List<ReplyDict> filterValid(List<ReplyDict> dictPayList) {
        List<ReplyDict> dicts = new ArrayList<>();
        if(!Util.isListEmpty(dictPayList)){
            for(ReplyDict dict : dictPayList){
                if("1".equals(dict.getIsvalid()))
                    dicts.add(dict);
            }
        }
        return dicts;
    }

    BillingCallback billingCallback = new BillingCallbackAdapter() {
        @Override
        public void onBillingReady() {
            // A purchase is launched only once billing reports ready, and only if a
            // BillingListener has been set.
            if (billing != null)
                billing.launchPurchase(productId, "inapp");
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Only the first purchase and its first product id are examined.
            Purchase purchase = purchases.get(0);
            int productIndex = -1;
            // Product ids map to indices 0 to 5; "600zuan", for example, gives 1. An unknown id
            // keeps -1 and reaches the default branch, so nothing is verified.
            switch (purchase.getSkus().get(0)) {
                case "100zuan":
                    productIndex = 0;
                    break;
                case "600zuan":
                    productIndex = 1;
                    break;
                case "1000zuan":
                    productIndex = 2;
                    break;
                case "3000zuan":
                    productIndex = 3;
                    break;
                case "5000zuan":
                    productIndex = 4;
                    break;
                case "10000zuan":
                    productIndex = 5;
                    break;
            }

            switch (productIndex) {
                case 0: {  //dimand
                    verifyPurchase(purchase);
                    break;
                }
                case 1: {  //dimand
                    verifyPurchase(purchase);
                    break;
                }
                case 2: { //diamond
                    verifyPurchase(purchase);
                    break;
                }
                case 3: { //diamond
                    verifyPurchase(purchase);
                    break;
                }
                case 4: { //diamond
                    verifyPurchase(purchase);
                    break;
                }
                case 5: { //diamond
                    verifyPurchase(purchase);
                    break;
                }
                default:
                    break;
            }
        }

        @Override
        public void onPurchaseCancelled() {
            ToastUtils.showShort(R.string.pay_cancel);
        }

        @Override
        public void onPurchaseFailed(int errorCode, String errorMsg) {
            ToastUtils.showShort(R.string.pay_failure);
        }

        @Override
        public void onConsumed(String token, BillingResult result) {
            // Response code 0 is the billing library's OK code. Other codes show no message.
            if (result.getResponseCode() == 0) {
                ToastUtils.showShort(R.string.reply_success);
            }
        }

        @Override
        public void onAcknowledged(BillingResult result) {

            if (result.getResponseCode() == 0) {
                ToastUtils.showShort(R.string.reply_success);
            }
        }

    };

    /**
     * Reports the purchase to the server with sourceId and the fixed type "2". Nothing is sent
     * while sourceId is empty.
     */
    private void verifyPurchase(final Purchase purchase) {
        if (!TextUtils.isEmpty(sourceId) && !TextUtils.isEmpty("2")) {
            ServerApi.submitGooglePurchase(purchase, sourceId, "2", new ResultCallback() {
                @Override
                public void onResult(Object result, boolean isLocal) {
                    handlePurchaseResult((String) result, isLocal);
                }

                // On failure the purchase is still acknowledged when it is in the purchased state
                // (1) and not yet acknowledged. It is also saved through ReplyPreference together
                // with its sourceId and type.
                @Override
                public void onError(String error, boolean networkRelate) {
                    // 需要消费
                    if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                        billing.acknowledgePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                    }
                    ReplyPreference.savePurchaseDate(purchase, sourceId, "2");
                }

                // On success the same acknowledge check runs, then ReplySuccessEvent tells
                // subscribers that the purchase went through.
                public void handlePurchaseResult(String s, boolean isLocal) {
                    // 需要消费
                    if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                        billing.acknowledgePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                    }
                    EventBus.getDefault().post(new ReplySuccessEvent());
                }
            });
        }
    }

}
