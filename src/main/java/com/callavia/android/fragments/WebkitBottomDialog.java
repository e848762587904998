package com.callavia.android.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.callavia.android.databinding.WebkitBottomDialogBinding;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.CustomWebViewClient;
import com.callavia.android.utilities.Utility;

/**
 * A bottom sheet that shows one web page, such as an embedded asset or a YouTube video. Links
 * followed from the page open in a Custom Tab.
 */
public class WebkitBottomDialog extends BottomSheetDialogFragment {
    private static final String URL = "url";

    /**
     * Shows the sheet at once. The url travels in the arguments, so it survives recreation.
     */
    public static WebkitBottomDialog create(String url, FragmentManager fm) {
        WebkitBottomDialog dialog = new WebkitBottomDialog();
        Bundle args = new Bundle();
        args.putString(URL, url);
        dialog.setArguments(args);
        dialog.show(fm, "WebkitBottomDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The page scrolls by itself, so the sheet opens fully expanded and is not dragged; Done,
        // back or a tap outside closes it.
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        dialog.getBehavior().setDraggable(false);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebkitBottomDialogBinding binding = WebkitBottomDialogBinding.inflate(inflater, container, false);
        binding.llParent.setBackgroundColor(Configuration.getInstance().getViewBackgroundColor());
        Utility.setSelectedButtonColors(binding.btnDone);
        binding.btnDone.setOnClickListener(v -> dismiss());

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setWebViewClient(new CustomWebViewClient(requireActivity()));
        String url = getArguments() != null ? getArguments().getString(URL) : null;
        if (url != null && !url.isEmpty()) {
            binding.webView.loadUrl(url);
        }
        return binding.getRoot();
    }
}
