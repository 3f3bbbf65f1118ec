package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.hello.mj.R;
import com.hello.mj.ui.main.MainNewActivity;

/**
 * Binding of activity_main_new, the main screen with its tab bar and pager.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.activity_main_new.
 */
public class MainNewActivityBinding extends ViewDataBinding {

    public final ViewPager viewPager;
    public final ImageView homeIcon;
    public final ImageView messageIcon;
    public final ImageView followIcon;
    public final ImageView personIcon;
    public final TextView unreadMessageText;

    /**
     * The "handler" variable: the tab icons select their page through it.
     */
    private MainNewActivity.TabClickHandler handler;
    private boolean dirty;

    /**
     * Binds the views of an inflated activity_main_new whose top view is root.
     */
    public MainNewActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        this.homeIcon = (ImageView) root.findViewById(R.id.home_icon);
        this.messageIcon = (ImageView) root.findViewById(R.id.message_icon);
        this.followIcon = (ImageView) root.findViewById(R.id.follow_icon);
        this.personIcon = (ImageView) root.findViewById(R.id.person_icon);
        this.unreadMessageText = (TextView) root.findViewById(R.id.unread_message_text);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the tab handler; the tab icons call handler.selectTab(0..3) in the order home,
     * message, follow, person.
     */
    public void setHandler(MainNewActivity.TabClickHandler handler) {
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
        final MainNewActivity.TabClickHandler tabHandler = handler;
        View[] tabs = {homeIcon, messageIcon, followIcon, personIcon};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            if (tabs[i] != null) {
                tabs[i].setOnClickListener(tabHandler == null ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabHandler.selectTab(index);
                    }
                });
            }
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
