/*
 * Clips each drawing of the image view to the largest circle centred in its bounds.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** An image view that shows its picture cut to a circle, as avatars are shown. */
public class MLRoundedImageView extends AppCompatImageView {
    private final Path circle = new Path();

    public MLRoundedImageView(Context context) {
        super(context);
    }

    public MLRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        circle.reset();
        // The radius is half the shorter side, so a 200×100 view gets centre (100, 50) and radius
        // 50. reset() keeps circles from earlier draws from piling up in the path.
        circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // Clipping before super.onDraw keeps the picture the superclass draws inside the circle.
        canvas.clipPath(circle);
        super.onDraw(canvas);
    }
}
