package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;

/**
 * Binding of view_item, one settings row of ItemView.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.view_item.
 */
public class ItemViewBinding extends ViewDataBinding {

    public final TextView iconFontView;
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView unReadMessageView;
    public final TextView extValueView;
    public final View arrowView;

    /**
     * Binds the views of an inflated view_item whose top view is root.
     */
    public ItemViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.iconFontView = (TextView) root.findViewById(R.id.icon_font_view);
        this.iconView = (ImageView) root.findViewById(R.id.icon_view);
        this.titleView = (TextView) root.findViewById(R.id.title_view);
        this.unReadMessageView = (TextView) root.findViewById(R.id.un_read_message_view);
        this.extValueView = (TextView) root.findViewById(R.id.ext_value_view);
        this.arrowView = root.findViewById(R.id.arrow_view);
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
