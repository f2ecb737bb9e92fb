/*
 * Puts the splash layout's version TextView into the activity's versionText field when
 * constructed, and clears that field on unbind. Each binding can be unbound once.
 */
package com.almemex.prophetell.uis.splash;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.almemex.prophetell.R;

/**
 * SplashActivity绑定
 */
public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // ButterKnife throws here if the layout has no text_version view of type TextView, and
        // names the field in its message.
        target.versionText = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'versionText'", TextView.class);
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.versionText = null;
    }
}
