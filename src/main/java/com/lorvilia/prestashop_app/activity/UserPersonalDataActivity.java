/*
 * Shows a personal-data screen through a data-binding layout. Its title and button text come from
 * a JSON array of strings passed in the "accessData" extra. A PersonalDataDownloader built with
 * this activity is set as the binding's callback. The static Gson is created in onCreate, so
 * parseAccessData depends on onCreate having run for any non-null input.
 */
package com.lorvilia.prestashop_app.activity;

import app.databinding.ProductBaseBinding;

import app.links.PersonalDataDownloader;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class UserPersonalDataActivity extends BaseActivity {

    /**
     * Shared by the static parser and assigned on each onCreate.
     */
    static Gson gson;
    ProductBaseBinding binding;
    PersonalDataDownloader presenter;

    /**
     * Returns an empty list for null; otherwise decodes a JSON string array, for example ["Your
     * data","Download"] becomes a two-element list.
     */
    public static List parseAccessData(String accessData){
        if ( accessData == null ) {
            return Collections.emptyList();
        }
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        return (List) gson.fromJson( accessData, listType );
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_view_user_personal_data);
        gson = new Gson();
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setActionBar(getSupportActionBar(), R.string.personal_data);

        if (getIntent().getExtras()!=null && getIntent().hasExtra("accessData")){

            List accessData = parseAccessData(getIntent().getStringExtra("accessData"));

            // Element 0 becomes the title and element 1 the button text, so the array needs at
            // least two entries.
            binding.setTitle((String) accessData.get(0));
            binding.setButtonText((String) accessData.get(1));
        }

        presenter = new PersonalDataDownloader(this);
        binding.setCallback(presenter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Calls the superclass back handling directly.
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
