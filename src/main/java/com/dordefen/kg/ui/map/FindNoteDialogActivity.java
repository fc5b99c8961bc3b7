/*
 * Shows a dialog-style screen for a parking memo: it loads the stored location record, lets the
 * user edit a note, flip a switch and attach one photo, then writes the record back. A photo comes
 * from the camera, which writes into a temporary file under the app's external pictures folder, or
 * from the gallery. onActivityResult then copies the image stream on an IO thread into the app's
 * private files folder under a time-stamped name kept in newPhotoName. Only the confirm button
 * moves that name into the record and saves the note, while onDestroy persists the switch state
 * whenever the screen is destroyed. Every image lookup prefers the pending newPhotoName over the
 * stored photoName.
 */
package com.dordefen.kg.ui.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.databinding.DialogFindNoteBinding;
import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.ui.account.PhotoViewActivity;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.DisplayUtil;
import com.dordefen.kg.util.SSOUtils;
import com.dordefen.kg.view.dialog.CommonDialogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FindNoteDialogActivity extends BaseActivity {

    /**
     * Request code for the runtime camera permission, matched in onRequestPermissionsResult; it is
     * separate from the activity-result codes TAKE_PICTURE and SELECT_PHOTO.
     */
    private static final int REQUEST_PERMISSION_CAMERA = 10;
    private static final String DATE_FORMAT_STRING         = "yyyy.MM.dd HH:mm:ss";
    private static final String DATE_FORMAT_STRING2         = "yyyyMMdd_HHmmss";
    private final SimpleDateFormat SHOWN_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.getDefault());
    /**
     * Second-precision stamp without separators, used for temporary camera files and stored photo
     * names, so two names made within the same second are identical.
     */
    private final SimpleDateFormat NAME_DATE_FORMAT = new SimpleDateFormat(DATE_FORMAT_STRING2, Locale.getDefault());

    private DialogFindNoteBinding binding;
    private CurrentKGLocation currentKGLocation;
    private static final int TAKE_PICTURE = 1;
    private static final int SELECT_PHOTO = 2;
    /**
     * Set by createImageFile with a "file:" prefix and read back in onActivityResult; it stays
     * null until the camera has been launched once.
     */
    private String tempPhotoPath;

    /**
     * Name, without ".jpg", of a photo copied during this session but not yet confirmed; an empty
     * string means none, so lookups fall back to currentKGLocation.photoName.
     */
    private String newPhotoName = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, FindNoteDialogActivity.class);
        context.startActivity(starter);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initBinding(ViewDataBinding binding) {
        changeStatusBarColor(R.color.transparent);

        this.binding = (DialogFindNoteBinding) binding;

        // A missing stored record is replaced by a fresh one, so later code can use
        // currentKGLocation without null checks.
        currentKGLocation = SSOUtils.fetchCurrentKGLocation(getContext());
        if (currentKGLocation == null) {
            currentKGLocation = new CurrentKGLocation();
        }

        // Both views open the same chooser; loadNoteImg shows only one of them at a time,
        // depending on whether a photo exists.
        clicks(this.binding.imageViewEdit).subscribe(t -> onPhotoEdit());
        clicks(this.binding.buttonTakePhoto).subscribe(t -> onPhotoEdit());

        // The note and any pending photo name are saved before closing, so leaving through the
        // close button or the outside area discards them.
        clicks(this.binding.buttonConfirm).subscribe(t -> {
            saveParkingMemo();
            finish();
        });

        // Clicks on the card itself are consumed here so they do not reach root, whose click
        // listener closes the screen.
        clicks(this.binding.background).subscribe(t -> {
            // swallow this event
        });

        clicks(this.binding.root).subscribe(t -> finish());
        clicks(this.binding.kgClose).subscribe(t -> finish());

        // Only switching on triggers the permission flow; the switch state itself is written to
        // the record in onDestroy.
        this.binding.noteSwitch.setOnCheckedChangeListener((compoundButton, isOn) -> {
            if (isOn) {
                askNotificationPermission();
            }
        });

        syncUI();
    }

    /**
     * Copies the record into the views; a createTime of 0 is treated as "never saved" and hides
     * the time label.
     */
    private void syncUI() {
        binding.noteSwitch.setChecked(currentKGLocation.getToggle());
        binding.editTextNote.setText(currentKGLocation.note);

        if (currentKGLocation.createTime != 0) {
            binding.textViewTime.setVisibility(View.VISIBLE);
            binding.textViewTime.setText(getString(R.string.search_note_time_label,
                    SHOWN_DATE_FORMAT.format(currentKGLocation.createTime)
            ));
        } else {
            binding.textViewTime.setVisibility(View.GONE);
        }

        loadNoteImg();
    }

    private void onPhotoEdit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // A photo copied in this session takes precedence over the one already stored in the
        // record.
        String photoName = newPhotoName.isEmpty() ? currentKGLocation.photoName : newPhotoName;
        boolean hasImage = getImageFile(photoName).exists();
        // The list has three entries when the image file exists and two when it does not, which
        // decides the index handling below.
        String[] arr = hasImage ? new String[]{
                getString(R.string.search_photo_action_view),
                getString(R.string.search_photo_action_take),
                getString(R.string.search_photo_action_choose)} : new String[]{
                getString(R.string.search_photo_action_take),
                getString(R.string.search_photo_action_choose)};

        builder.setCancelable(true);
        builder.setItems(arr, (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Without an image the "view" entry is missing, so shift the index
            if (!hasImage) {
                // For example, without an image, tapping "choose" gives index 1, which becomes 2
                // and so reaches the gallery case.
                i++;
            }
            switch (i){
                case 0:
                    PhotoViewActivity.start(this,getImageFile(photoName).getAbsolutePath());
                    break;
                case 1:
                    checkAndStartCameraIntent();
                    break;
                case 2:
                    // The picked image comes back through onActivityResult with request code
                    // SELECT_PHOTO.
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), SELECT_PHOTO);
                    break;
            }
        }).show();
    }

    /**
     * createTempFile inserts a random part between prefix and suffix, so the name has the form
     * JPEG_<stamp>_<random>.jpg and never overwrites an existing file; any IOException goes to the
     * caller.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = NAME_DATE_FORMAT.format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir  = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Save a file: path for use with ACTION_VIEW intents
        tempPhotoPath = "file:" + image.getAbsolutePath();
        Timber.d("get new photo path %s", tempPhotoPath);
        return image;
    }

    /**
     * Without the camera permission, the request is made and the flow resumes in
     * onRequestPermissionsResult; otherwise the camera starts at once.
     */
    private void checkAndStartCameraIntent() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSION_CAMERA);
        } else {
            dispatchTakePictureIntent();
        }
    }

    /**
     * The camera app writes the full image into photoURI given as EXTRA_OUTPUT, and FileProvider
     * only builds that URI if the "kg.provider" authority exposes the pictures folder; with no
     * camera feature, nothing is launched.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera on the device
        if (getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
                Timber.e(ex);
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoURI = FileProvider.getUriForFile(this,
                        "kg.provider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(takePictureIntent, TAKE_PICTURE);
            }
        } else {
            Timber.w("no camera on this device");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant starts the camera; a denial shows a dialog only when the system would not show a
        // rationale.
        if (requestCode == REQUEST_PERMISSION_CAMERA) {
            // Received permission result for camera permission.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission was granted
                dispatchTakePictureIntent();
            } else {
                // permission was denied
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                    // Confirming opens this app's system settings page, while declining closes the
                    // whole memo screen.
                    CommonDialogUtils.yesNoDialogChooseSource(this,
                            null,
                            getString(R.string.permission_camera),
                            getString(R.string.confirm),
                            getString(R.string.cancel),
                            false).compose(bindToLifecycle())
                            .subscribe(run -> {
                                if (run) {
                                    Intent i = new Intent();
                                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.setData(Uri.fromParts("package", getPackageName(), null));
                                    startActivity(i);
                                } else {
                                    finish();
                                }
                            });
                }
            }
        }
    }

    /**
     * Copies the stream to a new private file and returns its absolute path, or "" on failure; on
     * failure newPhotoName is reset so the view falls back to the stored photo.
     */
    private String saveToInternalStorage(InputStream inputStream){
        try {
            // Deleting the previous unconfirmed copy keeps at most one pending photo file for this
            // session.
            if (!newPhotoName.isEmpty()) {
                deleteImageFile(newPhotoName);
            }
            newPhotoName = String.format("parking_%s", NAME_DATE_FORMAT.format(new Date()));
            // The output is opened in append mode, so any file left under the same second-stamped
            // name is deleted first; otherwise the new bytes would follow its old content.
            deleteImageFile(newPhotoName);
            File file = getImageFile(newPhotoName);
            // Try-with-resources closes both the passed-in stream and the output, even when
            // copying throws.
            try (InputStream in = inputStream;
                 FileOutputStream fos = new FileOutputStream(file, true)) {
                copyStream(in, fos);
            }

            return file.getAbsolutePath();
        } catch (Exception e) {
            Timber.e(e);
            if (!newPhotoName.isEmpty()) {
                deleteImageFile(newPhotoName);
            }
            newPhotoName = "";
        }
        return "";
    }

    /**
     * Switches between the photo preview with its edit icon and the add-photo button, depending on
     * whether the photo file exists.
     */
    private void loadNoteImg() {
        String photoName = newPhotoName.isEmpty() ? currentKGLocation.photoName : newPhotoName;
        boolean hasImage = getImageFile(photoName).exists();

        if (hasImage) {
            binding.buttonTakePhoto.setVisibility(View.GONE);
            binding.shadowPhotoAdd.setVisibility(View.GONE);
            binding.imageViewPhoto.setVisibility(View.VISIBLE);
            binding.imageViewEdit.setVisibility(View.VISIBLE);

            RequestOptions options = new RequestOptions()
                    .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dpToPixel(15)));

            // Memory and disk caching are turned off and the signature changes on every call, so a
            // file replaced under the same path is decoded again instead of being served stale.
            Glide.with(KGApplication.getAppContext())
                    .load(getImageFile(photoName))
                    .apply(RequestOptions.skipMemoryCacheOf(true))
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                    .apply(options)
                    .signature(new ObjectKey(System.currentTimeMillis()))  // skip caching image
                    .into(binding.imageViewPhoto);
        } else {
            binding.buttonTakePhoto.setVisibility(View.VISIBLE);
            binding.shadowPhotoAdd.setVisibility(View.VISIBLE);
            binding.imageViewPhoto.setVisibility(View.GONE);
            binding.imageViewEdit.setVisibility(View.GONE);
        }
    }

    private File getImageFile(String photoName) {
        // Photo names are stored without extension and resolved inside the app's private files
        // folder.
        return new File(getFilesDir().getPath() + "/" + photoName + ".jpg");
    }

    /**
     * Returns true only when the file existed and was deleted; a missing file gives false.
     */
    private boolean deleteImageFile(String photoName) {
        File file = getImageFile(photoName);
        if (file.exists()) {
            return file.delete();
        }
        return false;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, the caller
     * owns both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1)
        {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void saveParkingMemo() {
        // The current note text is stored even when empty, overwriting the previous note.
        currentKGLocation.note = binding.editTextNote.getText().toString();
        if (!newPhotoName.isEmpty()) {
            currentKGLocation.photoName = newPhotoName;
            newPhotoName = "";
        }
        // Saving happens only on confirm; onDestroy saves again with the switch state.
        SSOUtils.saveCurrentKGLocation(currentKGLocation, getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photo taken with the camera
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            // Without a stored path, the camera output location is unknown, so nothing is copied.
            if (tempPhotoPath == null || tempPhotoPath.isEmpty()) {
                Timber.e("temp photo is empty");
                return;
            }
            try {
                // The "file:" scheme lets the content resolver open the camera's output file
                // directly.
                Uri selectedImage = Uri.parse(this.tempPhotoPath);
                final InputStream imageStream = getContentResolver().openInputStream(selectedImage);

                // Copying runs on an IO thread, and loadNoteImg runs on the main thread once it is
                // done.
                savePhoto(imageStream, o -> loadNoteImg());
            } catch (FileNotFoundException e) {
                Timber.e(e);
            }
        }
        // Photo picked from the gallery
        else if (requestCode == SELECT_PHOTO && resultCode == RESULT_OK) {
            try {
                // The picker returns the chosen image's content URI in the result data.
                Uri selectedImage = data.getData();

                final InputStream imageStream = getContentResolver().openInputStream(selectedImage);
                savePhoto(imageStream, o -> loadNoteImg());
            } catch (FileNotFoundException e) {
                Timber.e(e);
            }
        }
    }

    /**
     * Runs the copy through fromCallable on Schedulers.io and delivers to the consumer on the main
     * thread; the callable returns true whether or not saveToInternalStorage succeeded, and errors
     * are only printed.
     */
    @SuppressLint("CheckResult")
    private void savePhoto(InputStream imageStream, Consumer consumer) {
        Observable.fromCallable(() -> {
            saveToInternalStorage(imageStream);
            return true;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer::accept, e -> e.printStackTrace());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The switch state is stored on every destroy, including when the screen closes without
        // confirm; the note is only copied into the record by saveParkingMemo.
        currentKGLocation.setToggle(binding.noteSwitch.isChecked());
        SSOUtils.saveCurrentKGLocation(currentKGLocation, getContext());
    }

    /**
     * Notification permission is requested at runtime only from API 33; on older versions nothing
     * is done and the switch stays on.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                    PackageManager.PERMISSION_GRANTED) {
                binding.noteSwitch.setChecked(true);
            } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                // Ask the user to enable notifications in the app settings
                new AlertDialog.Builder(this, R.style.AlertDialogCustom)
                        .setMessage(R.string.notify_enable_question)
                        .setPositiveButton(R.string.ok, (dialog, which) -> {
                            // The "package:" URI selects this app's details page, and NEW_TASK is
                            // added because the page is opened from a dialog callback.
                            Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + getPackageName()));
                            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                            dialog.dismiss();
                        })
                        .setOnCancelListener(DialogInterface::dismiss)
                        .show();

            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            }
        }
    }

    // Launcher for the notification permission request; the result is not used.
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

    @Override
    public int getLayoutId() {
        // Supplies the layout that BaseActivity inflates and passes to initBinding as
        // DialogFindNoteBinding.
        return R.layout.dialog_find_note;
    }
}
