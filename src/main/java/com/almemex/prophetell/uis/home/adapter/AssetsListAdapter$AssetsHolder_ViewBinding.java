/*
 * Connects an AssetsHolder to its row layout: the constructor finds the three text views by id and
 * stores them in the holder's fields, and unbind later clears those fields and drops the holder
 * reference. Utils.findRequiredViewAsType throws if a view is absent or of another type.
 */
package com.almemex.prophetell.uis.home.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

public class AssetsListAdapter$AssetsHolder_ViewBinding implements Unbinder {
    private AssetsListAdapter.AssetsHolder target;

    public AssetsListAdapter$AssetsHolder_ViewBinding(AssetsListAdapter.AssetsHolder target, View source) {
        this.target = target;

        target.assetsTypeTV = Utils.findRequiredViewAsType(source, R.id.assets_type, "field 'assetsTypeTV'", TextView.class);
        target.assetsTimeTV = Utils.findRequiredViewAsType(source, R.id.assets_time, "field 'assetsTimeTV'", TextView.class);
        target.assetsNumTV = Utils.findRequiredViewAsType(source, R.id.assets_num, "field 'assetsNumTV'", TextView.class);
    }

    @Override
    public void unbind() {
        AssetsListAdapter.AssetsHolder target = this.target;
        // Once target has been cleared, a second unbind throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.assetsTypeTV = null;
        target.assetsTimeTV = null;
        target.assetsNumTV = null;
    }
}
