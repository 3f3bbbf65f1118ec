/*
 * Declares the calls a profile presenter makes to push account, income, pricing, switch
 * visibility, audit state and loading state into a profile screen, on top of BaseView.
 */
package unnamed;

public interface ProfileContract {
    interface ProfileView extends BaseView {

        void setNickname(String nickname);

        void setGender(boolean male);

        /** Shows the user's own description. */
        void setDescription(String description);

        /**
         * Receives the smallest uploaded image URL together with the photo's status string.
         */
        void setAvatar(String avatarUrl, String auditStatus);

        void setAccount(String account);

        void setBeanBalance(String balance, String val);

        void setVipDays(int days);

        void setMonthlyIncome(String value);

        void setIncomeBalance(String value);

        void setPrice(String price, int audioPrice);

        void setAdapter(PhotoGridAdapter adapter);

        void setAllPaySwitch(boolean allPaySwitch);

        void setRatio(float ratio);

        void setVipVisible(boolean isShow);

        void setRefundVisible(boolean isShow);

        void setVipHidden(boolean hide);

        void setWalletVisible(boolean isShow);

        void setBeanVisible(boolean isShow);

        /**
         * Gets both codes exactly as the check-status response holds them.
         */
        void setAuditState(int auditStatus, int showStatus);

        void showLoading();

        void hideLoading();
    }

}
