/*
 * Shows a list of asset records in a RecyclerView, one row per record in list order.
 * onCreateViewHolder inflates the item layout and wraps it in an AssetsHolder, whose constructor
 * binds its three text views. onBindViewHolder then fills those views from the record at the given
 * position. The list is stored as passed, not copied, so its size and contents at bind time decide
 * what appears.
 */
package com.almemex.prophetell.uis.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.almemex.prophetell.R;
import com.almemex.prophetell.model.AssetsRecord;

import java.util.List;

public class AssetsListAdapter extends RecyclerView.Adapter {
    List<AssetsRecord> records;
    private Context context;

    public AssetsListAdapter(List<AssetsRecord> records, Context context) {
        this.records = records;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssetsRecord record = records.get(position);

        // A sign of exactly 1 colours the amount with color_009245; any other value, such as 0 or
        // -1, falls to color_ed1c24.
        if (record.getSign() == 1) {
            ((AssetsHolder) holder).assetsNumTV.setTextColor(context.getResources().getColor(R.color.color_009245));
        } else {
            ((AssetsHolder) holder).assetsNumTV.setTextColor(context.getResources().getColor(R.color.color_ed1c24));
        }

        ((AssetsHolder) holder).assetsNumTV.setText(record.getAmount());
        ((AssetsHolder) holder).assetsTimeTV.setText(record.getCreateTime());
        ((AssetsHolder) holder).assetsTypeTV.setText(record.getTitle());

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it; the RecyclerView attaches the row itself.
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_my_assets_item, parent, false);
        return new AssetsHolder(view);
    }

    class AssetsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.assets_num)
        TextView assetsNumTV;

        @BindView(R.id.assets_type)
        TextView assetsTypeTV;

        @BindView(R.id.assets_time)
        TextView assetsTimeTV;

        public AssetsHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so a recycled holder keeps its view references and
            // only its text and colour are set again.
            ButterKnife.bind(this, itemView);
        }
    }
}
