/*
 * Shows a small message dialog with an optional header, an HTML message, a yes button that is
 * always shown and a no button that appears only when it has a label. The static create overloads
 * fill the fields of a new instance and show it at once. Builder fills the same fields one by one
 * and is the only way to set the dismiss listener and the cancellable flag. A button click runs
 * its listener and then dismisses, and every dismissal ends in onDismiss, which calls the dismiss
 * listener.
 */
package com.callavia.android.fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.callavia.android.databinding.DialogSimpleMessageBinding;
import com.callavia.android.utilities.Utility;

public class DialogSimpleMessage extends DialogFragment {
    private String title;
    private String message;
    private String yesMessage;
    private String noMessage;
    private YesListener yesListener;
    private NoListener noListener;
    private boolean cancellable = true;
    private DialogSimpleMessageBinding binding;
    private DismissListener dismissListener;

    /**
     * Any null text or listener leaves that part out: a null title hides the header, and a null
     * noMessage hides the no button. Nothing is shown once the manager is destroyed, and an
     * exception from show is printed rather than passed on.
     */
    public static void create(String title, String message, String yesMessage, String noMessage, YesListener yesListener, NoListener noListener, FragmentManager manager) {
        DialogSimpleMessage dialog = new DialogSimpleMessage();
        dialog.title = title;
        dialog.message = message;
        dialog.yesMessage = yesMessage;
        dialog.noMessage = noMessage;
        dialog.yesListener = yesListener;
        dialog.noListener = noListener;

        if(!manager.isDestroyed())
            try {
                dialog.show(manager, "dialog");
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * One-button form: the yes button keeps the layout's own label and runs the listener before
     * closing.
     */
    public static void create(String title, String message, YesListener yesListener, FragmentManager manager) {
        create(title, message, null, null, yesListener,null, manager);
    }

    public static void create(String title, String message, FragmentManager manager) {
        create(title, message, null, null, null, null, manager);
    }

    /**
     * Message-only form, with no header and a yes button that just closes the dialog.
     */
    public static void create(String message, FragmentManager manager) {
        create(null, message, manager);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A dialog the system rebuilds, after a rotation for example, has lost its texts and
        // listeners, so it is closed.
        if (savedInstanceState != null) dismiss();
        // A transparent window background lets the inflated layout set the visible shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCancelable(cancellable);
        binding = DialogSimpleMessageBinding.inflate(inflater, container, false);
        Utility.setSelectedButtonColors(binding.bYes);
        Utility.setUnselectedButtonColors(binding.bNo);

        if (title == null)
            binding.tvHeader.setVisibility(View.GONE);
        else {
            binding.tvHeader.setVisibility(View.VISIBLE);
            binding.tvHeader.setText(title);
        }
        // The message is read as HTML, so markup such as bold tags renders; a null message shows
        // empty text.
        binding.tvMessage.setText(message == null ? "" : Html.fromHtml(message));
        // Without a label the button keeps the text from the layout.
        if (yesMessage != null) binding.bYes.setText(yesMessage);
        binding.bYes.setOnClickListener(view -> {
            if (yesListener != null) yesListener.onYes();
            dismiss();
        });
        // A no listener without a no label is never reached, since the button stays hidden and
        // gets no click handler.
        if (noMessage == null)
            binding.bNo.setVisibility(View.GONE);
        else {
            binding.bNo.setVisibility(View.VISIBLE);
            binding.bNo.setText(noMessage);
            binding.bNo.setOnClickListener(view -> {
                if (noListener != null) noListener.onNo();
                dismiss();
            });
        }
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs for every dismissal, including the one after a button click, and before the
        // parent's handling.
        if(dismissListener != null) dismissListener.onDismiss();
        super.onDismiss(dialog);
    }

    public interface YesListener {
        void onYes();
    }

    public interface NoListener {
        void onNo();
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * Each Builder holds a single dialog, created when the Builder is, and every setter writes
     * straight into it.
     */
    public static class Builder {
        private DialogSimpleMessage dialog = new DialogSimpleMessage();

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setYesMessage(String yesMessage) {
            dialog.yesMessage = yesMessage;
            return this;
        }

        public Builder setNoMessage(String noMessage) {
            dialog.noMessage = noMessage;
            return this;
        }

        public Builder setYesListener(DialogSimpleMessage.YesListener yesListener) {
            dialog.yesListener = yesListener;
            return this;
        }

        public Builder setNoListener(DialogSimpleMessage.NoListener noListener) {
            dialog.noListener = noListener;
            return this;
        }

        public Builder setDismissListener(DismissListener dismissListener) {
            dialog.dismissListener = dismissListener;
            return this;
        }

        public Builder setCancellable(boolean cancellable) {
            dialog.cancellable = cancellable;
            return this;
        }

        /**
         * Uses the same guard as create: nothing is shown once the manager is destroyed, and a
         * failing show is only printed.
         */
        public void show(FragmentManager manager) {
            if(!manager.isDestroyed())
                try {
                    dialog.show(manager, "dialog");
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }
}
