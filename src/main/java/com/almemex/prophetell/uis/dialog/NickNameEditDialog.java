/*
 * Dialog for editing the nickname, prefilled from the "nickName" argument. verify trims the input,
 * rejects blank values and asks the activity-scoped HomeFragmenViewModel to submit it. The
 * observer on getBaseResponse reacts to the result: status 0 shows success, refreshes user info
 * and closes the dialog; any other status shows the server's message and keeps the dialog open.
 * NickNameEditDialog_ViewBinding connects miss and verify to their views.
 */
package com.almemex.prophetell.uis.dialog;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.almemex.prophetell.R;
import com.almemex.prophetell.util.AppUtils;
import com.almemex.prophetell.network.response.BaseResponse;
import com.almemex.prophetell.uis.home.viewModel.HomeFragmenViewModel;

public class NickNameEditDialog extends DialogFragment {

    @BindView(R.id.edit_verify_image_code)
    EditText nickNameEdit;

    /**
     * Taken from the activity's scope, so the refreshed user info from fetchUserInfo reaches other
     * screens of the same activity.
     */
    HomeFragmenViewModel viewModel;

    /**
     * Wired by the binding class to the image_dismiss view.
     */
    @OnClick
    void miss() {
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Touches outside the dialog do not dismiss it, though the back key still does.
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.layout_nickname_edit_dialog, container, false);
        ButterKnife.bind(this, view);

        // The dialog must be created with arguments; without them getArguments returns null and
        // this line throws.
        String nickName = getArguments().getString("nickName");
        nickNameEdit.setText(nickName);

        viewModel = ViewModelProviders.of(getActivity()).get(HomeFragmenViewModel.class);

        // The observer is tied to this dialog's lifecycle, so it stops once the dialog is
        // destroyed.
        viewModel.getBaseResponse().observe(this, new Observer<BaseResponse>() {
            @Override
            public void onChanged(BaseResponse baseResponse) {
                if (baseResponse.getStatus() == 0) {
                    AppUtils.showToast(getActivity(), getString(R.string.edit_success));
                    viewModel.fetchUserInfo();
                    dismiss();
                } else {
                    AppUtils.showToast(getActivity(), baseResponse.getMsg());
                }
            }
        });

        return view;
    }

    @OnClick
    void verify() {
        // Trimming means input made only of spaces counts as empty. For example, "  " shows
        // nick_name_null and sends nothing.
        String nickName = nickNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            AppUtils.showToast(getActivity(), getString(R.string.nick_name_null));
            return;
        }
        viewModel.fetchBaseResponse(nickName);
    }
}
