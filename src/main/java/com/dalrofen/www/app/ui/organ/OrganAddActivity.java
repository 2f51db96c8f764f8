/*
 * Collects and submits an organisation's certification details: name, capital, credit code,
 * business term, postal address, contact person and a business licence picture. organDetail is the
 * shared state. It comes from the "organ" intent extra, or starts empty with the user's mobile as
 * contact phone; fillForm copies it into the inputs, and text watchers and pickers write edits
 * back. A licence picked by camera or gallery is compressed into licencePath and marked by
 * licenceUri until an upload returns its remote URL. Recognition and submission each upload that
 * file first when one is pending, and server replies arrive in onLiveObservableDataChanged, told
 * apart by request path.
 */
package com.dalrofen.www.app.ui.organ;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dalrofen.www.app.R;
import com.dalrofen.www.app.binding.BaseOrganAddBinding;
import com.dalrofen.www.app.base.BaseLoadingActivity;
import com.dalrofen.www.app.model.BaseResponse;
import com.dalrofen.www.app.model.LicenceOcrResult;
import com.dalrofen.www.app.model.OrganDetail;
import com.dalrofen.www.app.model.UploadResult;
import com.dalrofen.www.app.text.Action;
import com.dalrofen.www.app.text.DecimalInputWatcher;
import com.dalrofen.www.app.text.SimpleTextWatcher;
import com.dalrofen.www.app.util.AppInfo;
import com.dalrofen.www.app.util.ClickUtil;
import com.dalrofen.www.app.util.DateUtil;
import com.dalrofen.www.app.util.FileUtils;
import com.dalrofen.www.app.util.ImageUtils;
import com.dalrofen.www.app.util.PageNavigator;
import com.dalrofen.www.app.util.PermissionChecker;
import com.dalrofen.www.app.util.StringUtils;
import com.dalrofen.www.app.util.ToastUtils;
import com.dalrofen.www.app.viewmodel.AppViewModelProvider;
import com.dalrofen.www.app.viewmodel.organ.OrganViewModel;
import com.dalrofen.www.app.widget.popup.ChoosePicPopupWindow;
import com.dalrofen.www.app.widget.popup.LicenceSamplePopupWindow;
import com.dalrofen.www.app.widget.popup.OrganExistPopupWindow;
import com.dalrofen.www.app.widget.textdecorator.TextDecorator;
import com.dalrofen.www.app.widget.textdecorator.callback.OnTextClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/activity/organ/add")
public class OrganAddActivity extends BaseLoadingActivity<BaseOrganAddBinding> {

    OrganViewModel viewModel;

    OrganDetail organDetail;

    /**
     * One fixed file is both the camera's output target and the compressed picture that uploads
     * read, so each new pick overwrites the last one.
     */
    String licencePath = FileUtils.getBillDir() + File.separator + "licence.jpg";

    /**
     * Non-null only while a locally picked licence has not yet been uploaded. It is cleared when
     * an upload returns a path or the licence is removed, and while it is set, recognition and
     * submit upload licencePath first.
     */
    Uri licenceUri;

    @Override
    protected void initView() {
        super.initView();
        binding.topBar.titleText.setText("企业认证");
        binding.topBar.iconView.setImageResource(R.mipmap.ic_menu_help_white);
        binding.topBar.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageNavigator.navigate(OrganAddActivity.this, "hpz://page/help");
            }
        });

        String text = "2.要求原件红章清晰，如为复印件需加盖公司公章。查看示例";
        // Only the trailing "查看示例" phrase is made clickable; it opens the sample popup.
        TextDecorator.decorate(binding.sampleTipText, text).makeTextClickable(new OnTextClickListener() {
            @Override
            public void onClick(View view, String text) {
                new LicenceSamplePopupWindow(OrganAddActivity.this).showPopupWindow();
            }
        }, false, "查看示例").build();
        binding.sampleTipText.setHighlightColor(ContextCompat.getColor(AppInfo.getContext(), R.color.colorAccent));

        // Starts disabled; updateSubmitEnabled enables it once a licence and the required fields
        // are present.
        binding.submitButton.setEnabled(false);
        bindTextWatchers();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so organDetail is non-null for anything the base class runs. A
        // new form starts with the user's mobile as contact phone, which no input on this form
        // edits.
        organDetail = (OrganDetail) getIntent().getSerializableExtra("organ");
        if (organDetail == null) {
            organDetail = new OrganDetail();
            organDetail.setLinkPhone(AppInfo.getMobile());
        }
        super.onCreate(savedInstanceState);
        viewModel = AppViewModelProvider.of(this).get(OrganViewModel.class);
        subscribeToModel(viewModel);
        // Runs after the view model is obtained and subscribed, copying organDetail into the
        // inputs.
        fillForm();
    }

    @Override
    protected void onLiveObservableDataChanged(BaseResponse response) {
        super.onLiveObservableDataChanged(response);
        if (response.isSuccess()) {
            if (response.getRequestPath().equals("json/front/pub/file/upload")) {
                // The upload reply itself is cast to UploadResult. Only its first path is kept,
                // since each upload here sends one file.
                List<String> paths = ((UploadResult) response).getData();
                if (StringUtils.isNotEmpty(paths)) {
                    // Clearing licenceUri marks the picture as uploaded, so a later recognise or
                    // submit reuses this URL instead of uploading again.
                    licenceUri = null;
                    organDetail.setBusinessLicenceUrl(paths.get(0));
                }
            } else if (response.getRequestPath().equals("json/front/businessOCR/auth")) {
                if (response.getData() != null) {
                    ToastUtils.show("识别成功，请仔细核对信息");
                    LicenceOcrResult ocrResult = (LicenceOcrResult) response.getData();

                    // These inputs have watchers, so setting their text also updates organDetail.
                    binding.organNameInput.setText(ocrResult.getName());
                    binding.capitalInput.setText(ocrResult.getCapital());
                    binding.creditCodeInput.setText(ocrResult.getRegNum());
                    binding.beginDateInput.setText(ocrResult.getEstablishDate());
                    organDetail.setBusinessBegin(ocrResult.getEstablishDate());

                    RadioButton radioButton;
                    // A non-empty valid period selects fixedTermRadio, which means hasBusinessEnd 0
                    // and shows the end date. An empty period selects longTermRadio.
                    if (StringUtils.isNotEmpty(ocrResult.getValidPeriod())) {
                        radioButton = binding.fixedTermRadio;
                    } else {
                        radioButton = binding.longTermRadio;
                    }
                    // Checking through the group fires its listener, which stores hasBusinessEnd
                    // and shows or hides the end date layout.
                    binding.termGroup.check(radioButton.getId());
                    binding.endDateInput.setText(ocrResult.getValidPeriod());
                    organDetail.setBusinessEnd(ocrResult.getValidPeriod());
                    binding.postalAddressInput.setText(ocrResult.getAddress());
                }
            } else if (response.getRequestPath().equals("json/front/user/add/organ/auth")
                    || response.getRequestPath().equals("json/front/user/modify/organ/auth")) {
                ToastUtils.show("提交成功");
                // RESULT_OK tells the caller that the organisation was added or modified.
                setResult(RESULT_OK);
                finish();
            }
        } else if (response.getData() != null
                && StringUtils.containsText(response.getRsMsg(), "存在同名企业")
                && (response.getRequestPath().equals("json/front/user/add/organ/auth") || response.getRequestPath().equals("json/front/user/modify/organ/auth"))) {
            // The contact of the existing organisation with the same name.
            OrganDetail sameNameOrgan = (OrganDetail) response.getData();
            // The popup shows the contact of the same-named organisation, taken from the data
            // carried by the failed reply.
            new OrganExistPopupWindow(this, sameNameOrgan.getLinkman(), sameNameOrgan.getLinkPhone()).showPopupWindow();
        } else if (response.getRequestPath().equals("json/front/businessOCR/auth")) {
            // recognition failed: clear the recognised fields
            binding.organNameInput.setText(null);
            binding.capitalInput.setText(null);
            binding.creditCodeInput.setText(null);
            binding.beginDateInput.setText(null);
            binding.endDateInput.setText(null);
            // The date fields have no watchers: organDetail is cleared alongside them.
            organDetail.setBusinessBegin(null);
            organDetail.setBusinessEnd(null);
            // fixedTermRadio is the default after clearing, which sets hasBusinessEnd to 0.
            binding.fixedTermRadio.setChecked(true);
            binding.postalAddressInput.setText(null);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 7 is the request code that both startCameraCapture and startImagePick use, so this
            // one branch handles camera and gallery results.
            if (requestCode == 7) {
                // A gallery pick returns its uri in data. A camera capture may return none: it
                // wrote to licencePath, the uri it was given.
                Uri licenceFile = FileUtils.getFileUri(new File(licencePath), null);
                // Example: a gallery pick returns its uri in data and is compressed from there
                // into licencePath; a camera capture with no data falls back to licenceFile and is
                // compressed onto itself.
                Uri picked = data != null && data.getData() != null ? data.getData() : licenceFile;
                // Only a picture compressed into licencePath is taken, since that file is what
                // submit and recognition upload; the preview shows the same file.
                if (ImageUtils.compressImage(this, picked, licencePath, 10)) {
                    // Dropping the old URL while setting licenceUri means the next recognise or
                    // submit uploads this new picture.
                    organDetail.setBusinessLicenceUrl(null);
                    licenceUri = licenceFile;
                    binding.licenceImage.setImageURI(licenceUri);
                    ToastUtils.show("上传成功");
                    showLicencePreview(true);
                    updateSubmitEnabled();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant restarts the pick that pickLicenceImage could not start without permission.
            pickLicenceImage();
        }
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        if (organDetail != null) {
            // Refreshes the contact phone stored in organDetail from the current mobile.
            organDetail.setLinkPhone(AppInfo.getMobile());
        }
    }

    public void clickAuto(View view) {
        if (!ClickUtil.isFastClick()) {
            if (licenceUri != null) {
                List<File> files = new ArrayList<>();
                files.add(new File(licencePath));
                showLoading("图片上传中...");
                // Upload first, then recognise from the callback; the recognise call reads the URL
                // that the upload reply stores in onLiveObservableDataChanged.
                viewModel.uploadFiles(files, new Action() {
                    @Override
                    public void run() {
                        showLoading("正在识别中...");
                        viewModel.recognizeLicence(organDetail.getId(), organDetail.getBusinessLicenceUrl());
                    }
                });
            } else {
                // With no pending picture, an already uploaded licence URL is recognised directly;
                // with neither, the user is asked to choose a licence.
                if (StringUtils.isNotEmpty(organDetail.getBusinessLicenceUrl())) {
                    showLoading("正在识别中...");
                    viewModel.recognizeLicence(organDetail.getId(), organDetail.getBusinessLicenceUrl());
                } else {
                    ToastUtils.show("请选择营业执照");
                }
            }
        }
    }

    public void clickBusinessBegin(View view) {
        if (!ClickUtil.isFastClick()) {
            // The date inputs have no text watchers, so the picker writes the formatted date into
            // both the input and organDetail.
            TimePickerView pvTime = new TimePickerBuilder(OrganAddActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = DateUtil.formatDate(date);
                    binding.beginDateInput.setText(time);
                    organDetail.setBusinessBegin(time);
                }
            }).build();
            // The picker opens on the stored date when there is one, otherwise on its own default.
            if (StringUtils.isNotEmpty(organDetail.getBusinessBegin())) {
                pvTime.setDate(DateUtil.parseDate(organDetail.getBusinessBegin()));
            }

            pvTime.show();
        }
    }

    public void clickBusinessEnd(View view) {
        if (!ClickUtil.isFastClick()) {
            // Same flow as clickBusinessBegin, for the end date, whose layout is visible only for
            // a fixed term.
            TimePickerView pvTime = new TimePickerBuilder(OrganAddActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    String time = DateUtil.formatDate(date);
                    binding.endDateInput.setText(time);
                    organDetail.setBusinessEnd(time);
                }
            }).build();
            if (StringUtils.isNotEmpty(organDetail.getBusinessEnd())) {
                pvTime.setDate(DateUtil.parseDate(organDetail.getBusinessEnd()));
            }
            pvTime.show();
        }
    }

    public void clickClearLicence(View view) {
        if (!ClickUtil.isFastClick()) {
            // Clearing both licenceUri and the URL leaves no licence, so submit is disabled and
            // the layout returns to upload mode.
            licenceUri = null;
            binding.licenceImage.setImageDrawable(null);
            organDetail.setBusinessLicenceUrl(null);
            showLicencePreview(false);
            updateSubmitEnabled();
            ToastUtils.show("删除成功");
        }
    }

    public void clickSubmit(View view) {
        if (!ClickUtil.isFastClick()) {
            if (organDetail != null) {
                // Example: a linkman of null or "A" (length 1) stops here with a toast; "AB"
                // passes on to the credit code check.
                if (organDetail.getLinkman() == null || organDetail.getLinkman().length() < 2) {
                    ToastUtils.show("姓名最少为2个字");
                } else if (!StringUtils.isIdCard(organDetail.getSocialCreditCode())) {
                    ToastUtils.show("请输入正确的统一社会信用代码");
                } else {
                    // A pending picture is uploaded first, and submitOrgan runs in the callback,
                    // sending organDetail with the URL the upload reply stored.
                    if (licenceUri != null) {
                        List<File> files = new ArrayList<>();
                        files.add(new File(licencePath));
                        showLoading("图片上传中...");
                        viewModel.uploadFiles(files, new Action() {
                            @Override
                            public void run() {
                                showLoading();
                                viewModel.submitOrgan(organDetail);
                            }
                        });
                    } else {
                        showLoading();
                        viewModel.submitOrgan(organDetail);
                    }
                }
            }
        }
    }

    /**
     * Submit needs a licence, either uploaded (URL) or pending (licenceUri), plus a non-empty
     * organ name, linkman and link phone; capital, credit code, dates and address do not affect
     * it. Example: a picked licence with name and linkman filled and a phone from AppInfo enables
     * it, and erasing the linkman disables it again. It is recomputed only from the name and
     * linkman watchers and after licence changes.
     */
    private void updateSubmitEnabled() {
        boolean isLicenceValid = StringUtils.isNotEmpty(organDetail.getBusinessLicenceUrl());

        isLicenceValid = isLicenceValid || licenceUri != null;

        binding.submitButton.setEnabled(isLicenceValid
                && StringUtils.isNotEmpty(organDetail.getOrganName())
                && StringUtils.isNotEmpty(organDetail.getLinkman()) && StringUtils.isNotEmpty(organDetail.getLinkPhone()));

    }

    private void bindTextWatchers() {

        binding.organNameInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                organDetail.setOrganName(s.toString());
                updateSubmitEnabled();
            }
        });

        // The decimal watcher runs first; then the text as it now stands is stored as the register
        // capital.
        binding.capitalInput.addTextChangedListener(new DecimalInputWatcher(binding.capitalInput, null, 8, true) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                organDetail.setRegisterCapital(s.toString());
            }
        });

        binding.creditCodeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                organDetail.setSocialCreditCode(s.toString());
            }
        });

        binding.termGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking fixedTermRadio means hasBusinessEnd 0 and shows the end date layout.
                // longTermRadio means 1 and hides it.
                organDetail.setHasBusinessEnd(binding.fixedTermRadio.isChecked() ? 0 : 1);
                binding.endDateLayout.setVisibility(binding.fixedTermRadio.isChecked() ? View.VISIBLE : View.GONE);
            }
        });

        binding.postalAddressInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                organDetail.setPostalAddress(s.toString());
            }
        });

        binding.linkmanInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                organDetail.setLinkman(s.toString());
                updateSubmitEnabled();
            }
        });
    }

    private void fillForm() {

        // An existing licence URL is loaded over the network with Glide and puts the layout in
        // preview mode.
        boolean hasLicence = StringUtils.isNotEmpty(organDetail.getBusinessLicenceUrl());
        if (hasLicence) {
            Glide.with(this).load(organDetail.getBusinessLicenceUrl()).into(binding.licenceImage);
            showLicencePreview(true);
        } else {
            showLicencePreview(false);
        }
        binding.organNameInput.setText(organDetail.getOrganName());
        binding.capitalInput.setText(organDetail.getRegisterCapital());
        binding.creditCodeInput.setText(organDetail.getSocialCreditCode());
        binding.beginDateInput.setText(organDetail.getBusinessBegin());

        RadioButton radioButton;
        // hasBusinessEnd 0 maps to fixedTermRadio, the same mapping the group listener uses.
        if (organDetail.getHasBusinessEnd() == 0) {
            radioButton = binding.fixedTermRadio;
        } else {
            radioButton = binding.longTermRadio;
        }
        binding.termGroup.check(radioButton.getId());
        // RadioGroup.check fires no listener when that button is already checked, so the end date
        // layout's visibility is also set here directly.
        binding.endDateLayout.setVisibility(organDetail.getHasBusinessEnd() == 0 ? View.VISIBLE : View.GONE);
        binding.endDateInput.setText(organDetail.getBusinessEnd());

        binding.postalAddressInput.setText(organDetail.getPostalAddress());

        binding.linkmanInput.setText(organDetail.getLinkman());
        // The contact phone is shown as plain text and has no watcher.
        binding.linkPhoneText.setText(organDetail.getLinkPhone());
    }

    private void pickLicenceImage() {
        // When requestCameraPermissions returns false, the popup is skipped; a grant reported to
        // onRequestPermissionsResult calls this method again.
        if (PermissionChecker.getInstance().requestCameraPermissions(this)) {
            new ChoosePicPopupWindow(OrganAddActivity.this, new ChoosePicPopupWindow.OnChooseItemListener() {
                @Override
                public void chooseItem(boolean isCamera) {
                    if (isCamera) {
                        // The camera writes to licencePath; its result may carry no data, and
                        // onActivityResult then reads this file. A cancelled capture changes
                        // nothing.
                        PageNavigator.startCameraCapture(OrganAddActivity.this, FileUtils.getFileUri(new File(licencePath), null), 7);
                    } else {
                        // The gallery pick shares request code 7, so its result goes through the
                        // same compression into licencePath.
                        PageNavigator.startImagePick(OrganAddActivity.this, 7);
                    }
                }
            }).showPopupWindow();
        }
    }

    private void showLicencePreview(final boolean show) {
        // Preview mode shows the picture and the recognise button and hides the upload area; the
        // other mode does the opposite.
        binding.previewLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.uploadLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.autoRecogniseButton.setVisibility(show ? View.VISIBLE : View.GONE);
        // with a licence the click opens the preview, otherwise it starts picking an image
        binding.licenceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (show) {
                    // A pending local picture wins over the URL, since licenceUri is set only by a
                    // new pick and cleared once it is uploaded. Both cases open the same photo
                    // route in portrait.
                    if (licenceUri != null) {
                        ARouter.getInstance().build("/activity/photo/bill")
                                .withParcelable("uri", licenceUri)
                                .withBoolean("portrait", true)
                                .navigation();
                    } else if (StringUtils.isNotEmpty(organDetail.getBusinessLicenceUrl())) {
                        ARouter.getInstance().build("/activity/photo/bill")
                                .withString("url", organDetail.getBusinessLicenceUrl())
                                .withBoolean("portrait", true)
                                .navigation();
                    }
                } else {
                    pickLicenceImage();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_organ_add;
    }
}
