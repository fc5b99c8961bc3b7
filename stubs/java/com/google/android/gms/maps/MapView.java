// Stand-in for the Google Maps SDK's MapView (play-services-maps needs Google Play services on the
// phone): getMapAsync hands over a GoogleMap; the view draws its lines and markers (each marker's
// icon with its foot on the position) over a plain background and passes taps to it.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import java.util.List;

/**
 * Draws lines and markers on a flat background; unlike the SDK, there are no map tiles and no pan
 * or zoom gestures.
 */
public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEE0);
        setClickable(true);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        post(() -> callback.onMapReady(map));
    }

    /**
     * Lifecycle calls do nothing here, while the SDK's MapView needs each one forwarded.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        paint.setStrokeWidth(6);
        for (Polyline line : map.polylines) {
            paint.setColor(line.getColor());
            List<LatLng> points = line.getPoints();
            for (int i = 1; i < points.size(); i++) {
                Point a = projection.toScreenLocation(points.get(i - 1));
                Point b = projection.toScreenLocation(points.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        float size = markerSize();
        for (Marker marker : map.markers) {
            Point p = projection.toScreenLocation(marker.getPosition());
            int res = marker.getIconResource();
            Bitmap icon = res == 0 ? null : BitmapFactory.decodeResource(getResources(), res);
            if (icon != null) {
                // Stretches the icon to a fixed 32 dp square, where the SDK draws it at its own
                // size.
                canvas.drawBitmap(icon, null, new android.graphics.RectF(p.x - size / 2, p.y - size, p.x + size / 2, p.y), null);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(p.x, p.y - size / 2, size / 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && map.onTap(event.getX(), event.getY(), markerSize() / 2)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private float markerSize() {
        return 32 * getResources().getDisplayMetrics().density;
    }
}
