/*
 * Stand-in for the Baidu Map SDK's MapView (not served by a registry): a plain background with the
 * markers drawn where a Web Mercator projection around the map's centre puts them; no tiles, no
 * zoom controls. A tap goes to the map's click listener with the centre. The lifecycle calls hold
 * nothing to pause or release here.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xE8, 0xEE, 0xE0));
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        map.onTap();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double scale = 256 * Math.pow(2, map.zoom);
        for (OverlayOptions overlay : map.overlays) {
            if (!(overlay instanceof MarkerOptions)) continue;
            MarkerOptions marker = (MarkerOptions) overlay;
            if (marker.position == null || marker.icon == null) continue;
            Drawable icon = getContext().getResources().getDrawable(marker.icon.resId, null);
            float x = getWidth() / 2f + (float) ((x(marker.position) - x(map.target)) * scale);
            float y = getHeight() / 2f + (float) ((y(marker.position) - y(map.target)) * scale);
            int size = (int) (24 * getResources().getDisplayMetrics().density);
            int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : size;
            int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : size;
            icon.setBounds((int) x - w / 2, (int) y - h, (int) x + w / 2, (int) y);
            icon.draw(canvas);
        }
    }

    private static double x(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double y(LatLng p) {
        double lat = Math.toRadians(p.latitude);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
