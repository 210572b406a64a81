/*
 * A view that animates falling pink oval petals that spin and drift sideways. Each petal is a
 * six-float record that the constructor scatters at random heights. While the effect is enabled,
 * onDraw advances position and angle by the elapsed time, respawns petals past the bottom, draws
 * each rotated about its own centre and schedules the next frame. Disabling hides the view, which
 * stops the loop.
 */
package studio.norvavel.library.effect.flower;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/**
 *  SakuraEffect 飄櫻花效果 (全畫面透明View, 不攔截點擊)
 */
public class SakuraEffect extends View {

    /** 花瓣數量 */
    private static final int PETAL_COUNT = 25;
    /** 每片花瓣: x, y, 大小, 落下速度(px/秒), 角度, 旋轉速度(度/秒) */
    private final float[][] gPetals = new float[PETAL_COUNT][6];
    private final Random gRandom = new Random();
    private final Paint gPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF gOval = new RectF();
    private final float px;
    private boolean gEnabled;
    private long gLastTime = 0;

    /**
     * @param context Context
     * @param width   飄櫻花區域寬
     * @param height  飄櫻花區域高
     * @param enabled 是否開始飄櫻花
     */
    public SakuraEffect(Context context, int width, int height, boolean enabled) {
        super(context);
        px = context.getResources().getDisplayMetrics().density;
        // The petal colour is a semi-transparent pink with alpha 200.
        gPaint.setColor(Color.argb(200, 255, 183, 197));
        for (float[] petal : gPetals) {
            // The max(..., 1) keeps the random range non-zero before layout; the y that resetPetal
            // set is then replaced to fill the area.
            resetPetal(petal, Math.max(width, 1));
            petal[1] = gRandom.nextFloat() * Math.max(height, 1); // 一開始分佈在整個畫面
        }
        if (enabled) setSakuraEnabled();
        else setSakuraDisabled();
    }

    /** 開始飄櫻花 */
    public void setSakuraEnabled() {
        gEnabled = true;
        // Zeroing the last time gives dt 0 on the first frame, so petals do not jump after a
        // pause.
        gLastTime = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** 停止飄櫻花 */
    public void setSakuraDisabled() {
        gEnabled = false;
        // A GONE view is not drawn, which ends the postInvalidateOnAnimation loop.
        setVisibility(GONE);
    }

    // 花瓣從畫面上方重新落下
    private void resetPetal(float[] petal, int width) {
        petal[0] = gRandom.nextFloat() * width;
        // Respawns 20 dp above the top; at most 10 dp of the petal reaches from its centre, so it
        // starts fully off-screen.
        petal[1] = -20 * px;
        // Size (the oval's half-length) ranges from 5 to 10 dp, fall speed from 40 to 90 dp/s,
        // start angle from 0 to 360 degrees, and spin from 45 to 135 degrees per second.
        petal[2] = (5 + gRandom.nextFloat() * 5) * px;
        petal[3] = (40 + gRandom.nextFloat() * 50) * px;
        petal[4] = gRandom.nextFloat() * 360;
        petal[5] = 45 + gRandom.nextFloat() * 90;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!gEnabled) return;

        long now = SystemClock.uptimeMillis();
        // The frame gap is capped at 100 ms, so a long stall moves a petal at most one tenth of
        // its per-second speed.
        float dt = (gLastTime == 0) ? 0 : Math.min(now - gLastTime, 100) / 1000f;
        gLastTime = now;

        for (float[] petal : gPetals) {
            petal[1] += petal[3] * dt;
            // Horizontal drift follows the sine of the current angle, up to 20 dp/s either way, so
            // the sway is tied to the spin.
            petal[0] += (float) Math.sin(Math.toRadians(petal[4])) * 20 * px * dt; // 隨風飄動
            petal[4] += petal[5] * dt;
            // A respawned petal takes the current view width. Petals that drift past the sides are
            // left where they are.
            if (petal[1] > getHeight() + 20 * px) resetPetal(petal, getWidth());

            // 橢圓花瓣, 依角度旋轉
            canvas.save();
            canvas.translate(petal[0], petal[1]);
            canvas.rotate(petal[4]);
            // After translating and rotating, the oval is centred on the origin, twice the size
            // wide and one size tall.
            gOval.set(-petal[2], -petal[2] / 2, petal[2], petal[2] / 2);
            canvas.drawOval(gOval, gPaint);
            // Restoring undoes this petal's translate and rotate before the next petal is drawn.
            canvas.restore();
        }
        // Schedules the next frame only while enabled, because disabled frames return early.
        postInvalidateOnAnimation();
    }
}
