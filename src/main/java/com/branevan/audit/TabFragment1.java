/*
 * Shows idioms grouped by initial letter in one scrolling list, with a letter side bar and a
 * search box. The groups arrive through the fragment arguments, and initData flattens them into
 * objects, which the main adapter displays. When scrolling stops, the side bar highlights the
 * letter of the first fully visible row, and touching a letter scrolls to its header. Typing text
 * whose changed span ends at offset 4 looks for an entry whose characters join to exactly that
 * text. On a match, a second adapter over searchList is swapped in.
 */
package com.branevan.audit;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branevan.audit.adapter.MyRecycleAdapter1;
import com.branevan.audit.bean.Tab1;
import com.branevan.audit.bean.Tab12;
import com.branevan.page_zhcy.R;
import com.branevan.page_zhcy.SideBarView;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TabFragment1 extends Fragment {

    /**
     * Read from the arguments in onViewCreated, and also searched directly by the text watcher.
     */
    private List<Tab1> tab1List;
    private Context context;
    /**
     * objects backs the full adapter, and searchList backs the one-result adapter that a search
     * creates.
     */
    List<Tab12> objects = new ArrayList<>();
    List<Tab12> searchList = new ArrayList<>();

    /**
     * The framework calls this when it recreates the fragment, and the saved arguments still carry
     * the groups.
     */
    public TabFragment1() {
    }

    public TabFragment1(List<Tab1> tab1List, Context context) {
        Bundle args = new Bundle();
        // The cast succeeds only if the list passed in is Serializable, such as an ArrayList, and
        // its Tab1 elements must be serializable too when the bundle is saved.
        args.putSerializable("tab1List", (Serializable) tab1List);
        setArguments(args);
    }

    /**
     * Flattens the groups into objects: each group adds a type 1 header row carrying its letter,
     * then its entries as type 2 rows. Example: group A with two entries and group B with one give
     * A-header, a1, a2, B-header, b1 at positions 0 to 4. The entries themselves are changed, not
     * copied. Runs on every view creation, so objects is emptied first.
     */
    private void initData() {
        objects.clear();

        for (int i = 0; i < tab1List.size(); i++) {
            Tab12 title = new Tab12();
            List<Tab12> tab12List = tab1List.get(i).tab12List;
            // type 1: letter header row
            title.type = MyRecycleAdapter1.TYPE_HEADER;
            title.charTitle = tab1List.get(i).letter;
            objects.add(title);
            for (int j = 0; j < tab12List.size(); j++) {
                Tab12 content = tab12List.get(j);
                // type 2: idiom row
                content.type = MyRecycleAdapter1.TYPE_ITEM;
                content.charTitle = tab1List.get(i).letter;
                objects.add(content);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab1, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields come from the arguments and the host, so a fragment that the system
        // recreates through the no-argument constructor has them too.
        tab1List = (List<Tab1>) requireArguments().getSerializable("tab1List");
        context = requireContext();

        EditText editText = view.findViewById(R.id.tab1_edit);
        SideBarView sideBarView = view.findViewById(R.id.tab1_side_bar);
        RecyclerView recyclerView = view.findViewById(R.id.tab1_recycle);

        initData();
        // The adapter receives this fragment itself, not just a context.
        MyRecycleAdapter1 adapter = new MyRecycleAdapter1(objects, TabFragment1.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        //检测列表移动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Stays empty unless the scroll is idle, so while dragging or settling the side
                // bar is given an empty string.
                String letter = "";
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
                    // Reads from whichever list backs the adapter attached now, because a search
                    // swaps adapters. For example, while a search result shows, position 0 is its
                    // header in searchList, not the first header in objects.
                    letter = (recyclerView.getAdapter() == adapter ? objects : searchList).get(pos).charTitle;
                    Log.d("tttop", "onScrollStateChanged: "+pos);
                }
                sideBarView.setCurrentChar(letter);
                // Requests a redraw so the new highlight is drawn.
                sideBarView.invalidate();
            }
        });

        //EditText搜索功能
        editText.addTextChangedListener(new TextWatcher() {
            // Belongs to this one watcher and is overwritten on every change.
            int lastLength=0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // start + count is where the changed span ends, which equals the text length when
                // typing at the end: typing the fourth character gives 3 + 1 = 4. Deleting gives
                // count 0, so removing the fourth character gives 3, and the full list comes back.
                lastLength=start+count;
                if (lastLength==4){
                    for (int i = 0; i < tab1List.size(); i++) {
                        List<Tab12> tab12s = tab1List.get(i).tab12List;
                        for (int j = 0; j < tab12s.size(); j++) {
                            Tab12 tab12 = tab12s.get(j);
                            StringBuilder builder = new StringBuilder();
                            // Joins every element of name, however many there are, so an entry
                            // matches only when its characters equal the whole text.
                            for (int k = 0; k < tab12.name.length; k++) {
                                builder.append(tab12s.get(j).name[k]);
                            }
                            if (s.toString().equals(builder.toString())){
                                // Cleared at each match, so searchList holds exactly one header
                                // and one entry.
                                searchList.clear();
                                Tab12 t12 = new Tab12();
                                t12.type = MyRecycleAdapter1.TYPE_HEADER;
                                // charTitle here is the group letter that initData wrote onto the
                                // entry.
                                t12.charTitle = tab12.charTitle;
                                searchList.add(t12);
                                searchList.add(tab12);
                                recyclerView.setAdapter(new MyRecycleAdapter1(searchList, TabFragment1.this));
                                sideBarView.setCurrentChar(searchList.get(0).charTitle);
                                // break leaves only the inner loop, so later groups are still
                                // searched and a later match would replace this one.
                                break;
                            }
                        }
                    }

                }else {
                    // For any other end offset the full adapter comes back and the side bar is set
                    // to "A". Four characters with no match leave the current adapter as it is.
                    recyclerView.setAdapter(adapter);
                    sideBarView.setCurrentChar("A");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        sideBarView.setOnTouchLetterChangeListener(new SideBarView.OnTouchLetterChangeListener() {
            @Override
            public void onTouchLetterChange(String letter) {
                Log.d("ssstr", "OnTouchLetterChange: " + letter);
                sideBarView.setCurrentChar(letter);
                // Scrolls to each header row whose letter matches; with one header per letter,
                // this lands on that group. scrollToPosition only brings the row into view, so the
                // header need not end up at the top.
                for (int i = 0; i < objects.size(); i++) {
                    if (objects.get(i).type == MyRecycleAdapter1.TYPE_HEADER) {
                        if (objects.get(i).charTitle.equals(letter)) {
                            Log.d("ssstr", "OnTouchLetterChangeiii: " + i);
                            recyclerView.scrollToPosition(i);
                        }
                    }
                }

            }
        });

        // Runs after all listeners are set.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each override calls super first and then forwards the event and this fragment to
     * FragmentTrackHelper.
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
