/*
 * Shows one attachment. init reads the extras and sets the title from the attachment type. An
 * image URL is loaded directly; anything else shows a loader while AttachPresenter downloads it
 * into the attach folder. The presenter answers through onPdfResult, which hides the loader and
 * then either loads the local file as an image or renders it page by page with PdfRenderer. Both
 * paths share imgAttach, which always receives the first image; later pages go into layoutPages.
 */
package com.syrevan.snail.file;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syrevan.snail.R;
import com.syrevan.snail.base.BaseActivity;
import com.syrevan.snail.bean.AttachType;
import com.syrevan.snail.image.loader.ImageLoader2;
import com.syrevan.snail.insurance.order.IPdfView;
import com.syrevan.snail.util.AppInfoUtils;
import com.syrevan.snail.util.StringUtils;

import java.io.File;
import java.io.IOException;

/**
 * 附件查看
 * <p>
 * Shows one attachment given by the extras "fileUrl" and "type" (an AttachType id; for TRACK the
 * fileUrl is the trip id). An image URL is loaded straight into the image view; anything else is
 * downloaded into the app's attach folder and its pages are rendered as images.
 */
public class AttachActivity extends BaseActivity<AttachPresenter> implements IPdfView {

    private ImageView imgAttach;
    private LinearLayout layoutPages;

    @Override
    protected int layoutId() {
        return R.layout.activity_attach;
    }

    @Override
    public AttachPresenter createPresenter() {
        return new AttachPresenter();
    }

    @Override
    protected AttachActivity thisActivity() {
        return this;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mPresenter.create(thisActivity());
        toolbar.setNavigationOnClickListener(this::onBackClick);

        imgAttach = findViewById(R.id.img_attach);
        layoutPages = findViewById(R.id.layout_pages);

        String fileUrl = getIntent().getStringExtra("fileUrl");
        // A missing type extra falls back to POLICY's id.
        AttachType type = AttachType.valueOf(getIntent().getIntExtra("type", AttachType.POLICY.getId()));
        tvTitle.setText(type.name(thisActivity()));

        if (StringUtils.isBlank(fileUrl)) {
            showToast("暂无附件");
            return;
        }
        // TRACK is excluded because its fileUrl is a trip id, not a URL, so a suffix test on it
        // means nothing; a trip voucher always goes through the download.
        if (type != AttachType.TRACK && isImage(fileUrl)) {
            ImageLoader2.load(thisActivity(), fileUrl, imgAttach);
            return;
        }
        showLoading(getString(R.string.progress_please_wait));
        mPresenter.download(type, fileUrl, new File(AppInfoUtils.getAppDir(thisActivity()), "attach").getAbsolutePath());
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Matches only the end of the string, ignoring case: "A.PNG" counts as an image, but a URL
     * with a query after the extension does not.
     */
    private static boolean isImage(String url) {
        String lower = url.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp");
    }

    @Override
    public void onPdfResult(Throwable throwable, String path) {
        hideLoading();
        if (throwable != null || StringUtils.isBlank(path)) {
            showToast("附件下载失败");
            return;
        }
        if (isImage(path)) {
            ImageLoader2.load(thisActivity(), path, imgAttach);
        } else {
            showPdf(new File(path));
        }
    }

    /**
     * Renders every page at screen width: the first into img_attach, the rest into image views
     * added below it.
     */
    private void showPdf(File file) {
        ParcelFileDescriptor fd = null;
        PdfRenderer renderer = null;
        try {
            fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
            int width = AppInfoUtils.getScreenWidth(thisActivity());
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The height keeps the page's aspect ratio at screen width, in integer arithmetic:
                // a 1080-wide screen and a 612×792 page give 1080*792/612 = 1397 pixels.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(),
                        Bitmap.Config.ARGB_8888);
                // A new bitmap is transparent, so it is filled white first; otherwise a page with
                // no background of its own would show through.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // The page is closed before the next openPage, because PdfRenderer allows only one
                // open page at a time.
                page.close();
                ImageView view = imgAttach;
                // Each later page gets a new full-width image view appended to layoutPages;
                // adjustViewBounds lets the view's height follow the bitmap's ratio.
                if (i > 0) {
                    view = new ImageView(thisActivity());
                    view.setAdjustViewBounds(true);
                    layoutPages.addView(view, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                view.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // On a failure, pages already drawn stay on screen, and the toast is shown.
            showToast("附件打开失败");
        } finally {
            // The renderer is closed before the descriptor it reads from.
            if (renderer != null) {
                renderer.close();
            }
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
