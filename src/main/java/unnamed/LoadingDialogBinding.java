package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;

/**
 * Binding of dialog_loading, the content of LoadingDialog, with its message variable.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.dialog_loading.
 */
public class LoadingDialogBinding extends ViewDataBinding {

    public final View iosLoadingView;
    public final View androidLoadingView;
    public final TextView messageView;

    /**
     * The "message" variable: text shown under the spinner.
     */
    private String message;
    private boolean dirty;

    /**
     * Binds the views of an inflated dialog_loading whose top view is root.
     */
    public LoadingDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.iosLoadingView = root.findViewById(R.id.ios_loading_view);
        this.androidLoadingView = root.findViewById(R.id.android_loading_view);
        this.messageView = (TextView) root.findViewById(R.id.message_view);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the text shown under the spinner; it is applied at the next frame or by
     * executePendingBindings().
     */
    public void setMessage(String message) {
        this.message = message;
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
        if (!dirty) {
            return;
        }
        dirty = false;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public void invalidateAll() {
        dirty = true;
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
