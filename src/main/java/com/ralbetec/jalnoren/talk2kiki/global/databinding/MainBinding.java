/*
 * Binds the main layout, whose only referenced view is its RelativeLayout root, so no child
 * lookups take place. inflate never lets the inflater attach; it adds the root to parent
 * afterwards when asked, then wraps it with bind. bind throws NullPointerException for a null view
 * and casts the view to RelativeLayout, so any other root type fails with ClassCastException.
 */
package com.ralbetec.jalnoren.talk2kiki.global.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralbetec.jalnoren.talk2kiki.global.R;

public final class MainBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    
    private MainBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
    }
    
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static MainBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        return new MainBinding((RelativeLayout) rootView);
    }
}
