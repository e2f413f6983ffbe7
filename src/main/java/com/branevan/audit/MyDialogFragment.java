/*
 * Shows one idiom record in a dialog: four pinyin syllables over four characters, then its
 * meaning, source and example, with a close icon that dismisses it. The record travels through the
 * fragment arguments under the key "tab12". The two-argument constructor writes it there, and
 * onViewCreated reads it back before filling the views. Every lifecycle override calls super first
 * and then passes the same event to FragmentTrackHelper.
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
import androidx.fragment.app.DialogFragment;

import com.branevan.audit.bean.Tab12;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

public class MyDialogFragment extends DialogFragment {
    /**
     * Filled only in onViewCreated from the arguments, so it is null until the view exists.
     */
    private Tab12 tab12;

    /**
     * The framework uses this constructor when it recreates the dialog and puts the saved
     * arguments back, so the record is still found in onViewCreated.
     */
    public MyDialogFragment() {
    }

    /**
     * The context parameter is not read. Tab12 must be Serializable for putSerializable, and the
     * key here must match the one read in onViewCreated.
     */
    public MyDialogFragment(Tab12 tab12, Context context) {
        Bundle args = new Bundle();
        args.putSerializable("tab12", tab12);
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.dialog, container,false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The idiom comes from the arguments, also for a dialog that the system recreates.
        tab12 = (Tab12) requireArguments().getSerializable("tab12");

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

        ImageView imageView_close = view.findViewById(R.id.btn_dialog_close);


        // tab12.pinyin and tab12.name must each hold at least four elements; only indices 0 to 3 are
        // shown, so anything past the fourth element is never displayed.
        pinyin_1.setText(tab12.pinyin[0]);
        pinyin_2.setText(tab12.pinyin[1]);
        pinyin_3.setText(tab12.pinyin[2]);
        pinyin_4.setText(tab12.pinyin[3]);

        text_1.setText(tab12.name[0]);
        text_2.setText(tab12.name[1]);
        text_3.setText(tab12.name[2]);
        text_4.setText(tab12.name[3]);

        dialog_content.setText(tab12.content);
        dialog_origin.setText(tab12.source);
        dialog_example.setText(tab12.example);

        imageView_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss(); //销毁dialog
                // Reports the click to the tracker after the dismiss call has been made.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Runs after every text and the close listener are set.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Each of these four overrides keeps the base behaviour by calling super first, and then
     * forwards the event and this fragment to FragmentTrackHelper.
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
        // The visibility flag is passed to the tracker unchanged.
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
