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

    public View findDrawerWithGravity(int gravity) {
        for (int k = 0; k < getChildCount(); k++) {
            int childGravity = ((LayoutParams) getChildAt(k).getLayoutParams()).gravity;
            if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY && (childGravity & gravity) == gravity) {
                return getChildAt(k);
            }
        }
        return null;
    }

    public boolean isDrawerOpen(View drawer) {
        // Open here just means visible; the real DrawerLayout tracks each drawer's open state
        // separately.
        return drawer.getVisibility() == VISIBLE;
    }

    public void closeDrawers() {
        // Hides only the END drawer; the real DrawerLayout closes every drawer.
        findDrawerWithGravity(GravityCompat.END).setVisibility(GONE);
    }

    public void openDrawer(int gravity) {
        findDrawerWithGravity(gravity).setVisibility(VISIBLE);
    }
}
