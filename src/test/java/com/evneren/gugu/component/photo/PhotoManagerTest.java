/*
 * Exercises the PhotoManager entry points end to end under Robolectric: the selector with its
 * bucket chooser and preview, the cropper, the camera and the image preview. Each test builds a
 * request with a PhotoManager builder on the FragmentActivity host. started() then takes the
 * intent the host launched, checks its target class, builds that activity and idles the main
 * looper. The test clicks through real views and hands the finished activity's result code and
 * intent to the matching PhotoManager result method. FakeMediaStore is installed before each test,
 * and RxJavaPlugins is reset afterward to undo its io-scheduler override.
 */
package com.evneren.gugu.component.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evneren.gugu.component.photo.crop.CropActivity;
import com.evneren.gugu.data.R;
import com.evneren.lib.app.widget.titlebar.TitleBar;
import com.evneren.lib.app.widget.titlebar.TitleBarText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class PhotoManagerTest {
    private Application app;
    /**
     * Rebuilt in setUp for every test; every builder launches from this activity and its shadow
     * records the started intents.
     */
    private FragmentActivity host;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install(app, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /**
     * Runs every task queued on the main looper, so posted UI work and results from trampolined io
     * settle before assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric only records the launched intent, so the test builds the target activity itself
     * from that intent; fails when the next started activity is of another class.
     */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Measures and lays the grid out at 960 by 1600 so view holders are bound before one is looked
     * up by adapter position.
     */
    private static View cell(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 960, 1600);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void selectorListsTheStoredImagesAndReturnsThePickedOne() throws Exception {
        // With the camera tile off only these two are listed; position 0 holds newer (modified
        // 200) and position 1 older (100), so tapping position 1 returns older.
        File older = FakeMediaStore.image(app, "older.jpg", 40, 30, 100);
        File newer = FakeMediaStore.image(app, "newer.jpg", 40, 30, 200);
        // Request code 7 is passed again to onMultiResult below.
        PhotoManager.selector(host).setMaxCount(1).setEnableCamera(false).open(7);
        ImageSelectorActivity selector = started(ImageSelectorActivity.class);
        RecyclerView grid = selector.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());

        // With a limit of one, a tap on a cell picks it and finishes the selector at once, with no
        // confirm step.
        cell(grid, 1).performClick();

        ShadowActivity result = shadowOf(selector);
        assertTrue(selector.isFinishing());
        List<File> picked = new ArrayList<>();
        assertTrue(PhotoManager.onMultiResult(7, result.getResultCode(), result.getResultIntent(), picked::addAll));
        assertEquals(Arrays.asList(older), picked);
    }

    @Test
    public void selectorRefusesMorePicksThanItsLimit() throws Exception {
        // Three images against a limit of two: the first two checkbox clicks stick, and the third
        // is refused with the select_limit toast formatted with 2.
        FakeMediaStore.image(app, "a.jpg", 20, 20, 1);
        FakeMediaStore.image(app, "b.jpg", 20, 20, 2);
        FakeMediaStore.image(app, "c.jpg", 20, 20, 3);
        PhotoManager.selector(host).setMaxCount(2).setEnableCamera(false).open(7);
        ImageSelectorActivity selector = started(ImageSelectorActivity.class);
        RecyclerView grid = selector.findViewById(R.id.recycler_view);
        CheckBox[] boxes = new CheckBox[3];
        for (int i = 0; i < 3; i++) {
            boxes[i] = cell(grid, i).findViewById(R.id.cb_check);
            boxes[i].performClick();
        }
        assertTrue(boxes[0].isChecked());
        assertTrue(boxes[1].isChecked());
        assertFalse(boxes[2].isChecked());
        assertEquals(app.getString(R.string.select_limit, 2), ShadowToast.getTextOfLatestToast());

        // 返回 on the title bar leaves the selector
        TitleBar.Action back = ((TitleBar) selector.findViewById(R.id.title_bar)).getAction("action_back");
        // The back action must be a TitleBarText whose text is on screen; the click goes to the
        // text view's parent, and the selector must then be finishing.
        assertTrue(back instanceof TitleBarText && ((TitleBarText) back).getTextView().isShown());
        ((View) ((TitleBarText) back).getTextView().getParent()).performClick();
        assertTrue(selector.isFinishing());
    }

    /**
     * Returns the text as displayed, applying the view's transformation method, such as an
     * all-caps one, when set, so the assertion compares what the user sees.
     */
    private static String shown(TextView view) {
        return view.getTransformationMethod() == null ? view.getText().toString() : view.getTransformationMethod().getTransformation(view.getText(), view).toString();
    }

    /**
     * Taps the view with the given id, clicks entry index in the ListView of the latest popup
     * window, then idles so that bucket's images reload before the caller reads them.
     */
    private void pickBucket(ImageSelectorActivity selector, int id, int index) {
        selector.findViewById(id).performClick();
        android.widget.ListView folders = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_folder);
        folders.performItemClick(folders.getChildAt(index), index, index);
        idle();
    }

    @Test
    public void aChosenBucketIsNamedAsListedAndThePreviewBoxShows() throws Exception {
        FakeMediaStore.image(app, "a.jpg", 20, 20, 1);
        PhotoManager.selector(host).setMaxCount(2).open(7);
        ImageSelectorActivity selector = started(ImageSelectorActivity.class);
        // Index 1 in the folder list must be the Camera bucket that FakeMediaStore.image files are
        // listed under, and the button must show the name exactly as stored.
        pickBucket(selector, R.id.btn_choose_dir, 1);
        assertEquals("Camera", shown(selector.findViewById(R.id.btn_choose_dir)));
        // Only one image is stored, so position 1 is that image after the tile at position 0; with
        // a limit of two the tap opens the preview instead of returning.
        cell(selector.findViewById(R.id.recycler_view), 1).performClick();
        ImageSelectorPreviewActivity preview = started(ImageSelectorPreviewActivity.class);
        CheckBox box = preview.findViewById(R.id.cb_check);
        // The preview checkbox tint must be light, with luminance above 0.5.
        assertTrue(Color.luminance(box.getButtonTintList().getDefaultColor()) > 0.5f);

        // The second half runs after the API server is started and DataInit has run, with crop on
        // and a limit of one; here the bucket is chosen through tv_select_bucket instead of
        // btn_choose_dir.
        com.evneren.gugu.data.ApiStandIn.start();
        new com.evneren.gugu.app.init.DataInit().initialize(app);
        PhotoManager.selector(host).setMaxCount(1).setEnableCrop(true).open(7);
        selector = started(ImageSelectorActivity.class);
        pickBucket(selector, R.id.tv_select_bucket, 1);
        assertEquals("Camera", ((TextView) selector.findViewById(R.id.tv_select_bucket)).getText().toString());
    }

    @Test
    public void thePreviewBoxCanBeTappedBeforeTheImagesLoad() throws Exception {
        FakeMediaStore.image(app, "a.jpg", 20, 20, 1);
        PhotoManager.selector(host).setMaxCount(2).open(7);
        ImageSelectorActivity selector = started(ImageSelectorActivity.class);
        RxJavaPlugins.setIoSchedulerHandler(s -> new io.reactivex.schedulers.TestScheduler()); // the bucket load stays pending
        // The tap opens the preview while the bucket load is still queued; clicking its checkbox
        // must not throw and must leave it unchecked.
        cell(selector.findViewById(R.id.recycler_view), 1).performClick();
        CheckBox box = started(ImageSelectorPreviewActivity.class).findViewById(R.id.cb_check);
        box.performClick();
        assertFalse(box.isChecked());
    }

    @Test
    public void cropReturnsAFileOfTheAskedAspect() throws Exception {
        // Gives the shadow ActivityManager a device configuration with reqGlEsVersion set before
        // the crop screen starts.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf(am).setDeviceConfigurationInfo(gl);
        // A 300 by 200 source cropped to a 400 by 200 output, so the returned file must have a
        // width to height ratio of 2.0, within 0.01.
        File source = FakeMediaStore.image(app, "photo.jpg", 300, 200, 1);
        File output = new File(app.getCacheDir(), "cropped.png");
        PhotoManager.cropper(host).setSourceFile(source).setOutputSize(400, 200).setOutputFile(output).start();
        CropActivity crop = started(CropActivity.class);
        RecyclerView filters = crop.findViewById(R.id.recyclerView);
        // The first filter cell's label must differ from its background colour by more than 0.4 in
        // luminance, so it stays readable.
        TextView none = cell(filters, 0).findViewById(R.id.photolist_name);
        assertTrue(Math.abs(Color.luminance(none.getCurrentTextColor()) - Color.luminance(((android.graphics.drawable.ColorDrawable) none.getBackground()).getColor())) > 0.4f);

        // The done action is taken to be the last clickable view in the title bar's tree; idling
        // afterwards lets the crop write its file and finish.
        View done = lastClickable(crop.findViewById(R.id.title_bar));
        done.performClick();
        idle();

        ShadowActivity result = shadowOf(crop);
        File[] got = new File[1];
        // onSingleResult takes a Kotlin function, so the Java lambda must return
        // kotlin.Unit.INSTANCE.
        assertTrue(PhotoManager.onSingleResult(result.getResultCode(), result.getResultIntent(), (File f) -> { got[0] = f; return kotlin.Unit.INSTANCE; }));
        // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and decodes no
        // pixels.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(got[0].getAbsolutePath(), size);
        assertEquals(output, got[0]);
        assertEquals(2.0, size.outWidth / (double) size.outHeight, 0.01);
    }

    /**
     * Walks the tree in pre-order and keeps the last clickable view met, so a later child or its
     * descendants win over the parent; returns null when nothing in the tree is clickable.
     */
    private static View lastClickable(View view) {
        View found = view.isClickable() ? view : null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = lastClickable(group.getChildAt(i));
                if (child != null) found = child;
            }
        }
        return found;
    }

    @Test
    public void cameraStartsTheCaptureIntentAndHandsBackTheFile() throws Exception {
        // Registers a resolve entry for ACTION_IMAGE_CAPTURE on the shadow package manager so the
        // capture intent resolves to an activity.
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(capture, camera);
        File dir = com.evneren.gugu.data.preference.FileUtils.getCameraDir();
        // Calling setRequestCode is enough to launch CameraActivity; started() confirms the host
        // launched it.
        PhotoManager.camera(new com.evneren.lib.app.ActivityStarter(host)).setOutput(dir, "shot.jpg").setRequestCode(9);
        CameraActivity cameraActivity = started(CameraActivity.class);

        Intent sent = shadowOf(cameraActivity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, sent.getAction());
        // The test writes the shot file itself where the camera app would, then delivers RESULT_OK
        // with no data intent; the file handed back must be dir/shot.jpg.
        File shot = new File(dir, "shot.jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(cameraActivity).receiveResult(sent, Activity.RESULT_OK, null);

        ShadowActivity result = shadowOf(cameraActivity);
        File[] got = new File[1];
        assertTrue(PhotoManager.onCameraResult(result.getResultCode(), result.getResultIntent(), f -> got[0] = f));
        assertEquals(shot, got[0]);
    }

    @Test
    public void aPreviewImageThatCannotLoadShowsTheDefaultImage() throws Exception {
        // Uri.parse("file:") has no path, so nothing can load; the page's image view must still be
        // visible.
        PhotoManager.preview(host).setUris(Arrays.asList(Uri.parse("file:"))).start();
        ImagePreviewActivity preview = started(ImagePreviewActivity.class);
        View page = ((ViewPager) preview.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.sdv_image).getVisibility());
    }

    @Test
    public void previewPagesTheGivenImagesAndReturnsThem() throws Exception {
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            uris.add(Uri.fromFile(FakeMediaStore.image(app, "p" + i + ".jpg", 30, 30, i)));
        }
        // Position 1 of three shows as "2/3", a one-based index over the list size, and moving the
        // pager to 2 must update it to "3/3".
        PhotoManager.preview(host).setUris(uris).setPosition(1).start();
        ImagePreviewActivity preview = started(ImagePreviewActivity.class);
        TextView title = preview.findViewById(R.id.tv_title);
        assertEquals("2/3", title.getText().toString());

        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        // Back finishes the preview with a result that onPreviewResult turns into all three files.
        preview.onBackPressed();

        ShadowActivity result = shadowOf(preview);
        List<File> back = new ArrayList<>();
        assertTrue(PhotoManager.onPreviewResult(result.getResultCode(), result.getResultIntent(), back::addAll));
        assertEquals(3, back.size());
    }
}
