package com.bogdwellers.pinchtozoom;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the pinch-to-zoom library (not served by any registry): a touch listener that
 * scales the touched ImageView's image matrix around the pinch focus.
 */
public class ImageMatrixTouchHandler implements View.OnTouchListener {
    private final Context context;
    private ImageView imageView;
    private ScaleGestureDetector detector;

    public ImageMatrixTouchHandler(Context context) {
        this.context = context;
    }

    /**
     * Only pinch scaling is handled here; the library's handler also pans the image when one
     * finger drags, which does nothing in this stub.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (detector == null) {
            imageView = (ImageView) view;
            detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector gesture) {
                    Matrix matrix = new Matrix(imageView.getImageMatrix());
                    matrix.postScale(gesture.getScaleFactor(), gesture.getScaleFactor(), gesture.getFocusX(), gesture.getFocusY());
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    imageView.setImageMatrix(matrix);
                    return true;
                }
            });
        }
        return detector.onTouchEvent(event);
    }
}
