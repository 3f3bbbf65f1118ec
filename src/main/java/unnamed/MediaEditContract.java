/*
 * Declares the view for a media-editing screen. It toggles submit, shows the title, messages,
 * network errors and loading state, and lists VideoOrImage items. It also reads and writes text
 * fields such as nickname, age, constellation, tags and description, and can save progress and
 * finish.
 */
package unnamed;

import com.hello.mj.data.model.VideoOrImage;

import java.util.List;

/**
 * 媒体文件编辑契约类
 */
public interface MediaEditContract {
    interface MediaEditView extends BaseView {

        void setSubmitEnabled(boolean enabled);

        void setTitleText(String title);

        void showMessage(String message);

        void showNetError();

        /**
         * A single call that both saves progress and closes the screen.
         */
        void saveProgressAndFinish();

        void showLoading();

        void hideLoading();

        void showMediaList(List<VideoOrImage> list);

        String getNickname();

        String getDescriptionText();

        String getTagText();

        String getHintText();

        String getConstellation();

        String getAge();

        /**
         * Every getter returns a String, including getAge, so numeric checks are left to the
         * caller.
         */
        String getExtraText();
        void setNickname(String nickname);
        void setMediaList(List<VideoOrImage> list);

        void setAge(String age);

        void setConstellation(String constellation);

    }
}
