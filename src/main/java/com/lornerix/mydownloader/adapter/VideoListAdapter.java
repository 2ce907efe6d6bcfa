/*
 * Shows lessons as rows whose number and label are cut from the title, and marks lessons with
 * status 1 or 2 with other icons and a darker text colour. Row taps go through one shared onClick,
 * which reads the position tag set during binding and hands it to the nested OnItemClickListener.
 * The context passed in is used only to resolve that text colour.
 */
package com.lornerix.mydownloader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.model.Lesson;

import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> implements View.OnClickListener{

    private final List<Lesson> items;
    private OnItemClickListener listener=null;
    /**
     * Used only for ContextCompat.getColor when a row is marked.
     */
    private Context context;

    public VideoListAdapter(List<Lesson> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        // The trimmed title is split on single spaces; the first piece goes to numberView and the
        // last to contentView. For "3 Part Two" the row shows "3" and "Two", the middle piece is
        // dropped, and a title with no space leaves the label empty.
        String[] split = items.get(position).title.trim().split(" ");
        holder.item = items.get(position);
        holder.numberView.setText(split[0]);
        if (split.length >=2)
        {
            holder.contentView.setText(split[split.length-1]);
        }
        else {
            holder.contentView.setText("");
        }

        holder.itemView.setTag(position);

        // Only status 1 or 2 switches the icons, shows statusView and darkens the text; other
        // statuses keep the values from the layout or from an earlier bind of the same position.
        if (items.get(position).status==1 || items.get(position).status==2)
        {
                Log.e("video viewholder", items.get(position).title+"-----------" + String.valueOf(items.get(position).status)+ "----------" + String.valueOf(items.get(position).id));

            holder.videoIdView.setImageResource(R.mipmap.download_a);
            holder.statusView.setImageResource(R.mipmap.down_finish);
            holder.statusView.setVisibility(View.VISIBLE);
            holder.contentView.setTextColor(ContextCompat.getColor(context,R.color.text_dark));
        }

    }

    /**
     * Each position gets its own view type, so holders are not shared between positions.
     */
    @Override
    public int getItemViewType(int position) {
        return  position;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_video_list, parent, false);
        // One click listener serves every row; the row is identified by its tag.
        view.setOnClickListener(this);

        return new VideoViewHolder(view);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a listener the tap is only tracked.
        if(listener!=null) {

            listener.onItemClick(v,(int)v.getTag());


        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final TextView numberView;
        public final TextView contentView;
        public final ImageView statusView;
        public final ImageView videoIdView;

        public Lesson item;

        public VideoViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.item_number);
            contentView = view.findViewById(R.id.content);
            statusView = view.findViewById(R.id.video_status);
            videoIdView = view.findViewById(R.id.video_id);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentView.getText() + "'";
        }
    }
    /**
     * Also the listener type CourseListFragment passes to its course adapter; position is the tag
     * value of the tapped row.
     */
    public interface OnItemClickListener{
        void onItemClick(View view, int position);
    }
}
