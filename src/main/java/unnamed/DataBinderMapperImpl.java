package unnamed;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;

/**
 * Data-binding mapper of the app, in the form the data-binding compiler generates: it tells
 * DataBindingUtil which binding class belongs to an inflated layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_webview) {
            return new ActivityWebviewBinding(component, view);
        } else if (layoutId == R.layout.custom_video_player) {
            return new CustomVideoPlayerBinding(component, view);
        } else if (layoutId == R.layout.dialog_select_content) {
            return new DialogSelectContentBinding(component, view);
        } else if (layoutId == R.layout.view_item) {
            return new ItemViewBinding(component, view);
        } else if (layoutId == R.layout.dialog_loading) {
            return new LoadingDialogBinding(component, view);
        } else if (layoutId == R.layout.activity_main_new) {
            return new MainNewActivityBinding(component, view);
        } else if (layoutId == R.layout.activity_publish_dynamic) {
            return new PublishDynamicActivityBinding(component, view);
        } else if (layoutId == R.layout.layout_toolbar) {
            return new ToolbarLayoutBinding(component, view);
        }
        return null;
    }

    /**
     * No layout of the app has a merge root, so a set of root views has no binding.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Layout tags are not used: the bindings are chosen by layout id.
     */
    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    /**
     * The app declares no BR variables.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
