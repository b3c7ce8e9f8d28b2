/*
 * Abstract base for dialog bindings, holding a view passed in by the subclass plus a title, button
 * text and download callback that subclass setters store and bind. DialogButtonsBinding passes its
 * separator view as rootView.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.links.PersonalDataDownloader;

public abstract class ProductBaseBinding extends ViewDataBinding {

    protected ProductBaseBinding(Object bindingComponent, View root, int localFieldCount
            , View rootView) {
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
    }

    public final View rootView;
    protected String title;

    public abstract void setTitle(String title);

    protected PersonalDataDownloader callback;

    public abstract void setCallback(PersonalDataDownloader callback);

    protected String buttonText;

    public abstract void setButtonText(String buttonText);
}
