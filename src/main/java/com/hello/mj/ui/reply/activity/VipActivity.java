/*
 * Shows the membership purchase screen: a looping banner of four icons with dot indicators and
 * titles, plus three plan tabs whose names, prices and per-day prices come from a server call.
 * loadVipPlans fills the per-plan fields and sets the second plan as the default choice.
 * onViewClicked copies one plan into the selected* fields when its tab is tapped. The buy button
 * starts a billing connection. Its callbacks launch a subscription, send the first matching
 * purchase to the server through submitPurchase, and consume it afterwards. A background thread
 * advances the banner every three seconds until onDestroy clears the volatile autoScrolling flag.
 */
package com.hello.mj.ui.reply.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.hello.library.net.NetUtil;
import com.hello.library.util.LogUtils;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseApplication;
import com.hello.mj.base.BaseFragmentActivity;
import com.hello.mj.data.model.ReplyDict;
import com.hello.mj.data.model.ReplyWay;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;
import com.hello.mj.event.ReplySuccessEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import unnamed.BillingCallback;
import unnamed.BillingCallbackAdapter;
import unnamed.BillingListener;
import unnamed.ResourceUtil;
import unnamed.ResultCallback;
import unnamed.ServerApi;

public class VipActivity extends BaseFragmentActivity {

    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTitle_1)
    TextView mTitle_1;
    @BindView(R.id.mVipDes)
    TextView mVipDes;
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout mydiamondActivityRlBack;
    @BindView(R.id.reply_iv_isFirstVip30)
    ImageView replyIvIsFirstVip30;
    @BindView(R.id.reply_tv30)
    TextView replyTv30;
    @BindView(R.id.reply_tv_30EveryDay)
    TextView replyTv30EveryDay;
    @BindView(R.id.Reply30EveryDayNeed)
    TextView Reply30EveryDayNeed;
    @BindView(R.id.re_30_price)
    TextView replyTv30Price;
    @BindView(R.id.ll_reply_30)
    LinearLayout llReply30;
    @BindView(R.id.reply_iv_isFirstVip60)
    ImageView replyIvIsFirstVip60;
    @BindView(R.id.reply_tv60)
    TextView replyTv60;
    @BindView(R.id.reply_tv_60EveryDay)
    TextView replyTv60EveryDay;
    @BindView(R.id.reply_60EveryDayNeed)
    TextView reply60EveryDayNeed;
    @BindView(R.id.re_60_price)
    TextView replyTv60Price;
    @BindView(R.id.ll_reply_60)
    LinearLayout llReply60;
    @BindView(R.id.reply_iv_isFirstVip90)
    ImageView replyIvIsFirstVip90;
    @BindView(R.id.reply_tv90)
    TextView replyTv90;
    @BindView(R.id.reply_tv_90EveryDay)
    TextView replyTv90EveryDay;
    @BindView(R.id.reply_90EveryDayNeed)
    TextView reply90EveryDayNeed;
    @BindView(R.id.re_90_price)
    TextView replyTv90Price;
    @BindView(R.id.ll_reply_90)
    LinearLayout llReply90;
    @BindView(R.id.reply_btn_tixian)
    Button replyBtnTixian;
    /**
     * Four image views built once in initViews and handed out again by VipPagerAdapter for every
     * page index.
     */
    private ArrayList<ImageView> vipIconViews;
    private int[] vipIcons;
    private String[] titlesSmall;
    private String[] titlesBig;
    private String name30;
    private String price30;
    private String serviceId30;
    private String name60;
    private String price60;
    private String serviceId60;
    private String name90;
    private String price90;
    private String serviceId90;
    /**
     * Read by the auto-scroll thread and cleared on the UI thread in onDestroy; volatile makes the
     * loop see the change on its next check.
     */
    private volatile Boolean autoScrolling;
    /**
     * Service id of the chosen plan; the buy button does nothing while it is empty, which holds
     * until the plan list has loaded.
     */
    private String selectedServiceId;
    private String selectedName;
    private String selectedPrice;
    /**
     * Product id passed to the billing launch in onConnected; it starts as "vip90", matching the
     * second plan that loading selects by default.
     */
    private String selectedVipType = "vip90";
    /**
     * Created anew on each startPurchase call and used later by onConnected and by the consume
     * step in submitPurchase.
     */
    private BillingListener subscriptionHelper;
    /**
     * Taken only from the first plan and used for all three prices in the mVipDes summary.
     */
    private String currencyTag;
    private String desc30;
    private String desc60;
    private String desc90;
    private String selectedDesc;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected View getContentView() {
        return null;
    }

    /**
     * Disables invite video here and re-enables it in onDestroy, so the two calls stay paired
     * across the screen's lifetime.
     */
    @Override
    protected void initView() {
        UserPreference.canOpenInviteVideo(false);
        // Must run before initPager, which enables the first dot that initViews adds to ll.
        initViews();
        sendHeartbeatOnOpen();
        initPager();
        //自动滚动
        autoScrolling = true;
        // The loop sleeps off the UI thread and posts each page change back with runOnUiThread,
        // since views may only be touched on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (autoScrolling) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Setting the next page below fires onPageSelected, which sets both
                            // titles again from position % 4.
                            mTitle.setText(titlesSmall[vp.getCurrentItem() % 2]);
                            mTitle_1.setText(titlesBig[vp.getCurrentItem() % 2]);
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
        // Set here and reset in onDestroy, so it is true only while this screen exists.
        BaseApplication.isReception = true;
    }

    @Override
    protected void initParams(Parcelable savedInstanceState) {
    }

    @Override
    protected void initData() {
        // Fills the plan tabs asynchronously; the heartbeat below is sent without waiting for the
        // plans.
        loadVipPlans();
        sendHeartbeatOnLoad();
    }

    @Override
    protected void initListener() {
    }

    private void sendHeartbeatOnLoad() {
        ServerApi.sendHeartbeat();
    }

    private void sendHeartbeatOnOpen() {
        ServerApi.sendHeartbeat();
    }

    //加载会员套餐并显示价格
    public void loadVipPlans() {
        // The callback runs handleReplyWay only for non-null data; onError leaves the tabs showing
        // whatever the layout holds.
        ServerApi.loadReplyWay("1", "2", new ResultCallback<ReplyWay>() {
            @Override
            public void onResult(ReplyWay data, boolean isFromCache) {
                if (data != null) {
                    handleReplyWay(data, isFromCache);
                }
            }

            public void handleReplyWay(ReplyWay data, boolean isFromCache) {
                // The dict pay list is read by index: entry 0 fills the 30 tab, entry 1 the 60
                // tab, entry 2 (or entry 3 during a sale) the 90 tab; fewer than three entries
                // makes get throw.
                data.getVipList();
                ReplyDict mVipReplyDict = data.getDictPayList().get(0);
                if (mVipReplyDict != null) {
                    name30 = mVipReplyDict.getServiceName();
                    price30 = mVipReplyDict.getPrice();
                    UserPreference.set_30_price(price30);
                    serviceId30 = mVipReplyDict.getServiceId();
                    replyTv30.setText(name30 + getString(R.string.day));
                    replyTv30Price.setText(mVipReplyDict.getCurrencyTag() + price30);
                    // Per-day price is the plan price divided by its day count; the second
                    // argument is not read by formatDailyPrice.
                    String formatDailyPrice30 = formatDailyPrice(price30, "2.3", mVipReplyDict.getDayNumber());
                    replyTv30EveryDay.setText(mVipReplyDict.getCurrencyTag() + formatDailyPrice30);
                    desc30 = mVipReplyDict.getServiceDescTwo();
                    currencyTag = mVipReplyDict.getCurrencyTag();
                }

                ReplyDict mReplyDict = data.getDictPayList().get(1);
                if (mReplyDict != null) {
                    name60 = mReplyDict.getServiceName();
                    price60 = mReplyDict.getPrice();
                    UserPreference.set_90_price(price60);
                    serviceId60 = mReplyDict.getServiceId();
                    replyTv60.setText(name60 + getString(R.string.day));
                    replyTv60Price.setText(mReplyDict.getCurrencyTag() + price60);
                    String formatDailyPrice60 = formatDailyPrice(price60, "1.6", mReplyDict.getDayNumber());
                    replyTv60EveryDay.setText(mReplyDict.getCurrencyTag() + formatDailyPrice60);

                    // The second plan becomes the default selection, so the buy button works
                    // before any tab is tapped.
                    selectedServiceId = serviceId60;
                    selectedName = name60;
                    selectedPrice = price60;
                    desc60 = mReplyDict.getServiceDescTwo();
                    selectedDesc = desc60;
                }


                ReplyDict replyDict_1 = data.getDictPayList().get(2);
                if (replyDict_1 != null) {
                    //有促销时改用第四个套餐
                    int vipSaleCutdown = data.getVipSaleCutdown();
                    // A sale swaps in the fourth entry's name, price, id and per-day text, but
                    // only when vipSaleCutdown is positive and a fourth entry exists; otherwise
                    // the third entry is used.
                    if (vipSaleCutdown > 0 && data.getDictPayList().size() > 3) {
                        ReplyDict replyDict_1_4 = data.getDictPayList().get(3);
                        name90 = replyDict_1_4.getServiceName();
                        price90 = replyDict_1_4.getPrice();
                        serviceId90 = replyDict_1_4.getServiceId();
                        desc90 = replyDict_1_4.getServiceDescTwo();
                        String formatDailyPrice90 = formatDailyPrice(price90, "0.2", replyDict_1_4.getDayNumber());
                        replyTv90EveryDay.setText(replyDict_1_4.getCurrencyTag() + formatDailyPrice90);
                    } else {
                        name90 = replyDict_1.getServiceName();
                        price90 = replyDict_1.getPrice();
                        serviceId90 = replyDict_1.getServiceId();
                        desc90 = replyDict_1.getServiceDescTwo();
                        String formatDailyPrice90 = formatDailyPrice(price90, "0.2", replyDict_1.getDayNumber());
                        replyTv90EveryDay.setText(replyDict_1.getCurrencyTag() + formatDailyPrice90);
                    }

                    // This runs after either branch, so the stored price is the swapped sale price
                    // whenever the sale branch ran.
                    UserPreference.set_180_price(price90);
                    // When the name is the literal "终身", it is shown without the day suffix that
                    // every other plan name gets.
                    if (name90.equals("终身")) {
                        replyTv90.setText(name90);
                    } else {
                        replyTv90.setText(name90 + getString(R.string.day));
                    }
                    // The currency tag comes from the third entry even when the price came from
                    // the fourth.
                    replyTv90Price.setText(replyDict_1.getCurrencyTag() + price90);
                }
                // Formats the description resource with all three plan names and prices, each
                // price prefixed by the first plan's currency tag.
                mVipDes.setText(ResourceUtil.getString(
                        BaseApplication.getAppContext(),
                        R.string.vip_des,
                        (name30 + getString(R.string.day)),
                        (currencyTag + price30),
                        (name60 + getString(R.string.day)),
                        (currencyTag + price60),
                        (name90 + getString(R.string.day)),
                        (currencyTag + price90)));
            }

            @Override
            public void onError(String error, boolean isFromCache) {

            }
        });

    }

    /**
     * Parses the price, divides it by the day count and keeps two decimals; for example "68" over
     * 30 days gives 2.2666… and is formatted as "2.27". A price that is not a number throws
     * NumberFormatException, and a zero day count gives an infinite quotient.
     */
    private String formatDailyPrice(String yuan, String rate, int dayNumber) {
        //保留两位小数
        String Price7;
        double ii = Double.parseDouble(yuan) / dayNumber;
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        Price7 = decimalFormat.format(ii);

        return Price7;
    }

    private void initViews() {
        //顶部ImageView4个
        vipIcons = new int[]{R.drawable.vip_icon_1, R.drawable.vip_icon_2, R.drawable.vip_icon_3, R.drawable.vip_icon_4};
        // Both title arrays hold four entries, one for each banner icon, indexed by page position
        // % 4.
        titlesSmall = new String[]{getString(R.string.vip_text_small_1), getString(R.string.vip_text_small_2), getString(R.string.vip_text_small_3), getString(R.string.vip_text_small_4)};
        titlesBig = new String[]{getString(R.string.vip_text_big_1), getString(R.string.vip_text_big_2), getString(R.string.vip_text_big_3), getString(R.string.vip_text_big_4)};
        mTitle.setText(titlesSmall[0]);
        mTitle_1.setText(titlesBig[0]);
        vipIconViews = new ArrayList<>();

        for (int i = 0; i < vipIcons.length; i++) {
            ImageView iv = new ImageView(this);
            //设置图片的背景资源
            iv.setBackgroundResource(vipIcons[i]);
            //把iv加入到vipIconViews中
            vipIconViews.add(iv);
        }
        //创建出4个点指示器
        for (int i = 0; i < 4; i++) {
            // Each dot starts disabled; the selector background draws the enabled dot as the
            // current page.
            View view = new View(this);
            //初始化设置点都不可用
            view.setEnabled(false);
            //设置选择器
            view.setBackgroundResource(R.drawable.selector_diamond_dot);
            // Dots are 20×20 pixels spaced 30 pixels apart, so four dots span 4×20 + 3×30 = 170
            // pixels.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(20, 20);
            //第一个不需要有间隔
            if (i != 0) {
                lp.leftMargin = 30;
            }
            //指定在线性布局中的位置
            ll.addView(view, lp);
        }
        //监听ViewPager页面切换
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //把点给清掉，排除其他引起的影响
                for (int i = 0; i < ll.getChildCount(); i++) {
                    LinearLayout linearLayout = ll;
                    View childAt = linearLayout.getChildAt(i);
                    childAt.setEnabled(false);
                }
                //根据当前位置参数
                position %= 4;
                //获取指定位置的点对象
                LinearLayout linearLayout = ll;
                View childAt = linearLayout.getChildAt(position);
                //设置为可用
                childAt.setEnabled(true);
                mTitle.setText(titlesSmall[position]);
                mTitle_1.setText(titlesBig[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Relies on initViews having added the dots to ll; child 0 would be null otherwise.
     */
    private void initPager() {
        LinearLayout linearLayout = ll;
        View childAt = linearLayout.getChildAt(0);
        //设置第一个圆点可用
        childAt.setEnabled(true);
        //为轮播图设置数据
        vp.setAdapter(new VipPagerAdapter());
        //设置起始位置
        vp.setCurrentItem(536870913);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and registers the @OnClick handler for this activity.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.mydiamond_activity_rl_back, R.id.reply_btn_tixian, R.id.ll_reply_30, R.id.ll_reply_60, R.id.ll_reply_90})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            // Each tab copies that plan's cached fields into the selected* fields read by the buy
            // button and billing callbacks, then shows only that tab's badge.
            case R.id.ll_reply_30:
                selectTab(llReply30);
                selectedName = name30;
                selectedPrice = price30;
                selectedServiceId = serviceId30;
                selectedDesc = desc30;
                selectedVipType = "vip30";
                replyIvIsFirstVip30.setBackgroundResource(R.drawable.vip_first_30);
                replyIvIsFirstVip30.setVisibility(View.VISIBLE);
                replyIvIsFirstVip60.setVisibility(View.GONE);
                replyIvIsFirstVip90.setVisibility(View.GONE);
                break;
            case R.id.ll_reply_60:
                selectTab(llReply60);
                selectedName = name60;
                selectedPrice = price60;
                selectedServiceId = serviceId60;
                selectedDesc = desc60;
                // The 60 tab buys the "vip90" product and the 90 tab buys "vip365"; the product
                // ids differ from the tab names.
                selectedVipType = "vip90";
                replyIvIsFirstVip60.setVisibility(View.VISIBLE);
                replyIvIsFirstVip30.setVisibility(View.GONE);
                replyIvIsFirstVip90.setVisibility(View.GONE);
                replyIvIsFirstVip60.setBackgroundResource(R.drawable.vip_first_90);
                break;
            case R.id.ll_reply_90:
                selectTab(llReply90);
                selectedName = name90;
                selectedPrice = price90;
                selectedServiceId = serviceId90;
                selectedDesc = desc90;
                selectedVipType = "vip365";
                replyIvIsFirstVip60.setVisibility(View.GONE);
                replyIvIsFirstVip30.setVisibility(View.GONE);
                replyIvIsFirstVip90.setVisibility(View.VISIBLE);
                replyIvIsFirstVip90.setBackgroundResource(R.drawable.vip_first_365);
                break;

            case R.id.reply_btn_tixian:
                // Does nothing until a service id has been chosen, either by loading the plans or
                // by tapping a tab.
                if (!TextUtils.isEmpty(selectedServiceId)) {
                    startPurchase(selectedVipType, selectedServiceId);
                }
                break;
        }
    }

    /**
     * Highlights the given tab and dims the other two; the argument must be one of llReply30,
     * llReply60 or llReply90, or the views stay null and the styling below throws.
     */
    private void selectTab(LinearLayout linearLayoutToSelect) {
        TextView tvName = null;
        TextView tvEveryDay = null;
        TextView tvEveryDayNeed = null;
        TextView tvPrice = null;
        LinearLayout tab1 = null;
        LinearLayout tab2 = null;
        TextView tv1Name = null;
        TextView tv1EveryDay = null;
        TextView tv1EveryDayNeed = null;
        TextView tv1Price = null;
        TextView tv2Name = null;

        TextView tv2EveryDay = null;
        TextView tv2EveryDayNeed = null;
        TextView tv2Price = null;

        if (linearLayoutToSelect == llReply30) {
            tvName = replyTv30;
            tvEveryDay = replyTv30EveryDay;
            tvEveryDayNeed = Reply30EveryDayNeed;
            tvPrice = replyTv30Price;
            tab1 = llReply60;
            tv1Name = replyTv60;
            tv1EveryDay = replyTv60EveryDay;
            tv1EveryDayNeed = reply60EveryDayNeed;
            tv1Price = replyTv60Price;
            tab2 = llReply90;
            tv2Name = replyTv90;
            tv2EveryDay = replyTv90EveryDay;
            tv2EveryDayNeed = reply90EveryDayNeed;
            tv2Price = replyTv90Price;
        } else if (linearLayoutToSelect == llReply60) {
            tvName = replyTv60;
            tvEveryDay = replyTv60EveryDay;
            tvEveryDayNeed = reply60EveryDayNeed;
            tvPrice = replyTv60Price;
            tab1 = llReply30;
            tv1Name = replyTv30;
            tv1EveryDay = replyTv30EveryDay;
            tv1EveryDayNeed = Reply30EveryDayNeed;
            tv1Price = replyTv30Price;
            tab2 = llReply90;
            tv2Name = replyTv90;
            tv2EveryDay = replyTv90EveryDay;
            tv2EveryDayNeed = reply90EveryDayNeed;
            tv2Price = replyTv90Price;
        } else if (linearLayoutToSelect == llReply90) {
            tvName = replyTv90;
            tvEveryDay = replyTv90EveryDay;
            tvEveryDayNeed = reply90EveryDayNeed;
            tvPrice = replyTv90Price;
            tab1 = llReply60;
            tv1Name = replyTv60;
            tv1EveryDay = replyTv60EveryDay;
            tv1EveryDayNeed = reply60EveryDayNeed;
            tv1Price = replyTv60Price;
            tab2 = llReply30;
            tv2Name = replyTv30;
            tv2EveryDay = replyTv30EveryDay;
            tv2EveryDayNeed = Reply30EveryDayNeed;
            tv2Price = replyTv30Price;
        }

        linearLayoutToSelect.setBackgroundResource(R.drawable.vip_select_frame);
        tvPrice.setBackgroundResource(R.drawable.vip_select_circle);

        tab1.setBackgroundResource(R.drawable.vip_un_select_frame);
        tv1Price.setBackgroundResource(R.drawable.vip_un_select_circle);

        tab2.setBackgroundResource(R.drawable.vip_un_select_frame);
        tv2Price.setBackgroundResource(R.drawable.vip_un_select_circle);

        // The widths sum to 36% + 32% + 32% of the screen, keeping the three tabs in one row.
        setTabWidth(linearLayoutToSelect, true);
        setTabWidth(tab1, false);
        setTabWidth(tab2, false);

        tvName.setTextSize(18f);
        tvEveryDayNeed.setTextSize(12f);
        tvEveryDayNeed.setTextColor(ContextCompat.getColor(this, R.color.blue_main_color));
        tvEveryDay.setTextSize(14f);
        tvPrice.setTextSize(14f);
        tvPrice.setTextColor(ContextCompat.getColor(this, R.color.main_bg));

        tv1Name.setTextSize(14f);
        tv1EveryDayNeed.setTextSize(12f);
        tv1EveryDayNeed.setTextColor(ContextCompat.getColor(this, R.color.main_gray));
        tv1EveryDay.setTextSize(12f);
        tv1EveryDay.setTextColor(ContextCompat.getColor(this, R.color.gift_text));
        tv1Price.setTextSize(10f);
        tv1Price.setTextColor(ContextCompat.getColor(this, R.color.gift_text));

        tv2Name.setTextSize(14f);
        tv2EveryDayNeed.setTextSize(12f);
        tv2EveryDayNeed.setTextColor(ContextCompat.getColor(this, R.color.main_gray));
        tv2EveryDay.setTextSize(12f);
        tv2EveryDay.setTextColor(ContextCompat.getColor(this, R.color.gift_text));
        tv2Price.setTextSize(10f);
        tv2Price.setTextColor(ContextCompat.getColor(this, R.color.gift_text));
    }

    /**
     * Sets the tab to 36% of the screen width when selected and 32% otherwise; on a 1080-pixel
     * screen that is 388 and 345 pixels after truncation.
     */
    private void setTabWidth(LinearLayout linearLayout, boolean isSelect) {
        int screenWidth = getScreenWidth(this);
        int width;
        if (isSelect) {
            width = (int) (screenWidth * 0.36);
        } else {
            width = (int) (screenWidth * 0.32);
        }
        // The cast requires the tab's parent to be a LinearLayout.
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        linearLayoutParams.width = width;
        linearLayout.setLayoutParams(linearLayoutParams);
    }

    /**
     * Uses the application context's display metrics, so the result is the full screen width in
     * pixels rather than the window width.
     */
    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    class VipPagerAdapter extends PagerAdapter {
        //页面数量
        @Override
        public int getCount() {
            // A count of Integer.MAX_VALUE lets the pager act as an endless loop over the four
            // icons.
            return Integer.MAX_VALUE;
        }

        //判断当前的view和创建页面时得到的object是不是代表同一个view
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * 创建页面，循环使用4张图片
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page indices wrap every four, so neighbouring positions map to different cached
            // views; each view is removed in destroyItem before it can be added again.
            position %= 4;
            ImageView imageView = vipIconViews.get(position);
            container.addView(imageView);
            return imageView;
        }

        //移除页面
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner loop after its current sleep; the flag is checked only at the top of
        // each loop.
        autoScrolling = false;
        BaseApplication.isReception = false;
        UserPreference.canOpenInviteVideo(true);
    }

    /**
     * Receives billing events for purchases started by startPurchase; response code 0 is the Play
     * Billing success code.
     */
    BillingCallback billingListener = new BillingCallbackAdapter() {
        @Override
        public void onAcknowledgeFinished(BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                ToastUtils.showShort(R.string.reply_success);
            }
        }

        @Override
        public void onConsumeFinished(String consumeToken, BillingResult billingResult) {
            if (billingResult.getResponseCode() == 0) {
                ToastUtils.showShort(R.string.reply_success);
            }
        }

        @Override
        public void onPurchasesUpdated(List<Purchase> purchases) {
            // Only the first purchase and its first product id are checked, and only the three
            // membership product ids are sent to the server.
            Purchase purchase = purchases.get(0);
            String sku = purchase.getSkus().get(0);
            switch (sku) {
                case "vip30":
                case "vip90":
                case "vip365":
                    submitPurchase(purchase);
                    break;
                default:
                    // skip
                    break;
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

        @Override
        public void onConnected() {
            // The purchase launches only after the connection succeeds, and uses the product id
            // selected at that moment.
            if (subscriptionHelper != null) {
                subscriptionHelper.launchPurchase(selectedVipType, "subs");
            }
        }
    };

    /**
     * Stores the service id that submitPurchase later reports to the server; the product to buy is
     * read from selectedVipType in onConnected.
     */
    public void startPurchase(String vipType, String serviceId) {
        this.selectedServiceId = serviceId;
        subscriptionHelper = new BillingListener(this, billingListener);
        // Connecting is asynchronous; onConnected in billingListener continues the flow.
        subscriptionHelper.connect(null);
    }

    private void submitPurchase(final Purchase purchase) {
        if (TextUtils.isEmpty(selectedServiceId) || TextUtils.isEmpty("1")) {
            return;
        }
        // Both outcomes consume a purchase that is in the purchased state (1) and not yet
        // acknowledged, so the product can be bought again. Success also posts ReplySuccessEvent,
        // and failure stores the purchase locally with its service id.
        ServerApi.submitGooglePurchase(purchase, selectedServiceId, "1", new ResultCallback<String>() {
            @Override
            public void onResult(String token, boolean unused) {
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    // 消耗购买记录，这样才能进行重新购买
                    subscriptionHelper.consumePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                }
                EventBus.getDefault().post(new ReplySuccessEvent());
            }

            @Override
            public void onError(String error, boolean isFromCache) {
                if (purchase.getPurchaseState() == 1 && !purchase.isAcknowledged()) {
                    // 消耗购买记录，这样才能进行重新购买
                    subscriptionHelper.consumePurchase(purchase.getPurchaseToken(), purchase.getDeveloperPayload());
                }
                // 上报失败时把购买记录保存到本地
                ReplyPreference.savePurchaseDate(purchase, selectedServiceId, "1");
            }
        });
        // Logged as soon as the server request is issued, before its result is known.
        LogUtils.e("支付成功");
    }

    @Override
    protected boolean usesEventBus() {
        // Returns false from this hook, although the screen still posts ReplySuccessEvent through
        // the default EventBus after a purchase is reported.
        return false;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }
}
