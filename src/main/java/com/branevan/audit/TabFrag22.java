/*
 * Fills a full-screen page with one idiom record: four pinyin syllables, four characters, then its
 * explanation, source and example. Like MyDialogFragment, it passes the record through the
 * fragment arguments, here under "tab22", and reads it back in onViewCreated. Here, however,
 * pinyin and name are lists rather than arrays. An icon and a text image each finish the host
 * activity. The lifecycle overrides call super and then forward the event to FragmentTrackHelper.
 */
package com.branevan.audit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.branevan.audit.bean.Tab22;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class TabFrag22 extends Fragment {


    /**
     * Set in onViewCreated from the arguments, so it is null until then.
     */
    private Tab22 tab22;
    /**
     * Only the two-argument constructor assigns this, so a fragment recreated through the
     * no-argument constructor leaves it null.
     */
    private Context context;

    /**
     * The framework calls this when it recreates the fragment, and the saved arguments still carry
     * the record.
     */
    public TabFrag22() {
    }

    public TabFrag22(Tab22 tab22, Context context) {
        this.context = context;
        Bundle args = new Bundle();
        // Tab22 must be Serializable, and the key must match the getSerializable call in
        // onViewCreated.
        args.putSerializable("tab22", tab22);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab2_2, container, false);
    }


    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The idiom comes from the arguments, also for a fragment that the system recreates.
        tab22 = (Tab22) requireArguments().getSerializable("tab22");

        TextView pinyin_1 = view.findViewById(R.id.pinyin1);
        TextView pinyin_2 = view.findViewById(R.id.pinyin2);
        TextView pinyin_3 = view.findViewById(R.id.pinyin3);
        TextView pinyin_4 = view.findViewById(R.id.pinyin4);

        TextView text_1 = view.findViewById(R.id.text1);
        TextView text_2 = view.findViewById(R.id.text2);
        TextView text_3 = view.findViewById(R.id.text3);
        TextView text_4 = view.findViewById(R.id.text4);

        TextView dialog_content = view.findViewById(R.id.dialog_content);
        TextView dialog_origin = view.findViewById(R.id.dialog_origin);
        TextView dialog_example = view.findViewById(R.id.dialog_example);
        ImageView img_back = view.findViewById(R.id.tab2_2_img_back);
        // The view with id tab2_2_back_txt must be an ImageView, or this assignment throws
        // ClassCastException.
        ImageView text_back = view.findViewById(R.id.tab2_2_back_txt);


        // pinyin and name must each hold at least four elements, since get throws
        // IndexOutOfBoundsException below that; items past index 3 are not shown.
        pinyin_1.setText(tab22.pinyin.get(0));
        pinyin_2.setText(tab22.pinyin.get(1));
        pinyin_3.setText(tab22.pinyin.get(2));
        pinyin_4.setText(tab22.pinyin.get(3));

        text_1.setText(tab22.name.get(0));
        text_2.setText(tab22.name.get(1));
        text_3.setText(tab22.name.get(2));
        text_4.setText(tab22.name.get(3));

        // The field explain fills the view with id dialog_content.
        dialog_content.setText(tab22.explain);
        dialog_origin.setText(tab22.source);
        dialog_example.setText(tab22.example);

        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // This ends the whole host activity instead of just this fragment, so everything
                // else that activity shows closes too.
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The text control does the same as the icon, giving two tap targets for leaving the page.
        text_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after all texts and both listeners are set.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each lifecycle override calls super first and then forwards the event to the tracker.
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
