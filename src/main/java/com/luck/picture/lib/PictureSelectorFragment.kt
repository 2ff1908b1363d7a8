/* Stand-in for the app's forked PictureSelector library (the fork is not published): its gallery page. */
package com.luck.picture.lib

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.base.tc.DetectResponse
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.luck.picture.lib.dialog.DetainScene
import com.luck.picture.lib.dialog.FaceCheckErrorDialog
import com.luck.picture.lib.dialog.FaceCheckingDialog
import com.luck.picture.lib.dialog.I2VInvalidDialog
import com.luck.picture.lib.dialog.ImgSelectHIntDialog
import com.luck.picture.lib.dialog.PermissionDeniedDialog
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import razerdp.basepopup.BasePopupWindow
import unnamed.DetectCallback
import unnamed.ImageSelectorConfig
import unnamed.OptionsRegistry

/**
 * Lists the device's images (newest first, after the given samples) with a camera tile; a tap picks one.
 * The picked image goes through the fork's face check for its feature, then to the result listener.
 */
class PictureSelectorFragment : Fragment() {
    /**
     * Read once from the shared registry when the fragment is created, so the caller must fill the
     * options before opening the page; every later read sees that same object.
     */
    private val options = OptionsRegistry.getInstance().options
    /**
     * Samples first, then device images, in grid order after the camera tile if one is shown.
     */
    private val items = ArrayList<LocalMedia>()
    /**
     * Set by the first delivery; it blocks any later one and keeps onDestroy from reporting a
     * cancel.
     */
    private var delivered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A span below 1 becomes 1 so the width division never divides by zero; a 1080px wide
        // screen with span 3 gives 360px square tiles.
        val span = options.imageSpanCount.coerceAtLeast(1)
        return RecyclerView(requireContext()).apply {
            setBackgroundColor(Color.BLACK)
            layoutManager = GridLayoutManager(context, span)
            adapter = GridAdapter(resources.displayMetrics.widthPixels / span)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hint dialog appears before the images load and does not wait for them.
        if (ImgSelectHIntDialog.shouldShowHint(requireContext())) {
            XPopup.Builder(requireContext()).asCustom(ImgSelectHIntDialog(requireContext(), options.functionScene)).show()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val images = withContext(Dispatchers.IO) {
                // Any failure of the query, such as missing storage permission, becomes null here
                // and leads to the permission dialog.
                runCatching { queryImages(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) }.getOrNull()
            }
            if (images == null) {
                showPermissionDenied(DetainScene.IMAGE)
                return@launch
            }
            // Rebuilt each time the view is created, so a returning view does not duplicate
            // entries.
            items.clear()
            options.sampleList.forEach { sample ->
                items.add(LocalMedia().apply {
                    path = sample.url
                    // lastPathSegment is null for a url with no path.
                    fileName = Uri.parse(sample.url).lastPathSegment
                    i2VSampleOriginUrl = sample.url
                    i2VSampleId = sample.id.toString()
                })
            }
            items.addAll(images)
            (view as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Newest first by modified time; a null cursor gives an empty list. The camera result reuses
     * this with its own uri, which yields at most that one row.
     */
    private fun queryImages(uri: Uri): List<LocalMedia> {
        val columns = arrayOf(
            MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT
        )
        val list = ArrayList<LocalMedia>()
        requireContext().contentResolver.query(uri, columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")
            ?.use { cursor -> while (cursor.moveToNext()) list.add(toMedia(cursor)) }
        return list
    }

    /**
     * Column indexes follow the columns array in queryImages, so the two must change together;
     * path is a content uri built from the row id and realPath is the DATA column.
     */
    private fun toMedia(cursor: Cursor) = LocalMedia().apply {
        id = cursor.getLong(0)
        path = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id).toString()
        smartPath = path
        realPath = cursor.getString(1)
        fileName = cursor.getString(2)
        size = cursor.getLong(3)
        width = cursor.getInt(4)
        height = cursor.getInt(5)
    }

    private fun openCamera() {
        // Without camera permission the denied dialog shows instead of a request.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            showPermissionDenied(DetainScene.CAMARE)
            return
        }
        // A set interceptor opens the camera; otherwise ImageSelectorConfig does. Both pass
        // REQUEST_CAMERA so the photo comes back through onActivityResult.
        val interceptor = options.interceptor
        if (interceptor != null) {
            interceptor.onOpen(this, options.chooseMode, REQUEST_CAMERA)
        } else {
            ImageSelectorConfig.create().start(requireActivity(), this, REQUEST_CAMERA)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored, and with no cameraPath there is nothing to read or
        // delete.
        if (requestCode != REQUEST_CAMERA) return
        val uri = Uri.parse(options.cameraPath ?: return)
        if (resultCode != Activity.RESULT_OK) {
            // On cancel the uri at cameraPath is deleted and nothing is delivered.
            requireContext().contentResolver.delete(uri, null, null)
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Querying the camera uri gives the photo the same fields as a gallery pick; no row
            // means nothing further happens.
            val photo = withContext(Dispatchers.IO) { queryImages(uri).firstOrNull() }
            photo?.let { checkMedia(it) }
        }
    }

    private fun showPermissionDenied(scene: DetainScene) {
        // Confirm opens this app's settings page; cancel closes the host only for the image case,
        // leaving the page in place when the camera was refused.
        PermissionDeniedDialog.show(requireContext(), scene, object : PermissionDeniedDialog.PermissionDeniedCallback {
            override fun onConfirm() {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null)))
            }

            override fun onCancel() {
                if (scene == DetainScene.IMAGE) activity?.finish()
            }
        })
    }

    /**
     * 按功能场景检测人脸，通过后返回结果
     */
    private fun checkMedia(media: LocalMedia) {
        // Image-to-video mode is checked first and wins over any scene; then hair change and dual
        // face have their own checks, and every other scene uses the general detection.
        val scene = options.functionScene
        val fromPage = options.selectorParams?.fromPage ?: PageTag("")
        val photoMode = options.openType
        when {
            options.imgToVideoMode -> {
                // The checking dialog is dismissed in both outcomes.
                val checking = XPopup.Builder(requireContext()).asCustom(FaceCheckingDialog(requireActivity())).show()
                MultiMediaExecuteHelper.checkMediaFromFragment(
                    this,
                    MultiMediaExecuteHelper.MultiMediaParams(listOf(media), scene, photoMode, fromPage, options.checkFace),
                    object : MultiMediaExecuteHelper.MediaCheckCallback {
                        override fun onMediaPassed(validMedias: List<LocalMedia>) {
                            checking.dismiss()
                            deliver(validMedias)
                        }

                        override fun onCheckResults(results: List<MultiMediaExecuteHelper.MediaCheckResult>) {
                            checking.dismiss()
                            // Shows each invalid result; dismissing does nothing, so the user
                            // stays on the grid to pick again.
                            I2VInvalidDialog.show(requireContext(), results.map { it.result }, object : BasePopupWindow.OnDismissListener() {
                                override fun onDismiss() {}
                            })
                        }
                    })
            }
            scene == FunctionScene.HAIR_CHANGE -> HairChangeMediaExecuteHelper.execMediaCheck(
                this,
                MediaExecuteHelper.Params(media, scene, photoMode, fromPage),
                object : HairChangeMediaExecuteHelper.MediaCheckCallback {
                    override fun onFailed(failMsg: String) = showFaceCheckError()
                    override fun onMediaReady(media: LocalMedia) = deliver(listOf(media))
                })
            scene == FunctionScene.DUAL_FACE_IMG -> DualFaceMediaExecHelper.execMediaCheck(
                this,
                DualFaceMediaExecHelper.DualFaceParams(media, photoMode, fromPage),
                object : DualFaceMediaExecHelper.DualFaceCallback {
                    override fun onFail(failMsg: String) = showFaceCheckError()
                    override fun onDetected(response: DetectResponse) {
                        // The face data rides on the media so the result listener receives it.
                        media.detectResponse = response
                        deliver(listOf(media))
                    }
                })
            else -> MediaExecuteHelper.execMedia(
                requireContext(),
                MediaExecuteHelper.Params(media, scene, photoMode, fromPage),
                object : DetectCallback {
                    override fun onDetectSuccess(resp: DetectResponse?) {
                        // A success with no response counts as a failed check.
                        if (resp == null) return showFaceCheckError()
                        media.detectResponse = resp
                        deliver(listOf(media))
                    }

                    override fun onDetectError(error: MediaExecError) = showFaceCheckError()
                })
        }
    }

    private fun showFaceCheckError() {
        // Choosing to change the image does nothing here and leaves the grid in place; the other
        // choice opens the camera.
        val errorDialog = FaceCheckErrorDialog(requireContext(), options.functionScene, object : FaceCheckErrorDialog.FaceCheckErrorListener {
            override fun onChangeImage() {}
            override fun onPlay() = openCamera()
        })
        XPopup.Builder(requireContext()).asCustom(errorDialog).show()
    }

    private fun deliver(list: List<LocalMedia>) {
        // Drops the call when a result already went out or the fragment is detached; the list is
        // copied into a new ArrayList before it is handed over, then the host closes.
        if (delivered || !isAdded) return
        delivered = true
        options.resultCallback?.onResult(ArrayList(list))
        activity?.finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancel is reported only when the host is finishing with no result, so a rebuild from
        // rotation, where the host is not finishing, stays silent.
        if (!delivered && activity?.isFinishing == true) options.resultCallback?.onCancel()
    }

    private inner class GridAdapter(private val tileSize: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Read once when the adapter is built.
         */
        private val cameraShown = options.isCameraEnabled

        /**
         * For example 10 items with the camera tile give 11 positions.
         */
        override fun getItemCount() = items.size + if (cameraShown) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tile = ImageView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tileSize)
                scaleType = ImageView.ScaleType.CENTER_CROP
                setPadding(2, 2, 2, 2)
            }
            return object : RecyclerView.ViewHolder(tile) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tile = holder.itemView as ImageView
            // Position 0 is the camera tile; its long-click is cleared because the holder may be
            // reused for an image later.
            if (cameraShown && position == 0) {
                tile.scaleType = ImageView.ScaleType.CENTER
                tile.setImageResource(android.R.drawable.ic_menu_camera)
                tile.setBackgroundColor(Color.DKGRAY)
                tile.setOnClickListener { openCamera() }
                tile.setOnLongClickListener(null)
                return
            }
            // With the camera tile, position 5 maps to items[4].
            val index = position - if (cameraShown) 1 else 0
            val media = items[index]
            // Scale type and background are reset because this holder may have shown the camera
            // tile.
            tile.scaleType = ImageView.ScaleType.CENTER_CROP
            tile.setBackgroundColor(Color.BLACK)
            options.imageEngine?.loadImage(tile.context, media.path, tile)
            tile.setOnClickListener { checkMedia(media) }
            tile.setOnLongClickListener {
                // Returning false leaves the long press unconsumed when preview is off.
                if (!options.isPreviewImage) return@setOnLongClickListener false
                val preview = PictureSelectorPreviewFragment.newInstance()
                // The preview gets the whole list, samples included, opening at the pressed entry.
                preview.setExternalPreviewData(index, items.size, items, false)
                unnamed.FragmentPushUtils.addFragment(parentFragmentManager, preview.fragmentTag, preview)
                true
            }
        }
    }

    companion object {
        /**
         * Matches the camera result in onActivityResult; both camera openers are given it.
         */
        const val REQUEST_CAMERA = 909
    }
}
