/*
 * Lists handout lessons. Each title is split at spaces, the first piece is shown as the item
 * number and the last piece as the content text. A lesson whose status is 1 or 2 gets the
 * downloaded icons and dark text, using the context given to the constructor. DownloadingAdapter
 * writes status 2 when a download completes. Clicks are routed as in the other list adapters: the
 * adapter listens on every row, the row tag holds the position, and onClick passes it to the
 * OnItemClickListener.
 */
package com.lornerix.mydownloader.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

public class HandoutAdapter extends RecyclerView.Adapter<HandoutAdapter.HandoutViewHolder> implements View.OnClickListener {

    private final List<Lesson> items;

    private OnItemClickListener onItemClickListener = null;

    /**
     * Used only to resolve the dark text color.
     */
    private Context context;

    public HandoutAdapter(List<Lesson> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public HandoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_handout, parent, false);
        view.setOnClickListener(this);
        return new HandoutViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @SuppressLint({"WrongConstant", "ResourceAsColor"})
    @Override
    public void onBindViewHolder(final HandoutViewHolder holder, final int position) {

        // For " 03 Intro notes " the trim and split give ["03", "Intro", "notes"]: the number is
        // "03" and the content is "notes", so middle words are not shown.
        String[] names = items.get(position).title.trim().split(" ");

        holder.item = items.get(position);
        holder.itemNumber.setText(names[0]);
        // A title without a space gives one piece, so the content is cleared.
        if (names.length >= 2) {
            holder.contentText.setText(names[names.length - 1]);
        } else {
            holder.contentText.setText("");
        }
        holder.itemView.setTag(position);


        // There is no else branch; because each position is its own view type, a holder is never
        // rebound to another row, and other statuses keep the layout's default icons.
        if (items.get(position).status == 1 || items.get(position).status == 2) {
            holder.videoIcon.setImageResource(R.mipmap.download_b);
            holder.statusIcon.setImageResource(R.mipmap.down_finish);

            holder.contentText.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
            holder.statusIcon.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public class HandoutViewHolder extends RecyclerView.ViewHolder {
        public Lesson item;
        public final TextView itemNumber;
        public final TextView contentText;
        public final ImageView statusIcon;
        public final ImageView videoIcon;


        public HandoutViewHolder(View view) {
            super(view);

            videoIcon = view.findViewById(R.id.video_id);
            itemNumber = view.findViewById(R.id.item_number);
            contentText = view.findViewById(R.id.content);
            statusIcon = view.findViewById(R.id.video_status);

        }

        @Override
        public String toString() {
            return super.toString() + " '" + contentText.getText() + "'";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Without a listener, the click is only tracked.
        if (onItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives the clicked row view and the position read from its tag.
     */
    public interface OnItemClickListener {
        public void onItemClick(final View view, int position);
    }

    /**
     * Replaces any earlier listener; passing null stops item callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
