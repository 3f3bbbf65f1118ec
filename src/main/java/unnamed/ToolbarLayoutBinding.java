package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;

/**
 * Binding of layout_toolbar, the inside of ToolbarLayout.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.layout_toolbar.
 */
public class ToolbarLayoutBinding extends ViewDataBinding {

    public final Toolbar toolbar;
    public final ImageView leftImageView;
    public final TextView leftTextView;
    public final TextView titleView;
    public final TextView rightTextView;
    public final ImageView rightImageView;

    /**
     * Binds the views of an inflated layout_toolbar whose top view is root.
     */
    public ToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.toolbar = (Toolbar) root.findViewById(R.id.toolbar);
        this.leftImageView = (ImageView) root.findViewById(R.id.left_image);
        this.leftTextView = (TextView) root.findViewById(R.id.left_text);
        this.titleView = (TextView) root.findViewById(R.id.title);
        this.rightTextView = (TextView) root.findViewById(R.id.right_text);
        this.rightImageView = (ImageView) root.findViewById(R.id.right_image);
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
