// Stand-in for the app maker's ad SDK (com.yao.guang, not public): only the members this app calls.
package com.yao.guang.pack.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆形或圆角的 ImageView */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean autoCircle;
    private float[] radii;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    public void setCusCorner(int radius) {
        setCusCorner(radius, radius, radius, radius);
    }

    public void setCusCorner(int topLeft, int bottomLeft, int topRight, int bottomRight) {
        radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (autoCircle || radii != null) {
            clipPath.reset();
            rect.set(0, 0, getWidth(), getHeight());
            if (autoCircle) {
                clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(rect, radii, Path.Direction.CW);
            }
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
