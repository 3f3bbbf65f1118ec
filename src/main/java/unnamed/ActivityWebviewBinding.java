package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hello.mj.R;
import com.hello.mj.view.ToolbarLayout;

/**
 * Binding of activity_webview, the page of BaseWebViewActivity.
 * Written in the form the data-binding compiler generates: the views with an id become
 * fields, and DataBinderMapperImpl creates the binding when DataBindingUtil inflates R.layout.activity_webview.
 */
public class ActivityWebviewBinding extends ViewDataBinding {

    public final ToolbarLayout titleBar;
    public final ViewGroup webContainer;
    public final WebView webView;
    public final View loadingView;
    public final View errorView;

    /**
     * Binds the views of an inflated activity_webview whose top view is root.
     */
    public ActivityWebviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.titleBar = (ToolbarLayout) root.findViewById(R.id.title_bar);
        this.webContainer = (ViewGroup) root.findViewById(R.id.web_container);
        this.webView = (WebView) root.findViewById(R.id.web_view);
        this.loadingView = root.findViewById(R.id.loading_view);
        this.errorView = root.findViewById(R.id.error_view);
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
