/*
 * Adapts PrizeIconItem entries for a dialog list, showing each item's icon, its text and a status
 * mark on the right. Each row view is inflated once and cached by position, so getView ignores
 * convertView and hands back the same view every time. Because of this cache, changeStatusIcon can
 * repaint a row that is already on screen. Status -1 shows a lock. Status 0 shows an empty box,
 * and status 1 a checked box; for type 1 items they show nothing or a radio button instead.
 */
package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;
import studio.norvavel.library.item.PrizeIconItem;

public class PrizeIconListDialogAdapter extends ArrayAdapter<PrizeIconItem> {
    private Context mContext;
    private List<PrizeIconItem> mItems;
    /**
     * Cached row views indexed by position, sized from the list given to the constructor; each
     * entry stays null until getView builds it.
     */
    private View[] mItemViewArrays;
    /**
     * Icon side length in pixels; zero or less keeps the icon size set by the layout.
     */
    private int mIconHeight;

    public PrizeIconListDialogAdapter(Context context, int textViewResourceId,
        List<PrizeIconItem> objects, int iconHeight) {
        super(context, textViewResourceId, android.R.id.text1, objects);

        this.mContext=context;
        this.mItems=objects;
        this.mIconHeight=iconHeight;
        mItemViewArrays=new View[objects.size()];
    }

    public int getStatus(int idx){
        return mItems.get(idx).status;
    }
    public void setStatus(int idx, int status){
        mItems.get(idx).status = status;
    }

    /**
     * Sets the item's status and, if its row has already been built, repaints the mark at once;
     * rows not yet built pick up the new status the first time getView runs.
     */
    public void changeStatusIcon(int idx, int status){
        setStatus(idx, status);
        if(mItemViewArrays[idx]!=null){
            ImageView rightImageView = (ImageView) mItemViewArrays[idx].findViewById(R.id.rightImageView);
            if (mItems.get(idx).status==-1){
                rightImageView.setImageResource(R.drawable.lock);
            }else if (mItems.get(idx).status==0){
                if (mItems.get(idx).type==1){
                    rightImageView.setImageDrawable(null);
                }else{
                    rightImageView.setImageResource(R.drawable.check_box_black_no);
                }
            }else if (mItems.get(idx).status==1){
                if (mItems.get(idx).type==1){
                    rightImageView.setImageResource(R.drawable.radio_button);
                }else{
                    rightImageView.setImageResource(R.drawable.check_box_black);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Icon and text are set only when the row is first built, so later changes to them in the
        // item are not shown.
        if(mItemViewArrays[position]==null) {
            mItemViewArrays[position] = LayoutInflater.from(mContext).inflate(R.layout.prize_icon_list, null);

            // icon
            ImageView iconImageView = (ImageView) mItemViewArrays[position].findViewById(R.id.imageView);

            // draw icon
            if (mItems.get(position).iconDrawable!=null) {
                iconImageView.setImageDrawable(mItems.get(position).iconDrawable);
                // New RelativeLayout parameters replace any rules the layout gave the icon, not
                // only its size.
                if(mIconHeight>0) iconImageView.setLayoutParams(new RelativeLayout.LayoutParams(mIconHeight, mIconHeight));
            }else iconImageView.setVisibility(View.GONE);

            // item text
            TextView itemTextView = (TextView) mItemViewArrays[position].findViewById(R.id.textView);
            itemTextView.setText(mItems.get(position).text);

        }


        // is choosed or not
        ImageView rightImageView = (ImageView) mItemViewArrays[position].findViewById(R.id.rightImageView);
        // The status mark is refreshed on every call, so cached rows still follow setStatus
        // changes; any other status value leaves the previous image in place.
        if (mItems.get(position).status==-1){
            rightImageView.setImageResource(R.drawable.lock);
        }else if (mItems.get(position).status==0){
            if (mItems.get(position).type==1){
                rightImageView.setImageDrawable(null);
            }else{
                rightImageView.setImageResource(R.drawable.check_box_black_no);
            }
        }else if (mItems.get(position).status==1){
            if (mItems.get(position).type==1){
                rightImageView.setImageResource(R.drawable.radio_button);
            }else{
                rightImageView.setImageResource(R.drawable.check_box_black);
            }
        }

        return mItemViewArrays[position];
    }

}
