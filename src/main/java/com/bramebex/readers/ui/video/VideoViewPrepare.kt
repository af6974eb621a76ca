package com.bramebex.readers.ui.video

import xyz.doikki.videoplayer.player.BaseVideoView
import xyz.doikki.videoplayer.player.VideoView

/**
 * VideoView.prepare() of the player the screens were written for (DKPlayer 3.3.7 has none):
 * readies the view for the source set before or after it. A playback still open is released
 * first, so the next start() opens the current URL (from skipPositionWhenPlay's position if one is
 * set afterwards); an idle view is left as it is.
 */
fun VideoView.prepare() {
    if (currentPlayState != BaseVideoView.STATE_IDLE) {
        release()
    }
}
