/*
 * Shows three asset totals and a paged list of asset records from MyAssetsViewModel. Totals and
 * records are requested together at start and arrive through separate LiveData, so either may land
 * first. The records list is owned here and shared with the adapter. Paging starts at page 1, and
 * the loading and hasNextPage flags guard the scroll listener, which asks for the next number when
 * the list reaches its end.
 */
package com.almemex.prophetell.uis.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.model.AssetsRecord;
import com.almemex.prophetell.network.response.AssetsRecords;
import com.almemex.prophetell.network.response.MyAssets;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.home.adapter.AssetsListAdapter;
import com.almemex.prophetell.uis.home.viewModel.MyAssetsViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's asset totals and the asset records, a page at a time as the list reaches its end.
 */
public class MyAssetsActivity extends BaseActivity {

    /**
     * The adapter holds this same list, so appending and calling notifyDataSetChanged refreshes
     * the rows.
     */
    List<AssetsRecord> records = new ArrayList<>();
    private AssetsListAdapter adapter;
    private MyAssetsViewModel viewModel;
    private int pageIndex = 1;
    private boolean hasNextPage;
    /**
     * Set when a scroll asks for a page and cleared by the records observer, so only one page
     * request is in flight at a time.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_assets;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.mipmap.ic_return);
        setToolbarTitle(R.string.my_assets);

        final TextView totalTV = findViewById(R.id.total_assets_text);
        final TextView usableTV = findViewById(R.id.usable_assets_text);
        final TextView lockedTV = findViewById(R.id.locked_assets_text);
        RecyclerView listView = findViewById(R.id.assets_list);
        adapter = new AssetsListAdapter(records, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        viewModel = ViewModelProviders.of(this).get(MyAssetsViewModel.class);
        viewModel.getMyAssets().observe(this, new Observer<MyAssets>() {
            @Override
            public void onChanged(MyAssets myAssets) {
                // On a failed answer the totals keep their layout text and no message is shown.
                if (myAssets.getStatus() == 0) {
                    // Appending an empty string turns the value into text for the format argument,
                    // whatever its numeric type; for example 12.5 becomes "12.5".
                    totalTV.setText(getString(R.string.assets_total, myAssets.getData().getAsset() + ""));
                    usableTV.setText(getString(R.string.assets_usable, myAssets.getData().getUsableAsset() + ""));
                    lockedTV.setText(getString(R.string.assets_locked, myAssets.getData().getLockedAsset() + ""));
                }
            }
        });
        viewModel.getAssetsRecords().observe(this, new Observer<AssetsRecords>() {
            @Override
            public void onChanged(AssetsRecords result) {
                // Cleared on any answer so a later scroll to the end can try again.
                loading = false;
                if (result.getStatus() == 0) {
                    // Until a good answer sets this, the scroll listener asks for nothing more, so
                    // a failed first page ends paging on this screen.
                    hasNextPage = result.getData().isHasNext();
                    records.addAll(result.getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (pageIndex > 1) {
                    // A failed page is asked for again at the next scroll to the end.
                    pageIndex--;
                }
            }
        });
        // Both observers are registered before these calls, so each answer has a receiver. The two
        // requests are independent, and one failing does not stop the other.
        viewModel.fetchMyAssets();
        viewModel.fetchAssetsRecords(pageIndex);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can no longer scroll down
                if (!loading && hasNextPage && !recyclerView.canScrollVertically(1)) {
                    // Example: page 1 says hasNext; reaching the end fetches page 2. If that
                    // fails, pageIndex returns to 1 and the next scroll requests 2 again.
                    pageIndex++;
                    viewModel.fetchAssetsRecords(pageIndex);
                    loading = true;
                }
            }
        });
    }
}
