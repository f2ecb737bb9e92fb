/*
 * Shows the static force description layout under a toolbar with a back icon and the force_des
 * title; it loads no data.
 */
package com.almemex.prophetell.uis.field;

import android.os.Bundle;

import com.almemex.prophetell.R;
import com.almemex.prophetell.uis.BaseActivity;

public class ForceDescActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_force_desc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationIcon(R.mipmap.ic_return);
        this.setToolbarTitle(R.string.force_des);
    }
}
