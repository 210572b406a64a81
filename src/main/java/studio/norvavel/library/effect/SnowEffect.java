/*
 * A view that animates falling white circles over its area. Each flake is a five-float record that
 * the constructor scatters at random heights. While the effect is enabled, onDraw moves every
 * flake by the time elapsed since the last frame, respawns any that fall past the bottom, and
 * schedules the next frame. Disabling hides the view, which stops the redraw loop.
 */
package studio.norvavel.library.effect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.View;

import java.util.Random;

/**
 *  SnowEffect 飄雪花效果 (全畫面透明View, 不攔截點擊)
 */
public class SnowEffect extends View {

    /** 每片雪花: x, y, 半徑, 落下速度(px/秒), 擺動相位 */
    private final float[][] gFlakes;
    private final Random gRandom = new Random();
    private final Paint gPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Screen density, used to express every size, speed and offset in dp.
     */
    private final float px;
    /** 雪花左右擺動 */
    private final boolean gSwingFlag;
    private boolean gEnabled;
    private long gLastTime = 0;

    /**
     * @param context    Context
     * @param width      飄雪區域寬
     * @param height     飄雪區域高
     * @param flakeCount 雪花數量
     * @param enabled    是否開始飄雪
     * @param swingFlag  雪花是否左右擺動
     */
    public SnowEffect(Context context, int width, int height, int flakeCount, boolean enabled, boolean swingFlag) {
        super(context);
        px = context.getResources().getDisplayMetrics().density;
        gSwingFlag = swingFlag;
        gPaint.setColor(Color.WHITE);
        gFlakes = new float[flakeCount][5];
        for (float[] flake : gFlakes) {
            // The max(..., 1) keeps the random range non-zero before layout. The y that resetFlake
            // set is then replaced so the first frame already covers the area.
            resetFlake(flake, Math.max(width, 1));
            flake[1] = gRandom.nextFloat() * Math.max(height, 1); // 一開始分佈在整個畫面
        }
        if (enabled) setSnowEnabled();
        else setSnowDisabled();
    }

    /** 開始飄雪 */
    public void setSnowEnabled() {
        gEnabled = true;
        // Clearing the last time makes the first frame after enabling use dt 0, so flakes do not
        // jump by the time spent paused.
        gLastTime = 0;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** 停止飄雪 */
    public void setSnowDisabled() {
        gEnabled = false;
        // A GONE view is not drawn, so onDraw stops calling postInvalidateOnAnimation and the loop
        // ends.
        setVisibility(GONE);
    }

    // 雪花從畫面上方重新落下
    private void resetFlake(float[] flake, int width) {
        flake[0] = gRandom.nextFloat() * width;
        flake[1] = -10 * px;
        // Radius ranges from 1 to 4 dp, fall speed from 30 to 90 dp per second, and sway phase
        // starts between 0 and about 2π.
        flake[2] = (1 + gRandom.nextFloat() * 3) * px;
        flake[3] = (30 + gRandom.nextFloat() * 60) * px;
        flake[4] = gRandom.nextFloat() * 6.28f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!gEnabled) return;

        long now = SystemClock.uptimeMillis();
        // The frame gap is capped at 100 ms; after a 500 ms stall, a flake falling at 60 dp/s
        // moves 6 dp instead of 30.
        float dt = (gLastTime == 0) ? 0 : Math.min(now - gLastTime, 100) / 1000f;
        gLastTime = now;

        for (float[] flake : gFlakes) {
            flake[1] += flake[3] * dt;
            flake[4] += dt;
            // The sway speed swings between -15 and 15 dp per second, following the sine of the
            // phase.
            if (gSwingFlag) flake[0] += (float) Math.sin(flake[4]) * 15 * px * dt;
            // A respawned flake uses the current view width. Flakes that sway past the sides are
            // not moved back.
            if (flake[1] > getHeight() + 10 * px) resetFlake(flake, getWidth());
            // Alpha grows with radius: a 1 dp flake gets 175 and a 4 dp flake gets 250, so it
            // stays within 255.
            gPaint.setAlpha(150 + (int) (flake[2] / px * 25));
            canvas.drawCircle(flake[0], flake[1], flake[2], gPaint);
        }
        postInvalidateOnAnimation();
    }
}
