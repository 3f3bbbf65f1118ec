package unnamed;

import com.hello.mj.data.model.MyInfo;
import com.hello.mj.data.model.UpLoadMyInfo;
import com.hello.mj.data.model.UploadInfoParams;
import com.hello.mj.data.model.UserBase;
import com.hello.mj.data.model.UserDetail;
import com.hello.mj.data.model.UserPhoto;
import com.hello.mj.data.model.VideoOrImage;
import com.hello.mj.data.preference.DataPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the profile edit page (EditinfoNewActivity): loads the own profile and photos from
 * the server into the page and sends the edited profile back.
 */
public class MediaEditPresenter {

    private final MediaEditContract.MediaEditView view;

    public MediaEditPresenter(MediaEditContract.MediaEditView view) {
        this.view = view;
    }

    /**
     * Prepares the page: submitting stays off until the profile has been loaded.
     */
    public void start() {
        view.setSubmitEnabled(false);
    }

    /**
     * Loads the own profile and shows nickname, age and constellation.
     */
    public void loadInfo() {
        ServerApi.loadMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean flag) {
                UserBase userBase = userBaseOf(info);
                if (userBase != null) {
                    view.setNickname(userBase.getNickName());
                    view.setAge(String.valueOf(userBase.getAge()));
                    view.setConstellation(DataPreference.getSignValue(userBase.getSign()));
                }
                view.setSubmitEnabled(true);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                if (noNetwork) {
                    view.showNetError();
                } else if (message != null) {
                    view.showMessage(message);
                }
            }
        });
    }

    /**
     * Loads the own photos: the avatar first, then the album in server order, each carrying its
     * photo id so that the page can delete it.
     */
    public void loadPhotos() {
        ServerApi.loadMyInfo(new ResultCallback<MyInfo>() {
            @Override
            public void onResult(MyInfo info, boolean flag) {
                UserDetail detail = info != null ? info.getUserDetail() : null;
                if (detail == null) {
                    return;
                }
                List<VideoOrImage> photos = new ArrayList<>();
                UserBase userBase = detail.getUserBase();
                if (userBase != null) {
                    photos.add(new VideoOrImage(userBase.getIconUrlMiddle(), false, null));
                }
                if (detail.getUserPhotos() != null) {
                    for (UserPhoto userPhoto : detail.getUserPhotos()) {
                        VideoOrImage photo = new VideoOrImage(userPhoto.getFileUrlMiddle(), false, null);
                        photo.setGuid(userPhoto.getFile());
                        photos.add(photo);
                    }
                }
                view.showMediaList(photos);
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                if (noNetwork) {
                    view.showNetError();
                }
            }
        });
    }

    /**
     * Sends the edited nickname, age and constellation with the loading dialog up, then leaves the
     * page. A failure is shown as a message before leaving; the page's photos are already saved one
     * by one.
     */
    public void submitInfo() {
        UploadInfoParams params = new UploadInfoParams();
        params.setNickName(view.getNickname());
        params.setAge(view.getAge());
        params.setSign(view.getConstellation());
        view.showLoading();
        ServerApi.uploadMyInfo(params, new ResultCallback<UpLoadMyInfo>() {
            @Override
            public void onResult(UpLoadMyInfo data, boolean flag) {
                view.hideLoading();
                view.saveProgressAndFinish();
            }

            @Override
            public void onError(String message, boolean noNetwork) {
                view.hideLoading();
                if (message != null) {
                    view.showMessage(message);
                }
                view.saveProgressAndFinish();
            }
        });
    }

    private static UserBase userBaseOf(MyInfo info) {
        UserDetail detail = info != null ? info.getUserDetail() : null;
        return detail != null ? detail.getUserBase() : null;
    }
}
