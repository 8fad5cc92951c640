/*
 * Robolectric tests of Utility: printDifference counts whole days between two dates, and the
 * setRecycleview methods each put a GridLayoutManager with a fixed column count on a RecyclerView.
 */
package com.app.UtilityClass;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void printDifferenceCountsWholeDaysFromFirstToSecond() {
        // The activity is only built here, not set up, and that is enough for the date arithmetic;
        // the grid test below sets it up before making views from it.
        Utility utility = new Utility(Robolectric.buildActivity(Activity.class).get());
        Date start = new Date(1_700_000_000_000L);
        // Partial days are cut off, not rounded: 23 hours gives 0 and 47 hours gives 1, while
        // exactly 3 days gives 3.
        assertEquals(0, utility.printDifference(start, new Date(start.getTime() + TimeUnit.HOURS.toMillis(23))));
        assertEquals(1, utility.printDifference(start, new Date(start.getTime() + TimeUnit.HOURS.toMillis(47))));
        assertEquals(3, utility.printDifference(start, new Date(start.getTime() + TimeUnit.DAYS.toMillis(3))));
        // With the later date first the count is negative, -2 for two days.
        assertEquals(-2, utility.printDifference(new Date(start.getTime() + TimeUnit.DAYS.toMillis(2)), start));
    }

    @Test
    public void gridsHaveTheirColumnsAndAddNoSpacingOnEachCall() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Utility utility = new Utility(activity);
        RecyclerView view = new RecyclerView(activity);
        // One view is reused for all four calls, so each call must replace the layout manager; the
        // decoration count of 0 at the end shows that none of them adds an item decoration.
        utility.setRecycleviewONE(view, activity);
        assertEquals(1, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        utility.setRecycleviewTWO(view, activity);
        assertEquals(2, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        utility.setRecycleviewTHREE(view, activity);
        assertEquals(3, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        utility.setRecycleviewTWOLive(view, activity);
        assertEquals(2, ((GridLayoutManager) view.getLayoutManager()).getSpanCount());
        assertEquals(0, view.getItemDecorationCount());
    }
}
