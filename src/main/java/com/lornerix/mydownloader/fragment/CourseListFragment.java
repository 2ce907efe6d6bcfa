/*
 * Shows one row per course and subject pair read from the download database, with file counts and
 * total size gathered from a completed-download summary. refresh loads the data through
 * loadCourses and rebuilds the adapter through setupList, and tapping a row opens DownloadDetail
 * with that row's subject and course ids. onCreateView picks the layout manager from the column
 * count and shows the list given to the constructor; it must run before refresh, because setupList
 * uses the RecyclerView it stores. The remaining overrides forward lifecycle events to the
 * analytics helper.
 */
package com.lornerix.mydownloader.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.lornerix.mydownloader.DownloadDetail;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.adapter.CourseAdapter;
import com.lornerix.mydownloader.adapter.VideoListAdapter;
import com.lornerix.mydownloader.model.VideoMeta;
import com.lornerix.mydownloader.util.DownloadDatabase;

import java.util.ArrayList;
import java.util.List;

public class CourseListFragment extends Fragment {

    /**
     * Argument key read in onCreate for the number of grid columns.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    /**
     * Holds the list given to the constructor until refresh replaces it with rows loaded from the
     * database.
     */
    private List<VideoMeta> courses;
    private CourseAdapter adapter;
    /**
     * Set only in onCreateView, and only when the inflated root is a RecyclerView.
     */
    private RecyclerView recyclerView;
    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CourseListFragment(){

    }


    /**
     * Recreation goes through the empty constructor, so a list passed here is not restored.
     */
    public CourseListFragment(List<VideoMeta> courses) {
        this.courses = courses;
    }



    /**
     * Builds one VideoMeta per course/subject row. A second pass fills the
     * counters from the completed summary. Example: summary rows (type 0, 5 files, size 100) and
     * (type 1, 2 files, size 40) give videoCount 5, handoutCount 2 and totalSize 140.
     */
    private List<VideoMeta> loadCourses(){

        // Assigning the field here replaces the fragment's list while loading; refresh then
        // assigns the same list again.
        this.courses = new ArrayList<VideoMeta>();
        // Needs an attached activity; the database stays open across both passes until the close
        // at the end.
        DownloadDatabase db = new DownloadDatabase(getActivity());
        db.open();
        Cursor c = db.queryCourseSubjects();
        Log.e("course lenght=========", String.valueOf(c.getCount()));
        if (c != null) {
            while (c.moveToNext()) {
                // Column indexes are looked up by name on every row, so the query's column order
                // does not matter.
                int course_id =  c.getInt(c.getColumnIndex("course_id"));
                int subject_id =  c.getInt(c.getColumnIndex("subject_id"));
                String subject_name =  c.getString(c.getColumnIndex("subject_name"));
                String course_name =  c.getString(c.getColumnIndex("course_name"));

                VideoMeta info = new VideoMeta();
                info.courseId = course_id;
                info.subjectId = subject_id;



                info.subjectName = subject_name;
                info.courseName = course_name;



                // Zeroed so the summary pass can add sizes into totalSize.
                info.handoutCount = 0;
                info.videoCount = 0;
                info.totalSize = 0;

                Log.e("course info=========", String.valueOf(info.courseId) +"," + info.subjectName);
                this.courses.add(info);
            }
        }
        c.close();

        for (VideoMeta course: this.courses) {
            // One summary query per course and subject pair, each cursor closed after it is read.
            c = db.queryCompletedSummary(course.subjectId, course.courseId);
            if (c != null) {
                while (c.moveToNext()) {

                    int filescount =  c.getInt(c.getColumnIndex("files_count"));
                    int totalsize =  c.getInt(c.getColumnIndex("total_size"));

                    int filetype =  c.getInt(c.getColumnIndex("file_type"));
                   // File type 0 sets videoCount and any other type sets handoutCount. A later
                   // row of the same type overwrites the earlier count.
                   if (filetype == 0)
                       course.videoCount = filescount;
                   else
                       course.handoutCount = filescount;

                    // Unlike the counts, sizes from every summary row are added together as int
                    // values.
                    course.totalSize += totalsize;
                }
                c.close();
            }
        }
        db.close();
        return this.courses;
    }

    /**
     * Replaces the adapter on each call. The click handler reads the list this adapter shows.
     */
    public void setupList(){
        final List<VideoMeta> shown = courses;
        adapter = new CourseAdapter(courses);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DownloadDetail.class);
                Bundle bundle = new Bundle();
                // The two extras carry the ids of the tapped row into the started activity.
                bundle.putInt("subject_id", shown.get(position).subjectId);
                bundle.putInt("course_id", shown.get(position).courseId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Reads the database on every call; when no rows come back, setupList is skipped and the
     * current adapter keeps what it showed.
     */
    public void refresh(){
        this.courses = loadCourses();
        if (this.courses.size()>0) {
            setupList();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt gives 0 when the key is absent, which still selects a single-column list
            // below.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);




        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            // A count of one or less gives a linear list; a larger count gives a grid with that
            // many columns.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            // Shows the constructor's list at once; a later refresh swaps in a new adapter.
            setupList();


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
