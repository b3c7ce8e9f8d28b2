/*
 * Abstract binding for one returnable product row. It exposes five views, keeps a Product2 item
 * and an OrderReturnManager in protected fields, and offers static inflate helpers that build the
 * binding from a fixed layout. The three-argument inflate forwards to the four-argument one with
 * the default data binding component. That overload casts whatever binding the layout produces to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.links.OrderReturnManager;
import com.lorvilia.prestashop_app.model.Product2;

    public abstract class ReturnItemBinding extends ViewDataBinding  {

        @NonNull
        public final LinearLayout rootLayout;
        @NonNull
        public final CardView cardView;
        @NonNull
        public final CheckBox checkBox;
        @NonNull
        public final EditText quantityEdit;
        @NonNull
        public final TextView titleView;
        protected Product2 returnItem;
        protected OrderReturnManager listener;

        /**
         * Stores the given views after ViewDataBinding is constructed; ReturnProductItemBinding
         * passes them from its mapped bindings array.
         */
        protected ReturnItemBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, CardView cardView, CheckBox checkBox, EditText quantityEdit, TextView titleView) {
            super(bindingComponent, root, localFieldCount);
            this.rootLayout = rootLayout;
            this.cardView = cardView;
            this.checkBox = checkBox;
            this.quantityEdit = quantityEdit;
            this.titleView = titleView;
        }

        public abstract void setReturnItem(@Nullable Product2 item);

        public abstract void setListener(@Nullable OrderReturnManager manager);

        /**
         * Passes the default component to the four-argument overload.
         */
        @NonNull
        public static ReturnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
        @NonNull
        public static ReturnItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
            // The cast throws ClassCastException if the inflated layout's binding is not a
            // ReturnItemBinding. A null root with attachToRoot false returns an unattached view
            // tree.
            return (ReturnItemBinding)inflateInternal(inflater, 2131558613, root, attachToRoot, component);
        }
    }
