/*
 * Checks the view's term count, its pi value and its dirty flag after each step, using Start's
 * helpers so that frames and touches arrive just as in the manual run. Every test starts from
 * open(), which has already drawn one frame. Each touch is followed by a draw before any state is
 * checked.
 */
package jp.raltarex.wuena.mymatsunagaf2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Each job of the screen, drawn and touched as Start does it.
@RunWith(RobolectricTestRunner.class)
public class MyMatsunagaf2Test {

    private MainActivity activity;
    private MyMatsunagaf2 view;

    @Before
    public void open() {
        // The activity is fully set up before the view is fetched, and one frame is drawn, so
        // every test begins after a first redraw.
        activity = Robolectric.setupActivity(MainActivity.class);
        view = Start.view(activity);
        Start.draw(activity);
    }

    @Test
    public void opensWithTheFirstTerm() {
        assertEquals("MyMatsunagaf2", activity.getSupportActionBar().getTitle());
        // ritsu is expected to hold the display's density in dpi.
        assertEquals(activity.getResources().getDisplayMetrics().densityDpi, MainActivity.ritsu);
        assertEquals(2, view.ct + 1);
        // 3.125 is 3 * (1 + 1/24), matching ct + 1 == 2 terms.
        assertEquals(3.125, view.pai, 0);
        assertFalse(view.isDirty());
    }

    @Test
    public void firstTouchAddsATermEachFrame() {
        Start.touch(activity);
        Start.draw(activity);
        // After the touch, the first redraw should yield 3 * (1 + 1/24 + 9/1920).
        assertEquals(3 * (1 + 1 / 24.0 + 9 / 1920.0), view.pai, 1e-15);
        // Before each of the remaining frames 2 through 30, the view must still ask for another
        // frame. After them, the count is 62 and the value matches Math.PI to 1e-12.
        for (int f = 1; f < 30; f++) {
            assertTrue(view.isDirty());
            Start.draw(activity);
        }
        assertTrue(view.isDirty());
        assertEquals(62, view.ct + 1);
        assertEquals(Math.PI, view.pai, 1e-12);
    }

    @Test
    public void secondTouchStopsAfterItsOwnRedraw() {
        Start.touch(activity);
        Start.draw(activity);
        Start.touch(activity);
        Start.draw(activity);
        // A second touch leaves six terms and a clean view after one draw.
        assertEquals(6, view.ct + 1);
        assertFalse(view.isDirty());
    }

    @Test
    public void thirdTouchResetsAndFourthStartsAgain() {
        // Three touch-and-draw pairs bring the view back to its opening state.
        for (int t = 0; t < 3; t++) {
            Start.touch(activity);
            Start.draw(activity);
        }
        assertEquals(2, view.ct + 1);
        assertEquals(3.125, view.pai, 0);
        assertFalse(view.isDirty());
        Start.touch(activity);
        Start.draw(activity);
        assertTrue(view.isDirty());
    }
}
