/*
 * Wires the form in onCreate, prefilling the email only when PrefsStore reports a login; a tap on
 * send runs sendMessage, which validates, locks the button and posts the fields as a contactus
 * body to the CONTACT_US endpoint. The request's listener, onSendResult, unlocks the form, parses
 * the XML answer, toasts its message and closes the screen on status 1. The button stays disabled
 * from the post until that callback, so one tap sends one message.
 */
package com.lorvilia.prestashop_app.activity;

import app.api.ApiEndpoints;
import app.network.RegistrationRequest;
import app.util.PrefsStore;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.HashMap;



import org.w3c.dom.Document;

/**
 * Sends a message to the store: the sender's email (filled in for a logged-in customer) and the
 * message. On success the screen closes; the store's answer message is shown either way.
 */
public class ContactUsActivity extends BaseActivity {

    private EditText emailInput;
    private EditText messageInput;
    private Button sendButton;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_form);
        setActionBar(getSupportActionBar(), R.string.drawer_contact_us);
        emailInput = findViewById(R.id.contact_email);
        messageInput = findViewById(R.id.contact_message);
        sendButton = findViewById(R.id.contact_send);
        progressBar = findViewById(R.id.contact_progress);

        if (PrefsStore.isLoggedIn(this)) {
            emailInput.setText(PrefsStore.getEmail(this));
        }
        sendButton.setOnClickListener(v -> sendMessage());
    }

    private void sendMessage() {
        String email = emailInput.getText().toString().trim();
        String message = messageInput.getText().toString().trim();
        // Email is checked before the message, so with both fields blank only the email field
        // shows the error and nothing is sent; the message error appears on the next tap.
        if (email.isEmpty()) {
            emailInput.setError(getString(R.string.required_field));
            return;
        }
        if (message.isEmpty()) {
            messageInput.setError(getString(R.string.required_field));
            return;
        }
        HashMap<String, String> fields = new HashMap<>();
        fields.put("email", email);
        fields.put("message", message);
        sendButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        new RegistrationRequest(this, getClass().getName())
                .setMethod(RegistrationRequest.methodPost)
                .setEndpoint(ApiEndpoints.CONTACT_US)
                .setBody("contactus", fields)
                .setListener(this::onSendResult)
                .send();
    }

    /**
     * Progress and the button are restored before parsing, so an answer that getDocument cannot
     * read still leaves the form usable, just with no toast.
     */
    private void onSendResult(String response) {
        progressBar.setVisibility(View.GONE);
        sendButton.setEnabled(true);
        Document document = getDocument(response);
        if (document == null) {
            return;
        }
        String answer = getValueFromDocument(document, "message");
        if (!answer.isEmpty()) {
            Toast.makeText(this, answer, Toast.LENGTH_LONG).show();
        }
        // Only a status of exactly "1" closes the screen; any other status keeps the typed text
        // for another try.
        if (getValueFromDocument(document, "status").equals("1")) {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
