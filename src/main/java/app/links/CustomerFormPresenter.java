/*
 * Runs the customer profile edit screen: it checks the form fields in the binding, turns the
 * accepted values into an XML body, posts it to the save-customer endpoint, and stores the
 * returned name and email in prefs. It also handles the profile picture. A chooser dialog leads to
 * permission requests or pick/capture intents under request codes 1 (gallery) and 4 (camera). The
 * host activity must forward onActivityResult and onRequestPermissionsResult here, which decode a
 * bitmap, upload it and show the new avatar. The date picker fills birthYear, birthMonth and
 * birthDay, which saveProfile reads later. The context is cast to BaseActivity, and on picture
 * paths to UserDetailsActivity, so it must be such an activity.
 */
package app.links;

import app.api.ApiEndpoints;

import app.databinding.ProfileFormBinding2;

import app.network.ProgressDialogHelper;
import app.network.RegistrationRequest;

import app.util.InputValidator;
import app.util.PrefsStore;
import app.util.ViewHelper;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.activity.UserDetailsActivity;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.io.InputStream;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class CustomerFormPresenter {

    /**
     * Built once per class load from the clock, so every instance shares the same value.
     */
    private static final String multipartBoundary = "--------------------------" + System.currentTimeMillis();
    private final String twoHyphens;
    private final String lineEnd;
    private final String boundary;
    private final String contentType;
    private Context context;
    private ProfileFormBinding2 binding;
    private String imageUrl;
    /**
     * Zero means no date has been picked with the dialog in this presenter's lifetime; saveProfile
     * then parses the typed text instead. birthMonth is stored 1-based.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    public CustomerFormPresenter(Context context, ProfileFormBinding2 binding,String imageUrl) {
        twoHyphens = "--";
        lineEnd = "\r\n";
        // The boundary ends in the construction time in milliseconds; contentType embeds it, so a
        // clock value of 1000 gives "multipart/form-data;boundary=apiclient-1000".
        boundary = "apiclient-" + System.currentTimeMillis();
        contentType = "multipart/form-data;boundary=" + boundary;
        this.context = context;
        this.binding = binding;
        this.imageUrl = imageUrl;
    }

    /**
     * Shared path for both gallery and camera images. The progress dialog shown here is dismissed
     * in both callbacks, so each upload attempt shows exactly one spinner.
     */
    private void uploadImage(Bitmap bitmap) {
        if (bitmap == null) {
            Toast.makeText(context, "Image is null", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialogHelper.showProgress(context);

        // The customer id comes from prefs, not from the form, so the upload always targets the
        // logged-in account.
        String customerId = String.valueOf(PrefsStore.getCustomerId(context));
        // Uri.decode turns percent-escapes in the stored URL back into plain characters before
        // handing it to the uploader.
        String finalImageUrl = Uri.decode(imageUrl);

        // Create a mutable copy of the bitmap for upload
        Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);

        // Only the copy is uploaded; the original bitmap is kept for the retry dialog, and a retry
        // goes back through uploadImage, which makes a fresh copy.
        ImageUploader.upload(
                context,
                mutableBitmap,
                finalImageUrl,
                customerId,
                new ImageUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String response) {
                        ProgressDialogHelper.dismissProgress();
                        handleUploadResponse(response);
                    }

                    @Override
                    public void onError(String error) {
                        ProgressDialogHelper.dismissProgress();
                        Log.e("UPLOAD_ERROR", "Upload failed: " + error);
                        // The original bitmap is passed on so the Retry button can resend the same
                        // image without picking it again.
                        showRetryDialog(error, bitmap);
                    }
                }
        );
    }

    /**
     * Each map entry becomes one child element under prestashop/savecustomer, named by its key and
     * holding its value as text. HashMap iteration order is unspecified, so the order of the child
     * elements can vary between calls.
     */
    private void sendCustomerXml(HashMap<String, String> info) {
        try {
            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            dbFactory.setNamespaceAware(true);
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            // The root element is created inside the xlink namespace URI with no doctype.
            Document doc = dBuilder.getDOMImplementation()
                    .createDocument("http://www.w3.org/1999/xlink", "prestashop", null);
            doc.setXmlVersion("1.0");
            doc.setXmlStandalone(true);
            Node prestashop = doc.getDocumentElement();
            Node node = doc.createElement("savecustomer");
            prestashop.appendChild(node);

            for (Map.Entry<String, String> entry : info.entrySet()) {
                Node child = doc.createElement(entry.getKey());
                child.appendChild(doc.createTextNode(entry.getValue()));
                node.appendChild(child);
            }

            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            // The body is sent without the XML declaration, and indentation only affects
            // whitespace between elements.
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            StringWriter sw = new StringWriter();
            StreamResult streamResult = new StreamResult(sw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, streamResult);

            String xmlString = sw.toString();

            // The response listener receives the same map, so handleSaveResponse can store the
            // submitted email and names once the server accepts them.
            new RegistrationRequest(context, getClass().getName())
                    .setMethod(RegistrationRequest.methodPost)
                    .setEndpoint(ApiEndpoints.SAVE_CUSTOMER)
                    .setBody(xmlString)
                    .setListener((String response) -> handleSaveResponse(info, response))
                    .send();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handle image selected from Gallery
    private void handlePickedImage(Intent data) {
        // A null URI in the result does nothing; an unreadable or non-image stream gives a null
        // bitmap and a toast instead of an upload.
        try {
            Uri imageUri = data.getData();

            if (imageUri != null) {
                // try-with-resources closes the stream once decoding is done, whether or not it
                // succeeds.
                try (InputStream imageStream = context.getContentResolver().openInputStream(imageUri)) {
                    Bitmap bitmap = BitmapFactory.decodeStream(imageStream);

                    if (bitmap != null) {
                        uploadImage(bitmap);
                    } else {
                        Toast.makeText(context, "Unable to load image", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Handle server response after image upload
    private void handleUploadResponse(String response) {
        try {
            // The response is parsed with the hosting activity's XML helpers, which is why the
            // context must be a BaseActivity.
            BaseActivity activity = (BaseActivity) context;
            Document doc = activity.getDocument(response);

            if (doc != null) {
                String status = activity.getValueFromDocument(doc, "status");

                // Only a status of exactly "1" counts as success; any other value, including a
                // missing one, goes to the message branch.
                if ("1".equals(status)) {

                    // This local shadows the imageUrl field, so the field keeps the value given to
                    // the constructor and later uploads still use it.
                    String imageUrl = activity.getValueFromDocument(doc, "file_name");

                    // Update UI on success
                    ((BaseActivity) context)
                            .runOnUiThread(() ->
                                    onProfileImageUploaded(imageUrl)
                            );

                } else {

                    String message =
                            activity.getValueFromDocument(doc, "message");

                    // A missing or empty server message is replaced by a generic text, so the
                    // toast never shows an empty string.
                    if (message == null || message.isEmpty()) {
                        message = "Upload failed. Please try again.";
                    }

                    Toast.makeText(
                            context,
                            message,
                            Toast.LENGTH_SHORT
                    ).show();
                }

            } else {
                Toast.makeText(
                        context,
                        "Invalid server response",
                        Toast.LENGTH_SHORT
                ).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(
                    context,
                    "Error processing response",
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    /**
     * The id_admin pref is cleared on every response, before the status is checked.
     */
    private void handleSaveResponse(HashMap<String, String> info, String response) {

        if (!PrefsStore.getIdAdmin(context).isEmpty()) {
            PrefsStore.setIdAdmin(context, "");
        }

        BaseActivity activity = ((BaseActivity) context);
        Document doc = activity.getDocument(response);

        if (doc != null) {
            String status = activity.getValueFromDocument(doc, "status");

            // On success the submitted email and names are written to prefs, and the menu is
            // rebuilt so it reflects them before the activity closes.
            if (status.equals("1")) {

                // Save user info in prefs
                PrefsStore.setEmail(context, info.get("email"));
                PrefsStore.setFirstname(context, info.get("firstname"));
                PrefsStore.setLastname(context, info.get("lastname"));

                // The progress dialog from saveProfile is dismissed on each branch before the
                // toast, so no path leaves it showing.
                ProgressDialogHelper.dismissProgress();
                activity.invalidateOptionsMenu();

                Toast.makeText(
                        context,
                        context.getString(R.string.account_updated_success_msg),
                        Toast.LENGTH_LONG
                ).show();

                // Closing the activity ends the edit flow; the form is not reset because the
                // screen goes away.
                activity.finish();

            } else {

                String message =
                        activity.getValueFromDocument(doc, "message");

                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                ProgressDialogHelper.dismissProgress();
            }
        } else {
            ProgressDialogHelper.dismissProgress();
            Toast.makeText(context, "Invalid server response", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The avatar is loaded from the new URL, then the URL is saved and the avatar is reloaded from
     * prefs. The default picture is user_profile_pic both times.
     */
    private void onProfileImageUploaded(String imageUrl) {

        ViewHelper.loadImage(
                binding.avatar,           // ImageView
                imageUrl,                 // URL from server
                null,
                ContextCompat.getDrawable(context,
                                R.drawable.user_profile_pic)
        );

        // Saving the URL means refreshProfileImage, and any later screen that reads the prefs,
        // shows the uploaded picture.
        PrefsStore.setUserImage(context, imageUrl);
        refreshProfileImage();

        Toast.makeText(
                context,
                "Profile image updated successfully",
                Toast.LENGTH_SHORT
        ).show();
    }

    /**
     * The choice is matched by the visible option text against the same string resources that
     * built the dialog, so both lists must stay the same. The request codes 1 and 4 used here are
     * the ones onRequestPermissionsResult and onActivityResult branch on.
     */
    private void onImageSourceChosen(CharSequence[] options, DialogInterface dialog, int which) {

        if (options[which].equals(context.getString(R.string.from_gallery))) {

            // From Android 13 (API level 33) gallery access needs READ_MEDIA_IMAGES; older
            // versions check READ_EXTERNAL_STORAGE instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_MEDIA_IMAGES)
                        == PackageManager.PERMISSION_GRANTED) {

                    openGallery();

                } else {
                    // Without the permission nothing opens now; the gallery is opened later from
                    // onRequestPermissionsResult with code 1.
                    String[] permissions = new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    };

                    ((UserDetailsActivity) context).requestPermissions(permissions, 1);

                }
            } else {

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {

                    openGallery();

                } else {
                    String[] permissions = new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    };

                    ((UserDetailsActivity) context).requestPermissions(permissions, 1);

                }
            }

        } else if (options[which].equals(context.getString(R.string.from_camera))) {

            // The camera path has no version branch; only the CAMERA permission is checked.
            if (ContextCompat.checkSelfPermission(context,
                    Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                openCamera();

            } else {
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA
                };

                ((UserDetailsActivity) context).requestPermissions(permissions, 4);
            }
        }
    }

    /**
     * The chosen date is accepted only if it is not after the current moment. Calendar.getInstance
     * keeps the current time of day, so today is accepted and tomorrow is rejected.
     */
    private void onDateSet(
            SimpleDateFormat dateFormat,
            DatePicker view,
            int year,
            int month,
            int dayOfMonth) {

        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are replaced; the hours and minutes stay those of now, which is
        // what lets today compare as not after now.
        calendar.set(year, month, dayOfMonth);

        Calendar currentCalendar = Calendar.getInstance();
        Date currentDate = currentCalendar.getTime();

        if (!calendar.getTime().after(currentDate)) {

            birthYear = year;
            // Example: the picker reports month 4, which is stored as birthMonth 5 and shown as
            // "05" by the yyyy-MM-dd format.
            birthMonth = month + 1;  // Calendar month is 0-based
            birthDay = dayOfMonth;

            binding.emailInput.setText(
                    dateFormat.format(calendar.getTime())
            );

        } else {

            // A rejected date empties the field but leaves earlier birthYear, birthMonth and
            // birthDay as they were; saveProfile skips the date while the text is empty.
            binding.emailInput.setText("");

            Toast.makeText(
                    context,
                    R.string.future_date_cannot,
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    /**
     * Dialog and button index are unused; the handler only resends the bitmap it was built with.
     */
    private void onRetryUpload(
            Bitmap originalBitmap,
            DialogInterface dialog,
            int which) {

        uploadImage(originalBitmap);
    }

    /**
     * Reads the URL back from prefs rather than taking a parameter, so it shows whatever was last
     * stored and falls back to user_profile_pic.
     */
    private void refreshProfileImage() {

        ViewHelper.loadImage(
                binding.avatar,                  // ImageView
                PrefsStore.getUserImage(context), // Stored image URL
                null,
                ContextCompat.getDrawable(
                        context,
                        R.drawable.user_profile_pic
                )
        );
    }

    /**
     * Without an output URI the camera app returns a small bitmap in the "data" extra, which
     * onActivityResult reads under request code 4.
     */
    private void openCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((UserDetailsActivity) context).startActivityForResult(cameraIntent, 4);
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");
        ((UserDetailsActivity) context).startActivityForResult(Intent.createChooser(galleryIntent, "Select File"), 1);
    }

    /**
     * Cancel has no listener and only closes the dialog; the bitmap is then dropped.
     */
    private void showRetryDialog(String errorMessage, Bitmap originalBitmap) {
        new AlertDialog.Builder(context)
                .setTitle("Upload Failed")
                .setMessage(errorMessage)

                // Retry button
                .setPositiveButton(
                        "Retry",
                        (dialog, which) -> onRetryUpload(originalBitmap, dialog, which)
                )

                // Cancel button
                .setNegativeButton(
                        "Cancel",
                        null
                )

                .show();
    }

    /**
     * Must be called by the host activity with its own results. Code 1 goes through the content
     * resolver; code 4 reads the returned bitmap directly.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) { // Gallery request
            if (resultCode == Activity.RESULT_OK) {
                handlePickedImage(data);
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) { // Camera request
            // A missing extras bundle ends the camera path silently; a null "data" bitmap still
            // reaches uploadImage, which shows the "Image is null" toast.
            if (data.getExtras() != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                uploadImage(bitmap);
            }
        }
    }

    /**
     * Social-login users get no dialog and no message; users who are not logged in get an error
     * toast instead of the picker.
     */
    public void showImagePicker() {
        if (PrefsStore.isSocialLoggedInUser(context)) {
            return;
        }

        if (!PrefsStore.isLoggedIn(context)) {
            Toast.makeText(
                    context,
                    R.string.request_failed,
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        // Options shown in dialog
        final CharSequence[] options = {
                context.getString(R.string.from_gallery),
                context.getString(R.string.from_camera)
        };

        AlertDialog.Builder builder
                = new AlertDialog.Builder(context);

        builder.setTitle(
                context.getString(R.string.set_profile_pic)
        );

        builder.setCancelable(true);

        builder.setItems(
                options,
                (dialog, which) -> onImageSourceChosen(options, dialog, which)
        );

        // The item listener hands the options array to onImageSourceChosen so the choice can be
        // matched by its text.
        builder.show();
    }

    /**
     * binding.emailInput holds the birth date; TYPE_NULL stops the keyboard so the field changes
     * only through this dialog.
     */
    public void showBirthDatePicker() {

        // Disable manual keyboard input
        binding.emailInput.setInputType(InputType.TYPE_NULL);

        SimpleDateFormat dateFormat =
                new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        Calendar calendar = Calendar.getInstance();

        // The dialog opens on today's date each time, not on the date already in the field.
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(
                        context,
                        (view, year, month, dayOfMonth) ->
                                onDateSet(
                                        dateFormat,
                                        view,
                                        year,
                                        month,
                                        dayOfMonth
                                ),
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH)
                );

        // Clear button in dialog
        datePickerDialog.setButton(
                DialogInterface.BUTTON_NEUTRAL,
                context.getString(R.string.clear),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clearing only empties the text; the stored birthYear, birthMonth and
                        // birthDay remain but are skipped while the field is empty.
                        binding.emailInput.setText("");
                    }
                }
        );

        datePickerDialog.show();
    }

    /**
     * Every field is checked before deciding, so all errors are marked in one pass; allValid ends
     * false if any required field fails. Only accepted values enter params, and the request is
     * sent only when all checks and the password match pass.
     */
    public void saveProfile() {

        ProgressDialogHelper.showProgress(context);

        // id_customer comes from prefs; the remaining keys become element names in
        // sendCustomerXml, so each key must be a valid XML name.
        HashMap<String, String> params = new HashMap<>();

        // Customer ID
        params.put(
                "id_customer",
                String.valueOf(PrefsStore.getCustomerId(context))
        );

        // Gender Selection
        int selectedGenderId =
                binding.genderGroup.getCheckedRadioButtonId();

        // getCheckedRadioButtonId returns -1 when nothing is checked, and the gender id is then
        // sent as "0". Otherwise the value is the checked button's tag, so each button in the
        // group needs a tag.
        if (selectedGenderId != -1) {

            RadioButton rb =
                    binding.genderGroup.findViewById(selectedGenderId);

            params.put(
                    "id_gender",
                    rb.getTag().toString().trim()
            );

        } else {
            params.put("id_gender", "0");
        }

        // Validation Success Flag
        boolean allValid = true;

        // First Name
        String firstNameStr = binding.phoneInput.getText().toString().trim();

        // binding.phoneInput holds the first name; matches("") is true only for an empty string
        // after trimming.
        if (firstNameStr.matches("")) {
            binding.phoneInput.setError(context.getString(R.string.required_field));
            allValid = false;

        } else if (InputValidator.isValidName(firstNameStr)) {
            binding.phoneInput.setError(null);
            params.put("firstname", firstNameStr);

        } else {
            binding.phoneInput.setError(context.getString(R.string.invalid_name));
            allValid = false;
        }

        // Last Name
        String lastNameStr = binding.addressInput.getText().toString().trim();

        // binding.addressInput holds the last name and follows the same empty, valid and invalid
        // branches as the first name.
        if (lastNameStr.matches("")) {
            binding.addressInput.setError(context.getString(R.string.required_field));
            allValid = false;

        } else if (InputValidator.isValidName(lastNameStr)) {
            binding.addressInput.setError(null);
            params.put("lastname", lastNameStr);

        } else {
            binding.addressInput.setError(context.getString(R.string.invalid_name));
            allValid = false;
        }

        // Email
        String emailStr = binding.passwordInput.getText().toString().trim();

        // binding.passwordInput holds the email; it is stored in prefs after a successful save.
        if (emailStr.matches("")) {
            binding.passwordInput.setError(context.getString(R.string.required_field));
            allValid = false;

        } else if (InputValidator.isValidEmail(emailStr)) {
            binding.passwordInput.setError(null);
            params.put("email", emailStr);

        } else {
            binding.passwordInput.setError(context.getString(R.string.incorrect_email));
            allValid = false;
        }

        // Password
        String passwordStr = binding.postcodeInput.getText().toString().trim();

        // binding.postcodeInput holds the current password, sent as passwd.
        if (passwordStr.matches("")) {
            binding.postcodeInput.setError(context.getString(R.string.required_field));
            allValid = false;

        } else if (passwordStr.length() >= 5) {
            binding.postcodeInput.setError(null);
            params.put("passwd", passwordStr);

        } else {
            binding.postcodeInput.setError(
                    context.getString(R.string.incorrect_password)
                            + " "
                            + context.getString(R.string.must_match_min_length)
            );
            allValid = false;
        }

        // Date of Birth
        String dateStr = binding.emailInput.getText().toString().trim();

        // An empty birth date is allowed; then no years, months or days keys are sent.
        if (!dateStr.isEmpty()) {

            // If picker was NOT used
            if (birthYear == 0) {

                // Typed or previously saved text is parsed with the same pattern the picker
                // writes, and the month is shifted back to 1-based, so both paths send the same
                // numbers.
                SimpleDateFormat format =
                        new SimpleDateFormat("yyyy-MM-dd", Locale.US);

                Calendar calendar = Calendar.getInstance();

                try {
                    calendar.setTime(format.parse(dateStr));

                    params.put("years",
                            String.valueOf(calendar.get(Calendar.YEAR)));

                    params.put("months",
                            String.valueOf(calendar.get(Calendar.MONTH) + 1));

                    params.put("days",
                            String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));

                } catch (ParseException e) {
                    // Text that does not parse is only printed; the date keys are left out and the
                    // save still goes ahead.
                    e.printStackTrace();
                }

            } else {
                // Picker was used
                params.put("years", String.valueOf(birthYear));
                // Values come from onDateSet, where the month was already made 1-based.
                params.put("months", String.valueOf(birthMonth));
                params.put("days", String.valueOf(birthDay));
            }
        }

        // New Password
        String newPasswordStr =
                binding.cityInput.getText().toString().trim();

        // binding.cityInput holds the optional new password; when given, it needs the same
        // five-character minimum as the current one.
        if (!newPasswordStr.isEmpty()) {

            if (newPasswordStr.length() < 5) {

                binding.cityInput.setError(
                        context.getString(R.string.incorrect_password)
                                + " "
                                + context.getString(R.string.must_match_min_length)
                );

                allValid = false;

            } else {

                binding.cityInput.setError(null);

                params.put(
                        "new_passwd",
                        newPasswordStr
                );
            }
        }

        // Confirm Password
        String confirmPasswordStr =
                binding.nameInput.getText().toString().trim();

        // binding.nameInput holds the confirmation, with the same optional rule and minimum.
        if (!confirmPasswordStr.isEmpty()) {

            if (confirmPasswordStr.length() < 5) {

                binding.nameInput.setError(
                        context.getString(R.string.incorrect_password)
                                + " "
                                + context.getString(R.string.must_match_min_length)
                );

                allValid = false;

            } else {

                binding.nameInput.setError(null);

                params.put(
                        "confirm_passwd",
                        confirmPasswordStr
                );
            }
        }

        // Newsletter Agreement
        if (!binding.newsletterCheck.isChecked()
                && binding.newsletterCheck.getVisibility() == View.VISIBLE) {

            Toast.makeText(
                    context,
                    context.getString(R.string.check_newsletter_condition),
                    Toast.LENGTH_SHORT
            ).show();

            allValid = false;
        }

        // Newsletter Opt-in
        if (binding.termsCheck.isChecked()) {
            params.put("newsletter", "1");
        } else {
            params.put("newsletter", "0");
        }

        // Opt-in
        if (binding.giftCheck.isChecked()) {
            params.put("optin", "1");
        } else {
            params.put("optin", "0");
        }

        // Final Validation
        if (allValid) {

            // Password Confirmation Match
            if (!newPasswordStr.equals("")
                    && !newPasswordStr.equals(confirmPasswordStr)) {

                // Each stopping path dismisses the progress shown at the start, since only
                // sendCustomerXml's response handler would close it otherwise.
                ProgressDialogHelper.dismissProgress();

                Toast.makeText(
                        context,
                        context.getString(R.string.password_do_not_match),
                        Toast.LENGTH_LONG
                ).show();

            } else {

                sendCustomerXml(params);
            }

        } else {

            ProgressDialogHelper.dismissProgress();
        }
    }


    /**
     * Must be called by the host activity. Code 4 opens the camera only if CAMERA was the first
     * permission and it was granted.
     */
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        if (requestCode == 4) {

            // Camera Permission
            if (permissions.length > 0 && grantResults.length > 0
                    && permissions[0].equals(Manifest.permission.CAMERA)
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                openCamera();
            }

        } else if (requestCode == 1) {

            // Gallery / Storage Permission
            openGallery();
        }
    }

    /**
     * Meant as a CompoundButton listener; it switches all three password fields together between
     * visible text and masked password input.
     */
    public void onPasswordVisibilityChanged(
            CompoundButton buttonView,
            boolean isChecked) {

        if (isChecked) {

            // Show Password
            binding.postcodeInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );

            // Show New Password
            binding.cityInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );

            // Show Confirm Password
            binding.nameInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );

        } else {

            // Hide Password
            binding.postcodeInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD
            );

            // Hide New Password
            binding.cityInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD
            );

            // Hide Confirm Password
            binding.nameInput.setInputType(
                    InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD
            );
        }
    }
}
