/*
 * Lets the user pick and order interest zones in two grids: selected zones on top, all others
 * below, with a save button in the toolbar. Layout and limits follow
 * AccountParityUtil.isEvenIdSuffix(): in group A (true) the grids have three columns and at most
 * six zones may be selected, in group B four columns and no cap. onViewCreated wires the views,
 * shows a default selection, then loads the zone list, whose leading top items become the
 * selection. Taps go through canSelect to move zones between the grids, and drags reorder the top
 * grid; both enable saving. saveSelection sends the ordered zones, posts InterestZoneUpdateEvent
 * and pops back.
 */
package com.zhihu.android.lite.fragment.interest;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhihu.android.api.model.SimpleResult;
import com.zhihu.android.app.router.annotation.RouteTarget;
import com.zhihu.android.app.ui.fragment.BaseFragment;
import com.zhihu.android.app.util.ZHIntent;
import com.zhihu.android.app.util.ToastUtils;
import com.zhihu.android.base.util.DisplayUtils2;
import com.zhihu.android.base.util.RxBus;
import com.zhihu.android.data.analytics.Analytics;
import com.zhihu.android.data.analytics.ActionBuilder;
import com.zhihu.android.data.analytics.ElementBuilder;
import com.zhihu.android.lite.R;
import com.zhihu.android.lite.api.event.InterestZoneUpdateEvent;
import com.zhihu.android.lite.api.model.SelectedZones;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneItem;
import com.zhihu.android.lite.api.model.feed.special.InterestZoneModel;
import com.zhihu.android.lite.api.service.FeedService;
import com.zhihu.android.lite.util.ApiErrorUtil;
import com.zhihu.android.lite.util.AccountParityUtil;
import com.zhihu.android.lite.widget.decoration.GridSpacingDecoration;
import com.zhihu.android.lite.widget.holder.BaseHolder;
import com.zhihu.android.lite.widget.holder.interestzone.InterestZoneSquareItemHolderForA;
import com.zhihu.android.lite.widget.holder.interestzone.InterestZoneSquareItemHolderForB;
import com.zhihu.android.lite.widget.holder.interestzone.SelectionCallback;
import com.zhihu.android.sugaradapter.SugarAdapter;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.zhihu.android.sugaradapter.Layout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import com.zhihu.android.app.util.NetworkUtils;

@RouteTarget(target = "main")
public class InterestZoneSquareFragment extends BaseFragment implements SelectionCallback {

    /**
     * Created in onCreate, before onViewCreated starts any request; used by loadZoneList and
     * saveSelection.
     */
    private FeedService zoneService;
    /**
     * Backs the top grid: topAdapter is built on selection.getItems(), the live list, so every
     * change made through SquareItemList must be followed by a notify call on topAdapter.
     */
    private SquareItemList selection = new SquareItemList();
    /**
     * Unselected zones backing the bottom grid; canSelect moves zones between this list and
     * selection.
     */
    private List<InterestZoneItem> otherItems = new ArrayList<>();

    private Toolbar toolbar;
    private TextView menuView;
    private TextView sizeHintView;
    private RecyclerView topRecyclerView;
    private RecyclerView otherRecyclerView;
    private SugarAdapter topAdapter;
    private SugarAdapter otherAdapter;

    /**
     * Builds an adapter over the given list for either grid. Both register this fragment as the
     * holders' SelectionCallback, so taps in either grid land in canSelect. Group A gets the ForA
     * zone holder with SpaceItemHolderA, group B the ForB holder with SpaceItemHolderB.
     */
    private SugarAdapter createAdapter(List<?> data) {
        if (AccountParityUtil.isEvenIdSuffix()) {
            return SugarAdapter.Builder.with(data)
                .add(InterestZoneSquareItemHolderForA.class, holder -> holder.setSelectionCallback(this))
                .add(SpaceItemHolderA.class)
                .build();
        }
        return SugarAdapter.Builder.with(data)
            .add(InterestZoneSquareItemHolderForB.class, holder -> holder.setSelectionCallback(this))
            .add(SpaceItemHolderB.class)
            .build();
    }

    @SuppressLint("CheckResult")
    private void saveSelection() {
        ((ActionBuilder) Analytics.actionBuilder()
            .id(3567))
            .build();
        // The save button is dimmed and disabled while the request runs so it can't be sent twice;
        // the unsuccessful-result branch and the error callback both restore it.
        menuView.setAlpha(0.3f);
        menuView.setEnabled(false);
        // Only zones are sent, in display order; getZoneItems drops the spacer row.
        zoneService.saveZones(SelectedZones.Request.of(selection.getZoneItems()))
            .flatMap(ApiErrorUtil.<SimpleResult>unwrapResponse())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<SimpleResult>) simpleResult -> {
                // The update event is posted before popBack, so its subscribers, this fragment's
                // own included, refetch the zones.
                if (simpleResult.success) {
                    RxBus.getInstance().post(new InterestZoneUpdateEvent());
                    popBack();
                } else {
                    menuView.setAlpha(1f);
                    menuView.setEnabled(true);
                    ToastUtils.showToast(getContext(), simpleResult.error.message);
                }
            }, (Consumer<Throwable>) throwable -> {
                ToastUtils.showError(getContext(), throwable);
                menuView.setAlpha(1f);
                menuView.setEnabled(true);
            });
    }

    /**
     * Must run before loadInitialZones and loadZoneList, because applySelection and
     * updateOtherZones notify topAdapter and otherAdapter, which stay null until set here. Group A
     * uses three columns with 12dp spacing and group B four columns with 16dp, for both grids.
     */
    private void setupRecyclerViews() {
        topRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), AccountParityUtil.isEvenIdSuffix() ? 3 : 4));
        topRecyclerView.addItemDecoration(new GridSpacingDecoration(AccountParityUtil.isEvenIdSuffix() ? 3 : 4, DisplayUtils2.dpToPixel(getContext(), AccountParityUtil.isEvenIdSuffix() ? 12.0F : 16.0F), false));
        topAdapter = createAdapter(selection.getItems());
        topRecyclerView.setAdapter(topAdapter);
        otherRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), AccountParityUtil.isEvenIdSuffix() ? 3 : 4));
        otherRecyclerView.addItemDecoration(new GridSpacingDecoration(AccountParityUtil.isEvenIdSuffix() ? 3 : 4, DisplayUtils2.dpToPixel(getContext(), AccountParityUtil.isEvenIdSuffix() ? 12.0F : 16.0F), false));
        otherAdapter = createAdapter(otherItems);
        otherRecyclerView.setAdapter(otherAdapter);
    }

    /**
     * Fills the top grid with SelectedZones.Request.DEFAULT_REQUEST at once; onZoneDataLoaded
     * replaces it when the zone list arrives.
     */
    private void loadInitialZones() {
        applySelection(SelectedZones.Request.DEFAULT_REQUEST);
    }

    @SuppressLint("CheckResult")
    private void loadZoneList() {
        // Bound to DESTROY, and errors are ignored, so a failed load leaves both grids as they
        // were.
        zoneService.loadZones()
            .subscribeOn(Schedulers.io())
            .compose(bindUntilEvent(FragmentEvent.DESTROY))
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(ApiErrorUtil.<InterestZoneModel>unwrapResponse())
            .subscribe((Consumer<InterestZoneModel>) this::onZoneDataLoaded, (Consumer<Throwable>) t -> {
            });
    }

    /**
     * Empty text when no zone is selected. Group A formats the count into size_drag_to_sort, so 4
     * selected zones give that string with 4; group B shows the fixed drag_to_sort text.
     */
    private void updateSizeHint() {
        if (selection.getZoneCount() < 1) {
            sizeHintView.setText("");
        } else if (AccountParityUtil.isEvenIdSuffix()) {
            sizeHintView.setText(getString(R.string.size_drag_to_sort, selection.getZoneCount()));
        } else {
            sizeHintView.setText(R.string.drag_to_sort);
        }
    }

    public static ZHIntent createIntent() {
        return new ZHIntent(InterestZoneSquareFragment.class, null, "interest_zone_square");
    }

    private void onZoneDataLoaded(InterestZoneModel model) {
        // The zones that start selected are the leading run of items whose isTop() is true; the
        // run ends at the first item that is not top.
        List<InterestZoneItem> data = model.zones;
        final List<InterestZoneItem> initial = new ArrayList<>();

        if (AccountParityUtil.isEvenIdSuffix()) {
            //apply selections of A.
            for (int i = 0; i < data.size(); i++) {
                InterestZoneItem item = data.get(i);
                if (!item.isTop()) {
                    break;
                }
                // Group A takes at most the first six of that run. With eight leading top items,
                // items 0 to 5 are selected, and items 6 and 7 go to the other grid unselected.
                if (i < 6) {
                    item.isSelect = true;
                    initial.add(item);
                }
            }
        } else {
            //apply selections of B.
            for (InterestZoneItem item : data) {
                if (item.isTop()) {
                    item.isSelect = true;
                    initial.add(item);
                } else {
                    break;
                }
            }
        }

        applySelection(initial);
        // The selected items always form a prefix of data, so everything from index initial.size()
        // on is exactly the other grid's content.
        updateOtherZones(data.subList(initial.size(), data.size()));
    }

    /**
     * Marks each given item selected and makes the list the top grid's content. Group A caps it at
     * six here because the DEFAULT_REQUEST path passes through no other cap. It then refreshes the
     * hint and redraws the whole top grid.
     */
    private void applySelection(List<InterestZoneItem> initial) {
        for (InterestZoneItem item : initial) {
            item.isSelect = true;
        }

        if (AccountParityUtil.isEvenIdSuffix()) {
            int size = Math.min(initial.size(), 6);
            selection.replaceItems(initial.subList(0, size));
        } else {
            selection.replaceItems(initial);
        }
        updateSizeHint();
        topAdapter.notifyDataSetChanged();
    }

    /**
     * Cleared and refilled in place rather than reassigned, because otherAdapter holds this same
     * list instance.
     */
    private void updateOtherZones(List<InterestZoneItem> data) {
        otherItems.clear();
        otherItems.addAll(data);
        otherAdapter.notifyDataSetChanged();
    }

    private void initViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.findViewById(R.id.back_arrow).setOnClickListener(v -> popBack());
        menuView = view.findViewById(R.id.toolbar_menu);
        menuView.setOnClickListener(v -> saveSelection());

        sizeHintView = view.findViewById(R.id.size_drag_to_sort);
        topRecyclerView = view.findViewById(R.id.top_recycler_view);
        otherRecyclerView = view.findViewById(R.id.other_recycler_view);
        // Saving stays off until a drag or an accepted change in canSelect turns it on.
        menuView.setAlpha(0.3f);
        menuView.setEnabled(false);
        // Dragging is attached to the top grid only, so only the selected zones can be reordered.
        TouchHelperUtils.attach(topRecyclerView, (sourcePosition, destPosition) -> {
            //Allow save when drag.
            menuView.setEnabled(true);
            menuView.setAlpha(1f);

            // The backing list is reordered before notifyItemMoved so the adapter reads the new
            // order when it rebinds.
            selection.moveItem(sourcePosition, destPosition);
            topAdapter.notifyItemMoved(sourcePosition, destPosition);
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_interest_zone_square, container, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created here so the service exists before onViewCreated issues the first request.
        zoneService = NetworkUtils.createService(FeedService.class);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // The order matters: views must be found before adapters are attached to them, and the
        // adapters must exist before the initial selection and the zone load notify them.
        initViews(view);
        setupRecyclerViews();
        loadInitialZones();
        loadZoneList();

        // The subscription ends when the view is destroyed. It also fires after this fragment's
        // own successful save posts ZoneChangedEvent.
        RxBus.getInstance().toObservable(InterestZoneUpdateEvent.class)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe((Consumer<InterestZoneUpdateEvent>) event -> {
                // Each update event refetches the whole list, which resets both grids through
                // onZoneDataLoaded.
                loadZoneList();
            });
    }

    /**
     * Called by a zone holder on tap, with position being the item's index in the grid it sits in.
     * A selected zone leaves the top grid and goes to the front of the other grid. An unselected
     * zone joins the end of the selection, unless group A already has six: then a toast is shown,
     * element 3566 is logged, and false is returned with nothing changed.
     */
    @Override
    public boolean canSelect(InterestZoneItem item, int position) {
        if (item.isSelect) {
            item.isSelect = false;
            // transfer selected model to other
            if (selection.removeItem(item)) {
                // removeItem returns true when the spacer comes back as a new row at index
                // getZoneCount(). Example in group A: six zones and no spacer; removing the zone
                // at 2 leaves five zones plus a spacer, so row 2 is removed and row 5 inserted.
                topAdapter.notifyItemRemoved(position);
                topAdapter.notifyItemInserted(selection.getZoneCount());
            } else {
                topAdapter.notifyItemRemoved(position);
            }
            // Inserted at the front so the deselected zone shows first in the other grid.
            otherItems.add(0, item);
            otherAdapter.notifyItemInserted(0);
        } else {
            // transfer not selected model from other
            if (AccountParityUtil.isEvenIdSuffix() && selection.getZoneCount() >= 6) {
                ToastUtils.showToast(getContext(), "最多置顶 6 个哦");
                ((ElementBuilder) Analytics.elementBuilder()
                    .id(3566))
                    .build();
                return false;
            }
            item.isSelect = true;
            otherItems.remove(item);
            otherAdapter.notifyItemRemoved(position);
            // need to judge space
            int rowCount = selection.getItems().size();
            // rowCount is the row count before the add. When addItem re-appends the spacer (group
            // A below five zones), the new zone is inserted at its index and pushes the old spacer
            // row down: [z0, z1, spacer] becomes [z0, z1, z2, spacer], with an insert at 2. The
            // count stays equal when group A reaches its sixth zone (five zones plus spacer become
            // six zones) or when group B gets its first (the spacer alone becomes one zone).
            if (selection.addItem(item)) {
                topAdapter.notifyItemInserted(selection.getZoneCount() - 1);
            } else if (selection.getItems().size() == rowCount) {
                // The new zone took the trailing spacer's row.
                topAdapter.notifyItemChanged(selection.getZoneCount() - 1);
            } else {
                // Group B with at least one zone has no spacer, so the list simply grows: with
                // three zones, the new one is inserted at 3.
                topAdapter.notifyItemInserted(selection.getZoneCount() - 1);
            }
        }
        // Any accepted change turns saving on.
        updateSizeHint();
        menuView.setEnabled(true);
        menuView.setAlpha(1f);
        return true;
    }

    @Override
    protected String getScreenName() {
        return "interest_zone_square";
    }

    @Override
    protected int getPageId() {
        return 3583;
    }

    /**
     * Model of the top grid: the selected zones in order, followed by at most one SpaceItem.
     * Through replaceItems, addItem and removeItem, group A holds the spacer exactly while fewer
     * than six zones are present, and group B only while there are none.
     */
    private static class SquareItemList {

        private List<Object> items = new ArrayList<>();

        SquareItemList() {
            addSpacer();
        }

        private void addSpacer() {
            items.add(new SpaceItem());
        }

        /**
         * Only a SpaceItem in the last position is removed; addItem and removeItem call this first
         * so that they work on a list of zones only.
         */
        private void removeTrailingSpacer() {
            if (!items.isEmpty() && items.get(items.size() - 1) instanceof SpaceItem) {
                items.remove(items.size() - 1);
            }
        }

        /**
         * In group A the spacer is re-added while fewer than six zones are held. Group B never
         * adds one here, since the list holds at least the new zone.
         */
        boolean addItem(InterestZoneItem item) {
            // The return value is true when a spacer was appended after the new item. The caller
            // uses this to tell which rows changed.
            boolean spanSizeZone = false;
            removeTrailingSpacer();
            items.add(item);
            if (AccountParityUtil.isEvenIdSuffix() && items.size() < 6) {
                addSpacer();
                spanSizeZone = true;
            }
            return spanSizeZone;
        }

        List<?> getItems() {
            return items;
        }

        /**
         * Rebuilds the list from the given zones and restores the spacer under the same rule as
         * addItem and removeItem: in group A below six zones, in group B only when empty.
         */
        void replaceItems(List<InterestZoneItem> list) {
            items.clear();
            items.addAll(list);
            if (AccountParityUtil.isEvenIdSuffix() && items.size() < 6) {
                addSpacer();
            } else if (!AccountParityUtil.isEvenIdSuffix() && items.size() == 0) {
                addSpacer();
            }
        }

        /**
         * Returns a new list of just the zones, in display order, which saveSelection sends.
         */
        List<InterestZoneItem> getZoneItems() {
            List<InterestZoneItem> result = new ArrayList<>();
            for (Object item : items) {
                if (item instanceof InterestZoneItem) {
                    result.add((InterestZoneItem) item);
                }
            }
            return result;
        }

        /**
         * Size minus a trailing spacer: [z0, z1, spacer] gives 2, [z0] gives 1, and [spacer] gives
         * 0.
         */
        int getZoneCount() {
            int count;
            if (items.isEmpty()) {
                count = 0;
            } else {
                count = items.size();
                if (items.get(count - 1) instanceof SpaceItem) {
                    count -= 1;
                }
            }
            return count;
        }

        /**
         * Moves whatever sits at sourcePosition and shifts the items in between. Both positions
         * are adapter positions from the drag callback.
         */
        void moveItem(int sourcePosition, int destPosition) {
            Object item = items.remove(sourcePosition);
            items.add(destPosition, item);
        }

        /**
         * Strips the spacer, removes the zone, then re-adds a spacer if the list is empty or, in
         * group A, below six zones.
         */
        boolean removeItem(InterestZoneItem item) {
            boolean spanSizeZone = false;
            removeTrailingSpacer();
            items.remove(item);
            if (items.isEmpty() || (AccountParityUtil.isEvenIdSuffix() && items.size() < 6)) {
                addSpacer();
            }
            // True when the spacer takes a row of its own again: when one of six zones goes in
            // group A, or the last zone goes in group B.
            if (AccountParityUtil.isEvenIdSuffix() ? items.size() == 6 : getZoneCount() == 0) {
                spanSizeZone = true;
            }
            return spanSizeZone;
        }

    }

    /**
     * Marker data for the placeholder row; its holders bind nothing, so the cell is whatever the
     * space layouts draw.
     */
    public static class SpaceItem {
    }

    @Layout(value = R.layout.recycler_item_interest_zone_space_a, data = SpaceItem.class)
    public static class SpaceItemHolderA extends BaseHolder {
        public SpaceItemHolderA(View itemView) {
            super(itemView);
        }

        protected void bind(SpaceItem data) {

        }

        @Override
        protected void onBindData(Object data) {
            bind((SpaceItem) data);
        }
    }

    /**
     * Group B counterpart of SpaceItemHolderA, inflated from the _b layout.
     */
    @Layout(value = R.layout.recycler_item_interest_zone_space_b, data = SpaceItem.class)
    public static class SpaceItemHolderB extends BaseHolder {
        public SpaceItemHolderB(View itemView) {
            super(itemView);
        }

        protected void bind(SpaceItem data) {

        }

        @Override
        protected void onBindData(Object data) {
            bind((SpaceItem) data);
        }
    }
}
