/*
 * Renders a list of Tab12 entries in a RecyclerView as header rows and entry rows, choosing the
 * layout from each entry's type field. Header rows show charTitle. Entry rows show the joined name
 * parts followed by the pinyin in parentheses. Tapping an entry opens MyDialogFragment for that
 * entry, using the child fragment manager of the fragment given to the constructor. The list is
 * kept by reference, so whoever owns it must notify the adapter after changing it.
 */
package com.branevan.audit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.branevan.audit.MyDialogFragment;
import com.branevan.audit.bean.Tab12;
import com.branevan.page_zhcy.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MyRecycleAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Tab12> objects;
    private Fragment fragment;
    /**
     * These two values are compared against Tab12.type, so entries must use 1 for headers and 2
     * for entries.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_ITEM = 2;

    public MyRecycleAdapter1(List<Tab12> tab12List, Fragment fragment) {
        this.objects = tab12List;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return objects.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (objects.get(position).type == TYPE_HEADER) {
            return TYPE_HEADER;
        } else if (objects.get(position).type == TYPE_ITEM) {
            return TYPE_ITEM;
        }
        // Any other type falls back to RecyclerView's default view type, 0, which matches neither
        // constant.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is read once at bind time and captured by the click listener below, so a
        // tap opens the entry at this index.
        int adapterPosition = holder.getAdapterPosition();
        if (getItemViewType(adapterPosition) == TYPE_HEADER) {
            ItemOneHolder itemOneHolder = (ItemOneHolder) holder;
            itemOneHolder.text.setText(objects.get(adapterPosition).charTitle);
        } else if (getItemViewType(adapterPosition) == TYPE_ITEM) {
            ItemTwoHolder itemTwoHolder = (ItemTwoHolder) holder;
            Tab12 tab12 = objects.get(adapterPosition);
            StringBuilder stringBuilder2 = new StringBuilder();
            // Entry rows need non-null name and pinyin arrays; for example, name {"A","B"} and
            // pinyin {"a","b"} display "AB  ( a b )".
            for (int j = 0; j < tab12.name.length; j++) {
                stringBuilder2.append(tab12.name[j]);
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("( ");
            for (int i = 0; i < tab12.pinyin.length; i++) {
                stringBuilder.append(tab12.pinyin[i]).append(" ");
            }
            stringBuilder.append(")");

            itemTwoHolder.text.setText(stringBuilder2 + "  " + stringBuilder);

            itemTwoHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The dialog is shown through the fragment's child fragment manager under tag
                    // "1", which ties it to that fragment's lifecycle; being cancelable lets back
                    // or an outside tap dismiss it.
                    MyDialogFragment dialogFragment = new MyDialogFragment(objects.get(adapterPosition), v.getContext());
                    dialogFragment.setCancelable(true);
                    dialogFragment.show(fragment.getChildFragmentManager(), "1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab1_item1, parent, false);
            return new ItemOneHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab1_item2, parent, false);
            return new ItemTwoHolder(view);
        }
        return new ItemOneHolder(null);
    }

    /**
     * Holds the single text view of a header row, looked up once when the row is inflated.
     */
    static class ItemOneHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public ItemOneHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tab2_item1_text);
        }
    }

    static class ItemTwoHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public ItemTwoHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tab2_item2_content);
        }
    }
}
