/*
 * Shows one of four season lists in a RecyclerView and switches between them with four image
 * buttons. The list of Tab2 entries travels in the fragment's arguments and is read back in
 * onViewCreated along with the host context. initAdapter then builds one MyRecycleAdapter2 per
 * season from those fields, so it must run after they are set. The spring list is shown first.
 * Each button click marks only its own button as selected and swaps the adapter. Lifecycle and
 * click events are also passed to the Sensors Data tracking helpers.
 */
package com.branevan.audit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.branevan.audit.adapter.MyRecycleAdapter2;
import com.branevan.audit.bean.Tab2;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import java.io.Serializable;
import java.util.List;

public class TabFragment2 extends Fragment {

    /**
     * Filled from the arguments in onViewCreated; the name of each entry decides which season
     * adapter receives its list.
     */
    private List<Tab2> tab2List;
    private Context context;

    /**
     * Stay null until initAdapter runs, and stay null for any season that has no matching entry;
     * showing a null adapter leaves the list empty.
     */
    MyRecycleAdapter2 adapterSpring, adapterSummer, adapterAutumn, adapterWinter;

    public TabFragment2() {
    }

    /**
     * Only the list is stored, in the arguments Bundle, so it must be Serializable at runtime or
     * the cast throws ClassCastException. The context parameter is not kept; the host context is
     * read later with requireContext.
     */
    public TabFragment2(List<Tab2> tab2List, Context context) {
        Bundle args = new Bundle();
        args.putSerializable("tab2List", (Serializable) tab2List);
        setArguments(args);

    }

    /**
     * Matches each entry's name exactly against the four season names, and skips entries with any
     * other name. With duplicate names the later entry wins. For example, entries named 春 and 秋
     * build the spring and autumn adapters and leave summer and winter null.
     */
    private void initAdapter() {
        for (Tab2 tab : tab2List) {
            switch (tab.name) {
                case "春":
                    adapterSpring = new MyRecycleAdapter2(tab.list, context);
                    break;
                case "夏":
                    adapterSummer = new MyRecycleAdapter2(tab.list, context);
                    break;
                case "秋":
                    adapterAutumn = new MyRecycleAdapter2(tab.list, context);
                    break;
                case "冬":
                    adapterWinter = new MyRecycleAdapter2(tab.list, context);
                    break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.tab2, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields come from the arguments and the host, so a fragment that the system
        // recreates through the no-argument constructor has them too.
        tab2List = (List<Tab2>) requireArguments().getSerializable("tab2List");
        context = requireContext();
        ImageView springBtn = view.findViewById(R.id.spring_btn);
        ImageView summerBtn = view.findViewById(R.id.summer_btn);
        ImageView autumnBtn = view.findViewById(R.id.autumn_btn);
        ImageView winterBtn = view.findViewById(R.id.winter_btn);



        // Spring starts selected to match the spring adapter set below, so the highlighted button
        // and the shown list agree.
        springBtn.setSelected(true);
        summerBtn.setSelected(false);
        autumnBtn.setSelected(false);
        winterBtn.setSelected(false);

        RecyclerView recyclerView = view.findViewById(R.id.tab2_recycle);

        // Runs after tab2List and context are assigned above, because both are read when the
        // adapters are built.
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapterSpring);


        // The four listeners follow one pattern: select their own button, clear the other three,
        // then show their season's adapter, so exactly one button is selected at a time.
        springBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                springBtn.setSelected(true);
                summerBtn.setSelected(false);
                autumnBtn.setSelected(false);
                winterBtn.setSelected(false);
                recyclerView.setAdapter(adapterSpring);
                // The click is reported after the view has switched, so the tracking call does not
                // change the result.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        summerBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                springBtn.setSelected(false);
                summerBtn.setSelected(true);
                autumnBtn.setSelected(false);
                winterBtn.setSelected(false);
                recyclerView.setAdapter(adapterSummer);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        autumnBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                springBtn.setSelected(false);
                summerBtn.setSelected(false);
                autumnBtn.setSelected(true);
                winterBtn.setSelected(false);
                recyclerView.setAdapter(adapterAutumn);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        winterBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                winterBtn.setSelected(true);
                springBtn.setSelected(false);
                autumnBtn.setSelected(false);
                summerBtn.setSelected(false);
                recyclerView.setAdapter(adapterWinter);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

            }


        });
        // Tells the tracking helper that the view exists, once all listeners are set up.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * This override and the three below call super first and then forward the same event to the
     * tracking helper.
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
