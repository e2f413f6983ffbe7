/*
 * Lists Tab3 entries that the user can mark as collected and keeps those marks in a Collect
 * database table. In onViewCreated the list is read from the arguments, the database is opened and
 * the adapter is set. An item click then flips the entry's flag and inserts or deletes its row.
 * queryAll reads the table on a worker thread and posts the result to the main thread. There it
 * replaces tab3sCollected, recomputes every entry's flag and refreshes the adapter. The collect
 * button opens Act32 with the collected list, and returning from it reloads the table.
 */
package com.branevan.audit;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

import com.branevan.audit.activity.Act32;
import com.branevan.audit.adapter.MyRecycleAdapter3;
import com.branevan.audit.bean.Tab3;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.MyDBHelper;

public class TabFragment3 extends Fragment {

    /**
     * Sent with the Act32 request, and checked in onActivityResult to trigger the reload.
     */
    private static final int REQUEST_CODE_COLLECT = 10000;

    private List<Tab3> tab3List;
    private Context context;

    private MyRecycleAdapter3 myRecycleAdapter3;

    /**
     * Holds the rows last read from Collect. Only queryAll replaces it, as a whole, on the main
     * thread.
     */
    List<Tab3> tab3sCollected = new ArrayList<>();

    /**
     * Both are set in onViewCreated; insert, delete and queryAll use the database and must not run
     * before that.
     */
    MyDBHelper myDBHelper = null;
    SQLiteDatabase sqLiteDatabase = null;

    Handler handler = new Handler(Looper.getMainLooper());

    public TabFragment3() {
    }

    /**
     * Only the list goes into the arguments Bundle, so it must be Serializable at runtime. The
     * context parameter is not kept.
     */
    public TabFragment3(List<Tab3> tab3List, Context context) {
        Bundle args = new Bundle();
        args.putSerializable("tab3List", (Serializable) tab3List);
        setArguments(args);
    }

    /**
     * Deletes every row whose name matches, so entries that share a name lose their rows together.
     */
    private void delete(Tab3 tab3) {
        sqLiteDatabase.delete("Collect", "name = ?", new String[]{tab3.name});
    }

    /**
     * Membership is decided by Tab3's equals, because the loaded rows are new objects and not the
     * ones in tab3List. Entries not found are set to false, which clears stale marks.
     */
    private void initTab3List() {
        for (Tab3 tab : tab3List) {
            tab.isCollected = tab3sCollected.contains(tab);
        }
    }

    private void insert(Tab3 t) {
        ContentValues values = new ContentValues();
        values.put("name", t.name);
        values.put("content", t.content);

        sqLiteDatabase.insert("Collect", null, values);
    }

    // Reads the collected entries off the main thread, then updates the lists and refreshes on it
    private void queryAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows go into a local list, so tab3sCollected is not touched off the main thread.
                List<Tab3> rows = new ArrayList<>();
                Cursor cursor = sqLiteDatabase.query("Collect", null, null, null, null, null, null);
                // On an empty table moveToFirst returns false and rows stays empty. The
                // main-thread step then clears the collected list and unmarks every entry.
                if (cursor.moveToFirst()) {
                    do {
                        Tab3 tab3 = new Tab3();
                        tab3.name = cursor.getString(cursor.getColumnIndex("name"));
                        tab3.content = cursor.getString(cursor.getColumnIndex("content"));
                        rows.add(tab3);
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // The lists the screen reads, and the adapter, must be changed on the main thread,
                // hence the handler bound to the main looper.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        tab3sCollected.clear();
                        tab3sCollected.addAll(rows);
                        initTab3List();
                        myRecycleAdapter3.notifyDataSetChanged();
                    }
                });

            }
        }).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not resultCode, so any return from Act32 reloads from
        // the database.
        if (requestCode == REQUEST_CODE_COLLECT) {
            queryAll();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab3, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields come from the arguments and the host, so a fragment that the system
        // recreates through the no-argument constructor has them too.
        tab3List = (List<Tab3>) requireArguments().getSerializable("tab3List");
        context = requireContext();
        ImageView collectBtn = view.findViewById(R.id.tab3_collect);
        RecyclerView recyclerView = view.findViewById(R.id.tab3_recycle);

        // The database must be open before queryAll is called below.
        myDBHelper = MyDBHelper.getInstance(context);
        sqLiteDatabase = myDBHelper.getWritableDatabase();

        // The adapter is created before queryAll starts, so the posted runnable finds a non-null
        // adapter to notify.
        myRecycleAdapter3 = new MyRecycleAdapter3(tab3List, context);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(myRecycleAdapter3);

        myRecycleAdapter3.setOnItemClickListener(new MyRecycleAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The flag is flipped and the row redrawn before the write. The new value picks
                // insert or delete.
                Tab3 tab = tab3List.get(position);

                tab.isCollected = !tab.isCollected;
                myRecycleAdapter3.notifyItemChanged(position);

                // Only the database changes here. tab3sCollected keeps its old contents until the
                // next queryAll.
                if (tab.isCollected)
                    insert(tab);
                else
                    delete(tab);

            }
        });

        collectBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Act32.class);
                // The list passed is the one from the last queryAll, so clicks made since then are
                // in the database but not in this extra.
                intent.putExtra("tab3ListCollected", (Serializable) tab3sCollected);

                Log.d("tbbbbb", "onClick: " + tab3sCollected.size());

                startActivityForResult(intent, REQUEST_CODE_COLLECT);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // First load; it also sets each entry's collected flag from the stored rows.
        queryAll();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This override and the three below call super and then report the same event to the tracking
     * helper.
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
