/*
 * Builds the launcher screen. Three of the four pages get a list parsed from a JSON file in the
 * app's assets, and the fourth gets none. All four go into a ViewPager2 in the order they are
 * added, so list position equals page index. Each asset is read and parsed on the main thread
 * before the first frame, and a missing file stops the start with an exception.
 */
package com.branevan.page_zhcy;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.branevan.audit.TabFragment1;
import com.branevan.audit.TabFragment2;
import com.branevan.audit.TabFragment3;
import com.branevan.audit.TabFragment4;
import com.branevan.audit.adapter.ViewPagerAdapter;
import com.branevan.audit.bean.Tab1;
import com.branevan.audit.bean.Tab2;
import com.branevan.audit.bean.Tab3;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start: reads the idiom data shipped in assets and shows it on four pages.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        List<Fragment> fragments = new ArrayList<>();
        // This runs again on every creation, configuration changes included, so each new activity
        // reads and parses the assets afresh.
        fragments.add(new TabFragment1(read("tab1.json", new TypeToken<List<Tab1>>() {}), this));
        fragments.add(new TabFragment2(read("tab2.json", new TypeToken<List<Tab2>>() {}), this));
        fragments.add(new TabFragment3(read("tab3.json", new TypeToken<List<Tab3>>() {}), this));
        fragments.add(new TabFragment4());

        ViewPager2 viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(this, fragments));
    }

    private <T> T read(String asset, TypeToken<T> type) {
        // The anonymous TypeToken subclass keeps the full element type, such as List<Tab1>, which
        // erasure would otherwise drop. The reader is closed when the method leaves, whether
        // parsing succeeded or threw.
        try (Reader reader = new InputStreamReader(getAssets().open(asset), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, type.getType());
        } catch (IOException e) {
            throw new IllegalStateException("missing data: " + asset, e);
        }
    }
}
