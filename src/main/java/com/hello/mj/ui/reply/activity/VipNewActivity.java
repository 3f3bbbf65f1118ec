package com.hello.mj.ui.reply.activity;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.hello.library.net.NetUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.common.MarqueeView;
import com.hello.mj.data.model.ReplyDict;
import com.hello.mj.data.model.ReplyWay;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.ReplySuccessEvent;

import org.greenrobot.eventbus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BillingCallback;
import unnamed.BillingCallbackAdapter;
import unnamed.BillingListener;
import unnamed.ResourceUtil;
import unnamed.ResultCallback;
import unnamed.ServerApi;

/**
 * The other VIP purchase screen, opened instead of VipActivity when UserPreference.isShowNewVip()
 * is set. It shows the same plans as VipActivity (ServerApi.loadReplyWay "1"/"2": the 30-day,
 * 90-day and 365-day subscriptions, the last one replaced by the sale plan while a sale runs) as
 * three tier rows, with the VIP perks pager on top and the plan summary scrolling in a marquee.
 * Tapping a tier buys it at once through Google Play ("vip30", "vip90", "vip365", as in
 * VipActivity); a purchase is reported with ServerApi.submitGooglePurchase and then consumed. The
 * views are bound by VipNewActivity_ViewBinding.
 */
public class VipNewActivity extends BaseFragmentActivity {
    /** Time a perks page stays before the pager moves on. */
    private static final long PAGE_DELAY_MS = 3000;

    ViewPager vp;
    LinearLayout ll;
    TextView mTitle;
    TextView mTitle_1;
    RelativeLayout mydiamondActivityRlBack;
    TextView tvVipMeal;
    View line1;
    TextView tvVipName3;
    TextView tvVipWordRight3;
    TextView tvVipWordBottom3;
    TextView tvPrice3;
    TextView tvCutdown3;
    TextView tvEveryDayPrice3;
    RelativeLayout rlVip3;
    View line2;
    TextView tvVipName2;
    TextView tvVipWordRight2;
    TextView tvVipWordBottom2;
    TextView tvPrice2;
    TextView tvCutdown2;
    TextView tvEveryDayPrice2;
    RelativeLayout rlVip2;
    View line3;
    TextView tvVipName1;
    TextView tvVipWordRight1;
    TextView tvVipWordBottom1;
    TextView tvPrice1;
    TextView tvCutdown1;
    TextView tvEveryDayPrice1;
    RelativeLayout rlVip1;
    TextView tvChargeList;
    View line4;
    MarqueeView tv_gundong2;

    /** Store product id of each tier, index 0 for tier 1. */
    private static final String[] VIP_TYPES = {"vip30", "vip90", "vip365"};

    private final List<ImageView> vipIconViews = new ArrayList<>();
    private String[] titlesSmall;
    private String[] titlesBig;
    /** Plan of each tier once loaded, index 0 for tier 1; null until then. */
    private final ReplyDict[] plans = new ReplyDict[3];
    private String selectedServiceId;
    private String selectedVipType;
    private BillingListener billingListener;

    /** Moves the perks pager one page on and plans the next move. */
    private final Runnable pageTask = new Runnable() {
        @Override
        public void run() {
            vp.setCurrentItem(vp.getCurrentItem() + 1);
            vp.postDelayed(this, PAGE_DELAY_MS);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_new;
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    @Override
    protected void initParams(Parcelable param) {
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initView() {
        // Incoming video invites stay off while this screen is open, as on VipActivity.
        UserPreference.canOpenInviteVideo(false);
        BaseApplication.isReception = true;
        initPerksPager();
        // Each tier's sale line shows only while a sale runs.
        tvCutdown1.setVisibility(View.GONE);
        tvCutdown2.setVisibility(View.GONE);
        tvCutdown3.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        ServerApi.sendHeartbeat();
        loadPlans();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType type) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    /**
     * Back closes the screen; a tier row buys that tier once the plans have loaded.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            case R.id.rl_vip_1:
                buyTier(0);
                break;
            case R.id.rl_vip_2:
                buyTier(1);
                break;
            case R.id.rl_vip_3:
                buyTier(2);
                break;
        }
    }

    /**
     * Four perk images with a dot each; the pager turns endlessly, and the two titles follow the
     * shown perk.
     */
    private void initPerksPager() {
        int[] vipIcons = {R.drawable.vip_icon_1, R.drawable.vip_icon_2, R.drawable.vip_icon_3, R.drawable.vip_icon_4};
        titlesSmall = new String[]{getString(R.string.vip_text_small_1), getString(R.string.vip_text_small_2),
                getString(R.string.vip_text_small_3), getString(R.string.vip_text_small_4)};
        titlesBig = new String[]{getString(R.string.vip_text_big_1), getString(R.string.vip_text_big_2),
                getString(R.string.vip_text_big_3), getString(R.string.vip_text_big_4)};
        for (int i = 0; i < vipIcons.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(vipIcons[i]);
            vipIconViews.add(iv);

            View dot = new View(this);
            dot.setEnabled(false);
            dot.setBackgroundResource(R.drawable.selector_diamond_dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                lp.leftMargin = 30;
            }
            ll.addView(dot, lp);
        }
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPerk(position % vipIconViews.size());
            }
        });
        vp.setAdapter(new PerksPagerAdapter());
        // A start far from 0 lets the pager turn both ways; the value is a multiple of 4 so page 0
        // of the perks shows first.
        vp.setCurrentItem(vipIconViews.size() * 1000, false);
        showPerk(0);
        vp.postDelayed(pageTask, PAGE_DELAY_MS);
    }

    private void showPerk(int index) {
        for (int i = 0; i < ll.getChildCount(); i++) {
            ll.getChildAt(i).setEnabled(i == index);
        }
        mTitle.setText(titlesSmall[index]);
        mTitle_1.setText(titlesBig[index]);
    }

    /**
     * Loads the plans and fills the three tiers. Fewer than three plans fill as many tiers as
     * there are; an error leaves the tiers empty, so tapping them buys nothing.
     */
    private void loadPlans() {
        ServerApi.loadReplyWay("1", "2", new ResultCallback<ReplyWay>() {
            @Override
            public void onResult(ReplyWay data, boolean isFromCache) {
                if (data == null || data.getDictPayList() == null) {
                    return;
                }
                List<ReplyDict> list = data.getDictPayList();
                for (int i = 0; i < plans.length && i < list.size(); i++) {
                    plans[i] = list.get(i);
                }
                // While a sale runs the fourth plan takes the place of the third, as on VipActivity.
                boolean sale = data.getVipSaleCutdown() > 0 && list.size() > 3;
                if (sale) {
                    plans[2] = list.get(3);
                }
                showTier(plans[0], tvVipName1, tvVipWordRight1, tvVipWordBottom1, tvPrice1, tvEveryDayPrice1);
                showTier(plans[1], tvVipName2, tvVipWordRight2, tvVipWordBottom2, tvPrice2, tvEveryDayPrice2);
                showTier(plans[2], tvVipName3, tvVipWordRight3, tvVipWordBottom3, tvPrice3, tvEveryDayPrice3);
                if (sale) {
                    tvCutdown3.setText(String.valueOf(data.getVipSaleCutdown()));
                    tvCutdown3.setVisibility(View.VISIBLE);
                }
                showSummary();
            }

            @Override
            public void onError(String error, boolean isFromCache) {
            }
        });
    }

    private void showTier(ReplyDict plan, TextView name, TextView wordRight, TextView wordBottom,
                          TextView price, TextView everyDayPrice) {
        if (plan == null) {
            return;
        }
        name.setText(planName(plan));
        wordRight.setText(plan.getServiceDesc());
        wordBottom.setText(plan.getServiceDescTwo());
        price.setText(plan.getCurrencyTag() + plan.getPrice());
        everyDayPrice.setText(plan.getCurrencyTag() + formatDailyPrice(plan.getPrice(), plan.getDayNumber()));
    }

    /**
     * A "终身" (lifetime) plan shows its name alone; every other plan gets the day suffix.
     */
    private String planName(ReplyDict plan) {
        String name = plan.getServiceName();
        return "终身".equals(name) ? name : name + getString(R.string.day);
    }

    /**
     * The three plans in one line for the marquee, with the first plan's currency tag, as in
     * VipActivity's summary.
     */
    private void showSummary() {
        if (plans[0] == null || plans[1] == null || plans[2] == null) {
            return;
        }
        String currencyTag = plans[0].getCurrencyTag();
        tv_gundong2.setText(ResourceUtil.getString(BaseApplication.getAppContext(), R.string.vip_des,
                planName(plans[0]), currencyTag + plans[0].getPrice(),
                planName(plans[1]), currencyTag + plans[1].getPrice(),
                planName(plans[2]), currencyTag + plans[2].getPrice()));
    }

    /**
     * Price divided by the day count, with two decimals.
     */
    private String formatDailyPrice(String price, int dayNumber) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(price) / dayNumber);
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Starts the Google Play purchase of a tier; the purchase is launched once billing connects.
     */
    private void buyTier(int tier) {
        ReplyDict plan = plans[tier];
        if (plan == null || TextUtils.isEmpty(plan.getServiceId())) {
            return;
        }
        selectedServiceId = plan.getServiceId();
        selectedVipType = VIP_TYPES[tier];
        billingListener = new BillingListener(this, billingCallback);
        billingListener.connect(null);
    }

    private final BillingCallback billingCallback = new BillingCallbackAdapter() {
        @Override
        public void onConnected() {
            if (billingListener != null) {
                billingListener.launchPurchase(selectedVipType, "subs");
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            if (purchases == null || purchases.isEmpty()) {
                return;
            }
            Purchase purchase = purchases.get(0);
            // Only the three VIP products are reported here.
            for (String vipType : VIP_TYPES) {
                if (purchase.getSkus().contains(vipType)) {
                    submitPurchase(purchase);
                    return;
                }
            }
        }

        @Override
        public void onConsumeFinished(String consumeToken, BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                ToastUtils.showShort(R.string.reply_success);
            }
        }

        @Override
        public void onPurchaseFailed(int code, String message) {
            ToastUtils.showShort(R.string.pay_failure);
        }

        @Override
        public void onPurchaseCanceled() {
            ToastUtils.showShort(R.string.pay_cancel);
        }
    };

    /**
     * Reports the purchase to the server and consumes it so it can be bought again; a failed
     * report is kept in ReplyPreference to be sent later.
     */
    private void submitPurchase(final Purchase purchase) {
        if (TextUtils.isEmpty(selectedServiceId)) {
            return;
        }
        final String serviceId = selectedServiceId;
        ServerApi.submitGooglePurchase(purchase, serviceId, "1", new ResultCallback<String>() {
            @Override
            public void onResult(String token, boolean unused) {
                consume(purchase);
                EventBus.getDefault().post(new ReplySuccessEvent());
            }

            @Override
            public void onError(String error, boolean isFromCache) {
                consume(purchase);
                ReplyPreference.savePurchaseDate(purchase, serviceId, "1");
            }
        });
    }

    private void consume(Purchase purchase) {
        if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged() && billingListener != null) {
            billingListener.consumePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
        }
    }

    @Override
    protected void onDestroy() {
        vp.removeCallbacks(pageTask);
        BaseApplication.isReception = false;
        UserPreference.canOpenInviteVideo(true);
        super.onDestroy();
    }

    /**
     * Endless pager over the four perk images.
     */
    private class PerksPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = vipIconViews.get(position % vipIconViews.size());
            if (imageView.getParent() instanceof ViewGroup) {
                ((ViewGroup) imageView.getParent()).removeView(imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (((View) object).getParent() == container) {
                container.removeView((View) object);
            }
        }
    }
}
