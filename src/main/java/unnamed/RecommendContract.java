package unnamed;

import com.hello.mj.data.model.SearchUser;
import com.hello.mj.data.model.UserBase;

import java.util.List;

/**
 * View for HomeDataPresenter: recommended users, VIP status and today's user list.
 */
public interface RecommendContract {
    interface View2 extends BaseView {

        void showRecommendUsers(List<SearchUser> data);

        void showVipStatus();

        void showUserList(List<UserBase> userBaseList);

        /** The push token of this device, once it is known. */
        void onTokenReady(String token);
    }
}
