/*
 * For each cart request, adds an orange label to the activity's content view, centred and holding
 * the goods name, number and units. The label then plays an 800 ms animation that lifts it while
 * fading it out, and it is removed when the animation ends. The context must be an Activity, since
 * the content view is found through that cast.
 */
package data.dhb;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rs.dhb.goods.model.CartRequest;
import com.rs.ipc.R;

import java.util.List;

/**
 * Shows what was just added to the cart: a label per line over the screen that rises and fades out.
 */
public class AddCarAnimation {

    public static void show(Context context, List<CartRequest> list) {
        final ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        for (CartRequest request : list) {
            final TextView label = new TextView(context);
            // Every label starts at the same centred spot, so several requests animate stacked
            // over one another.
            label.setText(context.getString(R.string.jiagoudonghua_scan, request.goods_name, request.number, request.units));
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(0xDDFF8800);
            label.setPadding(32, 16, 32, 16);
            content.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

            AnimationSet animation = new AnimationSet(true);
            // Only the Y end value is non-zero: the label moves from 0 to -3 times its own height,
            // so it rises three heights.
            animation.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -3));
            // The set plays the fade alongside the move, from fully opaque to transparent, and
            // both share the set's interpolator.
            animation.addAnimation(new AlphaAnimation(1, 0));
            animation.setDuration(800);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The removal is posted so it runs after the animation-end callback returns,
                    // rather than changing the view tree while the parent is still drawing.
                    content.post(() -> content.removeView(label));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            label.startAnimation(animation);
        }
    }
}
