/*
 * Bottom sheet that shows a card's title and thumbnail, with a seek bar, times, play/pause and
 * next for a player passed in by reference. A Runnable on the main handler reposts itself every
 * 500 ms to copy the player's position and duration into the views. A player listener keeps the
 * play icon in step. Play/pause and next tap the activity's bar buttons instead of driving the
 * player directly. onDestroyView stops the loop and removes the listener, and a sheet recreated
 * without its player closes at once.
 */
package com.callavia.android.fragments;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.squareup.picasso.Picasso;
import com.callavia.android.R;
import com.callavia.android.models.Card;
import com.callavia.android.utilities.Configuration;
import com.callavia.android.utilities.Utility;

/**
 * The expanded audio player over TabActivity's audio bar. It drives the activity's own player,
 * and play/pause and next go through the bar's buttons so the bar, its queue and the notification
 * stay in step.
 */
public class AudioPlayerBottomDialog extends BottomSheetDialogFragment {
    /**
     * Held by reference: the player belongs to TabActivity and cannot be rebuilt from arguments.
     */
    private ExoPlayer player;
    /**
     * Set by reference in create, like player. It supplies the title and thumbnail.
     */
    private Card card;
    /**
     * Bound to the main looper, so tracker runs on the UI thread and can touch the views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView ivPlay;
    private SeekBar seekBar;
    private TextView tvPosition, tvLength;

    /**
     * Fires when playback starts or stops from anywhere, not only from this sheet, so the icon
     * follows changes made through the bar too.
     */
    private final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            updatePlayIcon();
        }
    };

    /**
     * Moves the seek bar and times with the player twice a second while the view exists.
     */
    private final Runnable tracker = new Runnable() {
        @Override
        public void run() {
            // ExoPlayer reports a negative unset value until the duration is known. Until then the
            // bar and length are left alone, and only the position text changes.
            if (player.getDuration() > 0) {
                // Progress is in milliseconds and is cast to int. That covers durations up to
                // 2,147,483,647 ms, about 24.8 days.
                seekBar.setMax((int) player.getDuration());
                seekBar.setProgress((int) player.getCurrentPosition());
                tvLength.setText(Utility.formatMillis(player.getDuration()));
            }
            tvPosition.setText(Utility.formatMillis(player.getCurrentPosition()));
            // Reschedules itself, so the loop runs until onDestroyView removes it from the
            // handler.
            handler.postDelayed(this, 500);
        }
    };

    /**
     * The fields are assigned before show, so they are in place when the fragment's view is
     * created.
     */
    public static AudioPlayerBottomDialog create(ExoPlayer player, Card card, FragmentManager fm) {
        AudioPlayerBottomDialog dialog = new AudioPlayerBottomDialog();
        dialog.player = player;
        dialog.card = card;
        dialog.show(fm, "AudioPlayerBottomDialog");
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // skipCollapsed with the expanded state opens the sheet at full height, and a drag down
        // hides it instead of stopping half open.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.getBehavior().setSkipCollapsed(true);
        dialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.audio_player_bottom_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // A dialog recreated by the system has lost its player reference, so it closes.
        if (player == null) {
            dismiss();
            return;
        }
        int textColor = Configuration.getInstance().getBlockTextColor();
        view.setBackgroundColor(Configuration.getInstance().getBlockBackgroundColor());

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText(card.title != null ? card.title : "");
        tvTitle.setTextColor(textColor);
        ImageView ivThumbnail = view.findViewById(R.id.ivThumbnail);
        // A null or empty thumbnail shows the bundled drawable. Picasso rejects an empty path.
        if (card.thumbnail != null && !card.thumbnail.isEmpty()) {
            Picasso.get().load(card.thumbnail).into(ivThumbnail);
        } else {
            ivThumbnail.setImageResource(R.drawable.audio_bg);
        }

        tvPosition = view.findViewById(R.id.tvPosition);
        tvLength = view.findViewById(R.id.tvLength);
        tvPosition.setTextColor(textColor);
        tvLength.setTextColor(textColor);
        seekBar = view.findViewById(R.id.seekBar);
        seekBar.setProgressTintList(ColorStateList.valueOf(textColor));
        seekBar.setThumbTintList(ColorStateList.valueOf(textColor));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek; the tracker's updates arrive with fromUser false. Units
                // are milliseconds, as the max is the duration.
                if (fromUser) player.seekTo(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });

        ivPlay = view.findViewById(R.id.ivPlay);
        ivPlay.setImageTintList(ColorStateList.valueOf(textColor));
        // Going through the bar's button lets the activity update the bar, its queue and the
        // notification along with the player.
        ivPlay.setOnClickListener(v -> clickBarButton(R.id.ivAudioPlay));
        ImageView ivNext = view.findViewById(R.id.ivNext);
        ivNext.setImageTintList(ColorStateList.valueOf(textColor));
        ivNext.setOnClickListener(v -> {
            // The next track gets a new player, so this dialog closes first.
            dismiss();
            clickBarButton(R.id.ivAudioNext);
        });

        // The icon is set once before the listener is added, because the listener fires only on
        // later changes.
        updatePlayIcon();
        player.addListener(playerListener);
        // One direct run fills the views at once. The run then posts the next update itself.
        tracker.run();
    }

    private void updatePlayIcon() {
        ivPlay.setImageResource(player.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
    }

    /**
     * Looks the id up in the activity's view tree. If the bar is not there, the tap does nothing.
     */
    private void clickBarButton(int id) {
        View button = requireActivity().findViewById(id);
        if (button != null) {
            button.performClick();
        }
    }

    @Override
    public void onDestroyView() {
        // Without this removal the tracker would keep posting and writing to views that no longer
        // exist.
        handler.removeCallbacks(tracker);
        // The branch where player was null and the sheet closed at once also reaches here, so the
        // player is checked first.
        if (player != null) {
            player.removeListener(playerListener);
        }
        super.onDestroyView();
    }
}
