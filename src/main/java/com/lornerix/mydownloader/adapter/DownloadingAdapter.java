/*
 * Drives the list of downloads. Each row shows a lesson's name, byte progress and a start/pause
 * button, and tapping the button starts or pauses a FileDownloader task. The DownloadManager
 * singleton supplies the row count and the lesson for each position. The adapter's own tasks list
 * supplies the editable and checked flags and the Lesson stored in each holder. A tap creates a
 * task, binds the holder to the task's id and starts it. The shared downloadListener then reads
 * the holder from each task's tag and updates the row only while the holder still carries that id.
 * On completion, it records the finished state in DownloadDatabase and passes the file to the
 * media scanner.
 */
package com.lornerix.mydownloader.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.fragment.DownloadingFragment.DownloadManager;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.AppBootstrap;
import com.lornerix.mydownloader.util.DownloadDatabase;
import com.lornerix.mydownloader.util.FileUtils;
import com.lornerix.mydownloader.util.MediaScanHelper;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadingAdapter extends RecyclerView.Adapter<DownloadingAdapter.DownloadingViewHolder> {

    /**
     * Indexed with the same positions as DownloadManager.getTask, so both are expected to list
     * lessons in the same order.
     */
    private final List<Lesson> tasks;


    /**
     * Same use as in DownloadAdapter: holds positions of checked rows, and unchecking removes the
     * key.
     */
    public Map<Integer, Boolean> selectedItems = new HashMap<>();

    /**
     * Maps a download id to downloadTask.getPath() as recorded at start. Entries are never removed here.
     */
    public Map<Integer, String> fileNames = new HashMap<>();

    private FileDownloadListener downloadListener = new FileDownloadSampleListener() {
        // Returns null when the holder has since been bound to another download id, so late events
        // from an older task do not draw on a reused row.
        private DownloadingViewHolder getHolder(BaseDownloadTask task) {
            DownloadingViewHolder holder = (DownloadingViewHolder) task.getTag();
            if (holder.taskId != task.getId()) {
                return null;
            }
            return holder;
        }

        @Override
        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            holder.updateProgress(FileDownloadStatus.connected, soFarBytes, totalBytes);
            // Replaces the formatted total from updateProgress with DownloadManager's raw byte
            // count.
            holder.totalSizeView.setText(String.valueOf(DownloadManager.getInstance().getTotalBytes(holder.taskId)));
        }

        @Override
        protected void started(BaseDownloadTask task) {
            super.started(task);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            // A started download shows the pause icon, because the next tap on a downloading row
            // pauses it.
            holder.downloadButton.setImageResource(R.mipmap.pause_btn);
            holder.currentSizeView.setText(String.valueOf(DownloadManager.getInstance().getDownloadedBytes(holder.taskId)));
            holder.totalSizeView.setText(String.valueOf(DownloadManager.getInstance().getTotalBytes(holder.taskId)));

        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.progress(task, soFarBytes, totalBytes);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }

            // setCallbackProgressTimes(300) in the click handler caps how often this runs for one
            // download.
            holder.updateProgress(FileDownloadStatus.progress, soFarBytes, totalBytes);

        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.pending(task, soFarBytes, totalBytes);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            holder.updateProgress(FileDownloadStatus.pending, soFarBytes, totalBytes);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            super.completed(task);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            // Status 2 is stored with the final byte total, keyed by the lesson's fileType and id.
            // HandoutAdapter treats status 1 or 2 as downloaded.
            DownloadDatabase database = new DownloadDatabase();
            database.open();
            database.updateStatus(holder.task.fileType, holder.task.id, 2, task.getTotalBytes());
            database.close();
            // Shows a full bar and the finished icon, and copies the total text into the current
            // size.
            holder.showFinished();

            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // holder.task.localPath is used as the file path, both for the scan broadcast and for
            // MediaScanHelper.
            File file = new File(holder.task.localPath);
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            // The file is announced with the scanner broadcast and also scanned through
            // MediaScanHelper below.
            AppBootstrap.getAppContext().sendBroadcast(mediaScanIntent);

            Log.e("*********", holder.task.localPath);

            MediaScanHelper msc = new MediaScanHelper(AppBootstrap.getAppContext(), holder.task.localPath);
            msc.scanPath(holder.task.localPath);

            // The listener is removed on completion, error and pause, so each new start registers
            // it again.
            DownloadManager.getInstance().removeListener(task.getId());

        }

        @Override
        protected void error(BaseDownloadTask task, Throwable ex) {
            super.error(task, ex);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            // getSmallFileSoFarBytes() and getSmallFileTotalBytes() are passed as the bytes so far and the total.
            holder.updateState(FileDownloadStatus.error, task.getSmallFileSoFarBytes(), task.getSmallFileTotalBytes());
            // The next tap starts the download again.
            holder.downloading = false;
            DownloadManager.getInstance().removeListener(task.getId());
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            super.paused(task, soFarBytes, totalBytes);
            DownloadingViewHolder holder = getHolder(task);
            if (holder == null) {
                return;
            }
            // updateState switches the icon back to start. The downloading flag was already
            // cleared by the click that paused the task.
            holder.updateState(FileDownloadStatus.paused, soFarBytes, totalBytes);
            DownloadManager.getInstance().removeListener(task.getId());
        }
    };

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // The button's tag is set only in onBindViewHolder, so a tap on an unbound button is
            // only tracked.
            if (v.getTag() == null) {

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            DownloadingViewHolder holder = (DownloadingViewHolder) v.getTag();
            if (!holder.downloading) {
                // The lesson is looked up by the holder's last bound position, not taken from
                // holder.task.
                Lesson task = DownloadManager.getInstance().getTask(holder.position);
                BaseDownloadTask downloadTask = FileDownloader.getImpl().create(task.getDownloadUrl());
                downloadTask.setPath(task.getLocalPath());
                // Up to 300 progress callbacks, and 2 automatic retries before error() is called.
                downloadTask.setCallbackProgressTimes(300);
                downloadTask.setAutoRetryTimes(2);
                downloadTask.setListener(downloadListener);
                DownloadManager.getInstance().registerTaskListener(downloadTask);
                // The id must be set and bound before start(), because getHolder compares it with
                // task.getId() and would drop early callbacks otherwise.
                holder.setIds(downloadTask.getId(), holder.position);
                DownloadManager.getInstance().bindViewHolder(holder.taskId, holder);
                holder.downloading = true;
                downloadTask.start();

                // Records the path after the download has started; entries stay for the adapter's
                // lifetime.
                fileNames.put(downloadTask.getId(), downloadTask.getPath());
            } else {
                // Pauses by the id bound to this row. The next tap then builds a new task for the
                // same URL and path.
                FileDownloader.getImpl().pause(holder.taskId);
                holder.downloading = false;
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);


        }
    };

    public DownloadingAdapter(List<Lesson> tasks) {


        this.tasks = tasks;
    }

    @Override
    public DownloadingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DownloadingViewHolder holder = new DownloadingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_downloading, parent, false));
        // Each holder sets this listener once, and the listener finds the holder through the
        // button's tag.
        holder.downloadButton.setOnClickListener(itemClickListener);
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Gives each position its own view type, so a holder and its bound id stay with one row.
        return position;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final DownloadingViewHolder holder, final int position) {
        Lesson task = DownloadManager.getInstance().getTask(position);
        holder.lessonName.setText(task.title);

        // currentSize is joined with "MB" unformatted, so 12 shows as "12MB", while the total goes
        // through FileUtils.formatSize.
        holder.currentSizeView.setText(String.valueOf(task.currentSize + "MB"));
        holder.totalSizeView.setText(FileUtils.formatSize(task.totalSize));

        holder.task = tasks.get(position);
        // task.getTaskId() serves as this row's download id for status and byte lookups.
        holder.setIds(task.getTaskId(), position);
        holder.downloadButton.setTag(holder);
        // Rebinding the holder to the lesson's id lets events from a download that is already
        // running reach this row.
        DownloadManager.getInstance().bindViewHolder(holder.taskId, holder);
        holder.downloadButton.setEnabled(true);
        // Without the service connection no status can be queried, so the button is disabled.
        // Pending, started and connected downloads show live byte progress.
        if (DownloadManager.getInstance().isServiceConnected()) {
            // The status is looked up by both the download id and the target path.
            int status = DownloadManager.getInstance().getStatus(task.getTaskId(), task.getLocalPath());
            if (status == FileDownloadStatus.pending || status == FileDownloadStatus.started
                    || status == FileDownloadStatus.connected) {

                holder.updateProgress(status, DownloadManager.getInstance().getDownloadedBytes(task.getTaskId())
                        , DownloadManager.getInstance().getTotalBytes(task.getTaskId()));

            } else {



                // If neither the target path nor its temp path exists, the row is reset with
                // zero bytes.
                if (new File(task.getLocalPath()).exists() ||
                        new File(FileDownloadUtils.getTempPath(task.getLocalPath())).exists()) {

                    // When the file exists and the status passes isCompleted, the row shows as
                    // finished, with both sizes set to totalSize.
                    if (DownloadManager.getInstance().isCompleted(status)) {
                        holder.totalSizeView.setText(FileUtils.formatSize(tasks.get(position).totalSize));
                        holder.currentSizeView.setText(FileUtils.formatSize(tasks.get(position).totalSize));
                        holder.showFinished();
                    } else {
                        // A file with progress status shows live byte sizes, like the active
                        // states above.
                        if (status == FileDownloadStatus.progress) {

                            holder.updateProgress(status, DownloadManager.getInstance().getDownloadedBytes(task.getTaskId())
                                    , DownloadManager.getInstance().getTotalBytes(task.getTaskId()));

                        } else {


                            // Other states, such as paused or error, get a percentage bar and the
                            // start icon.
                            holder.updateState(status, DownloadManager.getInstance().getDownloadedBytes(task.getTaskId())
                                    , DownloadManager.getInstance().getTotalBytes(task.getTaskId()));

                        }

                    }


                } else {
                    holder.updateState(status, 0, 0);
                }

            }
        } else {
            holder.downloadButton.setEnabled(false);
        }

        if (!tasks.get(position).editable) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
        }

        // The checkbox state comes from the lesson's checked flag, which the listener below
        // writes.
        if (tasks.get(position).checked) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // position is captured per bind; because each position is its own view type, it
                // matches the holder's row.
                tasks.get(position).checked = isChecked;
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
        // The count comes from DownloadManager rather than tasks, and onBindViewHolder indexes
        // tasks with the same positions.
        return DownloadManager.getInstance().getCount();
    }


    public static class DownloadingViewHolder extends RecyclerView.ViewHolder {
        private Lesson task;
        /**
         * The download id the row stands for. At bind it comes from the lesson's taskId, at a tap
         * from the new task, and getHolder compares against it.
         */
        private int taskId;
        private ProgressBar progressBar;
        private TextView lessonName;
        private TextView currentSizeView;
        private TextView totalSizeView;
        private ImageView downloadButton;
        /**
         * The adapter position from the last setIds call, used on a tap to fetch the lesson.
         */
        private int position;
        private CheckBox checkBox;


        /**
         * True from a started tap until a pause tap or an error; it decides whether the next tap
         * starts or pauses.
         */
        public Boolean downloading = false;

        @SuppressLint("WrongViewCast")
        public DownloadingViewHolder(View view) {
            super(view);
            bindViews();
        }

        private void bindViews() {
            lessonName = (TextView) findView(R.id.lesson_name);
            currentSizeView = (TextView) findView(R.id.current_size);
            totalSizeView = (TextView) findView(R.id.total_size);
            downloadButton = (ImageView) findView(R.id.down_action_btn);
            progressBar = (ProgressBar) findView(R.id.lesson_progressBar);
            checkBox = (CheckBox) findView(R.id.file_checkbox);
        }

        private View findView(int id) {
            return itemView.findViewById(id);
        }

        public void updateState(int status, long sofar, long total) {

            // Float division keeps the fraction: 512 of 2048 bytes gives 0.25 × 100 = 25, where
            // integer division would give 0. Unknown sizes show an empty bar with max 1.
            if (sofar > 0 && total > 0) {
                progressBar.setMax(100);
                progressBar.setProgress((int) ((float) sofar / total * 100));

            } else {
                progressBar.setMax(1);
                progressBar.setProgress(0);

            }
            // Every state drawn here shows the start icon, since the next tap can start the
            // download.
            downloadButton.setImageResource(R.mipmap.start_btn);

        }

        public void setIds(int taskId, int position) {
            this.taskId = taskId;
            this.position = position;
        }

        public void updateProgress(int status, long sofar, long total) {

            progressBar.setMax(100);
            // Computed as in updateState: 3 MB of 12 MB sets progress 25 out of 100.
            progressBar.setProgress((int) ((float) sofar / total * 100));
            totalSizeView.setText(FileUtils.formatSize(total));
            currentSizeView.setText(FileUtils.formatSize(sofar));


        }

        public void showFinished() {
            // Max 1 with progress 1 fills the bar whatever the sizes were.
            progressBar.setMax(1);
            progressBar.setProgress(1);
            downloadButton.setImageResource(R.mipmap.down_finish);
            currentSizeView.setText(totalSizeView.getText());

        }

        @Override
        public String toString() {
            return super.toString() + " '" + lessonName.getText() + "'";
        }

    }

}
