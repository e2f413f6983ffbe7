/*
 * Lists Tab22 entries as single text rows, each showing that entry's name parts joined with no
 * separator. Tapping a row starts Act22 with the tapped entry as a serializable extra under
 * "tab22Click", which is the key Act22 reads back. The stored context is used only to start that
 * activity, with no extra intent flags.
 */
package com.branevan.audit.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branevan.audit.activity.Act22;
import com.branevan.audit.bean.Tab22;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyRecycleAdapter2 extends RecyclerView.Adapter<MyRecycleAdapter2.TextHolder> {
    private List<Tab22> tab22List;
    private Context context;

    public MyRecycleAdapter2(List<Tab22> tab22List, Context context) {
        this.tab22List = tab22List;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tab22List.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TextHolder holder, int position) {
        StringBuilder content = new StringBuilder();
        // The parts are concatenated with no separator, so name ["A","B"] shows "AB", and an empty
        // list shows an empty row.
        for (String s : tab22List.get(position).name) {
            content.append(s);
        }

        holder.text.setText(content);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, Act22.class);
                // The position is read at tap time rather than bind time, so the extra is the
                // entry the row shows now, even after rows have moved.
                intent.putExtra("tab22Click", tab22List.get(holder.getAdapterPosition()));
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @NonNull
    @Override
    public TextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tab2_recycle_item, parent, false));
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public TextHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tab2_recycle_txt);
        }
    }
}
