/*
 * Lists device files of one kind and lets the user open, share, rename, delete or extract each
 * entry. The constructor's mode picks the loader: 0 all files, 1 audio, 2 video, 3 images, 4
 * documents. Each loader scans on a background thread, sorts newest first, filters by name and
 * hands the list to the adapter on the UI thread. Row buttons store their row in selectedPosition
 * before the shared delete and rename dialogs act on it, and successful edits post a
 * FragmentMessageEvent through EventBus. Archives go through a confirm dialog and an optional
 * password prompt to the DecompressUtils singleton, which runs on this fragment's single-thread
 * executor.
 */
package com.synomex.jydecompression.diy.browse

import android.Manifest
import android.annotation.SuppressLint
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.doris.media.picker.model.MediaModel
import com.doris.media.picker.utils.MediaUtils
import com.hjq.permissions.XXPermissions
import com.liys.dialoglib.LDialog
import com.synomex.jydecompression.diy.R
import com.synomex.jydecompression.diy.activity.MusicActivity
import com.synomex.jydecompression.diy.activity.NewYsActivity
import com.synomex.jydecompression.diy.activity.ShowImageActivity
import com.synomex.jydecompression.diy.activity.ShowVideoActivity
import com.synomex.jydecompression.diy.activity.ShowWdActivity
import com.synomex.jydecompression.diy.adapter.FileInfoAdapter
import com.synomex.jydecompression.diy.base.BaseFragment
import com.synomex.jydecompression.diy.entity.ChangeModel
import com.synomex.jydecompression.diy.entity.FileBean
import com.synomex.jydecompression.diy.entity.FragmentMessageEvent
import com.synomex.jydecompression.diy.util.DecompressUtils
import com.synomex.jydecompression.diy.util.FileManager
import com.synomex.jydecompression.diy.util.FileUtils
import com.synomex.jydecompression.diy.util.MediaTypeUtils
import com.synomex.jydecompression.diy.util.PassDialog
import com.synomex.jydecompression.diy.util.PasswordChecker
import com.synomex.jydecompression.diy.util.ThisUtils
import kotlinx.android.synthetic.main.fragment_child_file.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.support.v4.startActivity
import java.io.File
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.concurrent.thread

/**
 * Hosts one list tab; mode is fixed at construction and selects both the loader and the type
 * reported in FragmentMessageEvent after an edit.
 */
@SuppressLint("InflateParams")
class ChildFileFragment(private val mode: Int) : BaseFragment() {
    /**
     * Row last touched through a child button; the delete and rename dialogs read it when
     * confirmed, so it must be set before either is shown. It starts at -1, meaning no row.
     */
    private var selectedPosition = -1
    /**
     * Empty-list view used when MANAGE_EXTERNAL_STORAGE is not granted; tapping it opens the
     * permission settings. It is assigned in setupDialogs, which initViews calls before
     * reloadFiles so that the loaders find it set.
     */
    private lateinit var emptyView: View
    /**
     * A single-thread executor runs queued decompressions one at a time. openFile hands it to the
     * decompression calls; it is shut down when the fragment is destroyed.
     */
    private val mExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * One adapter serves the fragment's whole life, and each load replaces its list. The adapter's
     * own selectedPosition marks the row whose extra buttons are expanded and is separate from the
     * field above.
     */
    private val adapter = FileInfoAdapter()

    @SuppressLint("InflateParams")
    private fun setupDialogs() {
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.not_qx_enptyview, null)
        val deleteDialog = LDialog.newInstance(mContext, R.layout.dialog_delete_file)
        deleteDialog.getView<ImageButton>(R.id.bt_delete_cancel)
            .setOnClickListener(DeleteCancelListener(deleteDialog))
        deleteDialog.getView<ImageButton>(R.id.bt_delete_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                deleteDialog.dismiss()
                // The item is read before deleteFile removes it from the adapter; afterwards the
                // same position would hold the next row, or none.
                val item = adapter.getItem(selectedPosition)
                if (deleteFile(selectedPosition)) {
                    // In mode 0 the event carries the file's own type from getFileType, e.g. 1 for
                    // an audio file; the other tabs report their own mode.
                    if (mode == 0) {
                        if (item is MediaModel) {
                            EventBus.getDefault().post(FragmentMessageEvent(getFileType(item.path)))
                        }
                        if (item is FileBean) {
                            EventBus.getDefault().post(FragmentMessageEvent(getFileType(item.path)))
                        }
                    } else {
                        EventBus.getDefault().post(FragmentMessageEvent(mode))
                    }
                }
            }
        })
        val renameDialog = LDialog.newInstance(mContext, R.layout.dialog_rename_file)
        val et_rename = renameDialog.getView<EditText>(R.id.it_text_content)
        renameDialog.getView<ImageButton>(R.id.bt_delete_cancel)
            .setOnClickListener(RenameCancelListener(renameDialog))
        renameDialog.getView<ImageButton>(R.id.bt_delete_sure).setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                renameDialog.dismiss()
                // On success the item already holds its new path, so the type posted below is
                // taken from the new name.
                if (renameFileAt(selectedPosition, et_rename.text.toString())) {
                    if (mode == 0) {
                        val item = adapter.getItem(selectedPosition)
                        if (item is MediaModel) {
                            EventBus.getDefault().post(FragmentMessageEvent(getFileType(item.path)))
                        }
                        if (item is FileBean) {
                            EventBus.getDefault().post(FragmentMessageEvent(getFileType(item.path)))
                        }
                    } else {
                        EventBus.getDefault().post(FragmentMessageEvent(mode))
                    }
                }
            }
        })

        emptyView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                XXPermissions.startPermissionActivity(this@ChildFileFragment)
            }
        })

        // Only these button ids reach the child click listener, and each click first stores its
        // position in selectedPosition.
        adapter.addChildClickViewIds(
            R.id.bt_item_more, R.id.bt_item_delete, R.id.bt_item_rename,
            R.id.bt_item_ys, R.id.bt_item_share
        )
        adapter.setOnItemChildClickListener { _, view, position ->
            selectedPosition = position
            when (view.id) {
                // MediaModel supplies its size as sizeTransform and FileBean as size; both pass
                // the path without its extension as savepath.
                R.id.bt_item_ys -> {
                    val item = adapter.getItem(position)
                    if (item is MediaModel) {
                        startActivity<NewYsActivity>(
                            "path" to item.path,
                            "size" to item.sizeTransform,
                            "savepath" to ThisUtils.getFileNameNoEx(item.path))
                    } else if (item is FileBean) {
                        startActivity<NewYsActivity>(
                            "path" to item.path,
                            "size" to item.size,
                            "savepath" to ThisUtils.getFileNameNoEx(item.path))
                    }
                }
                R.id.bt_item_share -> {
                    val item = adapter.getItem(position)
                    if (item is MediaModel) {
                        FileUtils.share(mContext, item.path)
                    } else if (item is FileBean) {
                        FileUtils.share(mContext, item.path)
                    }
                }
                R.id.bt_item_delete -> {
                    deleteDialog.show()
                }
                // Toggles the expanded row: tapping the same row's button twice sets -1 and
                // collapses it, while tapping another row moves the expansion there.
                R.id.bt_item_more -> {
                    if (adapter.selectedPosition == position) {
                        adapter.selectedPosition = -1
                    } else {
                        adapter.selectedPosition = position
                    }
                }
                R.id.bt_item_rename -> {
                    renameDialog.show()
                    // Prefills the field with the item's current name so the user edits it rather
                    // than typing from blank.
                    val item = adapter.getItem(position)
                    if (item is MediaModel) {
                        et_rename.setText(item.name)
                    }
                    if (item is FileBean) {
                        et_rename.setText(item.name)
                    }
                }
            }
        }
        // A plain row tap opens the file, passing the model's class name as TYPE alongside its
        // JSON.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            if (item is MediaModel) {
                openFile(item.path, "MediaModel", item)
            } else if (item is FileBean) {
                openFile(item.path, "FileBean", item)
            }
        }
        // Callbacks may come from a worker thread, so each one moves to the UI thread. A callback
        // that arrives after the fragment is detached has no activity and is dropped.
        val decompressUtils = DecompressUtils.getInstance()
        decompressUtils.setOnDecompressListener(object : DecompressUtils.DecompressListener {
            override fun onFinish() {
                activity?.runOnUiThread {
                    hideLoading()
                }
            }

            override fun onError(errorCode: Int) {
                activity?.runOnUiThread {
                    // 1：文件被占用，8：内存不足
                    when (errorCode) {
                        1 -> Toast.makeText(requireActivity(), "选中压缩文件中有文件正在被使用没有压缩", Toast.LENGTH_SHORT).show()
                        8 -> Toast.makeText(requireActivity(), "没有足够的内存", Toast.LENGTH_SHORT).show()
                        else -> Toast.makeText(requireActivity(), "解压失败", Toast.LENGTH_SHORT).show()
                    }
                    hideLoading()
                }
            }

            override fun onStart() {
                activity?.runOnUiThread {
                    showLoading("解压中")
                }
            }

            override fun onSuccess() {
                activity?.runOnUiThread {
                    hideLoading()
                    Toast.makeText(requireActivity(), "解压成功", Toast.LENGTH_SHORT).show()
                    // The event is built with no argument here, unlike the typed events posted
                    // after delete and rename.
                    EventBus.getDefault()
                        .post(FragmentMessageEvent())
                }
            }
        })
    }

    private fun setupRecycler() {
        recycler_mine.layoutManager = LinearLayoutManager(mActivity)
        recycler_mine.adapter = adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_child_file
    }

    override fun initViews() {
        // setupRecycler and setupDialogs must run before reloadFiles, since the loaders' UI block
        // uses the recycler's adapter and emptyView.
        setupRecycler()
        setupDialogs()
        reloadFiles()
    }

    /**
     * Maps a path to the same numbers the modes use: 1 audio, 2 video, 3 image and 4 for anything
     * else. The checks run in order and a later match overwrites an earlier one, so a path that
     * matches both image and video gives 2.
     */
    private fun getFileType(file: String): Int {
        var fileType = 4
        if (MediaTypeUtils.isAudio(file)) {
            fileType = 1
        }
        if (MediaTypeUtils.isImage(file)) {
            fileType = 3
        }
        if (MediaTypeUtils.isVideo(file)) {
            fileType = 2
        }
        return fileType
    }

    @SuppressLint("FragmentLiveDataObserve")
    private fun reloadFiles() {
        // Any other mode loads nothing.
        when (mode) {
            0 -> loadAllFiles("")
            1 -> loadAudioFiles("")
            2 -> loadVideoFiles("")
            3 -> loadImageFiles("")
            4 -> loadDocumentFiles("")
        }
    }

    /**
     * Deletes the item's file on disk and, only on success, removes the row and collapses the
     * expanded one. A toast reports either outcome, and the Boolean lets the caller decide whether
     * to post an event.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun deleteFile(position: Int): Boolean {
        val item = adapter.getItem(position)
        var filePath = ""
        if (item is MediaModel) {
            filePath = item.path
        }
        if (item is FileBean) {
            filePath = item.path
        }
        val delete = FileUtils.delete(filePath)
        if (delete) {
            adapter.selectedPosition = -1
            adapter.remove(item)
        }
        val msg = if (delete) {
            "删除成功"
        } else {
            "删除失败"
        }
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        return delete
    }

    /**
     * FileUtils.rename returns the renamed File, or null on failure. On success the item's name
     * and path are updated in place so later taps use the new file, and MediaModel items also have
     * the new path passed to MediaUtils.scanFile.
     */
    private fun renameFileAt(position: Int, name: String): Boolean {
        val item = adapter.getItem(position)
        var filePath = ""
        if (item is MediaModel) {
            filePath = item.path
        }
        if (item is FileBean) {
            filePath = item.path
        }
        val isRename = FileUtils.rename(filePath, name)
        if (isRename != null) {
            if (item is MediaModel) {
                item.name = name
                item.path = isRename.absolutePath
                MediaUtils.scanFile(mContext, item.path)
            }
            if (item is FileBean) {
                item.name = name
                item.path = isRename.absolutePath
            }
        }
        if (isRename != null) {
            adapter.selectedPosition = -1
        }
        val msg = if (isRename != null) {
            "修改成功"
        } else {
            "修改失败"
        }
        Toast.makeText(requireActivity(), msg, Toast.LENGTH_SHORT).show()
        return isRename != null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The decompressor is a singleton: it must not keep this fragment once its view is gone.
        DecompressUtils.getInstance().setOnDecompressListener(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown rejects new tasks but lets an already queued or running decompression finish.
        mExecutor.shutdown()
    }

    /**
     * Any message delivered to this fragment reloads its whole tab with no search filter.
     */
    override fun sendMessageFragment(message: FragmentMessageEvent) {
        super.sendMessageFragment(message)
        reloadFiles()
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        Log.d("lzw", "menuVisible=$menuVisible")
        // Reloads each time the tab becomes visible, so edits made in other tabs show up here.
        if (menuVisible) {
            reloadFiles()
        }
    }

    /**
     * The checks run in order and the first match wins: image, video, audio, then FileUtils
     * category 0 for documents and 2 for archives. For viewers the item is serialized with Gson
     * and passed as PATH.
     */
    private fun openFile(path: String, type: String, item: Any?) {
        // 检查文件类型并打开相应的活动
        if (MediaTypeUtils.isImage(path)) { // 图片文件
            startActivity<ShowImageActivity>("TYPE" to type, "PATH" to Gson().toJson(item))
        } else if (MediaTypeUtils.isVideo(path)) { // 视频文件
            startActivity<ShowVideoActivity>("TYPE" to type, "PATH" to Gson().toJson(item))
        } else if (MediaTypeUtils.isAudio(path)) { // 音频文件
            startActivity<MusicActivity>("TYPE" to type, "PATH" to Gson().toJson(item))
        } else if (FileUtils.getFileCategory(path) == 0) { // 文档
            startActivity<ShowWdActivity>("TYPE" to type, "PATH" to Gson().toJson(item))
        } else if (FileUtils.getFileCategory(path) == 2) { // 压缩文件
            // Only FileBean and ChangeModel items can be extracted; any other model returns
            // without a message. The full path goes to getFileNameNoEx to derive the output name.
            var name = ""
            var path2 = ""
            if (item is FileBean) {
                path2 = item.path
                name = item.path
            } else if (item is ChangeModel) {
                path2 = item.path
                name = item.path
            } else {
                return
            }
            showExtractDialog(mExecutor, path2, ThisUtils.getFileNameNoEx(name)) // 显示确认解压对话框
        } else {
            Toast.makeText(requireActivity(), "无法确定该文件类型", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showExtractDialog(
        executor: ExecutorService,
        path: String, name: String
    ) { // 显示解压确认对话框
        // Reuses the delete dialog layout with its title and text replaced; a new dialog is built
        // for each archive tapped.
        val extractDialog = LDialog.newInstance(mContext, R.layout.dialog_delete_file)
        extractDialog.show()
        val it_tile_name = extractDialog.getView<TextView>(R.id.it_tile_name)
        it_tile_name.text = "解压文件"
        val it_text_content = extractDialog.getView<TextView>(R.id.it_text_content)
        it_text_content.text = "是否解压该文件？"
        val bt_delete_cancel = extractDialog.getView<ImageButton>(R.id.bt_delete_cancel)
        bt_delete_cancel.setOnClickListener(ExtractCancelListener(extractDialog))
        val bt_delete_sure = extractDialog.getView<ImageButton>(R.id.bt_delete_sure)
        bt_delete_sure.setOnClickListener(object : View.OnClickListener { // 处理确认解压逻辑
            override fun onClick(v: View?) {
                // The dialog closes after extraction is set up; for an encrypted archive the
                // password prompt is already showing by then.
                extractWithPassword(executor, path, name)
                extractDialog.dismiss()
            }
        })
    }

    private fun extractWithPassword(
        executor: ExecutorService,
        path: String, name: String
    ) { // 处理带密码的解压
        // Only the extensions zip and rar are checked for encryption. For an encrypted archive the
        // password dialog takes over and this method returns, leaving decompression to the
        // callback; any other archive, or an unencrypted one, is queued directly.
        if (FileUtils.getExtension(path) == "zip") {
            val isEncryptedZip = PasswordChecker.getInstance().isZipEncrypted(path)
            if (isEncryptedZip) {
                val passDialog = PassDialog.newInstance().showDialog(mContext, false, "解压密码")
                passDialog.setOnPasswordCallback(PasswordZipListener(executor, path, name))
                return
            }
        } else if (FileUtils.getExtension(path) == "rar") {
            val isEncryptedRar = PasswordChecker.getInstance().isRarEncrypted(File(path))
            if (isEncryptedRar) {
                val passDialog = PassDialog.newInstance().showDialog(mContext, false, "解压密码")
                passDialog.setOnPasswordCallback(PasswordRarListener(executor, path, name))
                return
            }
        }
        DecompressUtils.getInstance().decompress(executor, path, name) // 无密码时直接解压
    }

    /**
     * Runs the scan on a new thread, then switches to the UI thread to touch the adapter; if the
     * fragment has detached by then, the result is discarded. An empty searchString matches every
     * name, since contains("") is always true.
     */
    private fun loadAllFiles(searchString: String) {
        showLoading("加载中")
        thread {
            val files = FileManager.getInstance().getAllFiles() as ArrayList<FileBean>
            sortByModifyTime(files)
            val result = files.filter { it.name.contains(searchString) }
            activity?.runOnUiThread {
                adapter.selectedPosition = -1
                // The adapter gets its own copy of the filtered list.
                adapter.setList(ArrayList(result))
                // With the storage permission the plain empty layout is shown; without it,
                // emptyView is shown, and tapping it opens the permission screen.
                if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    adapter.setEmptyView(R.layout.enptyview)
                } else {
                    adapter.setEmptyView(emptyView)
                }
                hideLoading()
            }
        }
    }

    /**
     * Same flow as loadAllFiles; only the source of the list differs.
     */
    private fun loadVideoFiles(searchString: String) {
        showLoading("加载中")
        // Lists video files from rootPath.
        thread {
            val files = ArrayList<FileBean>()
            FileUtils.listVideoFiles(files, ThisUtils.rootPath)
            sortByModifyTime(files)
            val result = files.filter { it.name.contains(searchString) }
            activity?.runOnUiThread {
                adapter.selectedPosition = -1
                adapter.setList(ArrayList(result))
                if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    adapter.setEmptyView(R.layout.enptyview)
                } else {
                    adapter.setEmptyView(emptyView)
                }
                hideLoading()
            }
        }
    }

    private fun loadImageFiles(searchString: String) {
        showLoading("加载中")
        thread {
            val files = ArrayList<FileBean>()
            FileUtils.listImageFiles(files, ThisUtils.rootPath)
            sortByModifyTime(files)
            val result = files.filter { it.name.contains(searchString) }
            activity?.runOnUiThread {
                adapter.selectedPosition = -1
                adapter.setList(ArrayList(result))
                if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    adapter.setEmptyView(R.layout.enptyview)
                } else {
                    adapter.setEmptyView(emptyView)
                }
                hideLoading()
            }
        }
    }

    private fun loadDocumentFiles(searchString: String) {
        showLoading("加载中")
        thread {
            // Documents come from FileManager, rather than from a directory walk as for audio,
            // video and images.
            val files = FileManager.getInstance().getFilesByType(0) as ArrayList<FileBean>
            sortByModifyTime(files)
            val result = files.filter { it.name.contains(searchString) }
            activity?.runOnUiThread {
                adapter.selectedPosition = -1
                adapter.setList(ArrayList(result))
                if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    adapter.setEmptyView(R.layout.enptyview)
                } else {
                    adapter.setEmptyView(emptyView)
                }
                hideLoading()
            }
        }
    }

    private fun loadAudioFiles(searchString: String) {
        showLoading("加载中")
        thread {
            val files = ArrayList<FileBean>()
            FileUtils.listAudioFiles(files, ThisUtils.rootPath)
            sortByModifyTime(files)
            val result = files.filter { it.name.contains(searchString) }
            activity?.runOnUiThread {
                adapter.selectedPosition = -1
                adapter.setList(ArrayList(result))
                if (XXPermissions.isGranted(mContext, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                    adapter.setEmptyView(R.layout.enptyview)
                } else {
                    adapter.setEmptyView(emptyView)
                }
                hideLoading()
            }
        }
    }

    /**
     * Reloads this tab's files, keeping only names that contain key. The match is case-sensitive,
     * so "Photo" does not match "photo.jpg".
     */
    fun search(key: String) {
        when (mode) {
            0 -> loadAllFiles(key)
            1 -> loadAudioFiles(key)
            2 -> loadVideoFiles(key)
            3 -> loadImageFiles(key)
            4 -> loadDocumentFiles(key)
        }
    }

    /**
     * Sorts the given list in place and returns that same list, so callers must pass a mutable
     * list, as the ArrayLists above are.
     */
    private fun sortByModifyTime(files: List<FileBean>): List<FileBean> {
        Collections.sort(files, FileDateComparator)
        return files
    }

    /**
     * Orders newest first: for modify times 100 and 200, compare returns 1, so the file at 200
     * sorts ahead. Equal times return 0, and because Collections.sort is stable, such files keep
     * their scanned order.
     */
    private object FileDateComparator : Comparator<FileBean> { // 文件比较器
        override fun compare(f1: FileBean, f2: FileBean): Int {
            return when {
                f2.modifyTime > f1.modifyTime -> 1
                f2.modifyTime < f1.modifyTime -> -1
                else -> 0
            }
        }
    }

    /**
     * Holds the archive path and output name until the user enters a password, then queues a
     * password decompression on the same executor.
     */
    private class PasswordZipListener(
        private val executor: ExecutorService,
        private val path: String,
        private val name: String
    ) : PassDialog.PasswordCallback { // 用于回调输入解压密码后的解压执行
        override fun onPasswordEntered(password: String) {
            DecompressUtils.getInstance().decompressWithPassword(executor, path, name, password)
        }
    }

    /**
     * Does the same for RAR archives; both listeners call the same DecompressUtils method.
     */
    private class PasswordRarListener(
        private val executor: ExecutorService,
        private val path: String,
        private val name: String
    ) : PassDialog.PasswordCallback {
        override fun onPasswordEntered(password: String) {
            DecompressUtils.getInstance().decompressWithPassword(executor, path, name, password)
        }
    }

    /**
     * Only closes the delete dialog; selectedPosition stays as is until the next row click
     * overwrites it.
     */
    private class DeleteCancelListener(private val dialog: LDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }

    private class RenameCancelListener(private val dialog: LDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }

    /**
     * Cancelling extraction only closes the dialog, and nothing is queued.
     */
    private class ExtractCancelListener(private val dialog: LDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
}
