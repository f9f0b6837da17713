/*
 * Shows the main layout and records the display density, in dots per inch, in a static field that
 * the drawing view reads.
 */
package jp.raltarex.wuena.mymatsunagaf2;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    // 解像度（ドット数／インチ）
    static int ritsu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // 解像度の取得
        DisplayMetrics metrics= new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        String text = "";
        text += "densityDpi（ドット数／インチ）：" + String.valueOf(metrics.densityDpi) + "\n";
        // Static, so the view reads it at draw time; until it is set it stays 0.
        ritsu = metrics.densityDpi;  // 解像度（ドット数／インチ）の設定
    }
}
