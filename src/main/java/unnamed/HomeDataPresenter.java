/*
 * Loads the data the home screen needs at start and hands it to the view or to preferences.
 * loadInitialData sends five independent requests at once: recommended users go to the view; text
 * replies, voice replies and the gift dictionary are stored in ReplyPreference, with each gift
 * also stored by id in GiftPreference; the user's own info sets the VIP state and the saved user
 * info. Nothing here fixes the order in which the callbacks arrive. Every onError is empty, so a
 * failed request leaves previously stored data as it was. loadTodayRecommend fetches a separate
 * user list on demand.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.PicInfo;
import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.SearchUserList;
import com.hello.mj.data.model.TodayRecommendModel;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.preference.GiftPreference;
import com.hello.mj.data.preference.ReplyPreference;
import com.hello.mj.data.preference.UserPreference;

import java.util.List;

public class HomeDataPresenter {
    private Context context;
    /**
     * Receives the recommended users, the VIP status and today's user list.
     */
    private RecommendContract.View2 view;

    public HomeDataPresenter(RecommendContract.View2 view2) {
        this.view = view2;
        this.context = view2.getContext();
    }

    public void loadInitialData() {
        ServerApi.loadRecommendedUsers(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean iscache) {
                handleResult((SearchUserList) result, iscache);
            }

            @Override
            public void onError(String message, boolean iscache) {
            }

            public void handleResult(final SearchUserList model, final boolean isCache) {
                // A null model shows nothing; a model with a null list passes that null on to
                // showRecommendUsers.
                if (model != null) {
                    List<SearchUser> list = model.getSearchUserList();
                    view.showRecommendUsers(list);
                }
            }
        });

        ServerApi.loadTextReplies("", new ResultCallback() {
            @Override
            public void onResult(Object result, boolean iscache) {
                handleResult((String) result, iscache);
            }

            @Override
            public void onError(String message, boolean iscache) {
            }

            public void handleResult(final String model, final boolean isCache) {
                // The text-reply payload is stored as a raw string through saveDiamondInfo; the
                // voice-reply payload below goes through saveVipInfo.
                ReplyPreference.saveDiamondInfo(model);
            }
        });

        ServerApi.loadVoiceReplies("", new ResultCallback() {
            @Override
            public void onResult(Object result, boolean iscache) {
                handleResult((String) result, iscache);
            }

            @Override
            public void onError(String message, boolean iscache) {
            }

            public void handleResult(final String model, final boolean isCache) {
                ReplyPreference.saveVipInfo(model);
            }
        });

        ServerApi.fetchGiftDictionary(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean iscache) {
                handleResult((String) result, iscache);
            }

            @Override
            public void onError(String message, boolean iscache) {

            }

            public void handleResult(final String model, final boolean isCache) {
                ReplyPreference.saveSendGifts(model);
                // Each gift of the dictionary is also kept by id, where the chat's gift cards and
                // unlock dialogs read it (GiftPreference.getPicInfo).
                JsonArray gifts = new Gson().fromJson(model, JsonObject.class).getAsJsonArray("giftList");
                // The payload must parse as a JSON object; a missing giftList key gives a null
                // array and the loop runs zero times, while each element is mapped to PicInfo by
                // field name.
                for (int i = 0; gifts != null && i < gifts.size(); i++) {
                    PicInfo gift = new Gson().fromJson(gifts.get(i), PicInfo.class);
                    // Every field is keyed by picId, so a repeated picId overwrites the earlier
                    // entry's values.
                    GiftPreference.setPicId(gift.getPicId());
                    GiftPreference.setPicName(gift.getPicId(), gift.getPicName());
                    GiftPreference.setPicPrice(gift.getPicId(), gift.getPicPrice());
                    GiftPreference.setPicNum(gift.getPicId(), gift.getPicNum());
                    GiftPreference.setPicIcon(gift.getPicId(), gift.getPicIcon());
                }
            }
        });

        ServerApi.loadMyInfo(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean iscache) {
                handleMyInfo((MyInfo) result, iscache);
            }

            @Override
            public void onError(String message, boolean iscache) {
            }

            public void handleMyInfo(final MyInfo myInfo, final boolean isCache) {
                if (myInfo != null) {
                    UserDetail userDetail = myInfo.getUserDetail();
                    if (userDetail != null) {
                        String vipDays = userDetail.getVipDays();
                        // An empty vipDays skips the VIP update but still saves the user base
                        // below. Otherwise the number decides both steps: 30 shows the VIP status
                        // and stores 30, while 0 stores 0 and shows nothing.
                        if (!TextUtils.isEmpty(vipDays)) {
                            int vipLeftDays = Integer.parseInt(vipDays);
                            if (vipLeftDays != 0)
                                view.showVipStatus();

                            UserPreference.setIsVip(vipLeftDays);
                        }
                        UserBase userBase = userDetail.getUserBase();
                        if (userBase != null) {
                            UserPreference.saveUserInfo(userBase);
                        }
                    }
                }
            }
        });
    }

    public void loadTodayRecommend() {
        ServerApi.loadTodayRecommend(new ResultCallback() {
            @Override
            public void onResult(Object result, boolean iscache) {
                handleResult((TodayRecommendModel) result, iscache);
            }

            @Override
            public void onError(String message, boolean iscache) {
            }

            public void handleResult(final TodayRecommendModel model, final boolean isCache) {
                // A null or empty list leaves the view unchanged rather than clearing it.
                if (model != null && model.getUserList() != null && model.getUserList().size() > 0) {
                    view.showUserList(model.getUserList());
                }
            }
        });
    }
}
