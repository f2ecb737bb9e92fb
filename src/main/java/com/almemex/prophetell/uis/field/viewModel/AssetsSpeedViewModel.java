/*
 * Exposes speed-up tasks and the invite code as LiveData that survive configuration changes. Each
 * load asks DataRepository for a new LiveData, attaches it to the matching mediator, and on the
 * first value detaches it and republishes that value. Repeated loads therefore do not leave old
 * sources attached. The load methods use the mediator fields directly, with no null check.
 */
package com.almemex.prophetell.uis.field.viewModel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;

import com.almemex.prophetell.network.repository.DataRepository;
import com.almemex.prophetell.network.response.AssetsSpeedUp;
import com.almemex.prophetell.network.response.InviteCode;

/**
 * Speed-up tasks and the invite code. Each getter must be called before its load method.
 */
public class AssetsSpeedViewModel extends ViewModel {
    MediatorLiveData<AssetsSpeedUp> speedUpData;
    MediatorLiveData<InviteCode> inviteCodeData;

    public LiveData<AssetsSpeedUp> getSpeedUp() {
        if (speedUpData == null) {
            speedUpData = new MediatorLiveData<>();
        }
        return speedUpData;
    }

    public LiveData<InviteCode> getInviteCode() {
        if (inviteCodeData == null) {
            inviteCodeData = new MediatorLiveData<>();
        }
        return inviteCodeData;
    }

    public void loadSpeedUp() {
        final LiveData<AssetsSpeedUp> source = DataRepository.getInstance().getAssetsSpeedUp();
        // MediatorLiveData listens to its sources only while it has an active observer, so the
        // value arrives once the screen is observing.
        speedUpData.addSource(source, new Observer<AssetsSpeedUp>() {
            @Override
            public void onChanged(AssetsSpeedUp speedUp) {
                // Detaching before setValue means only the first answer of each load reaches
                // observers; later values from the same source are ignored.
                speedUpData.removeSource(source);
                speedUpData.setValue(speedUp);
            }
        });
    }

    public void loadInviteCode() {
        final LiveData<InviteCode> source = DataRepository.getInstance().getInviteCode();
        inviteCodeData.addSource(source, new Observer<InviteCode>() {
            @Override
            public void onChanged(InviteCode inviteCode) {
                // Same one-shot pattern as the speed-up load.
                inviteCodeData.removeSource(source);
                inviteCodeData.setValue(inviteCode);
            }
        });
    }
}
