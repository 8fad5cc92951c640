// Stand-in for the Android Simple Tooltip library (not served by Maven Central): shows the text
// in a popup beside the anchor view (on the side that gravity names); any touch dismisses it.
// The arrow and the overlay are not drawn.
package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class SimpleTooltip {
    private final Builder builder;
    private final PopupWindow popup;

    private SimpleTooltip(Builder builder) {
        this.builder = builder;
        TextView textView = new TextView(builder.context);
        int padding = (int) (8 * builder.context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(builder.text);
        popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0xE0303F9F));
        popup.setOutsideTouchable(true);
        popup.setTouchInterceptor((v, event) -> {
            popup.dismiss();
            return true;
        });
        if (!builder.animated)
            popup.setAnimationStyle(0);
    }

    /** Shows the tooltip once the anchor is laid out in a window. */
    public void show() {
        builder.anchorView.post(() -> {
            View anchor = builder.anchorView;
            if (anchor.getWindowToken() == null)
                return;
            View content = popup.getContentView();
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int width = content.getMeasuredWidth(), height = content.getMeasuredHeight();
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int x = location[0] + (anchor.getWidth() - width) / 2;
            int y = location[1] + (anchor.getHeight() - height) / 2;
            int gravity = Gravity.getAbsoluteGravity(builder.gravity, anchor.getLayoutDirection());
            if (gravity == Gravity.LEFT)
                x = location[0] - width;
            else if (gravity == Gravity.RIGHT)
                x = location[0] + anchor.getWidth();
            else if (gravity == Gravity.TOP)
                y = location[1] - height;
            else
                y = location[1] + anchor.getHeight();
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        });
    }

    public void dismiss() {
        popup.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        private boolean animated;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder arrowDirection(int arrowDirection) {
            return this;
        }

        public Builder animated(boolean animated) {
            this.animated = animated;
            return this;
        }

        public Builder transparentOverlay(boolean transparentOverlay) {
            return this;
        }

        /**
         * build does not check that an anchor view was set, so a missing one fails only later in
         * show with a NullPointerException, unlike the library, whose build throws
         * IllegalArgumentException when the anchor view is missing.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
