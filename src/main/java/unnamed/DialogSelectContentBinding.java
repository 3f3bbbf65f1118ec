package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.R;

/**
 * Binding of dialog_select_content, the choice list of DialogSelectContentView.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.dialog_select_content.
 */
public class DialogSelectContentBinding extends ViewDataBinding {

    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final View cancelView;

    /**
     * Binds the views of an inflated dialog_select_content whose top view is root.
     */
    public DialogSelectContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleView = (TextView) root.findViewById(R.id.title_view);
        this.recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
        this.cancelView = root.findViewById(R.id.cancel_view);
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
