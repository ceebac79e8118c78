/*
 * An image view that clips to a rounded rectangle with large corners and ignores unusable bitmaps.
 */
package fr.seltetix.supervisionagent.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CustomImageViewCircularShape extends AppCompatImageView {
    /**
     * Shared by all instances. With 100-pixel corners, a 200 by 200 view is clipped to a full
     * circle, while larger views keep straight edges between the corners.
     */
    public static float radius = 100.0f;

    public CustomImageViewCircularShape(Context context) {
        super(context);
    }

    public CustomImageViewCircularShape(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomImageViewCircularShape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }

    @Override
    public void setImageBitmap(Bitmap paramBitmap) {
        try {
            if (paramBitmap != null && !paramBitmap.isRecycled()) {
                super.setImageBitmap(paramBitmap);
            }
        } catch (Exception localException){}
    }
}
