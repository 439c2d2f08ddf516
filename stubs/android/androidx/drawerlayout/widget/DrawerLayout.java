// Stand-in for androidx.drawerlayout.widget.DrawerLayout: a FrameLayout whose child with layout_gravity
// END is the END drawer, visible while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.GravityCompat;

public class DrawerLayout extends FrameLayout {

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** findDrawerWithGravity(int) */
    public View e(int gravity) {
        for (int k = 0; k < getChildCount(); k++) {
            int childGravity = ((LayoutParams) getChildAt(k).getLayoutParams()).gravity;
            if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY && (childGravity & gravity) == gravity) {
                return getChildAt(k);
            }
        }
        return null;
    }

    /** isDrawerOpen(View) */
    public static boolean m(View drawer) {
        return drawer.getVisibility() == VISIBLE;
    }

    /** closeDrawers() */
    public void c() {
        e(GravityCompat.END).setVisibility(GONE);
    }

    /** openDrawer(GravityCompat.END) */
    public void p() {
        e(GravityCompat.END).setVisibility(VISIBLE);
    }
}
