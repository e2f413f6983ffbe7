/*
 * Shows Tab3 entries with their name, their content and a collect icon whose selected state
 * mirrors isCollected. Taps on the icon are passed by position to an optional OnItemClickListener
 * set by the owner. The adapter never changes isCollected itself, so the listener has to update
 * the entry and notify the adapter before the icon changes.
 */
package com.branevan.audit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.branevan.audit.bean.Tab3;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyRecycleAdapter3 extends RecyclerView.Adapter<MyRecycleAdapter3.ItemHolder> {
    private List<Tab3> tab3List;

    private Context context;

    public MyRecycleAdapter3(List<Tab3> tab3List, Context context) {
        this.tab3List = tab3List;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return tab3List.size();
    }

    /**
     * Receives the adapter position of the row whose collect icon was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This stays null until set; it is read at tap time, so replacing it affects later taps on
     * rows that are already bound.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.nameText.setText(tab3List.get(position).name);
        holder.contentText.setText(tab3List.get(position).content);
        // A new listener is attached on every bind, replacing the one left by whatever item this
        // recycled row showed before.
        holder.collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The listener is optional; without one, a tap on the icon only reaches the
                // tracking call. The position is read at tap time; a row that awaits its new
                // layout has none, and its tap is dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onItemClickListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(adapterPosition);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This is set on every bind because holders are recycled; without it, a reused row would
        // keep the icon state of its previous item.
        holder.collectIcon.setSelected(tab3List.get(position).isCollected);
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tab3_recycle_item, parent, false));
    }

    /**
     * Caches the icon and the two text views of one row, so binding needs no further view lookups.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        private final ImageView collectIcon;
        private final TextView nameText;
        private final TextView contentText;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            collectIcon = itemView.findViewById(R.id.tab3_item_collect);
            nameText = itemView.findViewById(R.id.tab3_item_text1);
            contentText = itemView.findViewById(R.id.tab3_item_text2);
        }
    }
}
