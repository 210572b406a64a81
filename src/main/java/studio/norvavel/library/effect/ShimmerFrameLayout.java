/*
 * A FrameLayout that, while its animator runs, draws its children into an offscreen layer and
 * paints a moving diagonal white gradient over them. SRC_ATOP limits the light to pixels the
 * children made opaque. startShimmerAnimation creates a single endless 0-to-1 animator whose
 * updates store the progress and invalidate the view. stopShimmerAnimation cancels and drops it,
 * and dispatchDraw falls back to plain drawing whenever no animator exists.
 */
package studio.norvavel.library.effect;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 *  ShimmerFrameLayout 內容上掃過一道反光 (只畫在內容不透明處)
 */
public class ShimmerFrameLayout extends FrameLayout {

    private final Paint gShimmerPaint = new Paint();
    private ValueAnimator gAnimator = null;
    /** 反光位置 (0~1) */
    private float gProgress = 0f;

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // SRC_ATOP keeps the destination alpha, so the gradient only lands where the children
        // already drew.
        gShimmerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    /** 開始反光動畫 (重複掃過) */
    public void startShimmerAnimation() {
        // Further start calls are ignored while an animator exists, so only one ever drives
        // gProgress.
        if (gAnimator != null) return;
        gAnimator = ValueAnimator.ofFloat(0f, 1f);
        gAnimator.setDuration(1500);
        // The start delay applies once before the first pass; ValueAnimator does not repeat it
        // between passes.
        gAnimator.setStartDelay(300);
        gAnimator.setRepeatCount(ValueAnimator.INFINITE);
        gAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                gProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        gAnimator.start();
    }

    /** 停止反光動畫 */
    public void stopShimmerAnimation() {
        if (gAnimator != null) {
            gAnimator.cancel();
            // Dropping the reference lets a later start build a fresh animator and makes
            // dispatchDraw skip the layer.
            gAnimator = null;
        }
        // Redraws once so the last band position disappears.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // A zero-sized view cannot get a layer or a gradient, so its children are drawn normally.
        if (gAnimator == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }

        // 先畫內容, 再以SRC_ATOP疊上移動中的白色斜光帶
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        // The band is a third of the width. left runs from -band to the full width, so for width
        // 300 the band moves from -100 to 300 and enters and leaves completely.
        float band = getWidth() / 3f;
        float left = -band + (getWidth() + band) * gProgress;
        // A gradient from (left, 0) to (left + band, height / 2) slants the band. CLAMP extends
        // the transparent end colours past both ends, so only the band itself shows. A new shader
        // is built every frame.
        gShimmerPaint.setShader(new LinearGradient(left, 0, left + band, getHeight() / 2f,
                new int[]{Color.TRANSPARENT, Color.argb(170, 255, 255, 255), Color.TRANSPARENT},
                null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), gShimmerPaint);
        // Restoring composites the layer, children plus band, back onto the canvas.
        canvas.restoreToCount(count);
    }
}
