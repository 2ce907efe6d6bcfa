/*
 * Backs a ListView of playback speeds, with one TextView row per SpeedItem showing its label. The
 * list is held by reference, so later changes to it show up once the adapter is told to refresh.
 */
package media.player.speed.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selviTra.R;

import lib.media.player.core.bean.SpeedItem;

import java.util.List;

/**
 * Rows of the speed list: one label per speed item.
 */
public class SpeedAdapter extends BaseAdapter {
    private final Context context;
    private final List<SpeedItem> items;

    public SpeedAdapter(Context context, List<SpeedItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpeedItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids stay stable only while the list is not reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. The cast below relies on the inflated layout's root
        // being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.simple_player_speed_item, parent, false);
        }
        ((TextView) convertView).setText(items.get(position).getLabel());
        return convertView;
    }
}
