/*
 * Shows the diamond balance, a grid of purchase options and an endlessly scrolling two-picture
 * banner, and buys the chosen option through Google Play billing. The presenter loads the option
 * list and the balance and hands them back through setDiamondAdapter and setDiamondCount. A
 * RefreshDiamondEvent fills serviceId, serviceName, price and storeProductId, and the buy button
 * uses those fields to connect billing. The billing callbacks then query the product, report
 * purchases to the server with submitGooglePurchase and acknowledge them. A background thread
 * advances the banner every three seconds while running is true, and onDestroy stops it and
 * disconnects billing.
 */
package com.hello.mj.ui.reply.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseAppCompatActivity;
import com.hello.mj.common.TimeUtils2;
import com.hello.mj.data.model.NettyMessage;
import com.hello.mj.data.model.ReplyDict;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.RefreshDiamondEvent;
import com.hello.mj.event.ReplySuccessEvent;
import com.hello.mj.parcelable.ReplyParcelable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.BillingCallback;
import unnamed.BillingCallbackAdapter;
import unnamed.BillingListener;
import unnamed.DiamondAdapter;
import unnamed.ReplyContract;
import unnamed.ReplyPresenter;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class MyDiamondActivity extends BaseAppCompatActivity implements View.OnClickListener, ReplyContract.ReplyView {
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyelerView;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tv_dionmads;

    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_reply)
    Button mReply;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.point_container)
    LinearLayout ll;

    private ReplyPresenter replyService;
    private ReplyParcelable replyParcel;

    /*google bill*/
    private BillingListener billingManager;
    private String serviceId;
    private String serviceName;
    private String price;
    private String storeProductId;


    private ArrayList<ImageView> bannerViews;
    private String[] bannerTitles;
    private int[] bannerResIds;
    private Boolean running;
    @Override
    protected void onParcelableReceived(Parcelable parcelable) {
        replyParcel = (ReplyParcelable) parcelable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected void initView() {
        // Switched off here and back on in onDestroy, so the setting is off for exactly the life
        // of this screen.
        UserPreference.canOpenInviteVideo(false);

        // Three purchase options per row in the grid.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        mRecyelerView.setLayoutManager(layoutManager);

        //请求数据
        replyService = new ReplyPresenter(this);
        // The presenter answers later through setDiamondAdapter and setDiamondCount.
        replyService.loadDictList("1");
        // Message 1 shows the popup and 2 hides it, as decided by popupHandler.
        if (TimeUtils2.isRecentYejiao()) {
            popupHandler.sendEmptyMessage(1);
        } else if (!TimeUtils2.isRecentYejiao()) {
            popupHandler.sendEmptyMessage(2);
        }

        // Order matters: initBanners creates the dots and page views that setupBannerPager lights
        // and adapts, and running must be true before the thread starts or its loop exits at once.
        initBanners();
        initPlaceholder();
        setupBannerPager();
        running = true;
        // 启动轮播线程
        new Thread(() -> autoScrollBanner()).start();
    }
    /**
     * Runs off the main thread: it sleeps three seconds, then posts the page change to the UI
     * thread, because views may only be touched there. running is checked only before each sleep,
     * so one more step can still be posted after onDestroy clears it. An interrupt is printed and
     * the loop goes on.
     */
    private void autoScrollBanner() {
        while (running) {
            try {
                Thread.sleep(3000); // 3秒切换一次
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The title follows the current item % 2, e.g. item 1073741826 gives title 0;
                    // moving to the next item then runs onPageSelected for the new page.
                    mTitle.setText(bannerTitles[vp.getCurrentItem() % 2]);
                    vp.setCurrentItem(vp.getCurrentItem() + 1); // 自动到下一个
                }
            });
        }
    }


    @Override
    protected void initData() {
        rl_back.setOnClickListener(this);
        mReply.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        ServerApi.sendHeartbeat();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            case R.id.btn_reply:
                // The three fields and replyParcel must all be set; they come only from
                // onParcelableReceived and a RefreshDiamondEvent, so pressing before any choice
                // does nothing.
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName) && !TextUtils.isEmpty(price) && replyParcel != null) {
                    // An empty store product id also blocks the purchase;
                    // onEvent(RefreshDiamondEvent) fills it with a fallback id when it can.
                    if(!TextUtils.isEmpty(storeProductId)){
                        connectBilling();
                    }
                }
                break;
        }
    }

    //--------------------------------------------------------------------------------Google Play充值
    private void connectBilling() {
        //初始化SDK
        billingManager = new BillingListener(this, billingListener);
        //连接服务
        billingManager.connect(null);
        LogUtils.e("Connect Google Play Server...");
    }

    /**
     * onConnected queries storeProductId as an in-app product, and onPurchasesUpdated passes the
     * purchase on to startPurchase; cancellation and errors only show a toast.
     */
    BillingCallback billingListener = new BillingCallbackAdapter() {
        @Override
        public void onConnected() {
            LogUtils.e("Google Play Service connected.");
            if (billingManager != null) {
                //查询普通商品
                billingManager.queryProduct(storeProductId, "inapp");
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Only the first purchase in the list and its first SKU are examined.
            Purchase details = purchases.get(0);
            boolean startIapProcess = false;
            // A purchase is processed when its SKU equals the chosen product id, or else when it
            // is one of the six fallback ids, e.g. "600zuan" passes even if another option is
            // selected now.
            if (!TextUtils.isEmpty(storeProductId) && storeProductId.equals(details.getSkus().get(0))) {
                startIapProcess = true;
            } else {//容错处理
                switch (details.getSkus().get(0)) {
                    case "100zuan":
                    case "600zuan":
                    case "1000zuan":
                    case "3000zuan":
                    case "5000zuan":
                    case "10000zuan":
                        startIapProcess = true;
                        break;
                }
            }
            if (startIapProcess) startPurchase(details);
        }

        @Override
        public void onCancelled() {
            ToastUtils.showShort(R.string.pay_cancel);
        }

        @Override
        public void onError(int responseCode, String debugMessage) {
            ToastUtils.showShort(R.string.pay_failure);
        }

        @Override
        public void onConsumed(String token, BillingResult result) {
            // Response code 0 is the billing library's OK code; any other result shows nothing.
            if (result.getResponseCode() == 0) {
                ToastUtils.showShort(R.string.reply_success);
            }
        }
    };

    private void startPurchase(Purchase details){
        // Purchases are reported with serviceId and the fixed argument "2"; without a serviceId
        // nothing is sent.
        if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty("2")) {
            ServerApi.submitGooglePurchase(details, serviceId, "2", new ResultCallback<String>() {
                @Override
                public void onResult(String result, boolean isCache) {
                    // State 1 is the library's PURCHASED state: only a purchase in that state that
                    // is not yet acknowledged gets acknowledged, after the server has accepted the
                    // report.
                    if (details.getPurchaseState() == 1 && !details.isAcknowledged() && billingManager != null) {
                        billingManager.acknowledgePurchase(details.getPurchaseToken(), details.getDeveloperPayload());
                    }
                    // ReplySuccessEvent is posted on every server success, whether or not an
                    // acknowledgement was needed.
                    EventBus.getDefault().post(new ReplySuccessEvent());
                }

                @Override
                public void onError(String error, boolean isCache) {
                    // On a server error the purchase is still acknowledged, then saved through
                    // ReplyPreference with the same service id and "2".
                    if (details.getPurchaseState() == 1 && !details.isAcknowledged()) {
                        billingManager.acknowledgePurchase(details.getPurchaseToken(), details.getDeveloperPayload());
                    }
                    ReplyPreference.savePurchaseDate(details, serviceId, "2");
                }
            });
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    protected View getLoadingContainer() {
        return null;
    }

    @Override
    public void showLoading() {
        showLoading(true, null);
    }

    @Override
    public void hideLoading() {
        showLoading(false, null);
    }

    @Override
    protected boolean useImmersionBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance each time the screen comes back to the front, e.g. after returning
        // from another screen.
        replyService.loadDiamondBalance();
    }

    @Override
    public void setDiamondAdapter(DiamondAdapter mDiamondAdapter) {
        // Without the received ReplyParcelable the adapter is neither bound nor shown, since
        // paySource comes from it.
        if (mDiamondAdapter != null && replyParcel != null) {
            mDiamondAdapter.bindPresenter(replyService, replyParcel.paySource);
            mRecyelerView.setAdapter(mDiamondAdapter);
        }
    }

    @Override
    public void setDiamondCount(String count) {
        tv_dionmads.setText(count);
    }

    @Subscribe
    public void onEvent(NettyMessage event) {
        // Any NettyMessage shows the popup, the same path as message 1 in initView.
        popupHandler.sendEmptyMessage(1);
    }

    /**
     * Built together with the activity object, so it uses that thread's looper; message codes
     * other than 1 and 2 are ignored.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    showPopup(true);
                    break;
                case 2:
                    dismissPopup();
                    break;
            }
        }
    };

    @Override
    protected void onNetworkConnected(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void showPopup(boolean BlurBitmap) {
        super.showPopup(BlurBitmap);
    }

    @Override
    protected void dismissPopup() {
        super.dismissPopup();
    }

    /**
     * Makes four ImageViews for two pictures, alternating 1, 2, 1, 2, because a view can have only
     * one parent and the pager keeps neighbouring pages attached at the same time; position p
     * shows view p % 4 with title p % 2. It also adds two 20 by 20 pixel dots, the second placed
     * 30 pixels to the right. Its page listener keeps the lit dot and the title on position % 2.
     */
    private void initBanners() {
        // 初始化图片
        bannerResIds = new int[]{
                R.drawable.diamond_banner_1,
                R.drawable.diamond_banner_2,
                R.drawable.diamond_banner_1,
                R.drawable.diamond_banner_2
        };

        bannerTitles = new String[]{
                getString(R.string.present_gifts),
                getString(R.string.send_letters)
        };

        // 设置默认标题（第一页）
        mTitle.setText(bannerTitles[0]);

        // 初始化每个 ImageView
        bannerViews = new ArrayList<>();
        for (int resId : bannerResIds) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(resId);
            bannerViews.add(iv);
        }

        // 初始化小圆点（只创建2个）
        for (int i = 0; i < 2; i++) {
            View view = new View(this);
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.selector_diamond_dot);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                params.leftMargin = 30;
            }

            ll.addView(view, params);
        }

        // 监听页面滑动
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 清除所有点的状态
                for (int i = 0; i < ll.getChildCount(); i++) {
                    ll.getChildAt(i).setEnabled(false);
                }

                // 设置当前点为selected
                ll.getChildAt(position % 2).setEnabled(true);
                mTitle.setText(bannerTitles[position % 2]);
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    private void initPlaceholder() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields through MyDiamondActivity_ViewBinding once the base onCreate
        // has returned.
        ButterKnife.bind(this);
    }

    private void setupBannerPager() {
        // Dot 0 is lit before the adapter is set.
        ll.getChildAt(0).setEnabled(true); // 默认第一个小圆点高亮
        vp.setAdapter(new BannerPagerAdapter());

        // 从中间位置开始，实现无限轮播
        int startItem = 1073741825; // 约为Integer.MAX_VALUE / 2
        // 1073741825 % 4 is 1 and 1073741825 % 2 is 1, so the pager opens on the second picture
        // and the page listener lights the second dot and shows the second title. Starting this
        // far from 0 leaves room to page backwards too.
        vp.setCurrentItem(startItem);
    }

    /**
     * Reuses the four prepared ImageViews over a count of Integer.MAX_VALUE; instantiateItem
     * attaches the view for position % 4, and destroyItem detaches it again.
     */
    class BannerPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int index = position % 4; // 0~3 映射到2张图
            ImageView view = bannerViews.get(index);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only stops the loop; the thread ends after its current sleep.
        running = false; // 停止轮播线程
        UserPreference.canOpenInviteVideo(true);
        // billingManager exists only if the buy button reached connectBilling.
        if (billingManager != null) {
            billingManager.disconnect();//销毁Google Play连接
        }
    }

    @Override
    public void finish() {
        // The result code 1000 is set on every exit from this screen, before the result goes back.
        setResult(1000);
        super.finish();
    }

    @Subscribe
    public void onEvent(RefreshDiamondEvent event) {
        // An event without a ReplyDict is ignored, and the previous choice stays in place.
        if (event != null && event.getReplyDict() != null) {
            ReplyDict replyDict = event.getReplyDict();
            this.serviceId = replyDict.getServiceId();
            this.serviceName = replyDict.getServiceName();
            this.price = String.valueOf(replyDict.getPrice());
            this.storeProductId = replyDict.getStoreProductId();
            LogUtils.e("选择钻石支付项："+serviceId+" | "+serviceName+" | "+price+" | "+event.getDiamonds());
            // With no store product id in the ReplyDict, the option index picks a fallback: 0 to 5
            // map to the six ids, e.g. index 2 gives "1000zuan". Any other index leaves it empty,
            // and the buy button then does nothing.
            if(TextUtils.isEmpty(storeProductId)){//容错处理
                if (event.getDiamonds()==0){
                    storeProductId="100zuan";
                }else if (event.getDiamonds()==1){
                    storeProductId="600zuan";
                }else if (event.getDiamonds()==2){
                    storeProductId="1000zuan";
                }else if (event.getDiamonds()==3){
                    storeProductId="3000zuan";
                }else if (event.getDiamonds()==4){
                    storeProductId="5000zuan";
                }else if (event.getDiamonds()==5){
                    storeProductId="10000zuan";
                }
            }
        }
    }

}
