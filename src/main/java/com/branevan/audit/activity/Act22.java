package com.branevan.audit.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.branevan.audit.TabFrag22;
import com.branevan.audit.bean.Tab22;
import com.branevan.page_zhcy.R;

/**
 * Shows one Tab22 entry, which arrives as a Serializable extra, inside a TabFrag22 hosted in the
 * frag_2_2 container.
 */
public class Act22 extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act2_2);

        // The key must match the one MyRecycleAdapter2 uses when it starts this activity.
        Tab22 tab22 = (Tab22) getIntent().getSerializableExtra("tab22Click");

        // Allows state loss, so the commit does not throw if state was already saved. After a
        // configuration change the system has already put back the fragment it held.
        if (savedInstanceState == null) {
            TabFrag22 tabFrag22 = new TabFrag22(tab22, this);
            getSupportFragmentManager().beginTransaction().add(R.id.frag_2_2, tabFrag22,"22").commitAllowingStateLoss();
        }
    }
}
