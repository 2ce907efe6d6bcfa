/*
 * Lists downloaded lesson files, opens one in TestActivity on tap, and deletes the checked files
 * after a confirmation dialog. The adapter's selectedItems map, keyed by list position, records
 * which rows are checked; selectAll fills or clears it, and confirmDelete shows the dialog only
 * when the map is non-empty. Confirming runs deleteCheckedFiles, which removes each checked
 * lesson's file, database row and list entry, and then the adapter is refreshed. The lessons list
 * given to the constructor is the same one passed to the adapter and is changed in place.
 */
package com.lornerix.mydownloader.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.yilv.videodemo.TestActivity;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.adapter.DownloadAdapter;
import com.lornerix.mydownloader.adapter.LessonFileAdapter;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.DownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LessonFileFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    private List<Lesson> lessons;
    private LessonFileAdapter adapter;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public LessonFileFragment() {
    }

    public LessonFileFragment(List<Lesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lesson_file_list, container, false);
        // Created before the instanceof check, so the click listener below has an adapter even if
        // the layout root is not a RecyclerView.
        adapter = new LessonFileAdapter(lessons);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            recyclerView.setAdapter(adapter);
        }
        // The setter takes DownloadAdapter's listener type, not one declared by LessonFileAdapter.
        adapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The keys url_path and title are the extras TestActivity receives.
                Intent intent = new Intent(getActivity(), TestActivity.class);
                Bundle bundle = new Bundle();
                // localPath is sent as the path; deleteCheckedFiles treats the same value as the
                // file on disk.
                bundle.putString("url_path", lessons.get(position).localPath);
                bundle.putString("title", lessons.get(position).title);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return view;
    }

    /**
     * Does not notify the adapter; the dialog's confirm handler does that once this returns.
     */
    private void deleteCheckedFiles() {
        Iterator<Map.Entry<Integer, Boolean>> iterator = adapter.selectedItems.entrySet().iterator();
        List<Integer> keyList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry<Integer, Boolean> entry = iterator.next();
            Boolean value = entry.getValue();
            if (value) {
                keyList.add(entry.getKey());
                Lesson lesson = lessons.get(entry.getKey());
                File file = new File(lesson.localPath);
                // The boolean from delete() is ignored, so a missing file still lets the database
                // row and list entry be removed.
                file.delete();
                DownloadDatabase db = new DownloadDatabase();
                db.open();
                db.deleteLesson(lesson.id, lesson.fileType);
                db.close();
                // Removing through the iterator is what allows selectedItems to change while it is
                // being walked.
                iterator.remove();
            }
        }
        // Remove from the highest position down so earlier removals don't shift later ones
        Collections.sort(keyList, Collections.reverseOrder());
        for (Integer key : keyList) {
            // With keys 0 and 2 the order is 2 then 0, and intValue() selects List.remove(int)
            // rather than remove(Object).
            lessons.remove(key.intValue());
        }
    }


    /**
     * Returns early with a toast when nothing is selected; otherwise shows a custom dialog whose
     * confirm button performs the deletion.
     */
    public void confirmDelete() {
        if (adapter.selectedItems.size() == 0) {
            Toast.makeText(getActivity(), "选择要删除的文件", Toast.LENGTH_SHORT).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customize, null);
        builder.setView(view);
        ImageButton sureButton = view.findViewById(R.id.sure_btn);
        ImageButton cancelButton = view.findViewById(R.id.cancel_btn);
        ImageButton closeButton = view.findViewById(R.id.close_btn);
        // builder.show() creates and displays the dialog; the result is final so the click
        // handlers below can dismiss it.
        final AlertDialog dialog = builder.show();
        sureButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletes first, then refreshes the list, then closes the dialog.
                        deleteCheckedFiles();
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                    }
                }
        );
        // Cancel and close only dismiss, leaving the current selection unchanged.
        cancelButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        closeButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SuppressLint("WrongConstant")
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }


    /**
     * Marks every lesson checked or unchecked and mirrors that into selectedItems by position;
     * with two lessons and true, keys 0 and 1 map to true.
     */
    public void selectAll(Boolean flag) {

        int i = 0;

        for (Lesson lesson : lessons) {
            lesson.checked = flag;
            if (flag) {
                adapter.selectedItems.put(i, flag);
            } else {
                adapter.selectedItems.remove(i);
            }
            i++;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets editable on every lesson, then redraws all rows.
     */
    public void setAllEditable(Boolean flag) {
        for (Lesson lesson : lessons) {
            lesson.editable = flag;
        }
        adapter.notifyDataSetChanged();
    }

}
