/*
 * Update prompt built from an AppUpdate passed as the "update" argument, showing its title and
 * keeping its app URL. The update button opens that URL with ACTION_VIEW and closes the dialog.
 * UpdateAppDialog_ViewBinding wires both click methods, and the unbinder saved from bind is
 * released in onDestroyView.
 */
package com.almemex.prophetell.uis.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.almemex.prophetell.R;
import com.almemex.prophetell.network.response.AppUpdate;

public class UpdateAppDialog extends DialogFragment {

    @BindView(R.id.image_dismiss)
    ImageView cancleImage;
    @BindView(R.id.update_text)
    TextView updateTV;

    /**
     * Stays null when no update argument was given; goUpdate then passes null to Uri.parse.
     */
    private String appUrl;
    private Unbinder unbinder;

    /**
     * Bound to the image_dismiss view, which is also cancleImage.
     */
    @OnClick
    void miss() {
        dismiss();
    }

    @OnClick
    void goUpdate() {
        // Any app that handles the URL may open it, typically a browser or store.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        getActivity().startActivity(intent);
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(false);
        // Turns off the back key as well, so only the dialog's own buttons can close it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.layout_update_app_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments must not be null here, or this line throws before the null check below.
        AppUpdate update = getArguments().getParcelable("update");
        if (update != null) {
            // The close icon appears only when getGrade() is 1; any other value leaves no way to
            // dismiss except updating.
            cancleImage.setVisibility(update.getData().getGrade() == 1 ? View.VISIBLE : View.GONE);
            appUrl = update.getData().getAppUrl();
            updateTV.setText(update.getData().getTitle());
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding before super clears the view references while the view is being torn down;
        // unbinder is null only if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
}
