package com.evneren.gugu.component.photo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.evneren.gugu.common.base.BaseActivity;
import com.evneren.gugu.common.ui.ResultCallback;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.model.media.LocalImageInfo;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.DimenUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the images of one bucket, opened at the tapped one, and lets the user tick or
 * untick each. Leaving (back or Complete) hands the selection back to ImageSelectorActivity.
 */
public class ImageSelectorPreviewActivity extends BaseActivity {
    private static final int REQUEST_CODE = 1005;
    private static final int RESULT_CODE = 1006;

    private PhotoConfig config;
    private ArrayList<File> selectedFiles;
    private List<File> images = new ArrayList<>();
    private int position;
    private ViewPager viewPager;
    private TextView titleView;
    private CheckBox checkBox;
    private Button completeButton;

    static void start(ActivityStarter starter, String bucketName, ArrayList<File> selectedFiles, int position, PhotoConfig config) {
        Intent intent = new Intent(starter.getContext(), ImageSelectorPreviewActivity.class);
        intent.putExtra("extra_bucket", bucketName);
        intent.putExtra("extra_selected", selectedFiles);
        intent.putExtra("extra_position", position);
        intent.putExtra("extra_config", config);
        starter.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Claims the preview's request code; the callback gets the selection only when the preview
     * returned one.
     */
    static boolean handleResult(int requestCode, int resultCode, Intent data, ResultCallback<List<LocalImageInfo>> callback) {
        if (requestCode != REQUEST_CODE) {
            return false;
        }
        if (resultCode == RESULT_CODE && data != null) {
            callback.onResult((List<LocalImageInfo>) data.getSerializableExtra("extra_result_items"));
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector_preview);
        config = getIntent().getParcelableExtra("extra_config");
        selectedFiles = (ArrayList<File>) getIntent().getSerializableExtra("extra_selected");
        if (config == null || selectedFiles == null) {
            finish();
            return;
        }
        position = getIntent().getIntExtra("extra_position", 0);
        viewPager = findViewById(R.id.viewpager);
        titleView = findViewById(R.id.tv_title);
        checkBox = findViewById(R.id.cb_check);
        completeButton = findViewById(R.id.btn_complete);
        checkBox.setOnClickListener(this::onCheckClick);
        completeButton.setOnClickListener(v -> onBackPressed());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                updateViews();
            }
        });
        RepositoryFactory.getLocalStoreRepository()
                .loadImageFiles(getIntent().getStringExtra("extra_bucket"), config.getMimeTypeNames(), 0, Integer.MAX_VALUE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showImages, AppLog::error);
    }

    private void showImages(List<File> files) {
        images = files;
        if (images.isEmpty()) {
            onBackPressed();
            return;
        }
        position = Math.max(0, Math.min(position, images.size() - 1));
        viewPager.setAdapter(new PreviewAdapter(images));
        viewPager.setCurrentItem(position, false);
        updateViews();
    }

    private void onCheckClick(View v) {
        if (images.isEmpty()) {
            checkBox.setChecked(false);
            return;
        }
        File file = images.get(position);
        if (checkBox.isChecked()) {
            // Adding is capped at maxCount and passes the selector's filter, as in the grid.
            if (selectedFiles.size() >= config.maxCount) {
                ToastUtils.show(DimenUtils.getString(R.string.select_limit, config.maxCount));
                checkBox.setChecked(false);
                return;
            }
            ShouldChooseResult result = config.filter == null ? null : config.filter.check(file);
            if (result != null && !result.isShouldChoose) {
                ToastUtils.show(result.reason);
                checkBox.setChecked(false);
                return;
            }
            selectedFiles.add(file);
        } else {
            selectedFiles.remove(file);
        }
        updateViews();
    }

    private void updateViews() {
        titleView.setText(getString(R.string.preview_image_count, position + 1, images.size()));
        checkBox.setChecked(selectedFiles.contains(images.get(position)));
        completeButton.setText(DimenUtils.getString(R.string.image_selector_complete_progress, selectedFiles.size(), config.maxCount));
    }

    @Override
    public void onBackPressed() {
        ArrayList<LocalImageInfo> items = new ArrayList<>();
        for (File file : selectedFiles) {
            LocalImageInfo item = new LocalImageInfo();
            item.imageFile = file;
            item.displayName = file.getName();
            items.add(item);
        }
        Intent intent = new Intent();
        intent.putExtra("extra_result_items", items);
        setResult(RESULT_CODE, intent);
        finish();
    }
}
