/*
 * Shows downloaded lessons in a RecyclerView through a DownloadAdapter whose selectedItems map,
 * keyed by position, records the marked rows. setCheckboxVisible and selectAll change a flag on
 * every lesson and rebind the rows; showDeleteDialog asks for confirmation, and its confirm button
 * runs deleteSelected, which removes files, database rows and list entries before the adapter is
 * notified. The adapter is built in onCreateView, so these public methods need the view to exist
 * first. Row taps pass a lesson's local path to PdfShowActivity, and the remaining overrides
 * report lifecycle events to analytics.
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

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.PdfShowActivity;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.adapter.DownloadAdapter;
import com.lornerix.mydownloader.model.Lesson;
import com.lornerix.mydownloader.util.DownloadDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lists downloaded lessons. Rows can be selected for deletion, and tapping a row opens its file in
 * PdfShowActivity.
 */
public class DownloadListFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    /**
     * Handed to DownloadAdapter in onCreateView; deleteSelected, selectAll and the row click all
     * index it by position.
     */
    private List<Lesson> files;
    private DownloadAdapter adapter;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public DownloadListFragment(){

    }

    /**
     * Recreation goes through the empty constructor, which leaves files null.
     */
    public DownloadListFragment(List<Lesson> files) {
       this.files = files;
   }

    /**
     * For each position marked true, this deletes the file at lesson.localPath and the database row
     * for id and file type, then drops the map entry. List removal waits until the loop ends, so the
     * positions used for lookups stay valid.
     */
    private void deleteSelected() {
        // An explicit iterator lets entries be removed from the map while walking it.
        Iterator<Map.Entry<Integer,Boolean>> iterator = adapter.selectedItems.entrySet().iterator();
        List<Integer> positions = new ArrayList<>();

        while(iterator.hasNext()) {
            Map.Entry<Integer,Boolean> entry = iterator.next();
            if (entry.getValue()){
                positions.add(entry.getKey());
                // Map keys index files directly, so they must still match the list order when this
                // runs.
                Lesson lesson = files.get(entry.getKey());
                File file = new File(lesson.localPath);
                // The database row below is deleted whatever this call returns.
                file.delete();
                // A connection is opened and closed for each selected lesson.
                DownloadDatabase db = new DownloadDatabase();
                db.open();
                db.deleteLesson(lesson.id, lesson.fileType);
                db.close();

                iterator.remove();

            }

        }

       // Removing from the highest index down keeps lower indexes in place. For positions 1 and 3,
       // index 3 goes first and then 1; ascending order would remove 1 and then take what had been
       // index 4.
       Collections.sort(positions, Collections.reverseOrder());
       for (Integer item : positions){
           // The int cast picks List.remove(int index); an Integer argument would call
           // remove(Object) and search for an equal element instead.
           files.remove((int)item);
       }
    }

    public void showDeleteDialog() {

        // With no map entries the user only gets a prompt to choose files, and no dialog opens.
        if (adapter.selectedItems.size() == 0){
            Toast.makeText(getActivity(), "选择要删除的文件",Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_customize, null);
        dialogBuilder.setView(dialogView);

        ImageButton sureButton = dialogView.findViewById(R.id.sure_btn);

        ImageButton cancelButton = dialogView.findViewById(R.id.cancel_btn);

        ImageButton closeButton = dialogView.findViewById(R.id.close_btn);

        // show() builds and displays the dialog; the button listeners below need this instance to
        // dismiss it.
        final AlertDialog dialog = dialogBuilder.show();

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Deletion runs first so that notifyDataSetChanged rebinds against the shortened
                // list.
                deleteSelected();
                adapter.notifyDataSetChanged();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel and close both only dismiss, leaving the selection as it was.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();
    }

    /**
     * Sets each lesson's checked flag and stores the same flag under its position, including false
     * when clearing. For three lessons and false, the map holds 0, 1 and 2, all false.
     */
    public void selectAll(Boolean flag) {

        int i = 0;
        for(Lesson file: files) {
            file.checked = flag;
            adapter.selectedItems.put(i,flag);
            i++;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the editable flag changes; the rebind below lets the adapter read it for every row.
     */
    public void setCheckboxVisible(Boolean  flag) {

        for(Lesson file: files) {
            file.editable = flag;
        }
        adapter.notifyDataSetChanged();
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
        View view = inflater.inflate(R.layout.fragment_download_list, container, false);

        // Built before the instance check, so the adapter exists even when the root is not a
        // RecyclerView.
        adapter = new DownloadAdapter(files);


        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView downloadList = (RecyclerView) view;
            // A count of one or less gives a linear list; a larger count gives a grid with that
            // many columns.
            if (columnCount <= 1) {
                downloadList.setLayoutManager(new LinearLayoutManager(context));
            } else {
                downloadList.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            downloadList.setAdapter(adapter);
            adapter.setOnItemClickListener(new DownloadAdapter.OnItemClickListener(){
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), PdfShowActivity.class);
                    Bundle bundle = new Bundle();
                    // localPath holds the file path, the same path deleteSelected removes.
                    bundle.putString("pdf_path", files.get(position).localPath);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // These overrides each call super first and then report the event to the analytics helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
