/*
 * Full-screen progress overlay for SDK initialization that the user cannot cancel. initView
 * stretches the view over its RelativeLayout parent and dims the screen with translucent grey. It
 * centers a 320 dp ProgressContentView showing the initialize message. onShow and onClose start
 * and stop that content together with the window. The code matches LoginProgressView except for
 * the message key.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import mobi.zendanix.sdk.resource.ProgressTexts;
import mobi.zendanix.sdk.resource.MessageKey;
import mobi.zendanix.sdk.components.BasicWindowView;
import mobi.zendanix.sdk.components.progress.ProgressContentView;
import mobi.zendanix.sdk.components.progress.ProgressCallback;
import mobi.zendanix.sdk.util.DimensionUtil;

public class InitializeProgressView extends BasicWindowView implements ProgressCallback {

    private ProgressContentView progressContent;

    public InitializeProgressView(Context context) {
        super(context);
    }

    public InitializeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InitializeProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));
        // Alpha 50 out of 255 gives a light dim. With setClickable(true), touches stop here
        // instead of reaching the screen below.
        setBackgroundColor(Color.argb(50,40,40,40));
        setGravity(Gravity.CENTER);
        setClickable(true);

        progressContent = new ProgressContentView(context);
        progressContent.setLayoutParams(new LinearLayout.LayoutParams(
                DimensionUtil.dipToPx(context, 320),
                LayoutParams.WRAP_CONTENT
        ));
        // The message text comes from ProgressTexts under the initialize key, so changing it means
        // editing that resource, not this view.
        progressContent.setMessage(ProgressTexts.getText(MessageKey.initialize));

        addView(progressContent);
        cancelable = false;
    }

    /**
     * Starts the progress content whenever the window is shown; onClose stops it, so the two calls
     * must stay paired.
     */
    @Override
    protected void onShow() {
        progressContent.show();
    }

    @Override
    protected void onClose() {
        progressContent.close();
    }

}
