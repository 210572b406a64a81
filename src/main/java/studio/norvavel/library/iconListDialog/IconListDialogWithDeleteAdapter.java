package studio.norvavel.library.iconListDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import studio.norvavel.library.R;
import studio.norvavel.library.item.IconItemWithDelete;

/**
 * Rows follow the caller's list, which may shrink (the delete listener removes its item and calls
 * notifyDataSetChanged). The delete button of each row carries a HashMap tag with "id" (the item
 * text) and "position" (the row index), which the item's delete listener reads.
 */
public class IconListDialogWithDeleteAdapter extends ArrayAdapter<IconItemWithDelete> {
    private Context mContext;
    private List<IconItemWithDelete> mItems;
    private int mIconHeight;

    public IconListDialogWithDeleteAdapter(Context context, int textViewResourceId,
        List<IconItemWithDelete> objects, int iconHeight) {
        super(context, textViewResourceId, android.R.id.text1, objects);

        this.mContext=context;
        this.mItems=objects;
        this.mIconHeight=iconHeight;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = convertView;
        if (itemView == null)
            itemView = LayoutInflater.from(mContext).inflate(R.layout.icon_list_with_delete, parent, false);
        IconItemWithDelete item = mItems.get(position);

        // icon (none for a row without one)
        ImageView iconImageView = (ImageView) itemView.findViewById(R.id.imageView);
        iconImageView.setImageDrawable(item.iconDrawable);
        iconImageView.setVisibility((item.iconDrawable != null) ? View.VISIBLE : View.GONE);
        // A non-positive mIconHeight keeps the layout's own icon size.
        if (mIconHeight > 0) iconImageView.getLayoutParams().height = mIconHeight;

        // item text
        TextView itemTextView = (TextView) itemView.findViewById(R.id.textView);
        itemTextView.setText(item.text);

        // delete button, shown only for an item with a delete listener
        ImageView deleteImageView = (ImageView) itemView.findViewById(R.id.deleteImageView);
        if (item.deleteListener != null) {
            HashMap<String, Object> tag = new HashMap<String, Object>();
            tag.put("id", item.text);
            tag.put("position", position);
            deleteImageView.setTag(tag);
            deleteImageView.setOnClickListener(item.deleteListener);
            deleteImageView.setVisibility(View.VISIBLE);
        } else {
            deleteImageView.setTag(null);
            deleteImageView.setOnClickListener(null);
            deleteImageView.setVisibility(View.GONE);
        }

        return itemView;
    }

}
