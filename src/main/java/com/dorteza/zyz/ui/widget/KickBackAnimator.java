/*
 * Evaluates a back-ease-out curve for Float animations, where values pass beyond the end value and
 * then settle on it.
 */
package com.dorteza.zyz.ui.widget;

import android.animation.TypeEvaluator;

public class KickBackAnimator implements TypeEvaluator<Float> {
    private final float overshoot = 1.70158f;
    float mDuration = 0.0f;

    public void setDuration(float duration) {
        mDuration = duration;
    }

    @Override
    public Float evaluate(float fraction, Float startValue, Float endValue) {
        float frac = (float) (fraction * mDuration);
        return calculate(frac, startValue.floatValue(), endValue
                .floatValue() - startValue.floatValue(), mDuration);
    }

    /**
     * Needs a nonzero duration set first, since d of 0 makes t/d NaN. Fraction 0 yields b and
     * fraction 1 yields b+c.
     */
    public Float calculate(float t, float b, float c, float d) {
        float s = overshoot;
        t = (t / d) - 1;
        return c * ((t * t * ((s + 1) * t + s) + 1)) + b;
    }

}
