/*
 * Shows up to 29 tappable tag labels during registration and lets the user pick three to six of
 * them before going home. initListener loads the service config, saves its JSON, picks the male or
 * female tag list, and writes that list into the labels. A null payload, an empty list or a load
 * error sends the user home instead. Taps go through onViewClicked to toggleLabelSelection, which
 * keeps selectedLabels and labelBackgrounds in step and restyles the finish button. Finishing maps
 * each chosen text to a key, joins the keys with commas, sends them through two server calls and
 * resets the flag that initView set.
 */
package com.hello.mj.ui.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hello.library.net.NetUtil;
import com.hello.library.util.ToastUtils;
import com.hello.mj.R;
import com.hello.mj.base.BaseTopBarActivity;
import com.hello.mj.common.StatusBarUtils;
import com.hello.mj.data.model.BaseModel;
import com.hello.mj.data.preference.DataPreference;
import com.hello.mj.data.preference.UserPreference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Navigator;
import unnamed.ServerApi;
import unnamed.ResultCallback;

@Route(path = "/user/select_label")
public class MyPersonaltyLabelsActivity extends BaseTopBarActivity {

    /**
     * Texts of the currently selected labels, in tap order. Its size gates finishing: only 3 to 6
     * entries enable tv_finish.
     */
    private List<String> selectedLabels = new ArrayList<>();
    /**
     * Background each label had before it was selected, keyed by label text, so deselecting can
     * restore it. Two labels showing the same text share one entry.
     */
    Map<String, Drawable> labelBackgrounds = new HashMap<>();
    @BindView(R.id.oval_1)
    TextView oval1;
    @BindView(R.id.oval_2)
    TextView oval2;
    @BindView(R.id.oval_3)
    TextView oval3;
    @BindView(R.id.oval_4)
    TextView oval4;
    @BindView(R.id.oval_5)
    TextView oval5;
    @BindView(R.id.oval_6)
    TextView oval6;
    @BindView(R.id.oval_7)
    TextView oval7;
    @BindView(R.id.oval_8)
    TextView oval8;
    @BindView(R.id.oval_9)
    TextView oval9;
    @BindView(R.id.oval_10)
    TextView oval10;
    @BindView(R.id.oval_11)
    TextView oval11;
    @BindView(R.id.oval_12)
    TextView oval12;
    @BindView(R.id.oval_13)
    TextView oval13;
    @BindView(R.id.oval_14)
    TextView oval14;
    @BindView(R.id.oval_15)
    TextView oval15;
    @BindView(R.id.oval_16)
    TextView oval16;
    @BindView(R.id.oval_17)
    TextView oval17;
    @BindView(R.id.oval_18)
    TextView oval18;
    @BindView(R.id.oval_19)
    TextView oval19;
    @BindView(R.id.oval_20)
    TextView oval20;
    @BindView(R.id.oval_21)
    TextView oval21;
    @BindView(R.id.oval_22)
    TextView oval22;
    @BindView(R.id.oval_23)
    TextView oval23;
    @BindView(R.id.oval_24)
    TextView oval24;
    @BindView(R.id.oval_25)
    TextView oval25;
    @BindView(R.id.oval_26)
    TextView oval26;
    @BindView(R.id.oval_27)
    TextView oval27;
    @BindView(R.id.oval_28)
    TextView oval28;
    @BindView(R.id.oval_29)
    TextView oval29;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.hsv_all_lables)
    HorizontalScrollView hsvAllLables;
    @BindView(R.id.back)
    RelativeLayout back;

    @Override
    protected boolean isImmersionBarEnabled() {
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.getStatusBarDarkMode(this));
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_personlity_labels;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void initView() {
        // Marks that the user has entered this screen. It is set back to false only when a valid
        // selection is finished through tv_finish.
        UserPreference.setIntoMyPersonalityLabels(true);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {

        // Labels are filled only inside this callback, so until the config arrives they keep
        // whatever text the layout gives them.
        ServerApi.loadServiceConfig(new ResultCallback<String>() {
            @Override
            public void onResult(String dataJson, boolean isSuccess) {
                // A null payload ends the screen at once: the user is sent home and no labels are
                // filled.
                if (dataJson != null) {
                    //保存到本地
                    DataPreference.saveDataJson(dataJson);
                } else {
                    Navigator.openHome();
                    finish();
                    return;
                }

                // The order here fixes the mapping, so tag i goes to oval(i+1).
                TextView[] labels = {
                        oval1, oval2, oval3, oval4, oval5, oval6, oval7, oval8, oval9, oval10,
                        oval11, oval12, oval13, oval14, oval15, oval16, oval17, oval18, oval19,
                        oval20, oval21, oval22, oval23, oval24, oval25, oval26, oval27, oval28, oval29
                };
                List<String> stringList;
                // The stored gender chooses the tag list here, and the same test later picks the
                // position value passed to getPersonMapKey.
                if (UserPreference.isMale()) {
                    stringList = DataPreference.getManUserTagValue();
                } else {
                    stringList = DataPreference.getWomanUserTagValue();
                }
                if (stringList == null || stringList.size() < 1) {
                    Navigator.openHome();
                    finish();
                    return;
                }
                // A leng of zero or more means there are at least 29 tags, and only the first 29
                // are shown. A negative leng means there are fewer tags, which the wrapping branch
                // handles.
                int leng = stringList.size() - labels.length;
                if (leng == 0 || leng > 0) {
                    for (int i = 0; i < labels.length; i++) {
                        if (stringList.size() > 0) {
                            labels[i].setText(stringList.get(i));
                        }
                    }
                } else {
                    // fewer tags than labels: the remaining labels repeat tags from the list
                    for (int i = 0; i < labels.length - leng; i++) {
                        if (stringList.size() > 0) {
                            if (stringList.size() > i) {
                                labels[i].setText(stringList.get(i));
                            } else {
                                // Trace with 10 tags: index 10 gives temp_i 0 and shows tag 0.
                                // Index 11 gives temp_i 1 and also shows tag 0, and index 12 shows
                                // tag 1.
                                int temp_i = i % stringList.size();
                                // With a negative leng the loop bound is larger than 29, so this
                                // check keeps indexes inside the array.
                                if (labels.length > i) {
                                    if (temp_i != 0) {
                                        labels[i].setText(stringList.get(temp_i - 1));
                                    } else {
                                        labels[i].setText(stringList.get(0));
                                    }
                                }

                            }
                        }

                    }
                }
            }

            @Override
            public void onError(String ex, boolean isOnCallback) {
                // Any load error sends the user home and closes this screen, just as missing data
                // does.
                Navigator.openHome();
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.oval_1, R.id.oval_2, R.id.oval_3, R.id.oval_4, R.id.oval_5, R.id.oval_6, R.id.oval_7,
            R.id.oval_8, R.id.oval_9, R.id.oval_10, R.id.oval_11, R.id.oval_12, R.id.oval_13, R.id.oval_14,
            R.id.oval_15, R.id.oval_16, R.id.oval_17, R.id.oval_18, R.id.oval_19, R.id.oval_20,
            R.id.oval_21, R.id.oval_22, R.id.oval_23, R.id.oval_24, R.id.oval_25, R.id.oval_26,
            R.id.oval_27, R.id.oval_28, R.id.oval_29, R.id.tv_finish, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_finish:
                // This is the same 3 to 6 range toggleLabelSelection uses to style tvFinish.
                // Outside it only a toast is shown and the screen stays open.
                if (selectedLabels != null && selectedLabels.size() > 2 && selectedLabels.size() < 7) {
                    int pos;
                    if (UserPreference.isMale()) {
                        // The value passed to getPersonMapKey differs by stored gender and is
                        // forwarded unchanged.
                        pos = 4;
                    } else {
                        pos = 5;
                    }
                    StringBuilder tag = new StringBuilder();
                    // Keys are joined with a comma after every element but the last. For example,
                    // keys a, b and c give "a,b,c".
                    for (int i = 0; i < selectedLabels.size(); i++) {
                        String string = DataPreference.getPersonMapKey(selectedLabels.get(i), pos);
                        if (i != selectedLabels.size() - 1) {
                            string = string + ",";
                        }
                        tag.append(string);
                    }
                    // Both uploads are skipped when the joined string is empty, but the flag reset
                    // and navigation home still happen.
                    if (!TextUtils.isEmpty(tag)) {
                        submitLabels(tag.toString());
                        updateLabelsInfo(tag.toString());
                    }
                    // Neither upload is awaited: the flag reset and navigation run right after the
                    // calls are issued, and their callbacks do nothing.
                    UserPreference.setIntoMyPersonalityLabels(false);
                    Navigator.openHome();
                    finish();
                } else {
                    ToastUtils.showShort(getString(R.string.seclect_three_labels));
                }
                break;
            case R.id.oval_1:
                toggleLabelSelection(oval1);
                break;
            case R.id.oval_2:
                toggleLabelSelection(oval2);
                break;
            case R.id.oval_3:
                toggleLabelSelection(oval3);
                break;
            case R.id.oval_4:
                toggleLabelSelection(oval4);
                break;
            case R.id.oval_5:
                toggleLabelSelection(oval5);
                break;
            case R.id.oval_6:
                toggleLabelSelection(oval6);
                break;
            case R.id.oval_7:
                toggleLabelSelection(oval7);
                break;
            case R.id.oval_8:
                toggleLabelSelection(oval8);
                break;
            case R.id.oval_9:
                toggleLabelSelection(oval9);
                break;
            case R.id.oval_10:
                toggleLabelSelection(oval10);
                break;
            case R.id.oval_11:
                toggleLabelSelection(oval11);
                break;
            case R.id.oval_12:
                toggleLabelSelection(oval12);
                break;
            case R.id.oval_13:
                toggleLabelSelection(oval13);
                break;
            case R.id.oval_14:
                toggleLabelSelection(oval14);
                break;
            case R.id.oval_15:
                toggleLabelSelection(oval15);
                break;
            case R.id.oval_16:
                toggleLabelSelection(oval16);
                break;
            case R.id.oval_17:
                toggleLabelSelection(oval17);
                break;
            case R.id.oval_18:
                toggleLabelSelection(oval18);
                break;
            case R.id.oval_19:
                toggleLabelSelection(oval19);
                break;
            case R.id.oval_20:
                toggleLabelSelection(oval20);
                break;
            case R.id.oval_21:
                toggleLabelSelection(oval21);
                break;
            case R.id.oval_22:
                toggleLabelSelection(oval22);
                break;
            case R.id.oval_23:
                toggleLabelSelection(oval23);
                break;
            case R.id.oval_24:
                toggleLabelSelection(oval24);
                break;
            case R.id.oval_25:
                toggleLabelSelection(oval25);
                break;
            case R.id.oval_26:
                toggleLabelSelection(oval26);
                break;
            case R.id.oval_27:
                toggleLabelSelection(oval27);
                break;
            case R.id.oval_28:
                toggleLabelSelection(oval28);
                break;
            case R.id.oval_29:
                toggleLabelSelection(oval29);
                break;
        }
    }

    /**
     * Toggles a label by its text. If the text is already in selectedLabels, it is removed and the
     * saved background is put back. Otherwise the current background is saved under the text, the
     * text is added and the gray oval is shown. The finish button is then restyled from the new
     * count.
     */
    private void toggleLabelSelection(TextView label) {
        // With an empty list the label cannot be selected yet, so the else branch always adds it.
        if (selectedLabels != null && selectedLabels.size() > 0) {
            boolean isSelect = false;
            for (int i = 0; i < selectedLabels.size(); i++) {
                if (selectedLabels.get(i).equals(label.getText().toString())) {
                    selectedLabels.remove(i);
                    isSelect = true;
                }
            }
            Drawable drawable;
            if (isSelect) {
                if (labelBackgrounds != null) {
                    for (Map.Entry<String, Drawable> stringDrawableEntry : labelBackgrounds.entrySet()) {
                        if (stringDrawableEntry.getKey().equals(label.getText().toString())) {
                            label.setBackground(stringDrawableEntry.getValue());
                        }
                    }
                }
            } else {
                drawable = label.getBackground();
                labelBackgrounds.put(label.getText().toString(), drawable);
                selectedLabels.add(label.getText().toString());
                label.setBackgroundResource(R.drawable.oval_gray_1);
            }
        } else {
            Drawable drawable = label.getBackground();
            labelBackgrounds.put(label.getText().toString(), drawable);
            selectedLabels.add(label.getText().toString());
            label.setBackgroundResource(R.drawable.oval_gray_1);
        }
        // The finish button looks active only for 3 to 6 selections, matching the check in
        // onViewClicked.
        if (selectedLabels != null && selectedLabels.size() > 2 && selectedLabels.size() < 7) {
            tvFinish.setBackgroundResource(R.drawable.make_free_call_icon);
        } else {
            tvFinish.setBackgroundResource(R.drawable.make_free_uncall_icon);
        }
        // A seventh pick is still added to the list. The user only gets a toast, and the finish
        // button turns inactive until the count drops back to 6.
        if (selectedLabels != null && selectedLabels.size() > 6) {
            ToastUtils.showShort(getString(R.string.seclect_three_labels));
        }
    }


    @Override
    protected void initParams(Parcelable bundle) {
    }

    @Override
    protected void onNetStateChanged(NetUtil.NetType netType) {
    }

    @Override
    protected void onNetDisconnected() {
    }

    @Override
    protected boolean usesEventBus() {
        return false;
    }

    /**
     * The parameter named pos carries the comma-joined key string. The strings "0" and "17" are
     * passed as they are, and the result and errors are ignored.
     */
    private void submitLabels(String pos) {
        ServerApi.sendTagMatch(UserPreference.getId(), 0 + "", 17 + "", pos, new ResultCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel result, boolean isOnCallback) {
            }

            @Override
            public void onError(String ex, boolean isOnCallback) {
            }
        });
    }

    /**
     * Uploads the same joined string. Its callbacks are empty, so a failed upload is never shown
     * to the user.
     */
    private void updateLabelsInfo(String tag) {
        ServerApi.uploadUserTags(tag, new ResultCallback<String>() {
            @Override
            public void onResult(String result, boolean isOnCallback) {

            }

            @Override
            public void onError(String ex, boolean isOnCallback) {

            }
        });
    }

    /**
     * Time of the back press that last showed the exit toast. Starting at 0 makes the first press
     * always show it, because the current epoch time is far past 2000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press within 2000 ms of the recorded one opens the launcher home screen in a new
        // task rather than finishing this activity. Example: a press at t shows the toast, a press
        // at t+1500 goes home, and a press at t+2500 shows the toast again and resets the time.
        // The on-screen back view instead calls finish().
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), getString(R.string.exit_register), Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
            } else {
                Intent home = new Intent(Intent.ACTION_MAIN);
                home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                home.addCategory(Intent.CATEGORY_HOME);
                startActivity(home);
            }
            //直接在这里消费掉back事件
            return true;
        }
        // Keys other than a back key-down fall through to the base handling.
        return super.onKeyDown(keyCode, event);
    }
}
