/*
 * A GLSurfaceView where each layout request also posts a runnable that re-measures the view at its
 * current size and lays it out again at its current bounds.
 */
package com.syrivel;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class ResizeGLSurface extends GLSurfaceView {

    public ResizeGLSurface(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
        post(measureAndLayout);
    }

    private final Runnable measureAndLayout = new Runnable() {
        @Override
        public void run() {
            // Uses EXACTLY specs built from the current width and height, so the measured size
            // does not change.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY)
            );
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };

}
