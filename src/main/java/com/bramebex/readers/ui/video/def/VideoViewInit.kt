package com.bramebex.readers.ui.video.def

import com.bramebex.readers.ui.video.prepare
import xyz.doikki.videoplayer.player.VideoView

/**
 * VideoView.initVideoView() of the player the screens were written for (DKPlayer 3.3.7 has none):
 * the same readying as [prepare] before a new source plays.
 */
fun VideoView.initVideoView() = prepare()
