/*
 * Gives a LinearLayout a background image named by the caller, loaded through DrawableLoader. It
 * falls back to transparent when the loader returns null.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import mobi.zendanix.sdk.resource.DrawableLoader;

/**
 * 背景视图
 *
 */
public class BackgroundView extends LinearLayout {

    public BackgroundView(Context context,String backBg) {
        super(context);
        loadBackground(context,backBg);
    }

    public BackgroundView(Context context, AttributeSet attrs,String backBg) {
        super(context, attrs);
        loadBackground(context,backBg);
    }

    private void loadBackground(Context context,String backgroundFileName) {
        // A null result leaves the layout transparent instead of drawing nothing defined.
        Drawable bg = DrawableLoader.loadDrawable(context, backgroundFileName);
        if (bg != null) {
            setBackgroundDrawable(bg);
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
