/* Stand-in for android-gif-drawable's GifImageView, written for this app: the served library needs
 * a native binary that loads on no machine here, so this view shows the image as a plain
 * ImageView does (the first frame of a GIF). */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
