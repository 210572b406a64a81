/*
 * Holds a prize option's text, icon, selection type and status as public fields that either
 * constructor sets.
 */
package studio.norvavel.library.item;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 *  PrizeIconItem 獎勵選項 (文字、圖示、選取類型與狀態)
 */
public class PrizeIconItem {
    public String text;
    public Drawable iconDrawable;
    /** 1-單選, 其他-複選 */
    public int type;
    /** -1-鎖定, 0-未選取, 1-已選取 */
    public int status;

    public PrizeIconItem(String text, Drawable iconDrawable, int type, int status) {
        this.text = text;
        this.iconDrawable = iconDrawable;
        this.type = type;
        this.status = status;
    }

    public PrizeIconItem(String text, int iconResId, Resources res, int type, int status) {
        // Loads the drawable from the resource id with a null theme, then delegates to the first
        // constructor.
        this(text, res.getDrawable(iconResId, null), type, status);
    }
}
