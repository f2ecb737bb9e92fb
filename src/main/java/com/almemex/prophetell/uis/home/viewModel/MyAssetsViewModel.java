/*
 * Supplies pages of asset records and the asset summary from DataRepository as LiveData. The
 * getters lazily create one mediator per result type and keep returning it; the fetch methods then
 * attach a repository LiveData, forward its first value and detach it. Calling a fetch method
 * before its getter dereferences a null mediator.
 */
package com.almemex.prophetell.uis.home.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.DataRepository;
import com.almemex.prophetell.network.response.AssetsRecords;
import com.almemex.prophetell.network.response.MyAssets;

public class MyAssetsViewModel extends ViewModel {
    MediatorLiveData<AssetsRecords> assetsRecordsData;
    MediatorLiveData<MyAssets> myAssetsData;

    public LiveData<AssetsRecords> getAssetsRecords() {
        if (assetsRecordsData == null) {
            assetsRecordsData = new MediatorLiveData<>();
        }
        return assetsRecordsData;
    }

    public LiveData<MyAssets> getMyAssets(){
        if(myAssetsData == null) {
            myAssetsData = new MediatorLiveData<>();
        }
        return myAssetsData;
    }

    /**
     * The page number goes to the repository unchanged; each call adds a fresh source, and results
     * for different pages land on the same mediator in the order they arrive.
     */
    public void fetchAssetsRecords(int page) {
        final LiveData<AssetsRecords> source = DataRepository.getInstance().getAssetsRecords(page);
        assetsRecordsData.addSource(source, new Observer<AssetsRecords>() {
            @Override
            public void onChanged(AssetsRecords responseBody) {
                assetsRecordsData.removeSource(source);
                assetsRecordsData.setValue(responseBody);
            }
        });
    }

    public void fetchMyAssets() {
        final LiveData<MyAssets> source = DataRepository.getInstance().getMyAssets();
        myAssetsData.addSource(source, new Observer<MyAssets>() {
            @Override
            public void onChanged(MyAssets myAssets) {
                myAssetsData.removeSource(source);
                myAssetsData.setValue(myAssets);
            }
        });
    }
}
