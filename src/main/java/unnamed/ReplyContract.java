package unnamed;

public interface ReplyContract {

    interface ReplyView extends BaseView {

        void setDiamondAdapter(DiamondAdapter adapter);

        void showNetError();

        void initImmersionBarPrivate();

        void initPopupWindow();

        void setDiamondCount(String beanNum);
    }
}
