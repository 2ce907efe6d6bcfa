/*
 * Shows the lessons being downloaded and lets the user select, edit and delete them, while the
 * nested singleton DownloadManager tracks the FileDownloader service connection and the download
 * tasks keyed by id. The list constructor hands the same List instance to the manager, and
 * onCreateView passes it to the adapter, so removals made by deleteSelected are seen wherever that
 * list is read. onCreateView starts the manager listening for service connect and disconnect;
 * those callbacks reach this fragment through a weak reference and call refreshList. onDestroyView
 * and onDestroy release the manager's listener and task map, then ask FileDownloader to unbind if
 * idle. Row selection lives in the adapter's selectedItems map, keyed by list position.
 */
package com.lornerix.mydownloader.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.FileDownloadConnectListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.adapter.DownloadingAdapter;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.DownloadDatabase;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadingFragment extends Fragment {

    /**
     * Bundle key read in onCreate; with no arguments columnCount keeps its default of 1.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    /**
     * Set only by the one-argument constructor; the no-argument constructor leaves it null.
     */
    private List<Lesson> tasks;
    private RecyclerView recyclerView;
    private DownloadingAdapter adapter;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DownloadingFragment() {
    }


    /**
     * Also stores the list in the shared manager, so getCount and getTask read this same list; a
     * later fragment built this way replaces it there.
     */
    public DownloadingFragment(List<Lesson> tasks) {
        this.tasks = tasks;
        DownloadManager.getInstance().setTasks(tasks);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only values above 1 select a grid; 0 or a negative count gives the linear layout.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading_list, container, false);
        // Set the adapter
        adapter = new DownloadingAdapter(tasks);
        Log.e("viewAdapter count---", String.valueOf(adapter.getItemCount()));
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // Clearing first detaches any adapter already on this view before the new one is
            // attached.
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);
        }
        // The weak reference lets the singleton's listener call back into this fragment without
        // keeping a destroyed fragment reachable.
        DownloadManager.getInstance().startListening(new WeakReference<DownloadingFragment>(this));
        return view;
    }


    @Override
    public void onDestroy() {
        // onDestroyView normally runs release first, so here downloadListener is already null and
        // the registered tasks are already cleared.
        DownloadManager.getInstance().release();
        adapter = null;
        FileDownloader.getImpl().unBindServiceIfIdle();
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        Log.e("downloadingfragment", "================");
        // Runs before super.onDestroyView, removing the connect listener and dropping every
        // BaseDownloadTask registered with the manager.
        DownloadManager.getInstance().release();
        adapter = null;
        FileDownloader.getImpl().unBindServiceIfIdle();
        super.onDestroyView();
    }

    /**
     * Posts the notify to the activity's UI thread; adapter is checked again inside the Runnable
     * because onDestroyView may null it before the Runnable runs.
     */
    public void refreshList() {
        if (adapter != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Sets each lesson's checked flag and mirrors it into selectedItems by position; with 3 tasks
     * and true, keys 0, 1 and 2 map to true, and with false those keys are removed.
     */
    public void selectAll(Boolean checked) {

        int i = 0;

        for (Lesson task : tasks) {
            task.checked = checked;
            if (checked) {
                adapter.selectedItems.put(i, checked);
            } else {
                adapter.selectedItems.remove(i);
            }
            i++;
        }

        adapter.notifyDataSetChanged();
    }


    public void setAllEditable(Boolean flag) {
        for (Lesson task : tasks) {
            task.editable = flag;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Collects each position marked true, deletes that lesson's file, download records and
     * database row, and drops its selection entry. Positions are removed from tasks only after the
     * loop, so the indexes read inside it stay valid.
     */
    public void deleteSelected() {
        if (adapter.selectedItems.size() == 0) {
            Toast.makeText(getActivity(), "选择要删除的下载任务", Toast.LENGTH_SHORT).show();
            return;
        }
        Iterator<Map.Entry<Integer, Boolean>> iterator = adapter.selectedItems.entrySet().iterator();
        List<Integer> keyList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            Boolean value = entry.getValue();
            if (value) {
                keyList.add(entry.getKey());
                Lesson lesson = tasks.get(entry.getKey());
                // localPath is used as the file's path here; a missing file is skipped.
                File file = new File(lesson.localPath);
                if (file.exists()) {
                    file.delete();
                }
                // fileNames maps a download id to its save path; every id whose path equals
                // localPath has its FileDownloader record cleared.
                for (Map.Entry<Integer, String> downloadEntry : adapter.fileNames.entrySet()) {
                    if (downloadEntry.getValue().equals(lesson.localPath)) {
                        FileDownloader.getImpl().clear(downloadEntry.getKey(), downloadEntry.getValue());
                    }
                }
                // Opens and closes its own DownloadDatabase for each deleted lesson.
                DownloadDatabase db = new DownloadDatabase();
                db.open();
                db.deleteLesson(lesson.id, lesson.fileType);
                db.close();
                // Removing through the iterator is what allows the map to change while it is being
                // walked.
                iterator.remove();
            }
        }
        // Remove from the highest position down so earlier removals don't shift later ones
        Collections.sort(keyList, Collections.reverseOrder());
        // With keys 1 and 3 the order is 3 then 1, so index 1 still names the same lesson after 3
        // is gone; intValue() selects List.remove(int) rather than remove(Object).
        for (Integer key : keyList) {
            tasks.remove(key.intValue());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Process-wide holder shared by every DownloadingFragment: the lesson list, a SparseArray of
     * download tasks by id, and one service-connect listener.
     */
    public static class DownloadManager {
        /**
         * Filled by registerTaskListener and emptied by clearListeners or release; bindViewHolder
         * looks tasks up here.
         */
        private SparseArray<BaseDownloadTask> downloadTasks = new SparseArray<>();
        private FileDownloadConnectListener downloadListener;
        private List<Lesson> tasks;


        private DownloadManager() {
        }

        /**
         * Removes the previous listener first, so at most one listener from this manager is
         * registered with FileDownloader; both callbacks only refresh the list while the fragment
         * is still reachable.
         */
        private void registerListener(final WeakReference<DownloadingFragment> fragment) {
            if (downloadListener != null) {
                FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
            }

            downloadListener = new FileDownloadConnectListener() {

                @Override
                public void connected() {
                    if(fragment != null && fragment.get() != null)
                        fragment.get().refreshList();
                }

                @Override
                public void disconnected() {
                    if(fragment != null && fragment.get() != null)
                        fragment.get().refreshList();
                }
            };
            FileDownloader.getImpl().addServiceConnectListener(downloadListener);
        }

        /**
         * SingletonHolder is initialised on the first call, so the instance is created lazily
         * under the JVM's class-initialisation locking.
         */
        public static DownloadManager getInstance() {
            return SingletonHolder.INSTANCE;
        }

        public void startListening(WeakReference<DownloadingFragment> fragment) {
            // A new listener is registered only when isServiceConnected() is false. Otherwise
            // the existing one, if any, stays.
            if (!FileDownloader.getImpl().isServiceConnected()) {
                FileDownloader.getImpl().bindService();
                registerListener(fragment);
            }
        }

        private void unregisterListener() {
            FileDownloader.getImpl().removeServiceConnectListener(downloadListener);
            downloadListener = null;
        }

        /**
         * Reads the list given to setTasks, which is the fragment's own list.
         */
        public int getCount() {
            return tasks.size();
        }

        /**
         * Returns FileDownloader's status byte for this id and path; pass it to isCompleted to
         * test for completion.
         */
        public int getStatus(int id, String savePath) {
            return FileDownloader.getImpl().getStatus(id,
                    savePath);
        }

        public Lesson getTask(int position) {
            return tasks.get(position);
        }

        /**
         * Ids with no registered task are left as bound.
         */
        public void bindViewHolder(int id, DownloadingAdapter.DownloadingViewHolder holder) {
            BaseDownloadTask task = downloadTasks.get(id);
            if (task == null) {
                return;
            }

            // The holder becomes the task's tag, so anything reading this task's tag gets the
            // bound holder.
            task.setTag(holder);
        }

        public void registerTaskListener(BaseDownloadTask task) {
            // The key is task.getId(); a second task with the same key replaces the first.
            downloadTasks.put(task.getId(), task);

        }

        public boolean isServiceConnected() {
            return FileDownloader.getImpl().isServiceConnected();
        }


        public void setTasks(List<Lesson> tasks) {
            this.tasks = tasks;
        }


        /**
         * Both byte counts come from FileDownloader by download id.
         */
        public long getTotalBytes(int id) {
            return FileDownloader.getImpl().getTotal(id);
        }

        public long getDownloadedBytes(int id) {
            return FileDownloader.getImpl().getSoFar(id);
        }


        /**
         * Drops the connect listener first, then forgets every registered task.
         */
        public void release() {
            unregisterListener();
            clearListeners();
        }

        public void clearListeners() {
            downloadTasks.clear();
        }

        public boolean isCompleted(int status) {
            return status == FileDownloadStatus.completed;
        }

        public void removeListener(int key) {
            downloadTasks.remove(key);
        }



        /**
         * Holder class whose static field creates the single DownloadManager when the class is
         * first loaded.
         */
        private final static class SingletonHolder {
            private final static DownloadManager INSTANCE = new DownloadManager();
        }
    }

}
