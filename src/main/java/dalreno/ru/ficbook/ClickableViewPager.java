/*
 * A ViewPager that also reports taps to an OnItemClickListener. Every touch event first goes to a
 * GestureDetector, which calls the listener with the current page on a single tap. The event is
 * then handled as usual, so swiping still turns pages.
 */
package dalreno.ru.ficbook;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** A ViewPager whose taps (not swipes) reach an OnItemClickListener with the current page. */
public class ClickableViewPager extends ViewPager {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    private final GestureDetector tapDetector;

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // The page is read at tap time, so it is the page shown when the tap ends.
                if (onItemClickListener != null) onItemClickListener.onItemClick(getCurrentItem());
                return true;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and every event still reaches the pager, so taps never
        // block swipes.
        tapDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
