package com.beltanor.independencephotoframe.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view, two fingers scale it by the change of their spacing.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpacing;

    public MultiTouchListener() {
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                lastSpacing = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(view, event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left may not be the one tracked; the next move re-anchors the drag.
                lastSpacing = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float newSpacing = spacing(view, event);
                    if (lastSpacing > 0) {
                        float scale = newSpacing / lastSpacing;
                        view.setScaleX(view.getScaleX() * scale);
                        view.setScaleY(view.getScaleY() * scale);
                    }
                    lastSpacing = newSpacing;
                } else {
                    if (lastSpacing == 0) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastSpacing = 0;
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    // The event is in the view's own (scaled) coordinates, so the scale turns it back to screen size.
    private float spacing(View view, MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y) * view.getScaleX();
    }
}
