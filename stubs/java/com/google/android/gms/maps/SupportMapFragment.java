// Stand-in for Google Play services' SupportMapFragment: its view is a plain surface owning one GoogleMap, which
// takes the taps and drags; there is no Play services app here, so no map is drawn.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Callbacks queued in pending get this fragment's map on the main looper once its view exists, and
 * the map is then marked loaded.
 */
public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout surface = new FrameLayout(inflater.getContext());
        final GoogleMap surfaceMap = new GoogleMap(surface);
        surface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return surfaceMap.onSurfaceTouch(event);
            }
        });
        map = surfaceMap;
        return surface;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        deliverLater();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        pending.add(callback);
        if (getView() != null)
            deliverLater();
    }

    private void deliverLater() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                while (!pending.isEmpty())
                    pending.remove(0).onMapReady(map);
                map.setLoaded();
            }
        });
    }
}
