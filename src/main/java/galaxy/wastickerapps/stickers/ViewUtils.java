/*
 * Static helpers for views: strip spaces from a string, read the display width in pixels from the
 * system resources, and set a view's margins.
 */
package galaxy.wastickerapps.stickers;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class ViewUtils {

    /**
     * Removes only the plain space character; tabs and other whitespace stay. A null str throws.
     */
    public static String removeSpaces(String str)
    {
       return str.replace(" ","");
    }
    /**
     * Uses Resources.getSystem(), so no Context is needed; the value is in pixels, not dp.
     */
    public static int getScreenWidth()
    {
        DisplayMetrics displayMetrics=Resources.getSystem().getDisplayMetrics();
        return displayMetrics.widthPixels;
    }

    /**
     * Does nothing for a null view or for layout params without margins. requestLayout makes the
     * new margins take effect on the next layout pass.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view != null) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                p.setMargins(left, top, right, bottom);
                view.requestLayout();
            }
        }
    }
}
