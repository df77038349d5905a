/*
 * Downloads a file while showing its progress in a non-cancelable dialog, then opens the result.
 * showDownloadDialog stores the name, URL and task id in the arguments. setupContent starts
 * DownloadService into a temp file. Between onStart and onStop the fragment receives DownloadTask
 * events from EventBus on the main thread and filters them by id or file name. It updates the
 * progress view, turns it into a go-back button on failure, and on completion either adds the item
 * to the reading list and opens the PDF preview, or starts MainActivity with a content URI for the
 * file.
 */
package com.dormenix.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.App;
import com.dormenix.R;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.main.MainActivity;
import com.dormenix.preview.PDFPreviewActivity;
import com.dormenix.readinglist.ReadingListViewModel;
import com.dormenix.service.DownloadService;
import com.dormenix.service.PrefKeys;
import com.dormenix.service.transfer.DownloadTask;
import com.dormenix.utilities.AndroidUtils;
import com.dormenix.utilities.FileDownloader;
import com.dormenix.utilities.FilePathResolver;
import com.dormenix.utilities.ReferenceCache;
import com.dormenix.widget.ProgressTextView;

import java.io.File;
import java.util.Random;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class DownloadArticleDialogFragment extends Hilt_DownloadArticleDialogFragment {
    public static final String ARG_TITLE = ReferenceCache.decodeString("");
    public static final String ARG_PATH = PrefKeys.TaskBase.decode("");

    private TextView titleView;
    private ProgressTextView progressView;
    private ImageView closeView;

    private ReadingListViewModel viewModel;

    public static void showDownloadDialog(FragmentManager fm, String url, String fileName, long taskId){
        DownloadArticleDialogFragment dialogFragment = new DownloadArticleDialogFragment();
        Bundle bnd = new Bundle();
        bnd.putString(ReferenceCache.decodeString(""), fileName);
        bnd.putString(PrefKeys.TaskBase.decode(""), url);
        // without an id, use a random negative one
        if(taskId == -1){
            // nextInt(Integer.MAX_VALUE) + 1 is 1 to 2,147,483,647, so the generated id lies
            // between -1 and -2,147,483,647. When nextInt returns 0 the id is -1, and isUnrelated
            // then falls back to matching by file name.
            taskId = -1 * (new Random().nextInt(Integer.MAX_VALUE) + 1);
        }
        bnd.putLong(ReferenceCache.decodeString(""), taskId);
        dialogFragment.setArguments(bnd);
        dialogFragment.show(fm, PrefKeys.TaskBase.decode(""));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragement_download_article_layout;
    }

    @Override
    protected void setupContent(View view) {
        titleView = view.findViewById(R.id.download_title);
        progressView = view.findViewById(R.id.download_progress);
        closeView = view.findViewById(R.id.close);
        // The close button is wired before the URL check, so it works even when the dialog is
        // about to close itself.
        closeView.setOnClickListener((v)-> dismissAllowingStateLoss());

        String fileUrl = getUrl();
        // check if url is empty
        if(TextUtils.isEmpty(fileUrl)){
            dismissAllowingStateLoss();
            return;
        }
        File tmpFile = FileDownloader.getTempFile(fileUrl);
        DownloadService.startDownload(requireActivity(), getFileName(), fileUrl, tmpFile, getDownloadId());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel is scoped to this fragment; onDownloadEvent checks it for null because
        // events could arrive before this runs.
        viewModel = new ViewModelProvider(this).get(ReadingListViewModel.class);
    }

    private long getDownloadId(){
        // Returns -1 when there are no arguments or the key is missing, which isUnrelated never
        // treats as a matching id.
        if(getArguments() == null){
            return -1;
        }
        return getArguments().getLong(ReferenceCache.decodeString(""), -1);
    }

    private String getUrl(){
        if(getArguments() == null){
            return "";
        }
        return getArguments().getString(PrefKeys.TaskBase.decode(""), "");
    }

    private String getFileName(){
        if(getArguments() == null){
            return "";
        }
        return getArguments().getString(PrefKeys.TaskBase.decode(""), "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are delivered only while started. Progress sent while the dialog is stopped is
        // missed, and the next event brings the view up to date.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private boolean isUnrelated(DownloadTask task){
        // A generated id below -1 that equals this dialog's id marks the task as ours regardless
        // of name. Otherwise only a non-empty, equal file name does. For example, a task with id
        // -42 matches a dialog with id -42, and a task with id 7 matches only by name.
        if(task.taskId < -1 && task.taskId == getDownloadId()){
            return false;
        }
        return TextUtils.isEmpty(task.fileName) || !task.fileName.equals(getFileName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadTask task){
        if(isUnrelated(task)){
            return;
        }
        int progress = task.progress;
        // Values from 0 to 100 update the bar. While no bytes have arrived, it shows the total
        // size with an empty bar instead of a percentage. -1 means failure, and any other value
        // leaves the view unchanged.
        if(progress >= 0 && progress <= 100){
            progressView.setBackgroundResource(R.drawable.bg_read_now_background_secondary);
            if(task.downloadedBytes > 0){
                progressView.setText(App.getAppContext().getString(R.string.source_download_progress, progress));
                progressView.setProgress(progress, 100);
            } else {
                progressView.setProgress(0, 100);
                progressView.setText(App.getAppContext().getString(R.string.source_download_progress_bytes, AndroidUtils.formatFileSize(task.totalSize)));
            }
        } else if(progress == -1){
            titleView.setText(R.string.source_downloading_failure);
            closeView.setVisibility(View.GONE);
            // On failure the close icon is hidden, and the progress view becomes the only exit: it
            // dismisses the dialog and finishes the host activity.
            progressView.setOnClickListener((v)->{
                dismissAllowingStateLoss();
                requireActivity().finish();
            });
            progressView.setText(R.string.go_back);
            progressView.setBackgroundResource(R.drawable.bg_download_failure_background);
            progressView.setProgress(0);
        }
        if(progress == 100 && task.readingData != null && getContext() != null){
            // The path and size are written into readingData before building
            // ReadingDataPartialBasic, which copies them. This branch reads task.file, so a
            // completed event carrying readingData must also carry the file.
            task.readingData.filePath = task.file.getAbsolutePath();
            task.readingData.fileSize = task.file.length();
            ReadingDataPartialBasic readingBasic = new ReadingDataPartialBasic(task.readingData._id, task.readingData.title,
                    task.readingData.name, task.readingData.authors, task.readingData.shareId, task.readingData.filePath, task.readingData.fileSize);
            if(viewModel != null){
                viewModel.addToReadingList(readingBasic, -1, true);
            }
            PDFPreviewActivity.Companion.start(requireActivity(), task.readingData, task.file.getAbsolutePath(), false);
            requireActivity().finish();
        } else if(progress == 100 && task.file != null && getContext() != null) {
            // Without readingData, MainActivity receives a FileProvider content URI both as data
            // with its MIME type and as an extra. The read-permission flag lets the receiver open
            // it. This dialog is not dismissed on this path.
            Intent intentMain = new Intent(requireActivity(), MainActivity.class);
            Uri fileUri = FileProvider.getUriForFile(requireActivity(), ReferenceCache.decodeString(""), task.file);
            intentMain.setDataAndType(fileUri, FilePathResolver.getMimeType(task.file));
            intentMain.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intentMain.putExtra(PrefKeys.TaskBase.decode(""), fileUri);
            startActivity(intentMain);
        }
    }

    @Override
    protected boolean shouldAllowCancel() {
        return false;
    }
}
