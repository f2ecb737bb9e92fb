/*
 * Non-cancelable reward dialog with one button. The button closes the dialog and posts
 * BaseEvent.CHANGE_PREDICT_TAB on the default EventBus. Views are looked up through a lazily
 * filled id-to-view cache, which onDestroyView empties so that lookups after a recreated view
 * return the new views.
 */
package com.almemex.prophetell.uis.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.almemex.prophetell.R;
import com.almemex.prophetell.event.BaseEvent;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public final class RegisterRewardDialog extends DialogFragment {
    /**
     * Created on first lookup, then keyed by view id.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Returns null while the fragment has no view. A lookup that finds nothing stores null, and
     * because null counts as a miss, the next call searches again.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View existingView = viewCache.get(viewId);
        if (existingView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            existingView = view.findViewById(viewId);
            viewCache.put(viewId, existingView);
        }
        return existingView;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // Together with the line above, neither outside touches nor the back key close the dialog;
        // only the button does.
        setCancelable(false);
        View view = inflater.inflate(R.layout.layout_register_reward, container, false);
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, the cache would hand back views from the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done in onResume because the window is attached and sized by then; it shrinks the dialog
        // to its content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The listener is replaced on every resume rather than added again, so only one click
        // handler exists at a time.
        findCachedView(R.id.go_vote_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the event is posted, so subscribers react with
                // the dialog already closing.
                dismiss();
                EventBus.getDefault().post(new BaseEvent(BaseEvent.CHANGE_PREDICT_TAB));
            }
        });
    }
}
