/*
 * RecyclerView row holder whose single TextView field is filled by ButterKnife through @BindView,
 * not by the constructor.
 */
package com.almemex.prophetell.uis.app;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.almemex.prophetell.R;

import butterknife.BindView;

public class NullViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.nullTV)
    public TextView nullTV;

    protected NullViewHolder(View itemView) {
        super(itemView);
    }
}
