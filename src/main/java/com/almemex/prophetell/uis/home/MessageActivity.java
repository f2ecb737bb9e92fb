/*
 * Lists the inbox with a RecyclerView fed by a list this activity owns and appends to. Each page
 * comes back through the ViewModel's getMessages LiveData. The scroll listener asks for the next
 * page number when the list hits its bottom, guarded by the loading and hasNextPage flags. The
 * observer resets those flags and appends the results.
 */
package com.almemex.prophetell.uis.home;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.model.Message;
import com.almemex.prophetell.network.response.Messages;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.home.adapter.MessageListAdapter;
import com.almemex.prophetell.uis.home.viewModel.MessageViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's messages, a page at a time as the list reaches its end.
 */
public class MessageActivity extends BaseActivity {

    /**
     * The adapter is given this same list, so appending to it and calling notifyDataSetChanged is
     * enough to update the view.
     */
    List<Message> messages = new ArrayList<>();
    private MessageListAdapter adapter;
    private MessageViewModel viewModel;
    /**
     * Page numbers start at 1; the first fetch below uses this value.
     */
    private int pageIndex = 1;
    /**
     * Stays false until the first good answer, so no scroll can ask for more before page 1
     * arrives, even though the first fetch leaves loading false.
     */
    private boolean hasNextPage;
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationIcon(R.mipmap.ic_return);
        setToolbarTitle(R.string.my_message);

        RecyclerView listView = findViewById(R.id.message_list);
        adapter = new MessageListAdapter(messages, this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        viewModel = ViewModelProviders.of(this).get(MessageViewModel.class);
        viewModel.getMessages().observe(this, new Observer<Messages>() {
            @Override
            public void onChanged(Messages result) {
                // Cleared on every answer, good or bad, so the next scroll to the end can ask
                // again.
                loading = false;
                // A failed first page changes nothing and leaves hasNextPage false, so no further
                // page is requested from this screen.
                if (result.getStatus() == 0) {
                    hasNextPage = result.getData().isHasNext();
                    messages.addAll(result.getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (pageIndex > 1) {
                    // A failed page is asked for again at the next scroll to the end.
                    pageIndex--;
                }
            }
        });
        viewModel.fetchMessages(pageIndex);

        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can no longer scroll down
                if (!loading && hasNextPage && !recyclerView.canScrollVertically(1)) {
                    // Example: page 1 arrives with hasNext true; reaching the end makes pageIndex
                    // 2 and fetches it. If page 2 fails, pageIndex drops back to 1, so the next
                    // scroll asks for 2 again.
                    pageIndex++;
                    viewModel.fetchMessages(pageIndex);
                    // Blocks further scroll events from requesting pages until the observer sees
                    // this answer.
                    loading = true;
                }
            }
        });
    }
}
