/*
 * Photographs a document with the back camera and returns the saved image's path to the screen
 * that opened it. start opens this screen for a result. onCreate asks for the camera permission,
 * and initBinding waits for the camera provider before bindPreview attaches the preview to this
 * activity's lifecycle. Tapping start takes the frame currently shown in the preview, crops it to
 * the on-screen target view with cutBitmap, writes it as a JPEG with saveBitmap, and returns the
 * path with RESULT_OK as the result intent's data.
 */
package com.dordefen.kg.ui.other.contract.upload;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Size;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityContractUploadCameraBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.DisplayUtil;
import com.dordefen.kg.util.FileStorageUtil;
import com.dordefen.kg.view.CharStyleUtil;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

public class ContractUploadCameraActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1;
    /**
     * Separate request code, so onRequestPermissionsResult reacts only to the camera request made
     * in onCreate.
     */
    private static final int REQUEST_CAMERA = 999;
    private ActivityContractUploadCameraBinding binding;

    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    /**
     * Null until onCreate assigns it; onDestroy shuts it down only if it was created.
     */
    private ExecutorService cameraExecutor = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cameraExecutor = Executors.newSingleThreadExecutor();
        changeStatusBarColor(R.color.dark_mask);

        // Asks only when the permission is missing, and the answer arrives asynchronously in
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }

    }

    public static void start(Activity from) {
        Intent intent = new Intent(from, ContractUploadCameraActivity.class);
        from.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array, which Android delivers when the request is interrupted, is
        // ignored; only a denial of the single requested permission is handled.
        if (requestCode == REQUEST_CAMERA && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 沒有權限
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    CommonDialogUtils.yesNoDialogChooseSource(this,
                            null,
                            getString(R.string.permission_camera),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            false)
                            .compose(bindToLifecycle())
                            .subscribe(confirmed -> {
                                if (confirmed) {
                                    // The package URI built from getPackageName targets this app's
                                    // details page, and the camera screen stays open underneath.
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                } else {
                                    finish();
                                }
                            });
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (cameraExecutor != null) {
            cameraExecutor.shutdown();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void initBinding(ViewDataBinding _binding) {
        binding = (ActivityContractUploadCameraBinding) _binding;
        // The provider arrives asynchronously; the listener runs on the main thread once the
        // future completes, and bindToLifecycle must be called there.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                bindPreview(cameraProviderFuture.get());
            } catch (ExecutionException | InterruptedException e) {
                // If the provider cannot be obtained, the error is logged and shown, and no
                // preview is bound.
                Timber.e(e);
                binding.hud.showError("相機啟動失敗");
            }
        }, ContextCompat.getMainExecutor(this));

        binding.textviewHint.setText(CharStyleUtil.getListFormatText(getString(R.string.contract_camera_hint)));
    }

    @SuppressLint("UnsafeOptInUsageError")
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder().build();

        preview.setSurfaceProvider(binding.previewView.getSurfaceProvider());
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_BACK)
                .build();

        // The screen size is only a preferred capture resolution; CameraX may pick the nearest
        // size the camera supports.
        ImageCapture imageCapture = new ImageCapture.Builder()
                .setTargetResolution(new Size(DisplayUtil.SCREEN_WIDTH, DisplayUtil.SCREEN_HEIGHT))
                .setTargetRotation(Surface.ROTATION_0)
                .build();
        // Tying the use cases to this activity starts and releases the camera with its lifecycle,
        // so no explicit unbind is needed.
        cameraProvider.bindToLifecycle(this, cameraSelector, imageCapture, preview);
    }

    @Override
    protected void initClickEvent() {
        super.initClickEvent();
        clicks(binding.close)
                .subscribe(unit -> ContractUploadHelper.showCloseDialog(this));

        clicks(binding.textviewStart)
                .subscribe(unit -> {
                    try {

                        // Uses the displayed preview frame rather than a still capture. getBitmap
                        // returns null before any frame is shown, and in that case the tap does
                        // nothing.
                        Bitmap bitmap = binding.previewView.getBitmap();
                        if (bitmap != null) {
                            String result = saveBitmap(cutBitmap(bitmap));
                            Intent intent = new Intent();
                            intent.setData(Uri.parse(result));
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    } catch (Exception e) {
                        Timber.e(e);
                        binding.hud.showError("拍照失敗");
                    }
                });
    }

    /**
     * Maps the target view into bitmap pixels by scaling its position and size by bitmap width
     * over screen width. For example, a 2160-wide bitmap on a 1080-wide screen gives a ratio of
     * 2.0, so a target at (100, 400) sized 880 by 560 becomes a crop at (200, 800) sized 1760 by
     * 1120.
     */
    public Bitmap cutBitmap(Bitmap _bitmap) {
        boolean rotate = false;
        Matrix matrix = new Matrix();
        float ratio = _bitmap.getWidth() / (float) DisplayUtil.SCREEN_WIDTH;// 如果是不旋轉
        if (_bitmap.getWidth() > _bitmap.getHeight()) { //需要旋轉
            matrix.postRotate(90);
            rotate = true;
            // A landscape bitmap is scaled by its height instead, the side that becomes the width
            // after a 90-degree turn. For example, 1920 by 1080 on a 1080-wide screen gives a
            // ratio of 1.0.
            ratio = _bitmap.getHeight() / (float) DisplayUtil.SCREEN_WIDTH;
        }
        int x = (int) (binding.target.getX() * ratio);
        int y = (int) (binding.target.getY() * ratio);
        int w = (int) (binding.target.getWidth() * ratio);
        int h = (int) (binding.target.getHeight() * ratio);
        Timber.d("get image size %d * %d", w, h);
        // The matrix is applied to the cropped region, so the rotated branch passes the crop in
        // source coordinates with x and y and width and height swapped, and the result comes out
        // turned by 90 degrees.
        return rotate ? Bitmap.createBitmap(_bitmap, y, x, h, w, matrix, true) :
                Bitmap.createBitmap(_bitmap, x, y, w, h, matrix, true); //createBitmap()方法中定義的引數x+width要小於或等於bitmap.getWidth()，y+height要小於或等於bitmap.getHeight()
    }

    /**
     * Writes the image as a quality-100 JPEG to a new temp file and returns its path.
     * Try-with-resources closes the stream even when writing fails, and the IOException reaches
     * the click handler.
     */
    public String saveBitmap(Bitmap bitmap) throws IOException {
        File f = getTempFilePath();
        try (FileOutputStream fOut = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        }

        return f.getPath();
    }

    private File getTempFilePath() {
        // The millisecond timestamp gives each capture its own name unless two are taken within
        // the same millisecond.
        return FileStorageUtil.getTempFile(this, "odo_" + System.currentTimeMillis() + ".jpg");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contract_upload_camera;
    }
}
