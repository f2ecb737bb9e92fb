/*
 * Shows a paged, pull-to-refresh list of prediction events and ads, and routes taps to the voting,
 * login, web or landing screens. onCreateView hands the events list to the adapter, observes the
 * ViewModel's LiveData and starts the first load. After that, the scroll and refresh listeners
 * call loadEvents with the page and lastId fields, and the observer either replaces or appends
 * rows depending on whether page is 1. The loading and hasMore flags control when another page may
 * be requested. Vote results arrive on the EventBus and replace the matching row in place, and
 * onResume may show a one-time reward dialog.
 */
package com.almemex.prophetell.uis.predict.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.EventIdValidator;
import com.almemex.prophetell.event.BaseEvent;
import com.almemex.prophetell.event.VoteEvent;
import com.almemex.prophetell.model.Event;
import com.almemex.prophetell.network.response.Events;
import com.almemex.prophetell.uis.BaseFragment;
import com.almemex.prophetell.uis.WebViewActivity;
import com.almemex.prophetell.uis.dialog.RegisterRewardDialog;
import com.almemex.prophetell.uis.login.LoginActivity;
import com.almemex.prophetell.uis.predict.MyVoteActivity;
import com.almemex.prophetell.uis.predict.PredictVoteActivity;
import com.almemex.prophetell.uis.predict.adapter.PredictListAdapter;
import com.almemex.prophetell.uis.predict.viewModel.PredictListViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's click listener, so item and ad taps arrive in onItemClick and onAdClick
 * with a position that is used directly as an index into events.
 */
public class PredictListFragment extends BaseFragment implements PredictListAdapter.OnContentClickListener {
    @BindView(R.id.predict_list)
    RecyclerView predictListView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.appbar_layout)
    AppBarLayout appBarLayout;
    PredictListAdapter adapter;
    PredictListViewModel viewModel;
    /**
     * Given to the adapter in onCreateView; the observer and the vote handler change this list and
     * then call a notify method on the adapter.
     */
    private List<Event> events = new ArrayList<>();
    /**
     * Page counter starting at 1. Page 1 means a fresh load that replaces the list, higher pages
     * append, and a failed later page decrements it again.
     */
    private int page = 1;
    /**
     * Cursor taken from the last successful response and sent with the next page request; it is
     * reset to empty together with page = 1 on refresh.
     */
    private String lastId = "";
    /**
     * Set by a load-more request and cleared by its response, so only one load-more is pending at
     * a time; refresh and the first load do not set it.
     */
    private boolean loading;
    /**
     * The server's hasNext flag from the last successful response; it starts false, so no
     * load-more happens before a page has arrived.
     */
    private boolean hasMore;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_predict_list, container, false);
        // Fills the @BindView fields and the my-vote click handler, so it must run before any of
        // those views are used below.
        ButterKnife.bind(this, v);
        setToolbarTitle(R.string.app_name);
        adapter = new PredictListAdapter(events, getActivity());
        adapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        predictListView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        predictListView.setAdapter(adapter);

        // Scoped to this fragment, so the same ViewModel and its LiveData are returned for as long
        // as the fragment is retained.
        viewModel = ViewModelProviders.of(this).get(PredictListViewModel.class);
        // Tied to the view lifecycle owner, so this observer goes away with the view and a new one
        // is attached when the view is rebuilt.
        viewModel.getEvents().observe(getViewLifecycleOwner(), new Observer<Events>() {
            @Override
            public void onChanged(@Nullable Events response) {
                // Cleared on every response, including a non-zero status, so paging is not blocked
                // after a failed page. A failed page leaves the list unchanged and is asked for
                // again at the next scroll to the end; a failed page 1 only stops the spinner.
                loading = false;
                // Status 0 is treated as success. For example, after a refresh page is 1, so old
                // rows are cleared before the new ones are added; on page 3 the new rows go after
                // the existing ones.
                if (response.getStatus() == 0) {
                    hasMore = response.getData().isHasNext();
                    lastId = response.getData().getLastId();
                    if (page == 1) {
                        events.clear();
                        refreshLayout.setRefreshing(false);
                    }
                    events.addAll(response.getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    // Undoes the page + 1 from the scroll listener, keeping page equal to the last
                    // page that loaded.
                    page--;
                } else {
                    refreshLayout.setRefreshing(false);
                }


            }
        });
        // Requests the current page with the current cursor; on first creation that is page 1 with
        // an empty cursor.
        viewModel.loadEvents(page, lastId);
        // Paired with unregisterEventBus in onDestroyView, so VoteEvents are only handled while
        // the view and adapter exist.
        registerEventBus();
        predictListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load the next page once the list can no longer scroll down
                if (!loading) {
                    // canScrollVertically(1) is false at the bottom edge, so the check runs on
                    // each scroll state change while the list rests at its end.
                    if (!recyclerView.canScrollVertically(1)) {
                        if (hasMore) {
                            // The page is advanced before the request; if the request fails, the
                            // observer rolls it back.
                            page = page + 1;
                            viewModel.loadEvents(page, lastId);
                            loading = true;
                            EventIdValidator.track("loadmore");
                        }
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 with an empty cursor makes the observer clear the list
                // before adding the response; hasMore is then taken from that response.
                page = 1;
                lastId = "";
                viewModel.loadEvents(page, lastId);

            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-to-refresh only while the app bar is fully expanded
                if (verticalOffset >= 0) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }

            }
        });
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops VoteEvent delivery once the view is torn down.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VoteEvent event) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getContentType().equals("EVENT")) {
                if (events.get(i).getId().equals(event.getEvent().getId())) {
                    event.getEvent().setContentType("EVENT");
                    events.set(i, event.getEvent());
                    // Redraws only the replaced row instead of the whole list.
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Event event = events.get(position);
        if (ProphetellApplication.isLoggedIn()) {
            if ("EVENT".equals(event.getContentType())) {
                Intent intent = new Intent(getContext(), PredictVoteActivity.class);
                intent.putExtra("eventId", events.get(position).getId());
                startActivity(intent);
            } else if ("AD".equals(event.getContentType())) {
                openLanding(event);
            }

        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * landingType picks the destination: 1 posts a tab-switch event on the default EventBus, 2
     * opens the vote screen for landingId, and 3 opens landingUrl. Any other value, or an empty
     * URL with type 3, does nothing.
     */
    private void openLanding(Event event) {
        if (event.getLandingType() == 1) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.CHANGE_FIELD_TAB));
        } else if (event.getLandingType() == 2) {
            Intent intent = new Intent(getActivity(), PredictVoteActivity.class);
            intent.putExtra("eventId", event.getLandingId());
            startActivity(intent);
        } else if (event.getLandingType() == 3) {
            String url = event.getLandingUrl();
            if (!TextUtils.isEmpty(url)) {
                // Relative landing paths are resolved against the server and carry the session token
                if (!url.startsWith("http")) {
                    // For example, a landingUrl of promo/page becomes the fixed server base, then
                    // promo/page, then ?token= and the session token.
                    url = "https://api.server.example/" + event.getLandingUrl() + "?token=" + ProphetellApplication.session.getToken();
                }
                Intent intent;
                // Download pages are sent to an external ACTION_VIEW intent; any other URL opens
                // inside WebViewActivity.
                if (url.contains("download/index.html")) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                } else {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", url);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    public void onAdClick(int position) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("url", events.get(position).getLinkUrl());
        startActivity(intent);
    }

    @OnClick(R.id.my_vote_button)
    void goMyVote() {
        // The my-vote screen opens only when the base class's checkLogin returns true.
        if (checkLogin()) {
            startActivity(new Intent(getActivity(), MyVoteActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pending flag is cleared right after show, so the dialog appears once per pending
        // flag and later resumes skip it.
        if(ProphetellApplication.isLoggedIn()&&ProphetellApplication.isRewardPending()){
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // Removing a dialog still tagged reward in the same transaction keeps two copies from
            // stacking up.
            Fragment prev = getFragmentManager().findFragmentByTag("reward");
            if (prev!=null){
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            RegisterRewardDialog dialog = new RegisterRewardDialog();
            dialog.show(fragmentTransaction,"reward");
            ProphetellApplication.setRewardPending(false);
        }
    }
}
