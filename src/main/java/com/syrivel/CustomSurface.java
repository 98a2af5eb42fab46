/*
 * A SurfaceView that finishes its own requested layouts: each requestLayout call also queues a
 * pass that measures and lays out the view again.
 */
package com.syrivel;

import android.content.Context;
import android.view.SurfaceView;

public class CustomSurface extends SurfaceView{

    public CustomSurface(Context context){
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
            // The measure specs use exactly the current width and height, so this pass keeps the
            // view at its present size.
            measure(
                    MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
            layout(getLeft(), getTop(), getRight(), getBottom());
        }
    };
}
