/*
 * Drives MainActivity the way a display would, for manual runs and for MyMatsunagaf2Test. view()
 * takes the app's view as the first child of the content frame, draw() renders the whole decor
 * view into a new ARGB bitmap, and touch() sends a down and an up at the view's centre. start()
 * sets up the activity, then for each requested touch keeps drawing frames while the view reports
 * itself dirty, up to a frame cap, and saves the last frame as a PNG. The activity must be set up
 * before any helper runs, because the decor needs a size.
 */
package jp.raltarex.wuena.mymatsunagaf2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import java.io.FileOutputStream;

// Starts the app under Robolectric and does the display's part: draws the window, delivers touches
// and saves the last frame as target/start.png. Run: mvn -q test -Dtest=Start -Dtouches=1 -Dframes=30
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h533dp-hdpi")  // 480 x 800 px
public class Start {

    static MyMatsunagaf2 view(Activity activity) {
        // The cast assumes the first child of the content layout is the MyMatsunagaf2 view; any
        // other child type throws ClassCastException here.
        return (MyMatsunagaf2) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    // 表示装置と同じく、ウィンドウ全体（タイトルバーを含む）を描く
    static Bitmap draw(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // The size comes from the laid-out decor; before layout the size is zero and createBitmap
        // would throw.
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(frame));
        return frame;
    }

    // 画面中央を一度タッチする（押して離す）
    static void touch(Activity activity) {
        View view = view(activity);
        long now = SystemClock.uptimeMillis();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Location in the window plus half the size gives the centre in window coordinates, which
        // is what Activity.dispatchTouchEvent expects; for a 480 px wide view at x 0 that is x
        // 240.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        // Both events share one timestamp and one position, so the view sees a tap with no
        // movement.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void start() throws Exception {
        // Set before the activity is created, so the window is laid out 800 px tall.
        Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setRealHeight(800);  // 533 dp at hdpi is 799.5 px
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        MyMatsunagaf2 view = view(activity);
        Bitmap frame = draw(activity);
        // The touches default of 0 only saves the opening frame. frames defaults to 30 per touch,
        // and drawing stops early once isDirty() is false.
        for (int t = Integer.getInteger("touches", 0); t > 0; t--) {
            touch(activity);
            for (int f = Integer.getInteger("frames", 30); f > 0 && view.isDirty(); f--) {
                frame = draw(activity);
            }
        }
        // The target directory must already exist, as it does in a Maven build, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Reports the final term count and pi value.
        System.out.println("項数 ＝ " + (view.ct + 1) + " のとき　円周率π ＝ " + view.pai);
    }
}
