/*
 * Stand-in for HMS games' buoy client, the floating game-service
 * ball. It puts a small round view, tagged "buoy", at the edge of the activity's window.
 */
package com.huawei.hms.jos.games;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The ball is a plain view of this app, drawn without HMS Core; a second showFloatWindow adds no
 * second ball.
 */
public class BuoyClient {
    public static final String TAG = "buoy";
    private final Activity activity;

    BuoyClient(Activity activity) {
        this.activity = activity;
    }

    public void showFloatWindow() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.findViewWithTag(TAG) != null) {
            return;
        }
        GradientDrawable ball = new GradientDrawable();
        ball.setShape(GradientDrawable.OVAL);
        ball.setColor(Color.rgb(0xE0, 0x40, 0x40));
        View buoy = new View(activity);
        buoy.setTag(TAG);
        buoy.setBackground(ball);
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        decor.addView(buoy, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void hideFloatWindow() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View buoy = decor.findViewWithTag(TAG);
        if (buoy != null) {
            decor.removeView(buoy);
        }
    }
}
