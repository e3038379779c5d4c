/*
 * Dialog that inflates the instructions layout and closes itself when its ok button is tapped.
 * getInstance just returns a new fragment with no arguments.
 */
package com.tortavio.cattap.ui.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.tortavio.cattap.R;

/**
 * The instructions: what each item does when tapped. Its ok button closes it.
 */
public class InfoDialogFragment extends DialogFragment {

    public static InfoDialogFragment getInstance() {
        return new InfoDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because DialogFragment adds the returned view to its dialog
        // itself.
        View view = inflater.inflate(R.layout.dialog_fragment_info, container, false);
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
