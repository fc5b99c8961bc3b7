/*
 * Stand-in for the phone's back camera, a device that the host (Robolectric) does not have.
 * CameraX (camera-camera2) finds it through Robolectric's camera shadows: install() adds a back
 * camera with its stream sizes to the shadow CameraManager. What the camera sees is an image file,
 * the setting kg.camera (default stubs/data/camera/odometer.jpg): ShadowPreviewView hands it to
 * the preview.
 */
package stubs.camera;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.util.Size;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

public final class CameraStandIn {
    // The HAL formats of the stream map: JPEG (BLOB), PRIVATE (IMPLEMENTATION_DEFINED), YUV_420_888.
    private static final int[] FORMATS = {0x21, 0x22, 0x23};

    private CameraStandIn() {
    }

    /** The image file the camera sees. */
    static String frame() {
        return System.getProperty("kg.camera", "stubs/data/camera/odometer.jpg");
    }

    /** Gives the phone its back camera. */
    public static void install(Context context) {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(characteristics);
        shadow.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder streams = StreamConfigurationMapBuilder.newBuilder();
        for (int format : FORMATS) {
            streams.addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams.build());
        ((ShadowCameraManager) Shadow.extract(context.getSystemService(CameraManager.class))).addCamera("0", characteristics);
    }
}
