/*
 * Shows the user's votes in a vertical RecyclerView and loads them page by page through
 * MyVoteViewModel. pageIndex, hasNextPage and loading are shared between the LiveData observer and
 * the scroll listener. The listener asks for the next page when the list reaches its end. The
 * observer clears loading, then either appends the page or steps pageIndex back. A VoteEvent
 * replaces the matching vote in place.
 */
package com.almemex.prophetell.uis.predict;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.event.VoteEvent;
import com.almemex.prophetell.model.Event;
import com.almemex.prophetell.network.response.MyVotes;
import com.almemex.prophetell.uis.BaseActivity;
import com.almemex.prophetell.uis.predict.adapter.MyVoteListAdapter;
import com.almemex.prophetell.uis.predict.viewModel.MyVoteViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVoteActivity extends BaseActivity {

    @BindView(R.id.my_vote_list)
    RecyclerView myVoteListView;
    private MyVoteListAdapter myVoteListAdapter;
    List<Event> votes = new ArrayList<>();
    MyVoteViewModel myVoteViewModel;

    /**
     * Pages are 1-based; page 1 is requested in onCreate.
     */
    private int pageIndex = 1;
    /**
     * False until the first successful page arrives, so no scroll can trigger a load before then.
     */
    private boolean hasNextPage;
    /**
     * Set while a page request is pending, so repeated scroll-state changes at the bottom send
     * only one request.
     */
    private boolean loading;

    private void appendVotes(MyVotes myVotes) {
        // Adds the whole page and redraws every row; the adapter was constructed with this same
        // votes list in onCreate.
        votes.addAll(myVotes.getData().getList());
        myVoteListAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_vote;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationIcon(R.mipmap.ic_return);
        setToolbarTitle(R.string.my_vote);

        myVoteListAdapter = new MyVoteListAdapter(votes, this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyVoteActivity.this);
        myVoteListView.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myVoteListView.setAdapter(myVoteListAdapter);

        myVoteViewModel = ViewModelProviders.of(this).get(MyVoteViewModel.class);
        myVoteViewModel.getMyVotes().observe(this, new Observer<MyVotes>() {
            @Override
            public void onChanged(MyVotes myVotes) {
                loading = false;

                // Only a successful response updates hasNextPage and adds items. Failed pages add
                // nothing and are asked for again at the next scroll to the end.
                if (myVotes.getStatus() == 0) {
                    hasNextPage = myVotes.getData().isHasNextPage();

                    appendVotes(myVotes);
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        });
        myVoteViewModel.loadMyVotes(pageIndex);

        myVoteListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (loading) {
                    return;
                }

                // Load the next page once the list can no longer scroll down
                if (!recyclerView.canScrollVertically(1) && hasNextPage) {
                    // pageIndex is raised before the request so that the observer can step it back
                    // if that page fails.
                    pageIndex++;

                    myVoteViewModel.loadMyVotes(pageIndex);

                    loading = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VoteEvent event) {
        // Replaces the first vote with the same id and stops; an event for a vote that is not in
        // the list changes nothing.
        for(int i = 0; i < votes.size(); i++) {
            if (votes.get(i).getId().equals(event.getEvent().getId())) {
                votes.set(i, event.getEvent());
                myVoteListAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
