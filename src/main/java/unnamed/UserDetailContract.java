package unnamed;

import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.VideoOrImage;

import java.util.List;

/**
 * Contract of another user's detail page: UserDetailPresenter loads the user and fills the page
 * through UserDetailView.
 */
public interface UserDetailContract {

    /**
     * What the presenter needs from the detail page.
     */
    interface UserDetailView extends BaseView {

        /** Shows the loading dialog before the user is requested. */
        void showLoading();

        /** Tells the page whether the own user is an anchor (host). */
        void onStateChanged(boolean isAnchor);

        /** Id of the user the page shows. */
        String getRemoteUserId();

        /** The user could not be loaded for lack of network. */
        void showNetError();

        /** The server had no such user. */
        void onEmpty();

        void setDistance(String distance);

        void setRemoteNickname(String nickname);

        void setAge(String age);

        void setSign(String sign);

        void setRemoteAccount(String account);

        void setRemoteAvatar(String avatar);

        void setOwnWords(String ownWords);

        /** Hides the chat background of the send area. */
        void hideTalkBackground();

        /** Shows a short tip, e.g. the user's gender. */
        void onTip(String tip);

        /** Shows the send buttons of a VIP (true) or of a free user (false). */
        void updateSendButtons(boolean isVip);

        void setBannerImages(List<VideoOrImage> images);

        /** The own user has already said hello to this user. */
        void markSayHelloSent();

        /** Shows the user's online state text. */
        void setPortrait(String state);

        void setHeight(String height);

        void setMaritalStatus(String status);

        void setWeight(String weight);

        void setInviteVideoCount(int count);

        void bindUserDetail(UserDetail detail);

        /** Shows up to three tag names. */
        void setTags(String tag1, String tag2, String tag3);

        void showTags();

        void hideTags();

        void hideLoading();

        /** The follow state changed. */
        void showFollowResult();
    }

    /**
     * The detail page as it implements the contract (UserDetailActivity).
     */
    interface DetailView extends UserDetailView {
    }
}
