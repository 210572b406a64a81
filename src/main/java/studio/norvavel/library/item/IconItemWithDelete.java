/*
 * Holds one list row's text, optional icon and optional delete listener;
 * IconListDialogWithDeleteAdapter hides the icon or the delete button when the matching field is
 * null.
 */
package studio.norvavel.library.item;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 *  IconItemWithDelete 可刪除的圖示選項 (文字、圖示、刪除事件)
 */
public class IconItemWithDelete {
    public String text;
    public Drawable iconDrawable;
    /** 刪除按鈕事件 (null-無刪除按鈕) */
    public View.OnClickListener deleteListener;

    public IconItemWithDelete(String text, Drawable iconDrawable, View.OnClickListener deleteListener) {
        this.text = text;
        this.iconDrawable = iconDrawable;
        this.deleteListener = deleteListener;
    }
}
