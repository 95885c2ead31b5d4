/*
 * Scrolling list with pull-to-refresh and paging: a SwipeRefreshLayout wrapping a RecyclerView
 * whose rows come from registered renderers. Model items live in a HashSet and are ordered by
 * position when read through getSortedItems. Scrolling near the end or pulling to refresh asks the
 * LoadListener for items from an offset. setData renumbers and stores a result and passes the
 * sorted items to onItemsLoaded. appendItems shows a list of rows, adding a progress footer when
 * more may follow. setLoadListener must be called before the first scroll, refresh or setData,
 * because the listener is used without a null check.
 */
package com.quasabex.talk.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasabex.talk.R;
import com.quasabex.talk.recycler.list.RendererRecyclerListMessage;
import com.quasabex.talk.utils.NetworkUtils;
import com.quasabex.talk.utils.PositionedRealmModel;
import com.quasabex.talk.utils.RecyclerViewFixed;
import dialog.DialogUtils;
import renderer.ItemRenderer;
import renderer.ListItem;
import renderer.LoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public class RendererRecyclerList<T extends PositionedRealmModel> extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    public static final int DEFAULT_COUNT = 0;

    protected RecyclerViewFixed recyclerView;
    protected SwipeRefreshLayout swipeRefresh;

    /**
     * True from a load request until setData runs, and blocks further scroll-triggered requests
     * meanwhile.
     */
    protected boolean loading;
    /**
     * When it equals items.size(), scroll paging is skipped, and appendItems adds no footer but
     * stops the refresh spinner.
     */
    protected int loadedCount = 0;

    /**
     * Model items. Items that are equal by equals and hashCode are kept once, and their order
     * comes only from their positions.
     */
    protected HashSet<T> items;
    protected RecyclerViewHelper adapter;
    protected LinearLayoutManager layoutManager;
    protected LoadListener<T> loadListener;

    /**
     * Order used by getSortedItems. When null, it is set on first use to ascending getPosition.
     */
    protected Comparator<T> comparator;

    /**
     * Cleared by disableLoadMore. It gates both scroll paging and the footer row.
     */
    protected boolean loadEnabled;

    public final ArrayList<T> getSortedItems() {
        // Sorts a copy, so the stored set is untouched and each call returns a new list.
        ArrayList<T> singlList = new ArrayList<>(items);

        if (comparator == null) comparator = (lhs, rhs) -> lhs.getPosition().compareTo(rhs.getPosition());

        Collections.sort(singlList, comparator);

        return singlList;
    }

    public final int getItemCount() {
        return items.size();
    }

    public final RecyclerViewFixed getRecyclerView() {
        return recyclerView;
    }

    public RendererRecyclerList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    protected final void initViews(Context context, AttributeSet attrs) {
        // Both constructors call this. Once swipeRefresh exists, later calls return without
        // building a second set of views.
        if (swipeRefresh != null) return;

        swipeRefresh = new SwipeRefreshLayout(context, attrs);
        recyclerView = new RecyclerViewFixed(context, attrs);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);

        swipeRefresh.setId(R.id.swipe_refresh);
        // The spinner alternates between the theme accent colour and a light grey.
        swipeRefresh.setColorSchemeColors(DialogUtils.getThemeAttrValue(R.attr.colorAccent,getContext()), 0xFFDDDDDD);
        swipeRefresh.setOnRefreshListener(this);

        adapter = new RecyclerViewHelper();

        recyclerView.setId(R.id.recyclerview);
        // Keeps up to 10 off-screen rows ready to reattach without rebinding.
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        swipeRefresh.addView(recyclerView);
        // Index 0 places the refresh layout beneath any children added later.
        addView(swipeRefresh,0);

        loadedCount = 0;
        items = new HashSet<>();
        loadEnabled = true;

        // Registers the footer renderer so that the RendererNextItem appendItems may add can be
        // displayed.
        addRenderer(new RendererNextView(R.layout.row_next, getContext()));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Nothing more to page in when the count matches the stored item count.
                if (loadedCount  == items.size()) return;

                // Requests the next page when fewer than 8 rows lie below the last visible one.
                // For example, 30 rows with row 22 last visible gives 30 - 1 - 22 = 7. This needs
                // layoutManager, which initLayoutManager or setData sets.
                if (!loading && loadEnabled && layoutManager.getItemCount() - 1 - layoutManager.findLastVisibleItemPosition() < 8) {
                    if (!NetworkUtils.isNetworkConnected()) {
                        DialogUtils.showToastRes(R.string.message_no_internet);
                        return;
                    }
                    // Set before calling the listener so that scroll events during the load do not
                    // repeat the request. The offset passed is the number of items already held.
                    loading = true;
                    loadListener.onLoadMore(items.size());
                }
            }
        });
    }

    public final void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public final void notifyItemChangedAt(int position) {
        adapter.notifyItemChanged(position);
    }

    public final void addRenderer(ItemRenderer renderer) {
        adapter.registerRenderer(renderer);
    }

    public final void scrollToTop() {
        layoutManager.scrollToPosition(0);
    }

    public final void disableLoadMore() {
        loadEnabled = false;
    }

    public final void setComparator(Comparator<T> comparator) {
        this.comparator = comparator;
    }

    public final void disableItemAnimator() {
        if (recyclerView != null) recyclerView.setItemAnimator(null);
    }

    public final void appendItems(ArrayList<ListItem> thisItems) {
        // Adds the progress footer only while more may load, paging is on and more than 12 items
        // are held. For example, 20 items with loadedCount 0 get a footer. The footer is added to
        // the caller's list.
        if (loadedCount  != items.size() && loadEnabled && items.size() > 12) thisItems.add(new RendererNextView.RendererNextItem());
        else if (loadedCount  == items.size()) swipeRefresh.setRefreshing(false);

        adapter.updateItems(thisItems, DialogUtils.diffCallback);
    }

    public final void initLayoutManager(boolean reverseLayout) {
        // With reverseLayout set to true, rows are laid out from the bottom up.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, reverseLayout);
        recyclerView.setLayoutManager(layoutManager);
    }

    public final void setLoadListener(LoadListener<T> listener) {
        this.loadListener = listener;
    }

    public final void disableRefresh() {
        swipeRefresh.setEnabled(false);
    }

    @Override
    public final void onRefresh() {
        // When offline, shows a message and stops the spinner at once, leaving the current items
        // in place.
        if (!NetworkUtils.isNetworkConnected()) {
            DialogUtils.showToastRes(R.string.message_no_internet);
            swipeRefresh.setRefreshing(false);
            return;
        }

        // Resets the paging state and clears the items, then asks for the first page from offset
        // 0.
        loadedCount = 0;
        loading = true;
        items = new HashSet<>();
        loadListener.onLoadMore(0);
    }

    public final void stopRefreshing() {
        swipeRefresh.setRefreshing(false);
        // Clears the state again from the RecyclerView's message queue, after any work already
        // posted there.
        recyclerView.post(new RefreshRunnable(this));
    }

    public final void setData(List<T> thisItems) {
        // Replaces the stored items entirely rather than adding to earlier ones.
        items = new HashSet<>();
        // Creates a top-down layout manager if none was set, so the scroll logic has one.
        if (layoutManager == null) initLayoutManager(false);

        // A null list is treated as empty.
        if (thisItems == null) thisItems = new ArrayList<>();

        loading = false;
        loadedCount = items.size();

        // Requires this list to be a RendererRecyclerListMessage; otherwise the cast throws
        // ClassCastException.
        RendererRecyclerListMessage message = (RendererRecyclerListMessage) this;
        // Hides the refresh spinner one second later.
        swipeRefresh.postDelayed(new StopRefreshRunnable(message), 1000);

        for (T item : thisItems) {
            // Each position is the set size before the add, so added items get 0, 1, 2… in list
            // order. An item the set already holds is not added, and the numbering does not skip.
            item.setPosition(items.size());
            items.add(item);
        }

        // With loadedCount 0, the sorted items go to the listener at once. Otherwise
        // DeliverItemsRunnable delivers them 150 ms later.
        if (loadedCount == 0) loadListener.onItemsLoaded(getSortedItems());
        else recyclerView.postDelayed(new DeliverItemsRunnable(message), 150);
    }

    @Override
    public final void scrollBy(@Px int x, @Px int y) {
        // Forwards zero offsets to the inner RecyclerView, so the given x and y do not move this
        // list.
        recyclerView.scrollBy(0, 0);
    }

    @Override
    public final void scrollTo(@Px int x, @Px int y) {
        recyclerView.scrollTo(0, 0);
    }

    public RendererRecyclerList(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }
}
