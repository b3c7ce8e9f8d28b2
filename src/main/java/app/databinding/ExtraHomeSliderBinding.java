package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.model.ProductBlock;

import app.links.BlockNavigator;

/**
 * A product section as the home screen includes it (item_extra_home_slider): the same views as
 * SectionBinding, with the list named recycler and the card named container, and the section,
 * handler and list style set under the names the home screen uses.
 */
public abstract class ExtraHomeSliderBinding extends SectionBinding {
    // views (the same objects as list and card)
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final CardView container;
    // variables
    @Bindable
    protected String mStyle;

    protected ExtraHomeSliderBinding(Object bindingComponent, View root, int localFieldCount
        , TextView header
        , RecyclerView list
        , CardView card
        , TextView footer
    ) {
        super(bindingComponent, root, localFieldCount, header, list, card, footer);
        this.recycler = list;
        this.container = card;
    }

    /** Sets the section shown, like setSection. */
    public abstract void setBlock(@Nullable ProductBlock block);

    /** Sets the list style (an AppStyles value) the section is shown in. */
    public abstract void setStyle(@Nullable String style);

    /** Sets the handler of the footer link, like setHandler. */
    public abstract void setNavigator(@Nullable BlockNavigator navigator);

    @NonNull
    public static ExtraHomeSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ExtraHomeSliderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ExtraHomeSliderBinding>inflateInternal(inflater, R.layout.item_extra_home_slider, root, attachToRoot, component);
    }

    public static ExtraHomeSliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ExtraHomeSliderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ExtraHomeSliderBinding>bind(view, component);
    }
}
