/*
 * onCreate sets up the list over the results field, then either builds the camera source at once
 * or asks for the camera permission and builds it in the permission callback. The source is
 * started in onResume and after a grant, stopped through the preview in onPause and released in
 * onDestroy. Each detector's processor passes its findings to showResults, which replaces the
 * list's contents on the main thread. selectSearchResult reads the same list to return the tapped
 * text.
 */
package com.lorvilia.prestashop_app.activity;

import app.adapter.SearchResultAdapter;

import constants.IntentKeys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.lorvilia.prestashop_app.R;
import com.lorvilia.prestashop_app.custom.CameraSourcePreview;
import com.lorvilia.prestashop_app.custom.GraphicOverlay;
import com.lorvilia.prestashopbasemodule.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera search, started for a result by DrawerActivity with the "selectedModel" extra: "Text
 * Detection" reads text, "Product Detection" reads a product's barcode. What the camera finds is
 * listed (SearchResultAdapter); the tapped entry goes back as SEARCH_QUERY, which the drawer puts
 * into its search box.
 */
public class CameraSearchActivity extends BaseActivity {

    /**
     * onRequestPermissionsResult ignores any other request code.
     */
    private static final int RC_CAMERA_PERMISSION = 2;
    /**
     * Any other selectedModel value, including none, gets text recognition.
     */
    private static final String PRODUCT_DETECTION = "Product Detection";

    CameraSource cameraSource;
    CameraSourcePreview preview;
    GraphicOverlay graphicOverlay;
    View emptyView;
    /**
     * The same list object is given to the adapter and read by selectSearchResult. showResults
     * only changes its contents and never replaces the reference.
     */
    List<String> results = new ArrayList<>();
    SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_search);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setActionBar(getSupportActionBar(), getString(R.string.camera_search));

        preview = findViewById(R.id.camera_preview);
        graphicOverlay = findViewById(R.id.graphic_overlay);
        emptyView = findViewById(R.id.search_results_empty);
        RecyclerView resultList = findViewById(R.id.search_results);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this, results);
        resultList.setAdapter(adapter);

        // With permission already held, the source is built here and started by onResume, which
        // follows onCreate.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            createCameraSource(getIntent().getStringExtra("selectedModel"));
        } else {
            // Until the user answers, cameraSource stays null, so startCameraSource does nothing.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, RC_CAMERA_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != RC_CAMERA_PERMISSION) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, counts as a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Started here directly, because the onResume after onCreate found no source to start.
            createCameraSource(getIntent().getStringExtra("selectedModel"));
            startCameraSource();
        } else {
            // Without the camera there is nothing to search with.
            Toast.makeText(this, getString(R.string.camera_permission_needed), Toast.LENGTH_LONG).show();
            // RESULT_CANCELED tells the caller that no query came back.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCameraSource();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The preview is stopped here and started again in onResume through startCameraSource.
        preview.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Still null if the permission was never granted.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Behaves like back, so the caller gets the default cancelled result unless a
            // selection already set one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The back camera with the detector of the chosen model; every frame's findings replace the
     * list.
     */
    private void createCameraSource(String selectedModel) {
        Detector<?> detector;
        if (PRODUCT_DETECTION.equals(selectedModel)) {
            BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this).build();
            barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
                @Override
                public void release() {
                }

                @Override
                public void receiveDetections(Detector.Detections<Barcode> detections) {
                    // Detected items are keyed by id, so they are walked by index with valueAt.
                    SparseArray<Barcode> items = detections.getDetectedItems();
                    List<String> found = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        // displayValue is the barcode's content in readable form.
                        found.add(items.valueAt(i).displayValue);
                    }
                    showResults(found);
                }
            });
            detector = barcodeDetector;
        } else {
            TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
            textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
                @Override
                public void release() {
                }

                @Override
                public void receiveDetections(Detector.Detections<TextBlock> detections) {
                    SparseArray<TextBlock> items = detections.getDetectedItems();
                    List<String> found = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        // Adds one entry per detected text block, not one per line.
                        found.add(items.valueAt(i).getValue());
                    }
                    showResults(found);
                }
            });
            detector = textRecognizer;
        }
        // Uses the back camera with autofocus. Each frame goes to the detector, whose processor
        // calls showResults.
        cameraSource = new CameraSource.Builder(this, detector)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .setAutoFocusEnabled(true)
                .build();
    }

    private void startCameraSource() {
        // Null until the permission is granted.
        if (cameraSource != null) {
            preview.start(cameraSource, graphicOverlay);
        }
    }

    /**
     * Detections arrive off the main thread. A frame with nothing found keeps the last list, so its
     * entries stay there to tap.
     */
    private void showResults(List<String> found) {
        // Detections arrive on a detector thread, so the list and the adapter are touched only
        // inside this main-thread block.
        runOnUiThread(() -> {
            List<String> texts = new ArrayList<>();
            for (String text : found) {
                // Entries are trimmed, blank ones are dropped, and repeats are dropped keeping the
                // first order: [" 123 ", "123", ""] becomes ["123"].
                if (text != null && !text.trim().isEmpty() && !texts.contains(text.trim())) {
                    texts.add(text.trim());
                }
            }
            // A frame that finds the same texts skips the notify, so the list does not redraw on
            // every frame.
            if (texts.isEmpty() || texts.equals(results)) {
                return;
            }
            results.clear();
            results.addAll(texts);
            adapter.notifyDataSetChanged();
            // Nothing here shows the empty view again, since results is never emptied after the
            // first findings.
            emptyView.setVisibility(View.GONE);
        });
    }

    /**
     * Called by SearchResultAdapter with the tapped row: that text is the search query.
     */
    public void selectSearchResult(int position) {
        // position indexes the current results and must be within its size.
        Intent data = new Intent();
        data.putExtra(IntentKeys.SEARCH_QUERY, results.get(position));
        setResult(RESULT_OK, data);
        finish();
    }
}
