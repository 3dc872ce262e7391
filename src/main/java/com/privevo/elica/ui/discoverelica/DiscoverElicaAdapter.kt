/*
 * Feeds a RecyclerView a mixed list of info cards, titles and videos, choosing a layout and a
 * holder from the runtime class of each element. getItemViewType maps Info, Video and Title to the
 * type constants, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts both
 * holder and element back by that same type before binding. Video playback goes through
 * ExoPlayerUtil: binding initializes a player on the row's PlayerView, recycling a video holder
 * releases it, and a scroll listener added on attach starts or pauses it according to how much of
 * each video row is on screen. Taps on info images are reported to the supplied callback.
 */
package com.privevo.elica.ui.discoverelica

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.privevo.elica.R
import com.privevo.elica.ScreenVisibility
import com.privevo.elica.ui.exoplayer.ExoPlayerUtil

/**
 * adapterDataList is read on every count, type and bind call, and clickListener receives the Info
 * element whose image was tapped.
 */
class DiscoverElicaAdapter(
    private var adapterDataList: List<DiscoverElicaUIElement>,
    private val context: Context,
    private val clickListener: (DiscoverElicaUIElement) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any type other than the three constants throws, but getItemViewType only ever returns those
     * three.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            TYPE_INFO -> InfoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_info_layout, parent, false
                )
            )
            TYPE_VIDEO -> VideoViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_video_layout, parent, false
                )
            )

            TYPE_TEXT -> TitleViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_title_layout, parent, false
                )
            )
            else -> throw IllegalAccessException("Invalid view type")
        }
    }

    override fun getItemCount(): Int = adapterDataList.size

    /**
     * Dispatches on the element's class, so an element that is none of Info, Video or Title throws
     * IllegalArgumentException here, before any holder is created.
     */
    override fun getItemViewType(position: Int): Int {
        val element = adapterDataList[position]
        return when (element) {
            is Info -> TYPE_INFO
            is Video -> TYPE_VIDEO
            is Title -> TYPE_TEXT
            else -> throw IllegalArgumentException("Invalid model")
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder, position: Int
    ) {
        // Uses the holder's view type instead of re-checking the element, so the casts rely on
        // getItemViewType and onCreateViewHolder agreeing for the same position.
        when (holder.itemViewType) {
            TYPE_INFO -> {
                onBindInfo(holder, adapterDataList[position] as Info)
            }
            TYPE_VIDEO -> {
                onBindVideo(holder, adapterDataList[position] as Video)
            }
            TYPE_TEXT -> {
                onBindTitle(holder, adapterDataList[position] as Title)
            }
            else -> throw java.lang.IllegalArgumentException()
        }
    }

    /**
     * Only video holders touch the player, since info and title holders need no cleanup.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is VideoViewHolder) {
            ExoPlayerUtil.releasePlayer()
        }
    }

    private fun onBindInfo(holder: RecyclerView.ViewHolder, infoViewHolder: Info) {
        (holder as InfoViewHolder).imageView.setImageResource(infoViewHolder.image)
        holder.titleView.text = infoViewHolder.title
        holder.descriptionView.text = infoViewHolder.description
        holder.iconView.setImageResource(infoViewHolder.icon)
        // Only the image is clickable; the title, description and icon pass on no clicks.
        holder.imageView.setOnClickListener {
            clickListener(infoViewHolder)
        }
    }

    private fun onBindVideo(holder: RecyclerView.ViewHolder, videoViewHolder: Video) {
        (holder as VideoViewHolder).videoView.let {
            // Runs on every bind of a video row, using that row's URL and the adapter's context. A
            // tap on the video calls ExoPlayerUtil.volumeController.
            ExoPlayerUtil.initializePlayer(it, videoViewHolder.url, context)
            it.setOnClickListener {
                ExoPlayerUtil.volumeController()
            }
        }

    }

    private fun onBindTitle(holder: RecyclerView.ViewHolder, titleViewHolder: Title) {
        (holder as TitleViewHolder).title.text = titleViewHolder.title
    }

    /**
     * The scroll listener is registered here rather than in a holder so that it can see every
     * visible row at once.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        autoPlay(recyclerView)
    }

    // Starts or pauses the player depending on how much of a video item is visible
    private fun autoPlay(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Assumes a LinearLayoutManager; any other layout manager fails this cast on the
                // first scroll.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val rect = Rect()
                recyclerView.getGlobalVisibleRect(rect)
                // Each visible video row issues its own start or pause, so when two video rows are
                // visible the one at the higher position decides the final state. For example, row
                // 1 at 80% calls start, then row 3 at 30% calls pause, which leaves the player
                // paused.
                for (i in firstVisibleItem..lastVisibleItem) {
                    val currentView = layoutManager.findViewByPosition(i)
                    currentView?.let { view ->
                        val visibilePercentages =
                            ScreenVisibility.getVisibleHeightPercentage(
                                view
                            )
                        if (getItemViewType(i) == TYPE_VIDEO) {
                            // The threshold is inclusive: a row that is exactly 50% visible starts
                            // playback, while one at 49.9% pauses it.
                            if (visibilePercentages >= PERC_FOR_REPRODUCTION.toDouble()) {
                                ExoPlayerUtil.start()
                            } else {
                                ExoPlayerUtil.pause()
                            }

                        }
                    }
                }
            }
        })
    }

    /**
     * Holders are typed by the element class they display, and the type parameter only documents
     * that pairing.
     */
    abstract class BaseViewHolder<T>(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView)

    inner class InfoViewHolder(
        val view: View
    ) : BaseViewHolder<Info>(
        view
    ) {
        val imageView: AppCompatImageView = view.findViewById(R.id.info_img)
        val titleView: AppCompatTextView = view.findViewById(R.id.info_txt)
        val descriptionView: AppCompatTextView = view.findViewById(R.id.description_txt)
        val iconView: AppCompatImageView = view.findViewById(R.id.info_icon)
    }

    inner class VideoViewHolder(
        val view: View
    ) :
        BaseViewHolder<Video>(
            view
        ) {
        /**
         * Declared var but assigned only once, in init, from the inflated layout.
         */
        var videoView: PlayerView

        init {
            videoView = view.findViewById(R.id.streaming_video_view)
        }
    }

    inner class TitleViewHolder(
        val view: View
    ) :
        BaseViewHolder<Title>(
            view
        ) {
        val title: AppCompatTextView = view.findViewById(R.id.title_tv)
    }

    companion object {
        /**
         * Visibility percentage at or above which a video row plays.
         */
        private const val PERC_FOR_REPRODUCTION = 50
        private const val TYPE_INFO = 0
        private const val TYPE_TEXT = 2
        /**
         * Public, unlike the other type constants. The values 0, 1 and 2 identify info, video and
         * title rows.
         */
        const val TYPE_VIDEO = 1
    }

}
