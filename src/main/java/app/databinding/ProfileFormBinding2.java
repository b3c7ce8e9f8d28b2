/*
 * Abstract data-binding base for a form layout: the concrete binding passes its mapped views to
 * the constructor, which keeps them as public final fields that callers reach directly. Two bound
 * variables, a RegistrationConfig and a CustomerFormPresenter, sit in protected fields and are
 * changed only through the abstract setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import com.lorvilia.prestashop_app.model.RegistrationConfig;

import app.links.CustomerFormPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ProfileFormBinding2 extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so it refers to the same view
     * for the binding's whole life.
     */
    public final EditText nameInput;
    public final CheckBox newsletterCheck;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final EditText phoneInput;
    public final EditText addressInput;
    public final EditText cityInput;
    public final CheckBox termsCheck;
    public final CheckBox giftCheck;
    public final EditText postcodeInput;
    public final CircleImageView avatar;
    public final ProgressBar progressBar;
    public final RadioGroup genderGroup;
    public final MaterialButton saveButton;
    public final ScrollView scrollView;
    public final TextView titleLabel;
    public final TextView hintLabel;
    public final CheckBox defaultCheck;
    /**
     * Protected so subclasses can read and write it; this class never assigns it or profileState.
     */
    protected RegistrationConfig customer;
    protected CustomerFormPresenter profileState;

    /**
     * Views are assigned in parameter order, so a subclass must pass them in exactly this
     * sequence; localFieldCount goes to ViewDataBinding as the number of observable fields the
     * subclass tracks.
     */
    protected ProfileFormBinding2(Object obj, View view, int localFieldCount, EditText editText, CheckBox checkBox, EditText editText2, EditText editText3, EditText editText4, EditText editText5, EditText editText6, CheckBox checkBox2, CheckBox checkBox3, EditText editText7, CircleImageView circleImageView, ProgressBar progressBar, RadioGroup radioGroup, MaterialButton materialButton, ScrollView scrollView, TextView textView, TextView textView2, CheckBox checkBox4) {
        super(obj, view, localFieldCount);
        this.nameInput = editText;
        this.newsletterCheck = checkBox;
        this.emailInput = editText2;
        this.passwordInput = editText3;
        this.phoneInput = editText4;
        this.addressInput = editText5;
        this.cityInput = editText6;
        this.termsCheck = checkBox2;
        this.giftCheck = checkBox3;
        this.postcodeInput = editText7;
        this.avatar = circleImageView;
        this.progressBar = progressBar;
        this.genderGroup = radioGroup;
        this.saveButton = materialButton;
        this.scrollView = scrollView;
        this.titleLabel = textView;
        this.hintLabel = textView2;
        this.defaultCheck = checkBox4;
    }

    public abstract void setCustomer(RegistrationConfig registrationConfig);

    public abstract void setProfileState(CustomerFormPresenter customerFormPresenter);
}
