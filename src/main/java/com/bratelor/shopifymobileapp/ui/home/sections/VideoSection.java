/*
 * Builds an ExoPlayer video section. The video view's aspect ratio comes from the section layout,
 * and when a source URL exists a muted player is created that does not start on its own. The
 * player, its view and its source are recorded in the caller-supplied videoPlayerList, so whoever
 * holds that list can reach every player made here. The section is added to mainView only when a
 * video source exists, and tapping it routes the section link to the hosting activity.
 */
package com.bratelor.shopifymobileapp.ui.home.sections;

import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintSet;

import com.bratelor.shopifymobileapp.databinding.SectionPlayerBinding;
import com.bratelor.shopifymobileapp.repository.models.local.VideoStuff;
import com.bratelor.shopifymobileapp.repository.models.responseModel.AppSectionData;
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity;
import com.bratelor.shopifymobileapp.ui.home.HomeActivity;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VideoSection {

  private final AppCompatActivity context;
  private final LayoutInflater inflater;
  private final LinearLayout mainView;
  private final ArrayList<VideoStuff> videoPlayerList;

  public VideoSection(AppCompatActivity context, LayoutInflater inflater, LinearLayout mainView, ArrayList<VideoStuff> videoPlayerList) {
    this.context = context;
    this.inflater = inflater;
    this.mainView = mainView;
    this.videoPlayerList = videoPlayerList;
  }

  public final void showVideo(AppSectionData sectionData) {
    SectionPlayerBinding sectionPlayerBinding = SectionPlayerBinding.inflate(inflater);

    // The video's aspect ratio follows the section's layout
    ConstraintSet constraintSet = new ConstraintSet();
    // The set is cloned from the inflated layout so the changes made below are applied on top of
    // its existing constraints.
    constraintSet.clone(sectionPlayerBinding.constraintLayout);
    String ratio;
    // "landscape" maps to 16:9, so a 360-wide view gets a height of 202.5, and "portrait" maps to
    // 2:3. Any other layout, including null, maps to 1:1.
    if (Intrinsics.areEqual(sectionData.getLayout(), "landscape")) {
      ratio = "16:9";
      constraintSet.setDimensionRatio(sectionPlayerBinding.videoView.getId(), ratio);
    } else if (Intrinsics.areEqual(sectionData.getLayout(), "portrait")) {
      ratio = "2:3";
      constraintSet.setDimensionRatio(sectionPlayerBinding.videoView.getId(), ratio);
    } else {
      ratio = "1:1";
      constraintSet.setDimensionRatio(sectionPlayerBinding.videoView.getId(), ratio);
    }

    // The view is pinned to the parent's top, start and end with zero margin, so it sits flush at
    // the top of the section.
    constraintSet.connect(sectionPlayerBinding.videoView.getId(), ConstraintSet.TOP, sectionPlayerBinding.constraintLayout.getId(), ConstraintSet.TOP, 0);
    constraintSet.connect(sectionPlayerBinding.videoView.getId(), ConstraintSet.START, sectionPlayerBinding.constraintLayout.getId(), ConstraintSet.START, 0);
    constraintSet.connect(sectionPlayerBinding.videoView.getId(), ConstraintSet.END, sectionPlayerBinding.constraintLayout.getId(), ConstraintSet.END, 0);
    constraintSet.applyTo(sectionPlayerBinding.constraintLayout);

    if (sectionData.getVideo() != null) {
      if (sectionData.getVideo().getSrc() != null) {
        String src = sectionData.getVideo().getSrc();
        // The data source identifies its requests with a user agent built from the context and the
        // fixed app label.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "Mobile Builder App"));
        DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(dataSourceFactory);

        SimpleExoPlayer.Builder playerBuilder = new SimpleExoPlayer.Builder(context);
        playerBuilder.setMediaSourceFactory(mediaSourceFactory);
        final SimpleExoPlayer player = playerBuilder.build();

        sectionPlayerBinding.videoView.setPlayer(player);
        sectionPlayerBinding.videoView.setResizeMode(4);
        sectionPlayerBinding.videoView.requestFocus();

        Uri uri = Uri.parse(src);
        MediaItem mediaItem = MediaItem.fromUri(uri);
        player.setMediaItem(mediaItem);

        // The player is muted and does not play on prepare, so it only buffers until other code
        // starts it.
        player.setVolume(0f);
        player.setPlayWhenReady(false);
        player.setRepeatMode(2);

        // The entry is added to the shared list before prepare, so list holders see the player
        // even while it is still preparing.
        videoPlayerList.add(new VideoStuff(sectionPlayerBinding.videoView, src, false, player));
        player.prepare();
        player.setPlaybackSpeed(1f);

        // Taps on the whole section root route the section link. A null link or an unknown host
        // type does nothing.
        sectionPlayerBinding.getRoot().setOnClickListener(v -> {
          if (sectionData.getLink() != null) {
            if (context instanceof DashboardActivity) {
              ((DashboardActivity) context).globalClickManager(sectionData.getLink());
            } else if (context instanceof HomeActivity) {
              ((HomeActivity) context).globalClickManager(sectionData.getLink());
            }
          }
        });

        // Adding the view happens only inside both null checks, so a section without a video
        // source inflates a binding that is never attached.
        mainView.addView(sectionPlayerBinding.getRoot());
      }
    }
  }
}
