/*
 * Turns four parallel lists into side-menu rows. The label list alone sets the row count, so the
 * other three lists must be at least as long and must hold no null entries. getView reuses a
 * recycled row when it gets one and resets every view in it, because a reused row keeps the
 * previous row's images and visibility.
 */
package studio.norvavel.library.sidebar;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import studio.norvavel.library.R;

/**
 * Side menu rows. The four lists are parallel: row i shows left icon iconRes[i], title label[i],
 * description desc[i] and right badge badgeRes[i]. An icon or badge id of 0 and an empty
 * description show nothing.
 */
public class SidebarListAdapter extends BaseAdapter {
    private Activity mActivity;
    private List<String> mLabels;
    private List<String> mDescriptions;
    private List<Integer> mIconRes;
    private List<Integer> mBadgeRes;

    public SidebarListAdapter(Activity activity, List<String> label, List<String> desc,
        List<Integer> iconRes, List<Integer> badgeRes) {
        this.mActivity=activity;
        this.mLabels=label;
        this.mDescriptions=desc;
        this.mIconRes=iconRes;
        this.mBadgeRes=badgeRes;
    }

    @Override
    public int getCount() {
        // Only the label list is counted.
        return mLabels.size();
    }

    @Override
    public Object getItem(int position) {
        return mLabels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        // Inflated against the parent for its layout params but not attached, because the list
        // view adds the row itself.
        if (itemView == null)
            itemView = LayoutInflater.from(mActivity).inflate(R.layout.sidebar_list_item, parent, false);

        // left icon (invisible keeps the titles aligned)
        ImageView leftImageView = (ImageView) itemView.findViewById(R.id.leftImageView);
        // The Integer is unboxed, so a null entry throws instead of reading as no icon.
        if (mIconRes.get(position) != 0) {
            leftImageView.setImageResource(mIconRes.get(position));
            leftImageView.setVisibility(View.VISIBLE);
        } else {
            // Clearing the image matters on a reused row, which would otherwise still hold the old
            // icon.
            leftImageView.setImageDrawable(null);
            leftImageView.setVisibility(View.INVISIBLE);
        }

        // title and description
        ((TextView) itemView.findViewById(R.id.titleTextView)).setText(mLabels.get(position));
        TextView descTextView = (TextView) itemView.findViewById(R.id.descTextView);
        descTextView.setText(mDescriptions.get(position));
        // A null description throws here; an empty one uses GONE, so the row gives up that line's
        // space.
        descTextView.setVisibility(mDescriptions.get(position).equals("") ? View.GONE : View.VISIBLE);

        // right badge
        ImageView rightImageView = (ImageView) itemView.findViewById(R.id.rightImageView);
        if (mBadgeRes.get(position) != 0) {
            rightImageView.setImageResource(mBadgeRes.get(position));
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            rightImageView.setImageDrawable(null);
            // GONE frees the badge's space, unlike the left icon, which stays INVISIBLE.
            rightImageView.setVisibility(View.GONE);
        }

        return itemView;
    }
}
