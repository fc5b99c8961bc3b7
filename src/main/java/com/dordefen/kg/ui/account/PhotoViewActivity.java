/*
 * Shows one local image file full screen in a zoomable PhotoView. start puts the path into the
 * intent, initBinding reads it back and loads it with Glide, and the close button goes back.
 */
package com.dordefen.kg.ui.account;

import android.content.Context;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityPhotoViewerBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class PhotoViewActivity extends BaseActivity {
    /**
     * Shared by start and initBinding; the path is lost if the two disagree.
     */
    private static final String KEY_DATE = "Data";

    private ActivityPhotoViewerBinding binding;

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra(KEY_DATE, filePath);
        context.startActivity(intent);
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_viewer;
    }

    @Override
    protected void initBinding(ViewDataBinding mViewDataBinding) {
        changeStatusBarColor(R.color.transparent);
        binding = (ActivityPhotoViewerBinding) mViewDataBinding;
        String photoPath = getIntent().getStringExtra(KEY_DATE);
        loadNoteImg(binding.photoView, photoPath);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The close button returns through onBackPressed; this is subscribed again on every
        // resume.
        clicks(binding.close).subscribe(v -> onBackPressed());
    }

    /**
     * Does nothing when the view or the path is null.
     */
    private void loadNoteImg(PhotoView photoView, String filePath) {
        if (photoView == null) {
            return;
        }
        if (filePath == null) {
            return;
        }
        File targetFile = new File(filePath);
        // Skipping both caches and using the current time as the signature makes Glide decode the
        // file on each load, so a file rewritten at the same path shows its new contents.
        Glide.with(this)
                .load(targetFile)
                .apply(RequestOptions.skipMemoryCacheOf(true))
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .signature(new ObjectKey(System.currentTimeMillis())).into(photoView);
    }


}
