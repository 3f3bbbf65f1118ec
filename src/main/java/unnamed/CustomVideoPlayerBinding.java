package unnamed;

import android.view.SurfaceView;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;

/**
 * Binding of custom_video_player, the inside of CustomVideoPlayer.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.custom_video_player.
 */
public class CustomVideoPlayerBinding extends ViewDataBinding {

    public final SurfaceView surfaceView;

    /**
     * Binds the views of an inflated custom_video_player whose top view is root.
     */
    public CustomVideoPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.surfaceView = (SurfaceView) root.findViewById(R.id.surface_view);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
