/*
 * Shows a product's customization fields, parsed from XML passed in the fragment arguments, and
 * posts the user's entries to a server as a multipart form. onViewCreated reads the arguments and
 * calls loadCustomFields, which fills textFields and fileFields and then has buildFieldViews add
 * one view per field, tagged with the field id. Tapping a file field checks the media-read
 * permission and opens an image picker whose request code is the field id, so onActivityResult can
 * store the chosen file in selectedFiles under that id. The upload button validates required
 * fields, collects trimmed text into textValues and runs UploadTask, whose result may store a cart
 * and guest id.
 */
package app.account;

import app.network.ProgressDialogHelper;
import app.util.PrefsStore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.ProductActivity;
import com.lorvilia.prestashop_app.model.CustomField;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CustomizationFragment extends  BaseFragment{
    /**
     * The endpoint the form is posted to and the product id sent as id_product; both are read from
     * the fragment arguments in onViewCreated.
     */
    String controllerUrl;
    String productId;
    /**
     * Section around the file fields, hidden together with fieldsTitle when the XML has no file
     * fields.
     */
    LinearLayout fieldsSection;
    LinearLayout textFieldsLayout;
    /**
     * Parents of the generated field views; submitCustomization and onActivityResult find each
     * field's EditText in them by its Integer id tag.
     */
    LinearLayout fileFieldsContainer;
    LinearLayout textFieldsContainer;

    TextView fieldsTitle;
    /**
     * Both lists hold CustomField entries in document order. loadCustomFields clears and refills
     * them each time it runs.
     */
    List textFields = new ArrayList();
    List fileFields = new ArrayList();
    /**
     * Maps a field id (an Integer autoboxed from the request code) to the file Uri picked for that
     * field; a new pick for the same id replaces the old entry.
     */
    HashMap selectedFiles = new HashMap();
    /**
     * Rebuilt on each submit; keys are "textField" followed by the field id, e.g. textField12, and
     * values are the trimmed non-empty text, and both are sent as form part names and bodies as
     * they stand.
     */
    HashMap textValues=new HashMap();
    /**
     * The hosting activity, set in onViewCreated; the upload result code casts it to
     * ProductActivity.
     */
    Context context;
    /**
     * Runs the upload off the main thread; the request is built only from the fragment's fields,
     * not from the execute arguments.
     */
    public class UploadTask extends AsyncTask {

        /**
         * Builds the body by hand: each part is a boundary line, a Content-Disposition header, a
         * blank line, the value and a CRLF. Returns the response text only for HTTP 200; any other
         * code yields null, and an exception is printed, disconnects and also yields null.
         */
        protected String uploadCustomization(String... files) {
        String response = null;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(controllerUrl).openConnection();

            // Every part opens with two hyphens and this boundary, and the same value goes into
            // the Content-Type header so the server can split the body into parts.
            String boundary = "*****";
            String lineEnd = "\r\n";
            String twoHyphen = "--";

            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

            DataOutputStream output = new DataOutputStream(conn.getOutputStream());

            output.writeBytes(twoHyphen + boundary + lineEnd);
            output.writeBytes("Content-Disposition: form-data; name=\"id_product\"" + lineEnd);
            output.writeBytes(lineEnd);
            output.writeBytes(productId);
            output.writeBytes(lineEnd);

            output.writeBytes(twoHyphen + boundary + lineEnd);
            output.writeBytes("Content-Disposition: form-data; name=\"id_lang\"" + lineEnd);
            output.writeBytes(lineEnd);
            output.writeBytes(PrefsStore.getLangId(context));
            output.writeBytes(lineEnd);

            output.writeBytes(twoHyphen + boundary + lineEnd);
            output.writeBytes("Content-Disposition: form-data; name=\"id_cart\"" + lineEnd);
            output.writeBytes(lineEnd);

            // A stored cart id of 0 means no cart yet, so an empty id_cart value is sent; a
            // successful reply then supplies one in handleUploadResult.
            if (PrefsStore.getCartId(context) != 0)
                output.writeBytes(String.valueOf(PrefsStore.getCartId(context)));
            else
                output.writeBytes("");

            output.writeBytes(lineEnd);

            output.writeBytes(twoHyphen + boundary + lineEnd);
            output.writeBytes("Content-Disposition: form-data; name=\"id_customer\"" + lineEnd);
            output.writeBytes(lineEnd);

            // Same rule for the customer: an id of 0 sends an empty id_customer value.
            if (PrefsStore.getCustomerId(context) != 0)
                output.writeBytes(String.valueOf(PrefsStore.getCustomerId(context)));
            else
                output.writeBytes("");

            output.writeBytes(lineEnd);

            FileInputStream fileInput = null;

            // Text values are written as UTF-8 bytes, while headers and names go through
            // writeBytes, which keeps only the low byte of each char.
            if (textValues.size() > 0)
            {
                Iterator fields = textValues.entrySet().iterator();

                while (fields.hasNext())
                {
                    Map.Entry pairs = (Map.Entry)fields.next();

                    output.writeBytes(twoHyphen + boundary + lineEnd);
                    output.writeBytes("Content-Disposition: form-data; name=\"" + pairs.getKey() + "\"" + lineEnd);
                    output.writeBytes(lineEnd);
                    output.write(((String) pairs.getValue()).getBytes("UTF-8"));
                    output.writeBytes(lineEnd);
                }
            }
            if(selectedFiles.size()>0) {
                Iterator files_iterator = selectedFiles.entrySet().iterator();
                while (files_iterator.hasNext()) {
                    Map.Entry pairs = (Map.Entry) files_iterator.next();

                    output.writeBytes(twoHyphen + boundary + lineEnd);
                    // The part name is "file" plus the field id, e.g. field 7 gives file7, and the
                    // filename is the last segment of the stored file Uri.
                    output.writeBytes("Content-Disposition: form-data; name=\"file" + pairs.getKey() + "\";filename=\"" + ((Uri) pairs.getValue()).getLastPathSegment() + "\"" + lineEnd);
                    output.writeBytes(lineEnd);
                    // The stored Uris are file Uris built in onActivityResult, and the opened
                    // stream is cast to FileInputStream.
                    fileInput = (FileInputStream) context.getContentResolver().openInputStream((Uri) pairs.getValue());
                    try {

                    int bytesRead, bytesAvailable, bufferSize;
                    int maxBufferSize = 1024 * 1024;

                    byte[] buffer;


                    // Copies in chunks of at most 1 MiB sized from available(), stopping when a
                    // read returns 0 or -1; e.g. a 2.5 MiB file goes out as 1, 1 and 0.5 MiB
                    // chunks when available() reports the whole remainder each time.
                    bytesAvailable = fileInput.available();

                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    buffer = new byte[bufferSize];

                    bytesRead = fileInput.read(buffer, 0, bufferSize);

                    while (bytesRead > 0) {
                        output.write(buffer, 0, bytesRead);
                        bytesAvailable = fileInput.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);

                        bytesRead = fileInput.read(buffer, 0, bufferSize);
                    }
                    } finally {
                        fileInput.close();
                    }
                    // Each file's bytes end with a CRLF so the next boundary starts on its own
                    // line.
                    output.writeBytes(lineEnd);
                }
            }
            // The closing boundary ends the body once, after the text and file parts alike.
            output.writeBytes(twoHyphen + boundary + twoHyphen + lineEnd);
            // Asking for the response code completes the request; a 200 body is read line by line
            // and joined without line breaks.
            if (conn.getResponseCode() == 200) {
                StringBuilder result = new StringBuilder();
                BufferedInputStream responseStream = new BufferedInputStream(conn.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(responseStream));
                String inputLine = "";

                while ((inputLine = reader.readLine()) != null)
                    result.append(inputLine);

                response = result.toString();
            }

            if (fileInput != null)
                fileInput.close();

            output.flush();
            output.close();

            return response;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the connection is dropped and null is returned, which handleUploadResult
            // reports as a connection error.
            if (conn != null)
                conn.disconnect();
        }

        return null;
    }

    /**
     * Runs on the main thread after the upload and first dismisses the progress dialog shown by
     * submitCustomization. The reply is XML with status and message elements, and on a first
     * success also id_cart and id_guest; the message is toasted whatever the status.
     */
    protected void handleUploadResult(String result) {
        ProgressDialogHelper.dismissProgress();

        if (result != null) {
            Document xmlDocument = parseDocument(result);

            if (xmlDocument != null) {
                String status = getElementText(xmlDocument, "status");
                String resultText = getElementText(xmlDocument, "message");

                new StringBuilder().append("onPostExecute: ").append(result);

                Toast.makeText(context, resultText, Toast.LENGTH_LONG).show();
                // A status of "1" marks success.
                if(status.equals("1")){
                    // The product page's flag; this class only ever sets it to true.
                    ((ProductActivity) context).uploadSuccess=true;
                    new StringBuilder().append("onPostExecute: ").append(((ProductActivity) context).uploadSuccess);
                }
                // Only a successful upload made while no cart id is stored saves the returned
                // id_cart and id_guest, so later uploads send that cart id instead of an empty
                // one.
                if (status.equals("1") && PrefsStore.getCartId(context) == 0) {
                    int cartId = Integer.valueOf(getElementText(xmlDocument, "id_cart"));
                    String guestId = getElementText(xmlDocument, "id_guest");

                    PrefsStore.setCartId(context, cartId);
                    PrefsStore.setGuestId(context, guestId);
                }
            }
        } else
            Toast.makeText(context, getString(R.string.unable_to_connect), Toast.LENGTH_LONG).show();
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The params array is cast to String[], which holds because submitCustomization passes
        // one; uploadCustomization does not read it.
        return uploadCustomization((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        // The result is the response String, or null for a failed or non-200 upload.
        handleUploadResult((String) result);
    }
}

/**
 * Tapping the read-only field and tapping the pick button start the same permission-then-pick flow
 * for that field.
 */
private void onFieldClicked(CustomField field, View view) {
    checkPermissionAndPick(field);
}

private void onPickButtonClicked(CustomField field, View view) {
    checkPermissionAndPick(field);
}

/**
 * Shows the progress dialog first, then checks every field; each failed check sets an error on
 * that field's view and blocks the upload, and a blocked upload dismisses the dialog again.
 */
private void submitCustomization(View view) {
    ProgressDialogHelper.showProgress(context);

    boolean isUploadAllowed = true;
    EditText fieldView;

    // A required file field passes only once onActivityResult has stored a Uri under its id, and
    // then its earlier error is cleared.
    for (int i = 0; i < fileFields.size(); i++) {
        if (((CustomField) fileFields.get(i)).isRequired()) {
            if (selectedFiles.get(((CustomField) fileFields.get(i)).getId()) == null) {
                fieldView = fileFieldsContainer.findViewWithTag(((CustomField) fileFields.get(i)).getId());
                fieldView.setError(getString(2131952133));
                isUploadAllowed = false;
            } else {
                fieldView = fileFieldsContainer.findViewWithTag(((CustomField) fileFields.get(i)).getId());
                fieldView.setError(null);
            }
        }
    }
    // Cleared so that text from an earlier submit, or from fields emptied since, is not sent
    // again.
    textValues.clear();
    for (int i = 0; i < textFields.size(); i++) {
        EditText edittext = textFieldsContainer.findViewWithTag(((CustomField) textFields.get(i)).getId());
        String value = edittext.getText().toString().trim();

        // Blank or whitespace-only text is left out; if that field is required it gets an error
        // instead.
        if (!value.equals(""))
            textValues.put("textField" + ((CustomField) textFields.get(i)).getId(), value);
        else if (((CustomField) textFields.get(i)).isRequired()) {
            EditText textFieldView = textFieldsContainer.findViewWithTag(((CustomField) textFields.get(i)).getId());

            textFieldView.setError(getString(2131952133));
            isUploadAllowed = false;
        }
    }

    // At least one text value or file must be present, e.g. a form of only optional fields all
    // left empty shows a toast and sends nothing.
    if (textValues.size() == 0 && selectedFiles.size() == 0) {
        Toast.makeText(context, R.string.no_customization_to_be_uploaded, Toast.LENGTH_LONG).show();
        isUploadAllowed = false;
    }

    if (isUploadAllowed)
        new UploadTask().execute(new String[0]);
    else
        ProgressDialogHelper.dismissProgress();
}

/**
 * Android 13 (TIRAMISU) and later check READ_MEDIA_IMAGES, older versions READ_EXTERNAL_STORAGE.
 * The field id is used as both the permission request code and the picker request code, so each
 * callback knows which field was tapped.
 */
private void checkPermissionAndPick(CustomField field) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.READ_MEDIA_IMAGES};
            requestPermissions(permissions, field.getId());
        } else {
            openImagePicker(field.getId());
        }
    } else {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            requestPermissions(permissions, field.getId());
        } else {
            openImagePicker(field.getId());
        }
    }
}

/**
 * Opens a pick for any image type; the choice arrives in onActivityResult with the same request
 * code.
 */
private void openImagePicker(int requestCode) {
    Intent intent = new Intent(Intent.ACTION_PICK);
    intent.setType("image/*");
    startActivityForResult(intent, requestCode);
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only a grant opens the picker, again with the field id as request code; a denial does
    // nothing.
    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, requestCode);
    }
}


@Override
public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    context=getActivity();
    Bundle extras = getArguments();

    if (extras != null) {
        String xmlResult = extras.getString("data");

        productId = extras.getString("id");
        controllerUrl = extras.getString("controller_url");

        fieldsSection = view.findViewById(R.id.fields_container);
        textFieldsLayout = view.findViewById(R.id.text_layout);
        fileFieldsContainer = view.findViewById(R.id.file_fields_container);
        textFieldsContainer = view.findViewById(R.id.text_fields_container);
        fieldsTitle = view.findViewById(R.id.fields_title);

        Button buttonUpload = view.findViewById(R.id.button_upload);

        buttonUpload.setOnClickListener(v -> submitCustomization(v));

        loadCustomFields(xmlResult);
    }
}

/**
 * Expects a customizable_field element whose fields children each give name,
 * id_customization_field, required and type; required "1" marks a required field and type "1" a
 * text field, any other type a file field. A parse error is printed and skips buildFieldViews, so
 * no field views appear.
 */
public void loadCustomFields(String data) {
    try {
        textFields.clear();
        fileFields.clear();
        Document xmlDocument = parseDocument(data);
        Element customizableFieldNode = (Element) xmlDocument.getElementsByTagName("customizable_field").item(0);
        NodeList fieldNodes = customizableFieldNode.getElementsByTagName("fields");

        for (int i = 0; i < fieldNodes.getLength(); i++) {
            Element fieldElement = (Element) fieldNodes.item(i);

            String nameValue = fieldElement.getElementsByTagName("name").item(0).getTextContent();
            int idValue = Integer.valueOf(fieldElement.getElementsByTagName("id_customization_field").item(0).getTextContent());
            boolean isRequired = fieldElement.getElementsByTagName("required").item(0).getTextContent().equals("1");
            boolean isText = fieldElement.getElementsByTagName("type").item(0).getTextContent().equals("1");

            CustomField field = new CustomField(nameValue, idValue, isRequired, isText);

            // Required fields get " *" appended to their label, e.g. "Name" becomes "Name *".
            if (field.isText()) {
                if (field.isRequired())
                    field.setName(field.getName() + " *");

                textFields.add(field);
            } else {
                // A file field with an empty name gets a default label from resources before the
                // marker is added.
                if (field.getName().equals(""))
                    field.setName(getString(2131952223));

                if (field.isRequired())
                    field.setName(field.getName() + " *");

                fileFields.add(field);
            }
        }

        buildFieldViews();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

public void buildFieldViews() {
    LinearLayout.LayoutParams layoutParams;
    LinearLayout.LayoutParams linearLayoutParams;
    int dps = 10;
    // Converts 10 dp to pixels for padding, e.g. at density 2.0 it gives (int)(20 + 0.5) = 20;
    // adding 0.5 rounds rather than truncates.
    final float scale = getResources().getDisplayMetrics().density;
    int pixel = (int) (dps * scale + 0.5f);

    // Each file field becomes a bold label over a row holding a read-only EditText, tagged with
    // the field id, and a pick button.
    if (fileFields.size() > 0) {
        fieldsSection.setVisibility(View.VISIBLE);
        fieldsTitle.setVisibility(View.VISIBLE);

        for (int i = 0; i < fileFields.size(); i++) {
            CustomField field = (CustomField) fileFields.get(i);
            LinearLayout fieldContainer = new LinearLayout(context);

            fieldContainer.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(context);

            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(field.getName());
            fieldContainer.addView(textView);

            LinearLayout itemContainer = new LinearLayout(context);

            itemContainer.setOrientation(LinearLayout.HORIZONTAL);
            itemContainer.setPadding(0, 8, 0, 8);

            EditText editView = new EditText(context);

            // Not focusable, so a tap opens the picker instead of a keyboard; its text is set only
            // by onActivityResult, to the picked file's name.
            editView.setFocusable(false);
            editView.setClickable(true);
            editView.setOnClickListener(view -> onFieldClicked(field, view));
            editView.setPadding(pixel, pixel, pixel, pixel);


            if (field.isRequired())
                editView.setBackgroundResource(R.drawable.rectangle_draw);
            else
                editView.setBackgroundResource(R.drawable.rectangle_draw_bl);

            // Weight 1 lets the EditText take the width the wrap-content button leaves in the row.
            linearLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);

            editView.setLayoutParams(linearLayoutParams);
            editView.setTag(field.getId());
            itemContainer.addView(editView);

            Button pickButton = new Button(context);
            layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(10, 0, 0, 0);
            pickButton.setLayoutParams(layoutParams);
            pickButton.setText(R.string.pick_image);
            pickButton.setTextColor(Color.WHITE);
            pickButton.setBackgroundResource(2131099673);
            pickButton.setPadding(5, 0, 5, 0);
            pickButton.setOnClickListener(view -> onPickButtonClicked(field, view));
            itemContainer.addView(pickButton);
            fieldContainer.addView(itemContainer);
            fileFieldsContainer.addView(fieldContainer);
        }
    } else {
        fieldsSection.setVisibility(View.GONE);
        fieldsTitle.setVisibility(View.GONE);
    }

    // Each text field becomes a bold label over a multi-line EditText tagged with the field id,
    // which submitCustomization reads back by that tag.
    if (textFields.size() > 0) {
        textFieldsLayout.setVisibility(View.VISIBLE);

        for (int i = 0; i < textFields.size(); i++) {
            LinearLayout itemContainer = new LinearLayout(context);

            itemContainer.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(context);

            textView.setTypeface(null, Typeface.BOLD);
            textView.setText(((CustomField) textFields.get(i))
                    .getName());
            textView.setPadding(0, 8, 0, 8);
            itemContainer.addView(textView);

            EditText editView = new EditText(context);

            editView.setPadding(pixel, pixel, pixel, pixel);
            editView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

            if (((CustomField) textFields.get(i)).isRequired())
                editView.setBackgroundResource(R.drawable.rectangle_draw);
            else
                editView.setBackgroundResource(R.drawable.rectangle_draw_bl);

            editView.setTag(((CustomField) textFields.get(i)).getId());
            itemContainer.addView(editView);
            textFieldsContainer.addView(itemContainer);
        }
    } else
        textFieldsLayout.setVisibility(View.GONE);
}

@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode == Activity.RESULT_OK) {
        Uri uri = data.getData();
        String[] projection = {MediaStore.Images.Media.DATA};
        CursorLoader cursorLoader = new CursorLoader(context, uri, projection, null, null, null);
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor.moveToFirst()) {
            String selectedImagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

            // The stored Uri is a file Uri built from the path in the DATA column, so the upload
            // can open it and its last segment is the file name shown and uploaded.
            uri = Uri.fromFile(new java.io.File(selectedImagePath));
            EditText editText = fileFieldsContainer.findViewWithTag(requestCode);

            editText.setText(uri.getLastPathSegment());
            // Stores the file for that field id and clears any error set by an earlier failed
            // submit.
            selectedFiles.put(requestCode, uri);
            editText = fileFieldsContainer.findViewWithTag(requestCode);
            editText.setError(null);
        }

        cursor.close();
    }
}

@Override
public View onCreateView(LayoutInflater inflater,
                         ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.customization_container, container, false);
    return v;
}
}
