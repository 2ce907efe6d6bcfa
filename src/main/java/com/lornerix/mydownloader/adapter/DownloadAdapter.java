/*
 * Lists Lesson items, each with its title and formatted size, plus a checkbox that is visible only
 * when the lesson is editable. Checking or unchecking a box writes the lesson's checked flag and
 * adds the row's position to selectedItems or removes it, so callers can read the current
 * selection. Row clicks go to the adapter's onClick, which reads the position tag set at bind time
 * and passes it to the OnItemClickListener registered through setOnItemClickListener.
 */
package com.lornerix.mydownloader.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.FileUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> implements View.OnClickListener {

    /**
     * Holds positions of rows checked through the checkbox, each with the value true. Unchecking
     * removes the key, so the key set is the selection.
     */
    public Map<Integer, Boolean> selectedItems = new HashMap<>();

    private final List<Lesson> items;

    /**
     * Stays null until a listener is set; until then, clicks are only tracked.
     */
    private OnItemClickListener onItemClickListener = null;

    public DownloadAdapter(List<Lesson> items) {
        this.items = items;

    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_download, parent, false);
        view.setOnClickListener(this);
        return new DownloadViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only rebound to the same row, and a
        // checkbox listener left from an earlier bind refers to the same position.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final DownloadViewHolder holder, final int position) {
        holder.item = items.get(position);
        holder.lessonName.setText(items.get(position).title);
        holder.totalSize.setText(FileUtils.formatSize(items.get(position).totalSize));
        holder.itemView.setTag(position);

        // Hiding the checkbox does not clear the lesson's checked flag, which is still applied
        // below.
        if (!items.get(position).editable) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        // Reads the flag that the listener below writes, so a check survives scrolling and
        // rebinding.
        holder.checkBox.setChecked(items.get(position).checked);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Writes through to the shared Lesson object; position is the value captured when
                // this bind ran.
                items.get(position).checked = isChecked;
                if (isChecked) {
                    selectedItems.put(position, isChecked);
                } else {
                    selectedItems.remove(position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class DownloadViewHolder extends RecyclerView.ViewHolder {
        public Lesson item;
        public final TextView lessonName;
        public final TextView totalSize;
        public final CheckBox checkBox;

        public DownloadViewHolder(View view) {
            super(view);

            lessonName = view.findViewById(R.id.lesson_name);
            totalSize = view.findViewById(R.id.total_size);
            checkBox = view.findViewById(R.id.file_checkbox);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + lessonName.getText() + "'";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);


    }

    /**
     * Receives the clicked row view and the adapter position read from its tag.
     */
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);


    }

    /**
     * Replaces any earlier listener; passing null stops item callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;

    }
}
