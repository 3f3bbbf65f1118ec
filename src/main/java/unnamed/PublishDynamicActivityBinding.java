package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hello.mj.R;
import com.hello.mj.ui.momentissue.PublishDynamicActivity;

/**
 * Binding of activity_publish_dynamic, the screen that publishes a moment.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.activity_publish_dynamic.
 */
public class PublishDynamicActivityBinding extends ViewDataBinding {

    public final View backIcon;
    public final View publishButton;
    public final EditText contentEditText;
    public final TextView contentCountText;
    public final RecyclerView photoList;
    public final View cancelButton;

    /**
     * The "handler" variable: the publish button calls onAction(0), the add-media button
     * (cancelButton) onAction(1).
     */
    private PublishDynamicActivity.ActionListener handler;
    private boolean dirty;

    /**
     * Binds the views of an inflated activity_publish_dynamic whose top view is root.
     */
    public PublishDynamicActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.backIcon = root.findViewById(R.id.back_icon);
        this.publishButton = root.findViewById(R.id.publish_button);
        this.contentEditText = (EditText) root.findViewById(R.id.content_edit_text);
        this.contentCountText = (TextView) root.findViewById(R.id.content_count_text);
        this.photoList = (RecyclerView) root.findViewById(R.id.photo_list);
        this.cancelButton = root.findViewById(R.id.cancel_button);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the action handler of the publish and add-media buttons.
     */
    public void setHandler(PublishDynamicActivity.ActionListener handler) {
        this.handler = handler;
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
        final PublishDynamicActivity.ActionListener actions = handler;
        if (publishButton != null) {
            publishButton.setOnClickListener(actions == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onAction(0);
                }
            });
        }
        if (cancelButton != null) {
            cancelButton.setOnClickListener(actions == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.onAction(1);
                }
            });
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
