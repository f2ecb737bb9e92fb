/*
 * Base for fragments, holding a toolbar bound by BaseFragment_ViewBinding. It offers toolbar title
 * and toast helpers, opt-in EventBus registration and a login gate. Registration is not automatic:
 * a subclass calls registerEventBus and unregisterEventBus at matching lifecycle points.
 */
package com.almemex.prophetell.uis;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.almemex.prophetell.ProphetellApplication;
import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.uis.login.LoginActivity;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {

    /**
     * The binding class fails when the layout lacks R.id.TOOLBAR, so after binding this is null
     * only once it has been unbound.
     */
    @BindView(R.id.TOOLBAR)
    Toolbar toolbar;

    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setToolbarTitle(String title) {
        if (toolbar != null)
            ((TextView) toolbar.findViewById(R.id.title)).setText(title);
    }

    public void setToolbarTitle(int id) {
        setToolbarTitle(getString(id));
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void showToast(String message) {
        AppUtils.showToast(getActivity(),message);
    }


    /**
     * When logged out, it starts LoginActivity and returns false so the caller can stop its
     * action.
     */
    public boolean checkLogin() {
        if (!ProphetellApplication.isLoggedIn()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return false;
        }
        return true;
    }
}
