/*
 * Abstract binding for a product section. It exposes a header, a RecyclerView list, a card and a
 * footer, and it holds the title, the ProductBlock and the BlockNavigator that a concrete subclass
 * binds through the three abstract setters. It declares no inflate helper.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.links.BlockNavigator;

import com.lorvilia.prestashop_app.model.ProductBlock;

public abstract class SectionBinding extends ViewDataBinding {
    public final TextView header;
    public final RecyclerView list;
    public final CardView card;
    public final TextView footer;
    protected String mTitle;
    protected ProductBlock mSection;
    protected BlockNavigator mHandler;

    protected SectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView header
        , RecyclerView list
        , CardView card
        , TextView footer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.header = header;
        this.list = list;
        this.card = card;
        this.footer = footer;
    }
    public abstract void setTitle(String title);
    public abstract void setSection(ProductBlock section);
    public abstract void setHandler(BlockNavigator handler);
}
