/*
 * Lets the user take a photo or pick one from the gallery, copies it to the app-private file
 * bg_custom.png and shows it in a crop view under a mask chosen by the style extra. On confirm,
 * the crop is scaled to 480x480, compressed to PNG and written over the same file. That file is
 * then uploaded over SFTP while a progress dialog tracks the bytes sent, and the activity finishes
 * with RESULT_OK and the file name. If the upload fails, the meter is asked for its Wi-Fi SSID and
 * password, and its replies refresh a Wi-Fi dialog through a read subscription set up at bind
 * time. The camera photo path is kept in saved state, and the SFTP connection, meter and dialogs
 * are created in onCreate and released in onDestroy.
 */
package com.dordefen.kg.ui.setting.table;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.databinding.ViewDataBinding;

import com.dordefen.kg.R;
import com.dordefen.kg.ble.kg.KGMeter;
import com.dordefen.kg.ble.kg.kgcmd.KGCmdTable;
import com.dordefen.kg.databinding.ActivitySettingTableBinding;
import com.dordefen.kg.entity.history.SFTPAccount;
import com.dordefen.kg.entity.setting.KGSetting;
import com.dordefen.kg.entity.setting.Wifi;
import com.dordefen.kg.sftp.SFTPConnector;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.view.dialog.CommonDialogUtils;
import com.dordefen.kg.view.dialog.WifiDialog;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import timber.log.Timber;

public class SettingTableCutActivity extends BaseActivity {
    private static final String ARG_STYLE = "STYLE";
    private static final String STATE_PHOTO_PATH = "photofilePath";
    /**
     * Extra key in the result Intent; its value is always FILE_NAME.
     */
    public static final String REQUEST_DATA_FILE_NAME = "FileName";
    /**
     * The single working file under getFilesDir(): it first holds the picked image and is then
     * overwritten by the cropped one before upload.
     */
    private static final String FILE_NAME = "bg_custom.png";
    /**
     * Request code the caller should match in its own onActivityResult after start().
     */
    public static final int REQUEST_CODE = 12;
    private ActivitySettingTableBinding binding;
    private static final int TAKE_FROM_CAMERA = 1;
    private static final int TAKE_FROM_GALLERY = 2;
    private static final int REQUEST_PERMISSION_CAMERA = 10;
    /**
     * Camera output location as a "file:"-prefixed string, so Uri.parse in onActivityResult yields
     * a file URI; set by createImageFile.
     */
    private String photofilePath;
    private KGMeter meter;
    private Disposable uploadingDisposable;
    private ProgressDialog uploadingDialog;
    private int style;
    /**
     * Running total of bytes reported by the upload stream, reset to 0 before each upload so
     * percentages start from zero.
     */
    private long uploadCount = 0;
    private SFTPConnector sftp;
    /**
     * Width and height in pixels of the cropped output.
     */
    private static final int FILE_SIZE_PX = 480;

    /**
     * Opens this screen for a result; style selects the mask (0 or 1, other values keep the
     * layout's default mask).
     */
    public static void start(@NonNull Activity activity, int style) {
        Intent intent = new Intent(activity, SettingTableCutActivity.class);
        intent.putExtra(ARG_STYLE, style);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Restores the camera path so it is still known if the activity is recreated while the
        // camera app is in front.
        if (savedInstanceState != null)
            photofilePath = savedInstanceState.getString(STATE_PHOTO_PATH);
        // These fields are dereferenced by initBinding and the upload pipeline, so they are
        // assigned before super.onCreate runs.
        sftp = new SFTPConnector();
        sftp.connect(SFTPAccount.THEME);
        meter = new KGMeter();
        uploadingDialog = new ProgressDialog(this);
        uploadingDialog.setTitle(R.string.uploading);
        // Cancelling disposes the running upload, so no further progress callbacks arrive and
        // finish() is not reached.
        uploadingDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, getString(R.string.cancel), (dialog, which) -> {
            if (uploadingDisposable != null) {
                uploadingDisposable.dispose();
                uploadingDisposable = null;
            }

            dialog.dismiss();
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate; without it a recreated activity would get a null
        // path for TAKE_FROM_CAMERA.
        outState.putString(STATE_PHOTO_PATH, photofilePath);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides any Wi-Fi dialog each time the screen returns to the foreground, for example after
        // leaving to another screen.
        WifiDialog.hideDialog(this.getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        WifiDialog.hideDialog(this.getSupportFragmentManager());

        // Releases everything created in onCreate and during upload; each field is nulled after
        // release.
        if (uploadingDisposable != null) {
            uploadingDisposable.dispose();
            uploadingDisposable = null;
        }

        if (uploadingDialog != null) {
            uploadingDialog.dismiss();
            uploadingDialog = null;
        }

        if (meter != null) {
            meter.close();
            meter = null;
        }

        if (sftp != null) {
            sftp.close();
            sftp = null;
        }

        super.onDestroy();
    }

    @Override
    protected void initBinding(@NonNull ViewDataBinding binding) {
        style = getIntent().getIntExtra(ARG_STYLE, 0);

        this.binding = (ActivitySettingTableBinding) binding;
        // The crop shape value is passed through as given to the crop layout.
        this.binding.cropImageLayout.setCropShape(1);

        this.binding.cropImageLayout.setOutputSize(FILE_SIZE_PX, FILE_SIZE_PX);

        // Confirm runs in three stages: crop and compress on the io scheduler, save over
        // bg_custom.png through saveData, then upload that file; errors in the first stage go to
        // the empty handler and are dropped.
        clicks(this.binding.textViewConfirm)
                .subscribe(unit -> Observable
                        .fromCallable(() -> {
                            // get bitmap
                            Bitmap bitmap = this.binding.cropImageLayout.crop();

                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality argument of 80 does not change the
                            // output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
                            return (InputStream) new ByteArrayInputStream(stream.toByteArray());
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(inputStream -> saveData(inputStream, filepath -> {
                            // Reopens the file just written by saveData; if it is missing nothing
                            // is uploaded and no dialog appears.
                            File file = new File(this.getFilesDir().getPath() + "/" + FILE_NAME);
                            if (!file.exists())
                                return;

                            long totalSize = file.length();
                            uploadCount = 0;
                            uploadingDialog.show();
                            uploadingDialog.setMessage(getString(R.string.progress, 0));

                            // Opens an SFTP channel on the io scheduler and uploads the file to
                            // "/"; each emitted count is the number of bytes sent since the
                            // previous emission.
                            uploadingDisposable = sftp.getChannel()
                                    .subscribeOn(Schedulers.io())
                                    .flatMap(channel -> sftp.upload(channel, "/", file))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(count -> {
                                        uploadCount += count;
                                        // Float division keeps fractions; for a 2000-byte file,
                                        // counts of 500 then 1500 give 25% then 100%, and the
                                        // second reaches totalSize and finishes with the result.
                                        int percent = (int) (uploadCount / (float) totalSize * 100);
                                        uploadingDialog.setMessage(getString(R.string.progress, percent));

                                        if (uploadCount >= totalSize) {
                                            Intent intent = new Intent();
                                            intent.putExtra(REQUEST_DATA_FILE_NAME, FILE_NAME);
                                            setResult(Activity.RESULT_OK, intent);
                                            finish();
                                        }
                                    }, e -> {
                                        uploadingDialog.dismiss();
                                        Timber.e(e, "upload table error");
                                        // Asks the meter for its SSID and password; the replies
                                        // arrive through the readObservable subscription below,
                                        // which refreshes the dialog shown next.
                                        meter.writeSubject().onNext(KGCmdTable.WIFI_SSID.asRead());
                                        meter.writeSubject().onNext(KGCmdTable.WIFI_PW.asRead());

                                        // The dialog opens at once with the cached Wi-Fi setting
                                        // and is updated when the meter replies.
                                        Wifi wifi = KGUtils.getKgSetting().wifi;
                                        WifiDialog.showDialog(getSupportFragmentManager(), wifi);
                                    });
                        }), e -> {
                        }));

        // Subscribed for the whole activity lifetime until DESTROY; only SSID and password replies
        // pass, each merged into the stored KGSetting before being pushed to the Wi-Fi dialog.
        meter.readObservable()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .filter(cmd -> cmd.isControlIDEqual(KGCmdTable.WIFI_PW) ||
                        cmd.isControlIDEqual(KGCmdTable.WIFI_SSID))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cmd -> {
                    KGSetting setting = KGUtils.getKgSetting().updateFromCommand(cmd);
                    WifiDialog.setWifi(this.getSupportFragmentManager(), setting.wifi);
                });

        this.binding.close.setOnClickListener(v -> onBackPressed());

        // Chooses the overlay shown above the crop area; any other style leaves the layout's own
        // image.
        switch (style) {
            case 0:
                this.binding.imageViewMask.setImageResource(R.drawable.meter_mask_1);
                break;
            case 1:
                this.binding.imageViewMask.setImageResource(R.drawable.meter_mask_2);
                break;
        }


        // The source chooser opens right away, so the screen is never shown without a pending
        // image pick.
        pickupImage();
    }

    @Override
    protected void
    onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the camera or gallery, or any other non-OK result, closes this screen with no
        // result set.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        Timber.d("result with %d %d ", requestCode, resultCode);
        Uri uri = null;
        switch (requestCode) {
            case TAKE_FROM_CAMERA:
                Timber.d("get photo path %s", photofilePath);
                // Camera results carry no Intent data for EXTRA_OUTPUT captures, so the path saved
                // by createImageFile is used instead.
                uri = Uri.parse(photofilePath);
                break;
            case TAKE_FROM_GALLERY:
                uri = data.getData();
                break;
            default:
                break;
        }

        // The copied image is loaded into the crop view only after saveData reports success on the
        // main thread.
        InputStream ims = null;
        try {
            ims = getContentResolver().openInputStream(uri);
            // saveToInternalStorage closes this stream.
            saveData(ims, (filepath) -> loadNoteImg());

        } catch (FileNotFoundException e) {
            Timber.e(e);
        }
    }

    /**
     * Shows the crop layout and loads the just-saved bg_custom.png into it.
     */
    private void loadNoteImg() {
        binding.cropImageLayout.setVisibility(View.VISIBLE);
        File file = new File(this.getFilesDir().getPath() + "/" + FILE_NAME);
        binding.cropImageLayout.setImageURI(Uri.fromFile(file));
    }

    /**
     * Returns the absolute path of the saved file, or an empty string if anything throws; saveData
     * treats the empty string as failure.
     */
    private String saveToInternalStorage(InputStream inputStream) {
        try {
            String path = this.getFilesDir().getPath();
            File file = new File(path + "/" + FILE_NAME);
            // The stream below opens in append mode, so the old file must be removed first,
            // otherwise new bytes would follow the previous image.
            if (file.exists())
                file.delete();

            // Try-with-resources closes both the caller's input stream and the file stream, even
            // when the copy throws.
            try (InputStream in = inputStream;
                 OutputStream outputStream = new FileOutputStream(file, true)) {
                copyStream(in, outputStream);
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            Timber.e(e);
        }

        return "";
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here.
     */
    public static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024]; // Adjust if you want
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    /**
     * The copy runs on the io thread and the consumer runs on the main thread. The consumer
     * receives true, not the saved path, and is called only when the copy succeeded. Errors,
     * including errors thrown by the consumer, are only printed.
     */
    private void saveData(@NonNull InputStream inputStream, Consumer consumer) {
        // The callable runs on the io scheduler, so the file copy stays off the main thread.
        Observable
                .fromCallable(() -> !saveToInternalStorage(inputStream).isEmpty())
                .filter(saved -> saved)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> consumer.accept(path), Throwable::printStackTrace);
    }

    /**
     * Offers camera (index 0) or gallery (index 1); the dialog cannot be dismissed without
     * choosing, so one of the two paths always starts.
     */
    private void pickupImage() {
        final CharSequence[] items = {getString(R.string.upload_from_camera),
                getString(R.string.upload_from_gallery)};

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setItems(items, (d, item) -> {
            // close dialog
            d.dismiss();
            switch (item) {
                case 0:
                    checkAndStartCameraIntent();
                    break;
                case 1:
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(
                            Intent.createChooser(i, "Select Picture"),
                            TAKE_FROM_GALLERY);
                    break;
            }
        });

        dialog.setCancelable(false);
        dialog.show();

    }


    /**
     * File.createTempFile adds a generated part to the timestamped prefix, so repeated captures in
     * the same second still get distinct files in the app-specific Pictures folder.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Stored as a side effect for onActivityResult; the "file:" scheme lets Uri.parse produce
        // a URI that the content resolver can open.
        photofilePath = "file:" + image.getAbsolutePath();
        return image;
    }

    /**
     * When the permission is missing, the camera start is deferred to onRequestPermissionsResult
     * after the user answers.
     */
    private void checkAndStartCameraIntent() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        else dispatchTakePictureIntent();
    }

    /**
     * Without any camera, or if the file cannot be created, nothing is launched and the screen
     * stays open with no image.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that the device has a camera
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                Timber.e(ex);
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority string must match a FileProvider declared for the app, or
                // getUriForFile throws; the content URI lets the camera app write into the private
                // file.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "kg.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, TAKE_FROM_CAMERA);
            }
        } else {
            Timber.w("no camera on this device");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION_CAMERA:
                // An empty grantResults array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                    //Manifest.permission.CAMERA is granted.
                    dispatchTakePictureIntent();
                } else {
                    // When the system may still explain the permission, nothing more happens here
                    // and the screen stays open; only a permanent denial reaches the dialog below.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                        //will reach here if Never ask again was selected, print no permission
                        CommonDialogUtils.yesNoDialogChooseSource(this,
                                null,
                                getString(R.string.permission_camera),
                                getString(R.string.confirm),
                                getString(R.string.cancel),
                                false) // ok == true
                                .compose(bindToLifecycle())
                                .subscribe(isSetting -> {
                                    // Confirm opens this app's system details page so the
                                    // permission can be granted there; cancel closes the screen.
                                    if (isSetting) {

                                        // Open the specific App Info page:
                                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);

                                    } else {
                                        finish();
                                    }
                                });
                    }
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // Layout inflated by the base class and handed to initBinding as
        // ActivitySettingTableBinding.
        return R.layout.activity_setting_table;
    }
}
