package com.dordefen.kg.map;

import android.content.Context;
import android.location.Location;

import com.dordefen.kg.entity.CurrentKGLocation;
import com.dordefen.kg.entity.CurrentMeLocation;
import com.dordefen.kg.ui.map.KGMapItem;
import com.dordefen.kg.util.Locator;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * Drives one MapView: tells when its map is ready, draws map items as markers (a marker click
 * gives back its item), follows the phone's location and draws the way from me to the parked car.
 */
public class MapController {
    public enum MapState {NONE, READY}

    private static final float ZOOM = 15f;

    private final BehaviorSubject<MapState> mapState = BehaviorSubject.createDefault(MapState.NONE);
    private final PublishSubject<KGMapItem> itemClick = PublishSubject.create();
    private MapView mapView;
    private GoogleMap map;
    private Location currentLocation;
    /** Set once the my-location layer was refused for want of permission; resetSecurityFalg clears it. */
    private boolean securityFalg;
    /** Items handed over before the map was ready. */
    private final List<KGMapItem> pendingItems = new ArrayList<>();

    public void sync(MapView mapView) {
        if (this.mapView == mapView) {
            return;
        }
        this.mapView = mapView;
        Locator.INSTANCE.findLastLocale(mapView.getContext(), false, location -> {
            currentLocation = location;
            return null;
        });
        mapView.getMapAsync(googleMap -> {
            map = googleMap;
            map.setOnMarkerClickListener(this::onMarkerClick);
            for (KGMapItem item : pendingItems) {
                addMarker(item);
            }
            pendingItems.clear();
            mapState.onNext(MapState.READY);
        });
    }

    public Observable<MapState> observerMapState() {
        return mapState;
    }

    public Observable<KGMapItem> observerItemClick() {
        return itemClick;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public GoogleMap getMap() {
        return map;
    }

    /** Shows my location layer and moves the camera to my last fix. */
    public void findMe() {
        if (map == null) {
            return;
        }
        if (!securityFalg) {
            try {
                map.setMyLocationEnabled(true);
            } catch (SecurityException e) {
                securityFalg = true;
            }
        }
        Context context = mapView.getContext();
        Locator.INSTANCE.findLastLocale(context, false, location -> {
            if (location != null && map != null) {
                currentLocation = location;
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), ZOOM));
            }
            return null;
        });
    }

    /** Replaces the markers with the given items. */
    public void addMarks(List<KGMapItem> items) {
        clear();
        for (KGMapItem item : items) {
            addMarker(item);
        }
    }

    /** Adds the item's marker and looks at it. */
    public void addMark(KGMapItem item) {
        addMarker(item);
        if (map != null && item.getPosition() != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), ZOOM));
        }
    }

    /** The car's marker and a straight line to it from me. */
    public void addMarkWithRoute(CurrentMeLocation me, CurrentKGLocation car) {
        if (map == null) {
            return;
        }
        addMarker(car);
        if (car.getPosition() != null) {
            map.addPolyline(new PolylineOptions().add(new LatLng(me.latitude, me.longitude), car.getPosition()));
        }
    }

    public void clear() {
        pendingItems.clear();
        if (map != null) {
            map.clear();
        }
    }

    public void resetSecurityFalg() {
        securityFalg = false;
    }

    private void addMarker(KGMapItem item) {
        if (map == null) {
            pendingItems.add(item);
            return;
        }
        if (item.getPosition() == null) {
            return;
        }
        Marker marker = map.addMarker(new MarkerOptions()
                .position(item.getPosition())
                .title(item.getTitle())
                .snippet(item.getSnippet())
                .icon(BitmapDescriptorFactory.fromResource(item.getIconRes())));
        marker.setTag(item);
    }

    private boolean onMarkerClick(Marker marker) {
        if (marker.getTag() instanceof KGMapItem) {
            itemClick.onNext((KGMapItem) marker.getTag());
            return true;
        }
        return false;
    }
}
