package com.zhihu.android.sugaradapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.SpannableString;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SugarAdapterTest {

    @Test
    public void theExactDataClassWinsAndSubclassesFallBackToTheirSuperclassHolder() {
        List<Object> items = new ArrayList<>();
        items.add("plain string");
        items.add(new SpannableString("styled"));
        SugarAdapter adapter = SugarAdapter.Builder.with(items).add(TextRow.class).add(StringRow.class).build();
        assertEquals(1, adapter.getItemViewType(0));
        assertEquals(0, adapter.getItemViewType(1));

        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        SugarHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(1));
        adapter.onBindViewHolder(holder, 1);
        assertEquals("styled", ((TextRow) holder).text.getText().toString());
        assertEquals(items.get(1), holder.getData());
    }
}
