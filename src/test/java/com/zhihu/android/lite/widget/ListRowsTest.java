package com.zhihu.android.lite.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zhihu.android.lite.R;
import com.zhihu.android.lite.fragment.interest.SpaceItem;
import com.zhihu.android.lite.widget.holder.EmptyHolder;
import com.zhihu.android.lite.widget.holder.FooterHolder;
import com.zhihu.android.lite.widget.holder.LastActionHolder;
import com.zhihu.android.lite.widget.holder.SpaceHolder;
import com.zhihu.android.lite.widget.item.ErrorItem;
import com.zhihu.android.lite.widget.item.LoadMoreFooter;
import com.zhihu.android.lite.widget.item.LoadingItem;
import com.zhihu.android.sugaradapter.SugarAdapter;
import com.zhihu.android.sugaradapter.SugarHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The shared rows of the lite lists in a SugarAdapter, as PagingFragment registers them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ListRowsTest {

    private RecyclerView show(SugarAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView;
    }

    @Test
    public void eachItemGetsTheHolderOfItsClassAndTheRowsActOnTaps() {
        List<Object> items = new ArrayList<>();
        List<Integer> actions = new ArrayList<>();
        List<String> retries = new ArrayList<>();
        List<SugarHolder> bound = new ArrayList<>();
        SugarAdapter adapter = SugarAdapter.Builder.with(items)
                .add(EmptyHolder.class, holder -> holder.setup("zhihu://test"))
                .add(SpaceHolder.class)
                .add(LastActionHolder.class, holder -> holder.setActionListener(res -> actions.add(res)))
                .add(LastActionHolder.class, holder -> actions.add(-1))
                .add(FooterHolder.class)
                .build();
        adapter.addHolderListener(new SugarAdapter.HolderListener<SugarHolder>() {
            @Override
            public void onHolderBound(SugarHolder holder) {
                bound.add(holder);
            }
        });
        ClickSpan retry = new ClickSpan() {
            @Override
            public void onClick(View widget) {
                retries.add("retry");
            }
        };
        android.text.SpannableString action = new android.text.SpannableString("retry");
        action.setSpan(retry, 0, action.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        items.add(new ErrorItem(null, "failed", action, false));
        items.add(new SpaceItem());
        items.add(new LoadingItem(R.string.text_action_click_retry_for_load_more));
        items.add(new LoadMoreFooter(false, R.string.text_footer_no_more_content));
        RecyclerView list = show(adapter);

        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof EmptyHolder);
        assertTrue(list.findViewHolderForAdapterPosition(1) instanceof SpaceHolder);
        assertTrue(list.findViewHolderForAdapterPosition(2) instanceof LastActionHolder);
        assertTrue(list.findViewHolderForAdapterPosition(3) instanceof FooterHolder);
        assertEquals(4, bound.size());

        EmptyLayout empty = (EmptyLayout) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("failed", ((TextView) empty.findViewById(R.id.empty_message)).getText().toString());
        assertEquals(View.GONE, empty.findViewById(R.id.empty_login).getVisibility());
        TextView sub = empty.findViewById(R.id.empty_sub_message);
        ((Spanned) sub.getText()).getSpans(0, sub.length(), ClickSpan.class)[0].onClick(sub);
        assertEquals(1, retries.size());

        View footer = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.GONE, footer.findViewById(R.id.progress).getVisibility());
        assertEquals("没有更多内容了", ((TextView) footer.findViewById(R.id.text)).getText().toString());

        // Both callbacks of the holder added twice ran; the tap hands on the row's string id.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, actions.size());
        assertEquals(-1, (int) actions.get(0));
        assertEquals(R.string.text_action_click_retry_for_load_more, (int) actions.get(1));
    }

    @Test
    public void anItemWithoutAHolderIsRefused() {
        List<Object> items = new ArrayList<>();
        items.add("no holder shows a string");
        SugarAdapter adapter = SugarAdapter.Builder.with(items).add(SpaceHolder.class).build();
        try {
            adapter.getItemViewType(0);
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("java.lang.String"));
        }
    }
}
