/*
 * Drives one shared video player bound to one PlayerView: muted, looping, autoplaying, with its
 * controls kept hidden. initializePlayer builds the player and source and stores both in the
 * object's fields. start, pause, volumeController and releasePlayer then act on that stored
 * player. buildMediaSource chooses a DASH or progressive source from the URI's inferred content
 * type. Both kinds take their DRM session manager from getDrmSessionManager, and both use the same
 * data source factory and app-name user agent.
 */
package com.privevo.elica.ui.exoplayer

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Assertions
import com.google.android.exoplayer2.util.Util
import com.privevo.elica.R

object ExoPlayerUtil {
    /**
     * volumeController toggles between these two levels; a new player starts at VOLUME_OFF.
     */
    private const val VOLUME_ON = 1f
    private const val VOLUME_OFF = 0f

    // Intent extras.
    private const val DRM_SCHEME_EXTRA = "drm_scheme"
    private const val DRM_LICENSE_URL_EXTRA = "drm_license_url"
    private const val EXTENSION_EXTRA = "extension"

    /**
     * Shared by every method. Only pause checks isInitialized, so start, volumeController and
     * releasePlayer throw UninitializedPropertyAccessException if called before initializePlayer.
     */
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private lateinit var exoPlayerPlayerView: PlayerView

    /**
     * Initialize player
     * @param playerView PlayerView
     * @param uri String
     * @param context Context
     */
    fun initializePlayer(playerView: PlayerView, uri: String, context: Context) {
        exoPlayerPlayerView = playerView
        simpleExoPlayer = SimpleExoPlayer.Builder(context).build()
        val videoSource = buildMediaSource(Uri.parse(uri), context)
        // The source is prepared first, then the player is attached to the view.
        simpleExoPlayer.prepare(videoSource)
        playerView.player = simpleExoPlayer
        playerView.hideController()
        // Playback loops the item, starts muted, and begins as soon as it is ready because
        // playWhenReady is true.
        simpleExoPlayer.repeatMode = Player.REPEAT_MODE_ALL
        simpleExoPlayer.volume = VOLUME_OFF
        simpleExoPlayer.playWhenReady = true
        // Keep the controller hidden whenever it becomes visible
        exoPlayerPlayerView.setControllerVisibilityListener(PlayerControlView.VisibilityListener { visibility ->
            if (visibility == View.VISIBLE) {
                // The controller is hidden again each time it turns visible, so the playback
                // controls never stay on screen.
                exoPlayerPlayerView.hideController()
            }
        })
    }

    /**
     * Dispose player
     */
    fun releasePlayer() {
        // The player is detached from the view before it is released, so the view is not left
        // holding a released player.
        Assertions.checkNotNull(exoPlayerPlayerView).player = null
        simpleExoPlayer.release()
    }

    /**
     * Pause player
     */
    fun pause() {
        // A pause before initializePlayer does nothing instead of throwing.
        if (::simpleExoPlayer.isInitialized) {
            simpleExoPlayer.playWhenReady = false
        }
    }

    fun start(){
        simpleExoPlayer.playWhenReady = true
    }

    /**
     * Volume controller
     */
    fun volumeController(){
        // Example: a volume of 0f becomes 1f, and 1f becomes 0f. Any other value counts as on and
        // becomes 0f.
        simpleExoPlayer.volume = when (simpleExoPlayer.volume == VOLUME_OFF) {
            true -> VOLUME_ON
            else -> VOLUME_OFF
        }
    }

    /**
     * Build media source
     * @param uri Uri
     * @param context Context
     * @return MediaSource
     */
    private fun buildMediaSource(uri: Uri, context: Context): MediaSource {
        // inferContentType decides the type from the URI, with the extra as an optional extension
        // override. For example, a path ending in .mpd gives TYPE_DASH and one ending in .mp4
        // gives TYPE_OTHER.
        val `type` = Util.inferContentType(uri,  Intent(
            Intent.ACTION_VIEW).getStringExtra(EXTENSION_EXTRA))
        return when (`type`) {
            C.TYPE_DASH -> {
                DashMediaSource.Factory(getDataSourceFactory(context))
                    .setDrmSessionManagerProvider { getDrmSessionManager(context) }
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            C.TYPE_OTHER -> {
                ProgressiveMediaSource.Factory(getDataSourceFactory(context))
                    .setDrmSessionManagerProvider { getDrmSessionManager(context) }
                    .createMediaSource(MediaItem.fromUri(uri))
            }
            else -> throw IllegalStateException()
        }
    }

    /**
     * Drm session manager
     * @param context Context
     * @return DrmSessionManager
     */
    private fun getDrmSessionManager(context: Context): DrmSessionManager {
        // When the scheme extra is present, a missing license URL or an unrecognised scheme
        // (getDrmUuid returns null) makes checkNotNull throw. Otherwise license requests go over
        // HTTP with the app user agent.
        if (Intent(Intent.ACTION_VIEW).hasExtra(DRM_SCHEME_EXTRA)) {
            val drmSchemeExtra = Assertions.checkNotNull(Intent(Intent.ACTION_VIEW).getStringExtra(DRM_SCHEME_EXTRA))
            val drmLicenseUrl = Assertions.checkNotNull(Intent(Intent.ACTION_VIEW).getStringExtra(DRM_LICENSE_URL_EXTRA))
            val drmSchemeUuid = Assertions.checkNotNull(Util.getDrmUuid(drmSchemeExtra))
            val drmCallback = HttpMediaDrmCallback(drmLicenseUrl, DefaultHttpDataSource.Factory().setUserAgent(getUserAgent(context)))
            return DefaultDrmSessionManager.Builder()
                .setUuidAndExoMediaDrmProvider(drmSchemeUuid, FrameworkMediaDrm.DEFAULT_PROVIDER)
                .build(drmCallback)
        } else {
            // Without a scheme extra, the dummy manager is used, which supports only unencrypted
            // content.
            return DrmSessionManager.getDummyDrmSessionManager()
        }
    }

    /**
     * Data source factory
     * @param context Context
     * @return Factory
     */
    private fun getDataSourceFactory(context : Context): DataSource.Factory {
        // This builds the same user agent string as getUserAgent.
        return DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.app_name)))
    }

    /**
     * User agent
     * @param context Context
     * @return String
     */
    private fun getUserAgent(context: Context): String {
        return Util.getUserAgent(context, context.getString(R.string.app_name))
    }
}
