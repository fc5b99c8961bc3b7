/*
 * Stand-in for the camera's picture in CameraX's preview (androidx.camera.view.PreviewView): the
 * host draws no camera stream onto a surface. A Robolectric shadow, registered in
 * src/test/resources/robolectric.properties. Once CameraX has bound a camera to the view (the
 * view then holds its preview surface) and the app may use the camera, getBitmap() returns the
 * camera stand-in's image file scaled to fill the view, centred, as the preview shows it
 * (FILL_CENTER); before that it returns null, as the view does without a frame.
 */
package stubs.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import androidx.camera.view.PreviewView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(PreviewView.class)
public class ShadowPreviewView extends ShadowViewGroup {
    @RealObject
    private PreviewView view;

    @Implementation
    protected Bitmap getBitmap() {
        if (view.getChildCount() == 0 || view.getWidth() == 0 || view.getHeight() == 0
                || view.getContext().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        Bitmap frame = BitmapFactory.decodeFile(CameraStandIn.frame());
        float scale = Math.max(view.getWidth() / (float) frame.getWidth(), view.getHeight() / (float) frame.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((view.getWidth() - frame.getWidth() * scale) / 2, (view.getHeight() - frame.getHeight() * scale) / 2);
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawBitmap(frame, matrix, null);
        return bitmap;
    }
}
