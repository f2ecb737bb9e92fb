/*
 * Shows an event's options as a vertical stack of rows, each with "label.title", the ratio as a
 * percentage and an ItemProcessView bar at that ratio. setData starts collapsed: with more than
 * four options, only the first three appear, followed by a "more" row. Tapping that row rebuilds
 * the stack with every option plus a "hide" row, and tapping "hide" collapses it again. Each
 * switch removes all children and rebuilds them from the same Event.
 */
package com.almemex.prophetell.views.predict;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almemex.prophetell.R;
import com.almemex.prophetell.model.Event;
import com.almemex.prophetell.model.EventOption;

/**
 * 竞猜选项
 */

public class PredictItemView extends LinearLayout {
    /**
     * Used for inflating rows and reading the tip strings.
     */
    private Context context;

    public PredictItemView(Context context) {
        this(context, null);
    }

    public PredictItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PredictItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setOrientation(VERTICAL);
    }

    /**
     * 创建竞猜选项View
     * @param option 选项
     * @return View
     */
    private View createOptionView(EventOption option) {
        // Inflated without a parent, so the row's root layout_ attributes are not applied, and
        // addView gives it this layout's default params.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_options_item_new, null, false);
        TextView textView = view.findViewById(R.id.text_option);
        TextView textRate = view.findViewById(R.id.process_text);
        ItemProcessView processView = view.findViewById(R.id.process_item);
        // For example, label "A" and title "Win" show "A.Win", and ratio 40 shows "40%" and a bar
        // at 40.
        textView.setText(option.getLabel() + "." + option.getTitle());
        textRate.setText(option.getRatio() + "%");
        processView.setProcess(option.getRatio());
        return view;
    }

    /**
     * 显示竞猜选项（超过4个时只显示前3个）
     * @param event 竞猜
     */
    private void showOptions(final Event event){
        removeAllViews();
        for (int i = 0; i < event.getEventOptions().size(); i++) {
            // With five options, indices 0–2 get rows, then at index 3 the "more" row is added and
            // the loop stops, giving four rows. With exactly four options all are shown and there
            // is no toggle.
            if (event.getEventOptions().size() > 4 && i > 2) {
                final View view = LayoutInflater.from(context).inflate(R.layout.layout_options_more, null, false);
                View moreLayout = view.findViewById(R.id.more_layout);
                TextView showText = view.findViewById(R.id.show_text);
                TextView moreText = view.findViewById(R.id.more_text);
                ImageView showImage = view.findViewById(R.id.show_image);
                showImage.setImageResource(R.mipmap.ic_show_more);
                moreText.setVisibility(VISIBLE);
                showText.setText(context.getString(R.string.show_tips));
                moreLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Expands in place, keeping the same Event for the later collapse.
                        showAllOptions(event);
                    }
                });
                addView(view);
                break;
            } else {
                addView(createOptionView(event.getEventOptions().get(i)));
            }
        }
    }

    /**
     * 显示竞猜选项（全部显示）
     * @param event 竞猜
     */
    private void showAllOptions(final Event event) {
        // Reached only from the "more" row, so this path always has more than four options and
        // ends with a "hide" row.
        removeAllViews();
        for (int i = 0; i < event.getEventOptions().size(); i++) {
            addView(createOptionView(event.getEventOptions().get(i)));
        }
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_options_more, null, false);
        View moreLayout = view.findViewById(R.id.more_layout);
        TextView showText = view.findViewById(R.id.show_text);
        TextView moreText = view.findViewById(R.id.more_text);
        ImageView showImage = view.findViewById(R.id.show_image);
        showImage.setImageResource(R.mipmap.ic_hiden_more);
        moreText.setVisibility(GONE);
        showText.setText(context.getString(R.string.hiden_tips));
        moreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses back to the three-plus-"more" form.
                showOptions(event);
            }
        });
        addView(view);
    }

    public void setData(Event event) {
        showOptions(event);
    }
}
