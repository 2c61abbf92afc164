/*
 * Shows a banner image from a locally stored file in a dialog, sized to fit a fixed box while
 * keeping its aspect ratio. Tapping the image reports the tap, opens the banner URL in the browser
 * and marks the dialog as clicked for callers that read isClicked. The close button reports and
 * then dismisses the dialog. Showing the dialog also sends a show report.
 */
package com.ralbetec.jalnoren.pc.fragment.aboutus.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.ralbetec.jalnoren.baseservice.template.BaseDialog;
import com.ralbetec.jalnoren.pc.core.helper.BBImageLoader;
import com.ralbetec.jalnoren.pc.core.helper.CommonHelper;
import com.ralbetec.jalnoren.pc.core.utils.BitmapUtil;
import com.ralbetec.jalnoren.pc.fragment.aboutus.R;
import com.ralbetec.jalnoren.pc.fragment.aboutus.bean.ParentBannerBean;
import com.ralbetec.jalnoren.pc.fragment.aboutus.databinding.AboutUsDialogBannerBinding;
import com.ralbetec.jalnoren.pc.fragment.aboutus.helper.AboutUsAnalysisHelper;
import com.superdo.magina.autolayout.AutoLayout;

public class ParentCenterBannerDialog extends BaseDialog implements View.OnClickListener {
    private static final float bannerMaxWidth = 1286f;
    private static final float bannerMaxHeight = 628f;
    /**
     * Field initializers run after the BaseDialog constructor, so the dialog's inflater is
     * available here.
     */
    private final AboutUsDialogBannerBinding binding=AboutUsDialogBannerBinding.inflate(getLayoutInflater());
    private final ParentBannerBean bannerBean;
    private boolean clicked;

    public ParentCenterBannerDialog(Context context, ParentBannerBean bannerBean) {
        super(context, R.style.PcBaseDialog);
        // This must be set before setupListeners, because loadBanner reads the image path from it.
        this.bannerBean=bannerBean;
        setContentView(binding.getRoot());
        setupListeners();
    }

    public void setupListeners() {
        binding.iv.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        loadBanner();
    }

    protected void loadBanner() {
        try {
            //获取宽高
            Bitmap bitmap = BitmapUtil.getBitmapFromPath(bannerBean.getLocalImagePath());
            // If the file cannot be decoded, the layout size is left as it is and no image is
            // loaded.
            if (bitmap == null) {
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Fits the image inside 1286 by 628 units, scaling up as well as down. A 2000 by 500
            // image gives min(0.643, 1.256) = 0.643, so about 1286 by 321 before the AutoLayout
            // unit size is applied.
            float percent = Math.min(bannerMaxWidth / width, bannerMaxHeight / height);
            float targetWidth = width * percent * AutoLayout.getUnitSize();
            float targetHeight = height * percent * AutoLayout.getUnitSize();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.iv.getLayoutParams();
            params.width = (int) targetWidth;
            params.height = (int) targetHeight;
            BBImageLoader.loadFile(binding.iv, "file://" + bannerBean.getLocalImagePath());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isClicked() {
        return clicked;
    }

    @Override
    public void onClick(View v) {
        if(CommonHelper.INSTANCE.isFastClick()){
            return;
        }
        if (v == binding.iv) {
            // The dialog stays open after the banner tap, so only the close button dismisses it
            // here.
            clicked = true;
            AboutUsAnalysisHelper.reportBannerClick("点击");
            CommonHelper.INSTANCE.openBrowser(bannerBean.getUrl());
        } else if (v == binding.ivClose){
            AboutUsAnalysisHelper.reportBannerClick("关闭");
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        AboutUsAnalysisHelper.reportDialogShow();
    }
}
