/*
 * A View with only the two standard constructors and no drawing or touch handling of its own. Its
 * nested listener interface declares callbacks for a progress change and for the start and end of
 * touch tracking.
 */
package com.app.UtilityClass;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round volume control. ManKaRadio implements its listener only.
 */
public class CircularSeekBar extends View {

    public CircularSeekBar(Context context) {
        super(context);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(CircularSeekBar circularSeekBar);

        void onStopTrackingTouch(CircularSeekBar circularSeekBar);
    }
}
