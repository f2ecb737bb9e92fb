/*
 * Serves the field tab's five data streams: assets, force ranking, candy claims, the candy list
 * and daily PTC. Each request goes through forward, which attaches the repository's LiveData to
 * the matching mediator until its first value arrives. All requests use the DataRepository
 * singleton except daily PTC, which builds a new AppRepository on every call. The mediators only
 * fill once their getters have run, and a fragment sees values only while it observes them.
 */
package com.almemex.prophetell.uis.field.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.AppRepository;
import com.almemex.prophetell.network.repository.DataRepository;
import com.almemex.prophetell.network.response.Candys;
import com.almemex.prophetell.network.response.ForceRanking;
import com.almemex.prophetell.network.response.MyAssets;
import com.almemex.prophetell.network.response.PerDayPTC;
import com.almemex.prophetell.network.response.ReceiveCandy;

/**
 * Data of the field tab. Each getter must be called before its load method, which uses the
 * mediator without creating it.
 */
public class FieldFragmentViewModel extends ViewModel {
    /**
     * These are package-private and stay null until the matching getter creates them.
     */
    MediatorLiveData<MyAssets> myAssetsData;
    MediatorLiveData<ForceRanking> forceRankingData;
    MediatorLiveData<ReceiveCandy> receiveCandyData;
    MediatorLiveData<Candys> candysData;
    MediatorLiveData<PerDayPTC> perDayPtcData;

    public LiveData<MyAssets> getMyAssets() {
        if (myAssetsData == null) {
            myAssetsData = new MediatorLiveData<>();
        }
        return myAssetsData;
    }

    public LiveData<ForceRanking> getForceRanking() {
        if (forceRankingData == null) {
            forceRankingData = new MediatorLiveData<>();
        }
        return forceRankingData;
    }

    public LiveData<ReceiveCandy> getReceiveCandy() {
        if (receiveCandyData == null) {
            receiveCandyData = new MediatorLiveData<>();
        }
        return receiveCandyData;
    }

    public LiveData<Candys> getCandys() {
        if (candysData == null) {
            candysData = new MediatorLiveData<>();
        }
        return candysData;
    }

    public LiveData<PerDayPTC> getPerDayPtc() {
        if (perDayPtcData == null) {
            perDayPtcData = new MediatorLiveData<>();
        }
        return perDayPtcData;
    }

    public void loadMyAssets() {
        forward(DataRepository.getInstance().getMyAssets(), myAssetsData);
    }

    /**
     * Each page replaces the previous value instead of adding to it, so the observer receives only
     * the page it asked for and must collect pages itself.
     */
    public void loadForceRanking(int page) {
        forward(DataRepository.getInstance().getForceRanking(page), forceRankingData);
    }

    /**
     * A claim uses the same one-shot path, so each call's answer is delivered once.
     */
    public void receiveCandy(String candyId) {
        forward(DataRepository.getInstance().receiveCandy(candyId), receiveCandyData);
    }

    public void loadCandys() {
        forward(DataRepository.getInstance().getCandys(), candysData);
    }

    public void loadPerDayPtc() {
        // A new AppRepository is made on each call, unlike the shared DataRepository instance used
        // elsewhere.
        forward(new AppRepository().fetchPerDayPTC(), perDayPtcData);
    }

    /**
     * Passes the first value of one request on, then detaches it.
     */
    private <T> void forward(final LiveData<T> source, final MediatorLiveData<T> target) {
        // If the repository returns a distinct LiveData per call, two loads made before the first
        // answer both stay attached, and each passes on its own first value in the order they
        // arrive.
        target.addSource(source, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // Removing the source first keeps the mediator from holding finished requests and
                // stops later values of that source from being passed on.
                target.removeSource(source);
                target.setValue(value);
            }
        });
    }
}
