/*
 * Adapter for a paged book in a RecyclerView with two page kinds. Text pages go into a
 * ContentTextView. Image pages are loaded with Glide into an ImageMapLayout, and each page's
 * rectangles are scaled and mapped onto the shown bitmap. Every bind records its holder in
 * viewHolders under the bound position, and the many position-keyed methods look that map up and
 * forward to the image map or gesture controller of an image holder, doing nothing for text or
 * unbound positions. Context and most listener fields must be set before binding, because binding
 * reads or copies them.
 */
package com.ixrevel.bookcore

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.alexvasilkov.gestures.GestureController
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.ixrevel.bookcore.pinyin.OnPinyinWordClickListener
import com.ixrevel.bookcore.pinyin.Pinyin
import com.ixrevel.bookcore.pinyin.PinyinInfoWindow
import com.ixrevel.bookcore.rect.Rectangle
import com.ixrevel.bookcore.text.TextPage
import com.ixrevel.bookcore.win.InfoWindow
import com.ixrevel.bookcore.win.InfoWindowOutside

import unnamed.BookGuideCallback
import com.alexvasilkov.gestures.State as GestureState
import unnamed.ImagePage
import unnamed.OnInfoWindowClickListener
import unnamed.NetworkUtils
import unnamed.BookPage
import unnamed.OnRectangleClickListener

/**
 * The no-argument constructor leaves context null and images empty, so context has to be assigned
 * before any view is created or bound.
 */
class BookAdapter() : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Must be non-null by the time onCreateViewHolder and onBindViewHolder run; the bind builds
     * its Glide request with context!!.
     */
    var context: Context? = null
    /**
     * Index equals adapter position and getItemCount returns its size; the plain setter calls no
     * notify method, so a caller that swaps the list must notify the adapter itself.
     */
    var images: List<BookPage> = mutableListOf()
    /**
     * Read when a pinyin word is clicked, so a later assignment still reaches holders that are
     * already bound.
     */
    var onPinyinWordsClickListener: OnPinyinWordClickListener? = null
    /**
     * Handed to each image map at bind time, and only when non-null then.
     */
    var onInfoWindowClickListener: OnInfoWindowClickListener? = null
    /**
     * Image maps receive it at bind time, while text pages read it at click time.
     */
    var onMapClickListener: View.OnClickListener? = null
    /**
     * Read on every gesture state change of any bound image page, subject to the fit-zoom check in
     * the bind.
     */
    var onStateChangeListener: GestureController.OnStateChangeListener? = null
    /**
     * Copied to each image map during bind, so holders bound before it is set keep none.
     */
    var onRectangleClickListener: OnRectangleClickListener? = null
    /**
     * Called with position + 1 when an image page starts showing its bitmap (loadImagePre) and
     * again once its rectangles are added (imageLoad).
     */
    var onBookGuideCallback: BookGuideCallback? = null
    /**
     * Keyed by binding position; a holder sits under at most one key, since each bind removes its
     * older entry.
     */
    var viewHolders: MutableMap<Int, ViewHolder> = mutableMapOf()
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private val TEXT_PAGE = 2
    private val IMAGE_PAGE = 1

    constructor(context: Context, images: List<BookPage>) : this() {
        this.context = context
        this.images = images
    }


    class BookImageViewHolder(itemView: View) :
        ViewHolder(itemView) {

        /**
         * May be null if the inflated layout lacks the id; every use goes through safe calls
         * except the Glide target, which needs it non-null.
         */
        var imageTagLayout: ImageMapLayout? = itemView.findViewById(R.id.imageTagLayout)
        /**
         * Kept so the next bind of this holder can remove its listener before adding a new one.
         */
        var stateListener: GestureController.OnStateChangeListener? = null

    }


    class BookTextViewHolder(itemView: View) :
        ViewHolder(itemView) {
        /**
         * Receives the TextPage content on each bind.
         */
        var textContent: ContentTextView? = itemView.findViewById(R.id.textContent)
    }


    /**
     * A TextPage at position 3 yields TEXT_PAGE (2); any other page, such as an ImagePage, yields
     * IMAGE_PAGE (1).
     */
    override fun getItemViewType(position: Int): Int {
        return if (images[position] is TextPage) TEXT_PAGE else IMAGE_PAGE
    }

    /**
     * Like the other position-keyed methods below, it does nothing when no holder is recorded for
     * the position, when that holder is a text page, or when its layout or map is null.
     */
    fun hideBottomInfoWin(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hideBottomInfoWin()
        }
    }

    fun hideBottomInfoWinAnim(position: Int, time: Long) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hideBottomInfoWinAnim(time)
        }
    }
    /**
     * Returns a fresh list copied from the map's rectangles; it is empty for a text or unbound
     * position, but null when an image holder's layout, map or rectangles are null.
     */
    fun getRectangles(position: Int): MutableList<Rectangle>? {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            return viewHolder.imageTagLayout?.imageMap?.rectangles?.toMutableList()
        }
        return mutableListOf()
    }

    fun getInfoWin(position: Int): InfoWindow? {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            return viewHolder.imageTagLayout?.imageMap?.infoWin
        }
        return null
    }
    fun getBottomInfoWin(position: Int): InfoWindow? {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            return viewHolder.imageTagLayout?.imageMap?.bottomInfoWin
        }
        return null
    }

    fun getPinYinInfoWin(position: Int): PinyinInfoWindow? {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            return viewHolder.imageTagLayout?.imageMap?.pinYinInfoWin
        }
        return null
    }

    fun hidePinyinInfoWinOutside(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hidePinyinInfoWinOutside()
        }
    }

    fun hidePinYinInfoWin(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hidePinYinInfoWin()
        }
    }

    fun hideInfoWin(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hideInfoWin()
        }
    }

    fun hideInfoWinOutside(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hideInfoWinOutside()
        }
    }

    /**
     * True only for an image holder whose layout reports ready == true; text pages and unbound
     * positions give false.
     */
    fun isReady(position: Int): Boolean {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            if (viewHolder.imageTagLayout?.ready == true) {
                return true
            }
        }
        return false
    }

    /**
     * Forwards the time to the map's animated hide, the same call hideBottomInfoWinAnim uses for
     * the bottom window.
     */
    fun hideInfoWinDelayed(position: Int, time: Long) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageMap?.hideInfoWinAnim(time)
        }
    }

    /**
     * Changes the gesture settings of that page's image view, so the setting follows the holder if
     * it is later rebound to another page.
     */
    fun setDoubleTapEnabled(position: Int, enable: Boolean) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageView?.controller?.settings?.setDoubleTapEnabled(enable)
        }
    }

    fun zoomDisabled(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageView?.controller?.settings?.setZoomEnabled(false)
        }
    }

    fun zoomEnabled(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageView?.controller?.settings?.setZoomEnabled(true)
        }
    }

    /**
     * Resets the gesture controller's state for the page, undoing any zoom or pan.
     */
    fun resetZoom(position: Int) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.imageView?.controller?.resetState()
        }
    }

    /**
     * Builds a new InfoWindow from the arguments on each call; showBottomInfoWin builds the same
     * object and differs only in the map method it calls.
     */
    fun showInfoWin(position: Int, id: String, rect: RectF, text: String, obj: Any) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            val infoWindow =
                InfoWindow(
                    id,
                    rect,
                    text,
                    obj
                )
            viewHolder.imageTagLayout?.imageMap?.showInfoWin(infoWindow)
        }
    }

    fun showBottomInfoWin(position: Int, id: String, rect: RectF, text: String, obj: Any) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            val infoWindow =
                InfoWindow(
                    id,
                    rect,
                    text,
                    obj
                )
            viewHolder.imageTagLayout?.imageMap?.showBottomInfoWin(infoWindow)
        }
    }

    /**
     * Passes an empty pinyin list, while showPinyinInfoWinOutside fills the same InfoWindowOutside
     * type with its pinyins.
     */
    fun showInfoWinOutside(
        position: Int,
        id: String,
        rect: RectF,
        icon: Int,
        text: String,
        textSize: Float
    ) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            val infoWindow =
                InfoWindowOutside(
                    id,
                    rect,
                    icon,
                    text,
                    textSize,
                    ArrayList()
                )
            viewHolder.imageTagLayout?.imageMap?.showInfoWinOutside(infoWindow)
        }
    }

    fun showPinyinInfoWin(
        position: Int,
        id: String,
        rect: RectF,
        text: String,
        pinyins: MutableList<Pinyin>,
        obj: Any
    ) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            val infoWindow =
                PinyinInfoWindow(
                    id,
                    rect,
                    text,
                    pinyins,
                    obj
                )
            viewHolder.imageTagLayout?.imageMap?.showPinyinInfoWin(infoWindow)
        }
    }

    fun showPinyinInfoWinOutside(
        position: Int,
        id: String,
        rect: RectF,
        icon: Int,
        text: String,
        textSize: Float,
        pinyins: MutableList<Pinyin>
    ) {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            val infoWindow =
                InfoWindowOutside(
                    id,
                    rect, icon, text,
                    textSize, pinyins
                )
            viewHolder.imageTagLayout?.imageMap?.showPinyinInfoWinOutside(infoWindow)
        }
    }

    /**
     * True only when the image map's hasWidget reports true.
     */
    fun hasInfoWin(position: Int): Boolean {
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            if (viewHolder.imageTagLayout?.imageMap?.hasWidget()==true) {
                return true
            }
        }
        return false
    }
    /**
     * True when either the plain outside window or the pinyin outside window is present on the
     * map.
     */
    fun hasAllInfoWinOutside(position: Int):Boolean{
        val viewHolder = viewHolders[position]
        if (viewHolder is BookImageViewHolder) {
            if (viewHolder.imageTagLayout?.imageMap?.hasOutside()==true) {
                return true
            }
            if (viewHolder.imageTagLayout?.imageMap?.hasPinyinOutside()==true) {
                return true
            }
        }
        return false
    }

    override fun getItemCount(): Int {
        return images.size
    }

    /**
     * Finds the holder through the map by its adapter position, so the animation starts only when
     * that entry is an image holder.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val viewHolder = viewHolders[holder.getAdapterPosition()]
        if (viewHolder is BookImageViewHolder) {
            viewHolder.imageTagLayout?.startAnimation()
        }
    }

    /**
     * Treats a path starting with "/" as local, which lets a failed local load skip the network
     * toast.
     */
    private fun isLocalFile(s: String): Boolean {
        return try {
            s.startsWith("/")
        } catch (e: Throwable) {
            false
        }
    }

    @SuppressLint("ResourceType")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are stored under their binding position, and an older entry for the same holder
        // is dropped here, so every position-based method below reaches the holder currently
        // bound at that position, if any.
        val viewPosition = holder.getBindingAdapterPosition()
        viewHolders.values.removeAll { it === holder }
        viewHolders[viewPosition] = holder
        // Image holders are created only for non-TextPage items, so every page reaching them must
        // be an ImagePage for the cast below.
        val readDetail = images[viewPosition]
        if (holder is BookImageViewHolder) {
            val currentImage = readDetail as ImagePage
            // Clears the previous page's rectangles and shows the loading state before the new
            // bitmap arrives.
            holder.imageTagLayout?.imageMap?.removeAll()
            holder.imageTagLayout?.showLoading()
            // Position and page size are stored as view tags so that onResourceReady reads the
            // values of the latest bind rather than captured ones.
            holder.imageTagLayout?.setTag(R.id.glide_tag,viewPosition)
            holder.imageTagLayout?.setTag(R.id.glide_tag_width,currentImage.width())
            holder.imageTagLayout?.setTag(R.id.glide_tag_height,currentImage.height())
            // Software-backed ARGB_8888 bitmaps, with the decoded resource cached on disk.
            val bitmapGlideRequest =
                Glide.with(context!!).asBitmap()
                    .disallowHardwareConfig()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .format(DecodeFormat.PREFER_ARGB_8888)
            // Without a known page size the bitmap is loaded at its original size
            val _bitmapGlideRequest =
                if (currentImage.width() == 0 || currentImage.height() == 0) {
                    bitmapGlideRequest.override(Target.SIZE_ORIGINAL)
                } else {
                    bitmapGlideRequest
                }
            _bitmapGlideRequest.load(currentImage.pageUrl())
                .into(object : CustomViewTarget<ImageMapLayout, Bitmap>(holder.imageTagLayout!!) {
                    // Hides loading, and shows a short toast only for a remote URL while the
                    // device has no network.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        view.hideLoading()
                        if (!isLocalFile(currentImage.pageUrl()) &&
                            !NetworkUtils.isNetworkConnected(holder.itemView.context)
                        ) {
                            Toast.makeText(holder.itemView.context, "网络异常，请检查网络", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }

                    override fun onResourceCleared(placeholder: Drawable?) {
                        // Shows the ic_null drawable once Glide clears the bitmap from this view.
                        view.imageView?.setImageResource(R.drawable.ic_null)
                    }

                    @SuppressLint("ClickableViewAccessibility", "ResourceType")
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        try {
                            // Tags are cast straight to Int; any exception inside this block is
                            // caught and printed.
                            val position: Int = view.getTag(R.id.glide_tag) as Int
                            val height: Int = view.getTag(R.id.glide_tag_height) as Int
                            val width: Int = view.getTag(R.id.glide_tag_width) as Int
                            val page = images[position]
                            if (page is ImagePage) {
                                // Posted to the view's queue, so the bitmap and rectangles are
                                // applied on the UI thread after the current pass.
                                view?.post {
                                    onBookGuideCallback?.loadImagePre(position + 1)
                                    val imageMatrix: Matrix = view.setImageBitmap(resource)
                                    var scaleX: Float
                                    var scaleY: Float
                                    // Page width 1000 with a 500-pixel bitmap gives scaleX 0.5, so
                                    // a rectangle left of 200 becomes 100 before the matrix maps
                                    // it.
                                    scaleX = resource.width * 1.0f / width
                                    scaleY = resource.height * 1.0f / height
                                    // A zero width or height makes the division infinite or NaN,
                                    // so both scales fall back to 1 and rectangles stay unscaled.
                                    if (width == 0 || height == 0) {
                                        scaleX = 1f
                                        scaleY = 1f
                                    }
                                    page.rectangles()?.forEach { rectangle ->
                                        val rect = rectangle.rect
                                        val rectangle_rect_copy = RectF(
                                            rect.left * scaleX,
                                            rect.top * scaleY,
                                            rect.right * scaleX,
                                            rect.bottom * scaleY
                                        )
                                        val downMapped = RectF()
                                        // Uses the matrix returned by setImageBitmap to place the
                                        // scaled rectangle into the layout's coordinates.
                                        imageMatrix.mapRect(downMapped, rectangle_rect_copy)
                                        // The map gets a copy in shown-bitmap coordinates; the
                                        // page keeps its page units for the next bind.
                                        view.imageMap.addRectangle(rectangle.copy(rect = downMapped))
                                    }
                                    // Posted after the rectangles are added, so imageLoad and
                                    // hiding the loading view come only once the map holds them.
                                    view.imageMap.post {
                                        onBookGuideCallback?.imageLoad(position + 1)
                                        view.hideLoading()
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            "e:${e.message}"
                        }
                    }
                })
            onRectangleClickListener?.let {
                holder.imageTagLayout?.imageMap?.setOnRectangleClickListener(it)
            }
            // The lambda reads the adapter field at click time rather than copying it.
            holder.imageTagLayout?.imageMap?.setOnPinyinClickListener {
                onPinyinWordsClickListener?.clickWords(it)
            }
            onInfoWindowClickListener?.let {
                holder.imageTagLayout?.imageMap?.setOnInfoWindowClickListener(it)
            }
            onMapClickListener?.let {
                holder.imageTagLayout?.imageMap?.setOnMapClickListener(it)
            }

            // Removes this holder's listener from an earlier bind, so a reused holder never stacks
            // several listeners on one controller.
            holder.stateListener?.let { holder.imageTagLayout?.imageView?.controller?.removeOnStateChangeListener(it) }
            holder.stateListener = object :
                GestureController.OnStateChangeListener {
                override fun onStateChanged(state: GestureState) {
                    val viewHolder =
                        holder as BookImageViewHolder
                    val imageView = viewHolder.imageTagLayout?.imageView
                    val zoomLimits = imageView?.controller?.stateController
                    val zoom = zoomLimits?.getFitZoom(state)
                    // Forwarded only when getFitZoom gives a value other than state.zoom. Missing
                    // zoom limits yield null, which also counts as different, so the state is
                    // forwarded.
                    if (zoom != state.zoom) {
                        onStateChangeListener?.onStateChanged(state)
                    }
                }

                // Resets are ignored; only onStateChanged forwards anything.
                override fun onStateReset(oldState: GestureState?, newState: GestureState?) {}
            }
            // Registers the newly built listener, which the next bind of this holder will remove
            // again.
            holder.imageTagLayout?.imageView?.controller?.addOnStateChangeListener(holder.stateListener!!)

        } else if (holder is BookTextViewHolder) {
            // Text holders only receive TextPage items, since getItemViewType maps exactly those
            // to TEXT_PAGE.
            val contentPage = readDetail as TextPage
            holder.textContent?.setContent(contentPage)
            // A tap on the text reads onMapClickListener at that moment and forwards the view to
            // it.
            holder.textContent?.setOnClickListener {
                onMapClickListener?.onClick(it)
            }
        }

    }

    /**
     * Any view type other than TEXT_PAGE inflates the image layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return if (viewType == TEXT_PAGE) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.bookview_text_item, parent, false)
            BookTextViewHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(context).inflate(R.layout.bookview_image_item, parent, false)
            BookImageViewHolder(inflate)
        }
    }
}
