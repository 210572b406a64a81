/*
 * A transparent overlay on the activity's content root that turns views into particles. explode
 * optionally shakes the view first, then burst takes a snapshot, samples one colour per cell of a
 * 16×16 grid, hides the view and registers an Explosion whose animator drives redraws. onDraw
 * places every particle from its animator's fraction. mExplosions is shared by burst, onDraw,
 * clear and the end listener, all of which run on the UI thread through animator callbacks.
 */
package studio.norvavel.library.effect.explosion;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import java.util.ArrayList;
import java.util.Random;

/**
 *  ExplosionField 爆炸效果: 覆蓋於視窗內容上的透明View, 把指定View的圖像炸成碎粒後隱藏該View
 */
public class ExplosionField extends View {
    /** 爆炸時間 (毫秒) */
    private static final long gExplodeDuration = 1000;
    /** 抖動時間 (毫秒) */
    private static final long gShakeDuration = 150;
    /** 每邊碎粒數 */
    private static final int gParticleGrid = 16;

    private final ArrayList<Explosion> mExplosions = new ArrayList<Explosion>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random mRandom = new Random();

    public ExplosionField(Context context) {
        super(context);
    }

    /**
     * 取得視窗內容上的爆炸效果View (尚未加入時建立並加入)
     *
     * @param pActivity 目前畫面
     * @return 爆炸效果View
     */
    public static ExplosionField attach2Window(Activity pActivity) {
        ViewGroup rootView = (ViewGroup) pActivity.findViewById(Window.ID_ANDROID_CONTENT);
        // An existing overlay is reused, so repeated calls never stack several fields.
        for (int i = 0; i < rootView.getChildCount(); i++) {
            if (rootView.getChildAt(i) instanceof ExplosionField) return (ExplosionField) rootView.getChildAt(i);
        }
        ExplosionField explosionField = new ExplosionField(pActivity);
        // Added last at full size, so it draws above the other content children.
        rootView.addView(explosionField, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return explosionField;
    }

    /**
     * 清除進行中的爆炸
     */
    public void clear() {
        // Cancelling runs each animator's onAnimationEnd, which removes the explosion from
        // mExplosions and restores views marked to show again. Iterating a copy keeps the loop
        // from modifying the list it walks.
        for (Explosion explosion : new ArrayList<Explosion>(mExplosions)) explosion.animator.cancel();
        mExplosions.clear();
        invalidate();
    }

    /**
     * 爆炸指定View
     *
     * @param pView        要爆炸的View
     * @param pShakeFirst  爆炸前先抖動
     * @param pShowAgain   爆炸結束後重新顯示該View
     */
    public void explode(final View pView, boolean pShakeFirst, final boolean pShowAgain) {
        if (!pShakeFirst) {
            burst(pView, pShowAgain);
            return;
        }
        // The shake amplitude is 2% of the width with a 2 px minimum; a 300 px view shakes by up
        // to 6 px.
        final float shift = Math.max(2f, pView.getWidth() * 0.02f);
        ValueAnimator shake = ValueAnimator.ofFloat(0f, 1f).setDuration(gShakeDuration);
        shake.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame offsets the view by a random amount within half the amplitude either
                // way.
                pView.setTranslationX((mRandom.nextFloat() - 0.5f) * shift);
                pView.setTranslationY((mRandom.nextFloat() - 0.5f) * shift);
            }
        });
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Translation is reset before burst so the particle positions computed from the
                // window location match the view's resting place.
                pView.setTranslationX(0);
                pView.setTranslationY(0);
                burst(pView, pShowAgain);
            }
        });
        shake.start();
    }

    // 取出View圖像產生碎粒, 隱藏View並開始爆炸
    private void burst(final View pView, final boolean pShowAgain) {
        int width = pView.getWidth();
        int height = pView.getHeight();
        if (width <= 0 || height <= 0) { // 尚未配置的View沒有圖像可炸
            // With no snapshot there is no explosion and no end listener, so the view's final
            // visibility is settled here.
            if (!pShowAgain) pView.setVisibility(View.INVISIBLE);
            return;
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        pView.draw(new Canvas(bitmap));

        int[] viewLocation = new int[2];
        int[] fieldLocation = new int[2];
        pView.getLocationInWindow(viewLocation);
        getLocationInWindow(fieldLocation);
        // Converts the view's window position into the overlay's own coordinates.
        float left = viewLocation[0] - fieldLocation[0];
        float top = viewLocation[1] - fieldLocation[1];

        // There is room for 256 particles, but count only grows for opaque samples.
        final Explosion explosion = new Explosion(gParticleGrid * gParticleGrid);
        float cellWidth = (float) width / gParticleGrid;
        float cellHeight = (float) height / gParticleGrid;
        // Particles travel between 20% and 100% of the larger side; a 200×100 view sends them 40
        // to 200 px.
        float speed = Math.max(width, height);
        for (int row = 0; row < gParticleGrid; row++) {
            for (int col = 0; col < gParticleGrid; col++) {
                // Samples the centre of each cell; with width 160, cells are 10 px wide and column
                // 0 is read at x = 5.
                int color = bitmap.getPixel((int) ((col + 0.5f) * cellWidth), (int) ((row + 0.5f) * cellHeight));
                if (Color.alpha(color) == 0) continue; // 透明處不產生碎粒

                int k = explosion.count++;
                explosion.color[k] = color;
                explosion.x[k] = left + (col + 0.5f) * cellWidth;
                explosion.y[k] = top + (row + 0.5f) * cellHeight;
                double angle = mRandom.nextDouble() * Math.PI * 2;
                float distance = speed * (0.2f + mRandom.nextFloat() * 0.8f);
                explosion.dx[k] = (float) Math.cos(angle) * distance;
                explosion.dy[k] = (float) Math.sin(angle) * distance;
                // Radius ranges from 30% to 70% of the smaller cell side.
                explosion.radius[k] = Math.min(cellWidth, cellHeight) * (0.3f + mRandom.nextFloat() * 0.4f);
            }
        }
        // Only the sampled colours are kept, so the snapshot is released right away.
        bitmap.recycle();
        // The drop term is gravity × t², so by the end a particle has fallen 1.5 times the view
        // height beyond its own travel.
        explosion.gravity = height * 1.5f;

        pView.setVisibility(View.INVISIBLE);

        explosion.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(gExplodeDuration);
        explosion.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        explosion.animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // This also runs when clear() cancels the animator, so the list and the view's
                // visibility stay consistent either way.
                mExplosions.remove(explosion);
                if (pShowAgain) pView.setVisibility(View.VISIBLE);
                invalidate();
            }
        });
        mExplosions.add(explosion);
        explosion.animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Explosion explosion : mExplosions) {
            // t runs from 0 to 1 over the explosion duration.
            float t = explosion.animator.getAnimatedFraction();
            for (int k = 0; k < explosion.count; k++) {
                mPaint.setColor(explosion.color[k]);
                // setColor also sets the alpha, so setAlpha afterwards fades each particle
                // linearly from its pixel alpha to 0.
                mPaint.setAlpha((int) (Color.alpha(explosion.color[k]) * (1f - t)));
                // Moves the particle along its offset, adds the quadratic drop, and shrinks the
                // radius to half by the end.
                canvas.drawCircle(explosion.x[k] + explosion.dx[k] * t,
                        explosion.y[k] + explosion.dy[k] * t + explosion.gravity * t * t,
                        explosion.radius[k] * (1f - t * 0.5f), mPaint);
            }
        }
    }

    // 一次爆炸的碎粒 (起點, 位移, 半徑, 顏色)
    private static class Explosion {
        /**
         * Parallel arrays indexed by particle; only the first count slots are filled.
         */
        final float[] x, y, dx, dy, radius;
        final int[] color;
        int count = 0;
        float gravity;
        ValueAnimator animator;

        Explosion(int size) {
            x = new float[size];
            y = new float[size];
            dx = new float[size];
            dy = new float[size];
            radius = new float[size];
            color = new int[size];
        }
    }
}
