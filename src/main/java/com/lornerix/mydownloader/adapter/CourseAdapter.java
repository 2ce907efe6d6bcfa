/*
 * Shows a list of VideoMeta course summaries, one row per entry, with the subject, course name,
 * video and handout counts, and the formatted total size. The adapter itself is the click listener
 * for every row. onBindViewHolder puts the row's position in the view tag, and onClick reads it
 * back and passes it to the listener set through setOnItemClickListener, which uses
 * VideoListAdapter's listener type. The constructor stores the caller's list without copying it.
 */
package com.lornerix.mydownloader.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.model.VideoMeta;
import com.lornerix.mydownloader.util.FileUtils;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<CourseAdapter.CourseViewHolder> implements View.OnClickListener {

    private final List<VideoMeta> courses;

    /**
     * Stays null until setOnItemClickListener is called; until then, clicks are only tracked.
     */
    private VideoListAdapter.OnItemClickListener onItemClickListener = null;

    public CourseAdapter(List<VideoMeta> courses) {
        this.courses = courses;
    }

    @Override
    public CourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_course, parent, false);
        // All rows share this single listener, which tells rows apart only by the position tag.
        view.setOnClickListener(this);
        return new CourseViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes each row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(final CourseViewHolder holder, final int position) {

        // Keeps the bound entry on the holder for code that holds the holder.
        holder.meta = courses.get(position);
        holder.subjectName.setText(courses.get(position).subjectName);
        holder.courseName.setText(courses.get(position).courseName);
        // For videoCount 3 and handoutCount 2 this reads "视频文件3个,讲义文件2个".
        holder.filesInfo.setText("视频文件" + String.valueOf(courses.get(position).videoCount) + "个" + ",讲义文件" + String.valueOf(courses.get(position).handoutCount) + "个");
        holder.filesTotalSize.setText(FileUtils.formatSize(courses.get(position).totalSize));
        // The position is stored as a boxed Integer, and onClick casts it back.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }


    public class CourseViewHolder extends RecyclerView.ViewHolder {

        public VideoMeta meta;

        public final TextView subjectName;
        public final TextView courseName;
        public final TextView filesInfo;
        public final TextView filesTotalSize;


        public CourseViewHolder(View view) {
            super(view);

            subjectName = view.findViewById(R.id.subject_name);
            courseName = view.findViewById(R.id.course_name);
            filesInfo = view.findViewById(R.id.files_info);
            filesTotalSize = view.findViewById(R.id.files_total_size);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + courseName.getText() + "'";
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // The cast unboxes the Integer tag that onBindViewHolder set on this row view.
            onItemClickListener.onItemClick(v, (int) v.getTag());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Replaces any earlier listener; passing null turns item callbacks off.
     */
    public void setOnItemClickListener(VideoListAdapter.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

}
