/*
 * Abstract binding for the downloads list item, R.layout.item_downloads. It keeps the bound
 * Attachment for the concrete class. Its inflate helpers run data binding inflation for that
 * layout and cast the result, and the three-argument form uses the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.Attachment;

public abstract class FileItemBinding extends ViewDataBinding {
    protected Attachment mFile;

    protected FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setFile(Attachment file);
    /**
     * Convenience overload. Binding proceeds with the default component.
     */
    public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return FileItemBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object _bindingComponent) {
        // The cast assumes that the binding created for item_downloads is a FileItemBinding.
        return (FileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_downloads, root, attachToRoot, _bindingComponent);
    }

}
