/*
 * Lists lessons in a RecyclerView and lets the user pick which ones to download by tapping them. A
 * tap toggles the row's status icon and adds the lesson to, or removes it from, selectedLessons, a
 * list supplied and shared by the caller. The number of picked lessons is written to a
 * video_number view in the host activity. Lessons whose status is not 0 cannot be picked and only
 * show a toast, and lessons whose coursewareUrl is a non-null empty string show a centered toast
 * instead.
 */
package com.lornerix.mydownloader.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.adapter.HandoutAdapter;
import com.lornerix.mydownloader.model.Lesson;

import java.util.List;

public class HandoutFragment extends Fragment {
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;
    /**
     * Owned by the caller; taps change it in place, so the caller sees every pick.
     */
    private List<Lesson> selectedLessons;
    private List<Lesson> lessons;
    private HandoutAdapter adapter ;
    private ImageView statusView;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HandoutFragment() {
    }

    public HandoutFragment(List<Lesson> selectLessons, List<Lesson> lessons) {
        this.selectedLessons = selectLessons;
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
        View view = inflater.inflate(R.layout.fragment_handout_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Gives each item 2 pixels on every side, so neighbouring items end up 4
                    // pixels apart.
                    outRect.set(2, 2, 2, 2);
                }
            });
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }
            // The adapter also receives the activity; its click listener is attached just after it
            // is set on the view.
            adapter = new HandoutAdapter(lessons, getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new HandoutAdapter.OnItemClickListener() {


                @Override
                @SuppressLint("WrongConstant")
                public void onItemClick(View itemview, int position) {
                    // Only a non-null empty coursewareUrl counts as having no handout; null passes
                    // through to the selection logic.
                    if(
                        lessons.get(position).coursewareUrl==null || lessons.get(position).coursewareUrl.length()>0
                    ) {
                        // Status 0 is pickable; status 1 selects the first toast message and any
                        // other value selects the second.
                        if (lessons.get(position).status == 0) {
                            statusView = itemview.findViewById(R.id.video_status);
                            // The icon's visibility is the selection state: GONE means not yet
                            // picked, so a tap on a GONE icon picks the lesson.
                            if (statusView.getVisibility() == View.GONE) {
                                statusView.setVisibility(View.VISIBLE);
                                selectedLessons.add(lessons.get(position));
                            } else {
                                statusView.setVisibility(View.GONE);
                                // List.remove(Object) drops the first element equal to this
                                // lesson.
                                selectedLessons.remove(lessons.get(position));
                            }
                            // Looked up in the activity, not this fragment's view, so the activity
                            // layout must contain it.
                            TextView videoNumber = getActivity().findViewById(R.id.video_number);
                            if (selectedLessons.size() > 0) {
                                videoNumber.setText(String.valueOf(selectedLessons.size()));
                                videoNumber.setVisibility(View.VISIBLE);
                            } else {
                                videoNumber.setVisibility(View.GONE);
                            }

                        } else {
                            // The @SuppressLint("WrongConstant") on this method covers the literal
                            // durations 100 and 600 passed here instead of Toast.LENGTH_*
                            // constants.
                            Toast toast = Toast.makeText(getActivity(),
                                    lessons.get(position).status == 1 ? "已在下载列表……" : "文件已下载！",
                                    100);
                            toast.show();
                        }
                    }
                    else{
                        Toast toast = Toast.makeText(getActivity(),"该课没有讲义.",600);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                }

            });
        }
        return view;
    }

}
