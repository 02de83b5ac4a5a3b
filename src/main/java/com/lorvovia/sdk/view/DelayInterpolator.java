/*
 * Keeps the animation at its start until 60% of the time has passed, then follows the accelerate
 * curve, so progress jumps from 0 to 0.36.
 */
package com.lorvovia.sdk.view;

import android.view.animation.AccelerateInterpolator;

public class DelayInterpolator extends AccelerateInterpolator {

    @Override
    public float getInterpolation(float input) {
        return input < 0.6 ? 0 : super.getInterpolation(input);
    }
}
