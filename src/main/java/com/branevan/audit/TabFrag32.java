/*
 * Lists the rows stored in the Collect table and lets the user remove them. onViewCreated opens
 * the database through MyDBHelper, attaches an adapter over tab3List and starts queryAll. queryAll
 * reads every row on a worker thread and posts the result to the main thread. There, tab3List is
 * refilled and initView refreshes the adapter, switching between the list and the empty-state
 * images. Clicking an item removes it from tab3List, refreshes the screen and then deletes the
 * rows with that name from the table.
 */
package com.branevan.audit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branevan.audit.adapter.MyRecycleAdapter3;
import com.branevan.audit.bean.Tab3;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MyDBHelper;

public class TabFrag32 extends Fragment {

    /**
     * This is the one list the adapter holds. It is only cleared, filled or shrunk in place and
     * never reassigned, so the adapter always sees the current rows.
     */
    private List<Tab3> tab3List = new ArrayList<>();
    /**
     * Taken from the host in onViewCreated.
     */
    private Context context;
    /**
     * imgNo and textNo form the empty state, and back1 and back2 both finish the host activity.
     */
    private ImageView imgNo, textNo, back1, back2;
    private MyRecycleAdapter3 myRecycleAdapter3;
    private RecyclerView recyclerView;
    /**
     * Both are set in onViewCreated. The database is used by the worker thread in queryAll and by
     * delete on the main thread.
     */
    MyDBHelper myDBHelper = null;
    SQLiteDatabase sqLiteDatabase = null;
    /**
     * Bound to the main looper so that queryAll can hand its rows back to the thread that owns the
     * views and the adapter.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    public TabFrag32() {
    }

    public TabFrag32(List<Tab3> tab3List, Context context) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab3_2, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The context comes from the host, also for a fragment that the system recreates.
        context = requireContext();

        imgNo = view.findViewById(R.id.study_history);
        textNo = view.findViewById(R.id.img_text);
        back1 = view.findViewById(R.id.tab3_2_back);
        back2 = view.findViewById(R.id.tab3_2_back_text);
        recyclerView = view.findViewById(R.id.tab3_2_recycle);

        myDBHelper = MyDBHelper.getInstance(context);
        // Opened once per view creation and kept for both the query and the deletes.
        sqLiteDatabase = myDBHelper.getWritableDatabase();

        // The adapter gets tab3List while it is still empty; rows appear when the update that
        // queryAll posts has run.
        myRecycleAdapter3 = new MyRecycleAdapter3(tab3List, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(myRecycleAdapter3);
        myRecycleAdapter3.setOnItemClickListener(new MyRecycleAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Order matters: the row leaves the list first so that initView sees the new size.
                // For example, removing the only row makes the size 0 and shows the empty state.
                // The database delete then follows, using the removed object's name.
                Tab3 remove = tab3List.remove(position);
                initView();
                delete(remove);
            }
        });

        back1.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Finishes the host activity; back2 below does the same.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        back2.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Started after the adapter is attached, so the posted update refreshes an adapter that is
        // already on screen.
        queryAll();

        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Deletes every row in Collect whose name column equals remove.name, so two saved rows with
     * the same name are both removed. The name is bound through the ? placeholder rather than
     * joined into the SQL, and the delete runs on the calling thread.
     */
    private void delete(Tab3 remove) {
        sqLiteDatabase.delete("Collect", "name = ?", new String[]{remove.name});
    }


    /**
     * Refreshes the adapter, then shows the list when it has rows and the two empty-state images
     * otherwise. INVISIBLE keeps each hidden view's space in the layout.
     */
    private void initView() {

        myRecycleAdapter3.notifyDataSetChanged();
        if (tab3List != null && tab3List.size() != 0) {
            imgNo.setVisibility(View.INVISIBLE);
            textNo.setVisibility(View.INVISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            Log.d("tbbbbb", "onViewCreated:zzz ");
            imgNo.setVisibility(View.VISIBLE);
            textNo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void queryAll() {

        // The query runs on a new thread; the adapter's list and view updates are posted back
        // through handler, which is bound to the main looper, since both belong to the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows gather in a local list so that tab3List is touched only on the main thread.
                List<Tab3> rows = new ArrayList<>();
                // Selects all columns and all rows, with no ordering given.
                Cursor cursor = sqLiteDatabase.query("Collect", null, null, null, null, null, null);
                // moveToFirst is false for an empty table. In that case rows stays empty, the post
                // still runs and initView shows the empty state.
                if (cursor.moveToFirst()) {
                    do {
                        Tab3 item = new Tab3();
                        // The table must have name and content columns; getColumnIndex returns -1
                        // for a missing one.
                        item.name = cursor.getString(cursor.getColumnIndex("name"));
                        item.content = cursor.getString(cursor.getColumnIndex("content"));
                        // Every row read from Collect is marked as collected.
                        item.isCollected = true;
                        rows.add(item);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces the contents in place, so a repeated query does not append
                        // duplicates.
                        tab3List.clear();
                        tab3List.addAll(rows);
                        initView();
                    }
                });
            }
        }).start();

    }

    /**
     * These overrides call super and then pass the event to FragmentTrackHelper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
