/*
 * Custom view that draws a panel centred in the view and, on each draw, adds one more term of a
 * series whose sum times three approximates π, then shows the term count and the approximation.
 * The series state in ct, sa, sb and pai carries over between draws. Touches cycle flag through 1,
 * 2 and 0: at 1 each draw requests the next, at 2 the loop stops, and at 0 the sums reset.
 */
package jp.raltarex.wuena.mymatsunagaf2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MyMatsunagaf2 extends View {

    private Bitmap bitmap1 = null;

    int flag = 0;       // 画面をタッチするたびに、1、2、0と繰り返す値になる。
    /**
     * Starts at -1 so that the first draw's step of 2 gives ct=1, the first term after the leading
     * 1.
     */
    int ct = -1;        // 級数の項の添字の計算に使う変数
    double pai = 0.0;   // 円周率πの近似値
    double sa = 1.0;    // 級数の和（最後に3倍する）
    double sb = 1.0;    // 級数の現在の項

    int count;

    // 　描画のオリジナル・コンストラクター
    public MyMatsunagaf2(Context context){
        super(context);
        init( context);
    }

    public MyMatsunagaf2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init( context );
    }

    // コンストラクター
    public MyMatsunagaf2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init( context );
    }

    /**
     * Decodes the drawable once per instance; onDraw scales a copy of this source on every draw.
     */
    private void init(Context context){
        // context.getResourcesでリソースを取得する
        bitmap1 = BitmapFactory.decodeResource( context.getResources(), R.drawable.seki );

    }

    @Override
    protected  void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // 白い画面にしておく
        canvas.drawColor(Color.WHITE);

        // 外枠の四辺形を塗つぶし
        Paint paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setAlpha(50);
        // The panel's top-left is the view centre minus 240 and 343, which centres it; e.g. a view
        // 1080 wide gives a left edge of 300, so the filled rectangle spans x 310 to 770.
        canvas.drawRect(getWidth() / 2 - 240 + 10, getHeight() / 2 - 343 + 10,
                getWidth() / 2 - 240 + 470, getHeight() / 2 - 343 + 675, paint);
        // 枠を描く
        paint.setAlpha(10000);
        paint.setColor(Color.BLUE);
        // Three lines per side, each inset one pixel further, give a border three pixels thick.
        for (int i = 0; i < 3; i++) {    // 太線で
            // 左の縦線
            canvas.drawLine(getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 10 + i,
                    getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 675 - i, paint);
            // 下の横線
            canvas.drawLine(getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 675 - i,
                    getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 675 - i, paint);
            // 右の縦線
            canvas.drawLine(getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 675 - i,
                    getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 10 + i, paint);
            // 上の横線
            canvas.drawLine(getWidth() / 2 - 240 + 470 - i, getHeight() / 2 - 343 + 10 + i,
                    getWidth() / 2 - 240 + 10 + i, getHeight() / 2 - 343 + 10 + i, paint);
        }

        // 画像の拡大・縮小を行うためのオブジェクト "Matrix" を生成
        Matrix matrix = new Matrix();

        // 画像を拡大する（縦・横それぞれ「何倍にするか」を設定）
        float ratioWidth  = 1 ;
        float ratioHeight = 1 ;

        // Skips scaling when no density is recorded, which avoids dividing by zero; otherwise the
        // factor is 224 divided by the dpi, e.g. 448 dpi gives 0.5.
        if (MainActivity.ritsu != 0){
            ratioWidth = (float) (224/ (double) MainActivity.ritsu);
            ratioHeight = (float) (224/ (double) MainActivity.ritsu);
        }

        matrix.postScale(ratioWidth, ratioHeight);

        // Bitmapに対して設定したScaleサイズを適応させる
        Bitmap bitmap = Bitmap.createBitmap( bitmap1, 0, 0, bitmap1.getWidth(), bitmap1.getHeight(), matrix, true);

        // 拡大・縮小した bitmap を描画
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, getWidth()/2 - 240 + 190 - 17, getHeight()/2 - 343 + 130, paint);
        }

        // 文字種
        paint.setTextSize( 25 );
        canvas.drawText( "【松永良弼の公式２】", getWidth()/2-240+80+55-7, getHeight()/2-343+60, paint);  // 文を表示
        paint.setTextSize( 25 );
        canvas.drawText( "（πの近似値を求める）", getWidth()/2-240+120, getHeight()/2-343+90, paint);  // 文を表示

        paint.setColor(Color.BLACK);  // 文字色指定
        paint.setTextSize( 20 );
        canvas.drawText( "＜収束が速い＞", getWidth()/2-240+175, getHeight()/2-343+120, paint);  // 文を表示
        paint.setColor(Color.BLUE);  // 文字色指定
        paint.setTextSize( 19 ); // 文字サイズ指定
        canvas.drawText("Copyright(C) T.Yamada 2019.12.6", getWidth()/2-240+100, getHeight()/2-343+600, paint);  // 文を表示

        // 和を計算する

        // 次の項の計算
        ct = ct + 2;  // 和の次の項へいくための添字の更新
        // Each term is the previous one times ct²/((2ct+2)(2ct+4)); ct=1 gives 1/(4·6)=1/24, so
        // sa=25/24 and pai=3.125, and ct=3 then gives (1/24)·9/(8·10)=9/1920.
        sb = sb * (ct * ct) / ((ct*2 + 2) * (ct*2 + 4));  //  sb：次の項　更新
        sa += sb;  //  sa：級数の和
        pai = sa * 3;  // 円周率πの近似値
        // 文字種
        paint.setColor(Color.BLACK);  // 文字色指定
        paint.setTextSize( 23 ); // 文字サイズ指定
        // The term count is ct+1, so after the first draw (ct=1) it shows 2 terms: the leading 1
        // and 1/24.
        canvas.drawText( "項数 ＝ " + (ct + 1) + " のとき", getWidth()/2-240+60, getHeight()/2-343+310, paint);  // 文を表示
        canvas.drawText( "円周率π", getWidth()/2-240+60, getHeight()/2-343+350, paint);  // 文を表示
        // 文字種
        canvas.drawText( "＝3{1+1^2/(4･6)+(1^2･3^2)/(4･6･8･10)+･･", getWidth()/2-240+10+10, getHeight()/2-343+390, paint);  // 文を表示
        // 文字種変更
        paint.setColor(Color.BLUE);  // 円周率πの近似値を表示
        // The approximation is printed using Java's default double-to-string conversion.
        canvas.drawText("＝" + pai,  getWidth()/2-240+20, getHeight()/2-343+430, paint);
        paint.setColor(Color.BLACK);  // 文字色指定

        // 文字種
        paint.setTextSize( 18 );
        canvas.drawText( "※ 画面をタッチすると自動になります。",
                getWidth()/2-240+50, getHeight()/2-343+470, paint);  // 文を表示
        canvas.drawText( "※ 画面をタッチすると自動が止まります。",
                getWidth()/2-240+50, getHeight()/2-343+500, paint);  // 文を表示
        canvas.drawText( "※ 更に画面をタッチすると初期化されます。",
                getWidth()/2-240+50, getHeight()/2-343+530, paint);  // 文を表示
        canvas.drawText( "※ 画面が暗くなったらタイトルバーをタッチ！",
                getWidth()/2-240+50, getHeight()/2-343+560, paint);  // 文を表示

        // 自動計算のためflag=1で繰り返す。
        if( flag== 1) invalidate();
    }

    // タッチパネルが押されたときの動作
    public boolean onTouchEvent(MotionEvent event) {

        // Incrementing and then taking mod 3 cycles 0→1→2→0; the draw that follows a reset
        // recomputes the first term, so the screen again shows 2 terms.
        flag++;
        flag %= 3;   // 画面タッチのたびに flag は 1,2,0,1,2,0,..と変化する。

        if (flag == 0) {
            ct = -1;          // 項の添字を初期化
            sa = 1.0;         // 級数の和を初期化（最後に3倍する）
            sb = 1.0;         // 最初の項を初期化
        }

        // A redraw is requested in every state; with flag 1 it starts the self-repeating draw loop
        // in onDraw.
        invalidate();
        // Returning false declines the gesture, so only the touch-down reaches this view and each
        // tap counts once.
        return false;
    }
}
