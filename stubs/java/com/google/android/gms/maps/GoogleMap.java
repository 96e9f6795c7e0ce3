// Stand-in for Google Play services' GoogleMap: keeps markers, polygons, map type and camera, and turns taps and
// drags on the SupportMapFragment's surface into the app's callbacks. Nothing is drawn. Screen points come from a
// Web Mercator projection: the world is 256 * 2^zoom pixels square, centred on the camera target.
package com.google.android.gms.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Markers, polygons and camera change only through the calls below and through onSurfaceTouch,
 * which SupportMapFragment feeds with the surface's touches; camera listeners are called later on
 * the main looper.
 */
public final class GoogleMap {
    private static final int MARKER_HIT_PX = 24;

    private final View surface;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private int mapType = 1;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private boolean loaded, cameraChangePosted;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private OnMapLoadedCallback mapLoadedCallback;
    private OnCameraChangeListener cameraChangeListener;
    private float downX, downY, lastX, lastY;
    private boolean moved;
    private Marker dragged;

    GoogleMap(View surface) {
        this.surface = surface;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers);
        markers.add(marker);
        return marker;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public void clear() {
        markers.clear();
        polygons.clear();
    }

    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public List<Polygon> getPolygons() {
        return new ArrayList<>(polygons);
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * The argument is ignored and no location layer appears, where the Maps SDK would show the
     * device's location.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        if (update.bounds == null) {
            setCamera(update.target, update.zoom);
            return;
        }
        LatLngBounds b = update.bounds;
        double x1 = unitX(b.southwest.longitude), x2 = unitX(b.northeast.longitude);
        double y1 = unitY(b.northeast.latitude), y2 = unitY(b.southwest.latitude);
        // A surface not yet laid out counts as 256 px square here; the Maps SDK instead throws
        // IllegalStateException for a bounds update before layout.
        double w = (surface.getWidth() > 0 ? surface.getWidth() : 256) - 2 * update.padding;
        double h = (surface.getHeight() > 0 ? surface.getHeight() : 256) - 2 * update.padding;
        double scale = Math.min(w / (x2 - x1), h / (y2 - y1));
        setCamera(fromUnit((x1 + x2) / 2, (y1 + y2) / 2), (float) (Math.log(scale / 256) / Math.log(2)));
    }

    public void animateCamera(CameraUpdate update) {
        // The camera jumps at once; the Maps SDK animates the move.
        moveCamera(update);
    }

    public Point toScreenPoint(LatLng point) {
        double size = worldSize();
        return new Point(
                (int) Math.round((unitX(point.longitude) - unitX(camera.target.longitude)) * size + surface.getWidth() / 2.0),
                (int) Math.round((unitY(point.latitude) - unitY(camera.target.latitude)) * size + surface.getHeight() / 2.0));
    }

    public LatLng fromScreenPoint(float x, float y) {
        double size = worldSize();
        return fromUnit(unitX(camera.target.longitude) + (x - surface.getWidth() / 2.0) / size,
                unitY(camera.target.latitude) + (y - surface.getHeight() / 2.0) / size);
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mapLoadedCallback = callback;
        if (loaded)
            postMapLoaded();
    }

    void setLoaded() {
        if (loaded)
            return;
        loaded = true;
        postMapLoaded();
    }

    private void postMapLoaded() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mapLoadedCallback != null)
                    mapLoadedCallback.onMapLoaded();
            }
        });
    }

    private void setCamera(LatLng target, float zoom) {
        camera = new CameraPosition(target, Math.max(2f, Math.min(21f, zoom)));
        // As on a device, the listener hears of the change after the move, once for a burst of moves.
        if (cameraChangePosted)
            return;
        cameraChangePosted = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                cameraChangePosted = false;
                if (cameraChangeListener != null)
                    cameraChangeListener.onCameraChange(camera);
            }
        });
    }

    boolean onSurfaceTouch(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = lastX = x;
            downY = lastY = y;
            moved = false;
            Marker marker = markerAt(x, y);
            dragged = marker != null && marker.isDraggable() ? marker : null;
            return true;
        }
        if (action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)
            return true;
        // A drag starts once the finger passes the touch slop, where the Maps SDK needs a long
        // press on the marker.
        if (!moved && Math.hypot(x - downX, y - downY) > ViewConfiguration.get(surface.getContext()).getScaledTouchSlop()) {
            moved = true;
            if (dragged != null && markerDragListener != null)
                markerDragListener.onMarkerDragStart(dragged);
        }
        if (moved) {
            if (dragged != null) {
                dragged.setPosition(fromScreenPoint(x, y));
                if (markerDragListener != null)
                    markerDragListener.onMarkerDrag(dragged);
            } else if (x != lastX || y != lastY) {
                setCamera(fromScreenPoint(surface.getWidth() / 2f - (x - lastX), surface.getHeight() / 2f - (y - lastY)), camera.zoom);
            }
            lastX = x;
            lastY = y;
        }
        if (action == MotionEvent.ACTION_UP) {
            if (!moved)
                tap(x, y);
            else if (dragged != null && markerDragListener != null)
                markerDragListener.onMarkerDragEnd(dragged);
        }
        return true;
    }

    private void tap(float x, float y) {
        Marker marker = markerAt(x, y);
        if (marker != null) {
            // The returned boolean is ignored, so nothing follows a false return, unlike the Maps
            // SDK, which then centres the marker and opens its info window.
            if (markerClickListener != null)
                markerClickListener.onMarkerClick(marker);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(fromScreenPoint(x, y));
        }
    }

    private Marker markerAt(float x, float y) {
        Marker found = null;
        double best = MARKER_HIT_PX;
        for (Marker marker : markers) {
            Point p = toScreenPoint(marker.getPosition());
            double d = Math.hypot(p.x - x, p.y - y);
            if (d <= best) {
                best = d;
                found = marker;
            }
        }
        return found;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    // Position on the world square of side 1: x from west, y from north.
    private static double unitX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double unitY(double latitude) {
        double s = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private static LatLng fromUnit(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360 - 180);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }
}
