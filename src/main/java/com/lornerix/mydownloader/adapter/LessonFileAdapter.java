/*
 * Binds a list of Lesson objects to rows that show the title, a formatted size and a checkbox, and
 * reports row taps to one listener. Each bind stores the row position as the item view's tag, and
 * the shared onClick reads that tag back to tell the listener which row was tapped. Checkbox
 * changes write the lesson's checked flag and keep selectedItems in step with the ticked rows.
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

public class LessonFileAdapter extends RecyclerView.Adapter<LessonFileAdapter.LessonViewHolder> implements View.OnClickListener{
   private final List<Lesson> items;
    /**
     * Keyed by adapter position. A tick adds the position with true and an untick removes it, so
     * entries added by this adapter are never false.
     */
    public Map<Integer,Boolean> selectedItems = new HashMap<>();
   /**
    * Stays null until setOnItemClickListener is called; onClick checks for null, so taps before
    * then are only tracked.
    */
   private DownloadAdapter.OnItemClickListener itemClickListener=null;
   public LessonFileAdapter(List<Lesson> items) {
    this.items = items;
}
  /*设置自定义点击响应*/
  public  void setOnItemClickListener(DownloadAdapter.OnItemClickListener listener) {
      this.itemClickListener = listener;
  }
  @Override
  @SuppressLint("WrongConstant")
  public void onBindViewHolder(final LessonViewHolder holder, final int position) {
        holder.lesson = items.get(position);
        holder.nameView.setText(items.get(position).title);
        holder.sizeView.setText(FileUtils.formatSize(items.get(position).totalSize));
        // onClick casts this tag back to the position, so it has to be set on every bind.
        holder.itemView.setTag(position);
        // Lessons whose editable flag is false hide the checkbox with GONE, so it takes no space
        // in the row.
        if (!items.get(position).editable) {
            holder.checkBox.setVisibility(View.GONE);
        }
        else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        // The stored checked flag is applied before the new listener is attached to the box.
        holder.checkBox.setChecked(items.get(position).checked);
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                items.get(position).checked = b;

                if(b){
                    selectedItems.put(position,b);
                }
                else {
                    selectedItems.remove(position);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });
    }
    /**
     * Returning the position gives each row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
      return position;
    }

    @Override
    public LessonViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        // Every row view shares this adapter as its click listener; rows are told apart only by
        // the position tag set during binding.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_lesson_file, parent, false);
        /*为ItemView设置监听器*/
        view.setOnClickListener(this);
        return new LessonViewHolder(view);
    }

  @Override
  public int getItemCount() {
    return items.size();
  }
  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
      if(itemClickListener!=null) {
          /*注意这里使用getTag方法获取数据position*/
          itemClickListener.onItemClick(v,(int)v.getTag());
      }

      // Runs whether or not a listener is set.
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

   public class LessonViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final TextView sizeView;
    public  final CheckBox checkBox;
    public Lesson lesson;

    public LessonViewHolder(View view) {
      super(view);
      nameView = view.findViewById(R.id.lesson_name);
      sizeView = view.findViewById(R.id.total_size);
      checkBox = view.findViewById(R.id.file_checkbox);
    }

    @Override
    public String toString() {
      return super.toString() + " '" + nameView.getText() + "'";
    }
  }
}
