/*
 * Shows the Tab3 list passed in the starting intent under "tab3ListCollected" by adding a
 * TabFrag32 that holds it to the collect container, only on first creation.
 */
package com.branevan.audit.activity;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.branevan.audit.TabFrag32;
import com.branevan.audit.bean.Tab3;
import com.branevan.page_zhcy.R;

import java.util.List;

public class Act32 extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act3_2);

        List<Tab3> tab3List = (List<Tab3>) getIntent().getSerializableExtra("tab3ListCollected");

        // The starting intent must carry this list, because its size is read right away for the
        // debug log.
        Log.d("tbbbbb", "onClickcc: " + tab3List.size());

        // After a configuration change the system has already put back the fragment it held.
        if (savedInstanceState == null) {
            TabFrag32 frag32 = new TabFrag32(tab3List, this);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_collect, frag32, "32").commitAllowingStateLoss();
        }
    }
}
