/*
 * Shows a list of lessons in a RecyclerView and lets the user tap lessons to add them to or take
 * them out of a selection list supplied by the caller. Both lists come in through the two-argument
 * constructor and are used directly, so changes to selectedLessons are seen by whoever owns that
 * list. A tap on a lesson that has a video URL toggles its status icon and its selection. A tap on
 * one without a URL posts a form to a server, and a non-empty video_url in the reply is stored on
 * the lesson and the lesson is selected. Network callbacks run off the main thread and hand all UI
 * work to the Handler.
 */
package com.lornerix.mydownloader.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lornerix.mydownloader.R;
import com.lornerix.mydownloader.adapter.VideoListAdapter;
import com.lornerix.mydownloader.model.Lesson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class VideoListFragment extends Fragment {

    /**
     * Argument key read in onCreate; a value of 1 or less gives a single-column list, and a higher
     * value gives a grid.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int columnCount = 1;

    private VideoListAdapter adapter;
    /**
     * Shared by the click handler and the network callback; each assigns it from the tapped item's
     * view before using it.
     */
    ImageView statusIcon;

    /**
     * Bound to the thread that creates the fragment; network callbacks post toasts and view
     * changes through it.
     */
    Handler handler = new Handler();
    List<Lesson> selectedLessons;
    List<Lesson> lessons;
    /**
     * Both lists are kept by reference: lessons backs the adapter and its positions, and
     * selectedLessons collects the lessons chosen for download.
     */
    public VideoListFragment(List<Lesson> selectedLessons,List<Lesson> lessons){
        this.selectedLessons = selectedLessons;
        this.lessons = lessons;
    }

    public VideoListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getInt returns 0 when the key is missing, and 0 still selects the linear layout.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_list_list, container, false);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Puts a 2-pixel gap on every side of each item, so neighbouring items end up
                    // 4 pixels apart.
                    outRect.set(2,2, 2, 2);
                }

            });

            // Example: columnCount 3 gives a three-column grid, while 0 or 1 gives a vertical
            // list.
            if (columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
            }

            adapter = new VideoListAdapter(lessons, getActivity());
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new VideoListAdapter.OnItemClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onItemClick(View view, int position) {
                    Log.e("=================",lessons.get(position).title+"==="+lessons.get(position).videoUrl);
                    // A lesson that is already queued (status 1) or already downloaded (any other
                    // non-zero status) only shows a toast and leaves the selection unchanged.
                    if(lessons.get(position).status != 0){
                        String title = "文件已下载！";
                        if(lessons.get(position).status == 1)
                            title = "已在下载列表……";
                        Toast.makeText(getActivity(),title,100).show();
                        return;
                    }

                    if (lessons.get(position).videoUrl != null && lessons.get(position).videoUrl.length()>0) {
                        statusIcon = view.findViewById(R.id.video_status);
                        // The icon's visibility stands for selection: visible means the lesson is
                        // in selectedLessons, so the icon and the list are toggled together to
                        // stay in step.
                        if (statusIcon.getVisibility() == View.VISIBLE) {
                            statusIcon.setVisibility(View.GONE);
                            // Lesson does not override equals, so remove matches this same object.
                            selectedLessons.remove(lessons.get(position));
                        } else {
                            statusIcon.setVisibility(View.VISIBLE);
                            selectedLessons.add(lessons.get(position));
                        }

                        // The counter lives in the host activity's layout; it shows the selection
                        // size and is hidden when the selection is empty.
                        TextView numberTextView = getActivity().findViewById(R.id.video_number);
                        if (selectedLessons.size() > 0) {
                            numberTextView.setText(String.valueOf(selectedLessons.size()));
                            numberTextView.setVisibility(View.VISIBLE);
                        }else
                            numberTextView.setVisibility(View.GONE);
                    }else{
                        // No URL yet: ask the server for the video address of this course
                        Log.e("============1=====",lessons.get(position).classroomId);
                        // classroomId must be a decimal integer string, or Integer.parseInt throws
                        // before any request is sent.
                        requestVideoAccess(view,position, Integer.parseInt(lessons.get(position).classroomId));
                    }
                }
            });
        }
        return view;
    }

    private void requestVideoAccess(final View view, final int position, final int courseId){
        OkHttpClient okHttpClient = new OkHttpClient();
        String url = "https://v2ctest.example/app/Course/getPublicLiveCloudUserAccess";
        // Sends the lesson's classroom id as course_id, with fixed values in the other form
        // fields.
        FormBody requestBody = new FormBody.Builder()
                .add("id","")
                .add("role","user")
                .add("nickname","")
                .add("course_id", String.valueOf(courseId))
                .add("playback","pd")
                .build();
        final Request request = new Request.Builder().url(url).post(requestBody).build();

        Call call = okHttpClient.newCall(request);

        // enqueue returns at once and runs the request on OkHttp's own threads, so both callbacks
        // arrive off the main thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast is posted to the Handler's thread because this callback runs on a
                // network thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(getActivity(),"该课不能下载.",600);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                });
                Log.d("----request failure----", "onFailure: "+e.getMessage());
            }

            @SuppressLint({"LongLogTag", "WrongConstant"})
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                Log.d( "-----response--------", response.protocol() + " " + response.code() + " " + response.message());
                Headers headers = response.headers();
                for (int i = 0 ; i < headers.size(); i++){
                    Log.d("-------response header-------", headers.name(i) +":" + headers.value(i));
                }

                // string() reads the whole body in one go, and the body can be read only once.
                String s = response.body().string();
                final JSONObject result = JSON.parseObject(s);
                // Only a ret of exactly "200" goes on; any other value shows the toast and stops.
                if(!result.getString("ret").equals("200")){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(getActivity(),"该课不能下载.",600);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                    });
                    return;
                }
                Log.e( "-------ret--------------", result.getString("ret"));
                // The data field is read back as text and parsed into its own object before
                // video_url is looked up.
                final JSONObject dataObj = JSON.parseObject(result.getString("data"));
                Log.e( "-------video url---------", String.valueOf(dataObj.getString("video_url")));

                // Storing a non-empty video_url on the lesson means later taps on it take the
                // toggle path instead of requesting again.
                if( dataObj.containsKey("video_url") &&dataObj.getString("video_url").length()>0){
                    lessons.get(position).videoUrl = dataObj.getString("video_url");
                    // Added on the network thread before the UI update is posted, so the count
                    // shown there already includes this lesson.
                    selectedLessons.add(lessons.get(position));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // view is the tapped item's view captured when the request began, so
                            // the icon is shown on that item.
                            statusIcon = view.findViewById(R.id.video_status);
                            statusIcon.setVisibility(View.VISIBLE);

                            TextView numberTextView = getActivity().findViewById(R.id.video_number);
                            if (selectedLessons.size() > 0) {
                                numberTextView.setText(String.valueOf(selectedLessons.size()));
                            }
                            // Example: after the first lesson is added, the size is 1, the counter
                            // reads "1" and becomes visible.
                            numberTextView.setVisibility(selectedLessons.size() > 0?View.VISIBLE:View.GONE);
                        }
                    });
                }else{
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(getActivity(),"该课不能下载.",600);
                            toast.setGravity(Gravity.CENTER,0,0);
                            toast.show();
                        }
                    });
                }

            }
        });
    }

}
