/*
 * Shows one tag's photos in a two-column staggered grid. It observes the tag's stored photos
 * through PhotoViewModel, redraws the whole grid on each successful result, and asks for the next
 * board page as scrolling nears the end.
 */
package app.ui.main.photo

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ads.AdConfig
import app.ads.AdManager
import app.ads.GlobalSettings
import app.core.result.Resource
import app.paging.EndlessScrollListener
import app.presentation.viewmodel.PhotoViewModel
import app.ui.ads.AdMobNativeAdRow
import app.ui.ads.FacebookNativeAdRow
import app.ui.ads.MopubNativeAdRow
import app.ui.ads.PhotoItem
import app.util.getViewModel
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.R
import com.wallpapersandbackgrounds.CuteEmojiWallpapers.domain.Photo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item

/**
 * The photo grid of one wallpaper tag, filled page by page from the board.
 */
class PhotosFragment : Fragment(R.layout.fragment_photos) {

    private val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Size of the last shown list; the next page number is derived from it.
     */
    private var photoCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val album = requireArguments().getString(ARG_ALBUM)!!
        val viewModel = getViewModel(PhotoViewModel::class)
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)!!
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : EndlessScrollListener(layoutManager) {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView) {
                // A page name is the tag plus a number. With minCount 10, 20 photos give 20 / 10 +
                // 1 = 3, so "Cute3"; 25 photos also give 3, so a partial page is asked for again.
                viewModel.loadPhotoPage(album + (photoCount / GlobalSettings.minCount + 1))
            }
        })
        // Other resource states leave the grid as it was.
        viewModel.photosLiveData.observe(viewLifecycleOwner, Observer { resource ->
            if (resource is Resource.Success) show(resource.data)
        })
        viewModel.observePhotos(album)
    }

    private fun show(photos: List<Photo>) {
        photoCount = photos.size
        adapter.clear()
        photos.forEachIndexed { position, photo ->
            if (position > 0 && position % AdConfig.NATIVE_INTERVAL == 0) nativeAdRow()?.let { adapter.add(it) }
            // The handler gets the photo's index in the list, not its adapter position, which ad
            // rows push further along.
            adapter.add(PhotoItem(photo, PhotoSelectHandler(position, this)))
        }
    }

    /**
     * A row for the first native ad held in provider order (the fallback chain may have loaded a
     * later provider's), or null when none is held.
     */
    private fun nativeAdRow(): Item? = AdConfig.PROVIDERS.firstNotNullOfOrNull { provider ->
        when (provider) {
            "ADMOB" -> AdManager.admobManager.nativeAds.firstOrNull()?.let { AdMobNativeAdRow(it) }
            "FAN" -> AdManager.fanManager.nativeAd?.takeIf { it.isAdLoaded }?.let { FacebookNativeAdRow(it) }
            "MOPUB" -> AdManager.mopubManager.listNativeAd?.let { MopubNativeAdRow(it) }
            else -> null
        }
    }

    companion object {
        private const val ARG_ALBUM = "album"

        fun newInstance(album: String) = PhotosFragment().apply { arguments = bundleOf(ARG_ALBUM to album) }
    }
}
