/*
 * Abstract binding that exposes a WebView and a progress bar, stored by the constructor after
 * ViewDataBinding is set up; it has no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding2 extends ViewDataBinding  {

    @NonNull
    public final WebView webView;
    @NonNull
    public final ProgressBar progressBar;

    protected WebPageBinding2(Object bindingComponent, View root, int localFieldCount, WebView webView, ProgressBar progressBar) {
        super(bindingComponent, root, localFieldCount);
        this.webView = webView;
        this.progressBar = progressBar;
    }


}
