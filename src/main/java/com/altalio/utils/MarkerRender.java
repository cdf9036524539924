/*
 * Renders meeting markers for the cluster manager in two steps: each item marker starts hidden
 * with its resource icon scaled to 80 by 80 pixels, then is shown once placed and gets the item's
 * own bitmap when its callback delivers it. Every cluster uses the same grey whatever its size.
 */
package com.altalio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.altalio.entities.ClusterMarker;

public class MarkerRender extends DefaultClusterRenderer<ClusterMarker> {

    private Context context;
    private final IconGenerator mClusterIconGenerator;

    public MarkerRender(Context context, GoogleMap map, ClusterManager<ClusterMarker> clusterManager) {
        super (context, map, clusterManager);

        this.context = context;
        mClusterIconGenerator = new IconGenerator(context);
    }

    @Override
    protected void onBeforeClusterItemRendered(final ClusterMarker item, MarkerOptions markerOptions) {
        // Hidden until onClusterItemRendered makes it visible.
        markerOptions.visible(false);
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), item.getIcoId());
        try {
            // If the resource fails to decode, the scaling throws and the catch leaves the default
            // marker icon in place.
            Bitmap resized = Bitmap.createScaledBitmap(bitmap, 80, 80, false);
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(resized));
        }catch (Exception ex) {
        }
    }

    @Override
    protected int getColor(int clusterSize) {
        return Color.parseColor("#8f8f8f");
    }

    @Override
    protected void onClusterItemRendered(final ClusterMarker clusterItem, final Marker marker) {
        marker.setVisible(true);
        clusterItem.getBitmap(context, new ICallback<Bitmap>() {
            @Override
            public void onResponse(Bitmap result) {
                try {
                    // The bitmap may arrive after the marker was hidden; an
                    // IllegalArgumentException from setIcon is dropped and the marker keeps its
                    // icon.
                    if (marker.isVisible())
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(result));
                } catch (IllegalArgumentException ignored) {
                }
            }
        });
    }
}
