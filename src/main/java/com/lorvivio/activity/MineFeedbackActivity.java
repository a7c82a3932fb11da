/*
 * Collects a feedback report and sends it to the server: a category picked from up to three
 * buttons, a type picked from a spinner, a message, and up to three gallery photos. Startup
 * requests the category and type lists through NetworkManager. postFeedbackInitSuccess stores
 * them, and updateViews fills the buttons and spinner, so the catID and typeID defaults only exist
 * after that callback. On submit each chosen photo is uploaded separately. Every upload callback,
 * success or failure, bumps uploadedCount and calls feedbackAction, which posts the save request
 * only once that count equals the number of photos.
 */
package com.lorvivio.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.R;
import com.lorvivio.common.base.BaseActivity;
import com.lorvivio.common.network.NetworkManager;
import com.lorvivio.model.MineFeedbackCategoryModel;
import com.lorvivio.model.MineFeedbackInitModel;
import com.lorvivio.model.MineFeedbackSaveModel;
import com.lorvivio.model.MineFeedbackTypeModel;
import com.lorvivio.model.MineFeedbackUploadModel;
import com.lorvivio.utils.GlideImageLoader;
import com.lorvivio.utils.ZLanguage;
import com.lorvivio.utils.ZMessageManager;
import com.lorvivio.utils.ZToast;
import com.umeng.commonsdk.UMConfigure;
import com.winfo.photoselector.PhotoSelector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.angmarch.views.NiceSpinner;

public class MineFeedbackActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = MineFeedbackActivity.class.getName();

    @BindView(R.id.mine_feedback_nice_spinner)
    NiceSpinner spinner;

    /**
     * Spinner labels in the same order as the server's type list, so a spinner position indexes
     * both.
     */
    private String[] typeNames = new String[0];

    @BindView(R.id.mine_feedback_btn_1)
    Button typebtn1;
    @BindView(R.id.mine_feedback_btn_2)
    Button typebtn2;
    @BindView(R.id.mine_feedback_btn_3)
    Button typebtn3;

    /**
     * The category buttons in screen order; updateViews pairs button i with category i.
     */
    private List<Button> lstButton = new ArrayList<>();
    /**
     * Server tid of the chosen category. It stays 0 until updateViews sets the first category as
     * the default.
     */
    private int catID = 0;
    /**
     * Server tid of the chosen type. It stays 0 until updateViews sets the first type as the
     * default, and the spinner listener then follows each selection.
     */
    private int typeID = 0;

    @BindView(R.id.mine_feedback_et_msg)
    EditText etMsg;

    @BindView(R.id.mine_feedback_word_count)
    TextView tvWordCount;
    @BindView(R.id.mine_feedback_photo_count)
    TextView tvPhotoCount;

    @BindView(R.id.mine_feedback_photo1)
    ImageView ivPhoto1;
    @BindView(R.id.mine_feedback_photo2)
    ImageView ivPhoto2;
    @BindView(R.id.mine_feedback_photo3)
    ImageView ivPhoto3;
    @BindView(R.id.mine_feedbac_photo_Add)
    ImageView ivPhotoAdd;

    @BindView(R.id.mine_feedback_submit)
    Button submitBtn;

    private NetworkManager networkManager;

    /**
     * Local paths of the chosen photos, replaced whole by each picker result. Its size is the
     * number of uploads a submit starts and the total uploadedCount must reach.
     */
    private ArrayList<String> images = new ArrayList<>();
    private Map<String, String> mapUrl = new HashMap<>();
    /**
     * Answers received for the current upload batch, failures included; feedbackAction resets it
     * to 0 when it posts the save.
     */
    private int uploadedCount = 0;
    /**
     * Successful upload results in the order they answered; their file paths become the
     * comma-separated pdetail value.
     */
    private ArrayList<MineFeedbackUploadModel> uploadModels = new ArrayList<>();

    /**
     * Evaluated once when the instance is built, so a language change only affects labels in a new
     * instance of this activity.
     */
    private boolean isCn = ZLanguage.getInstance().isCn();

    /**
     * Null until postFeedbackInitSuccess stores the server's lists; updateViews does nothing while
     * it is null.
     */
    MineFeedbackInitModel mineFeedbackInitModel;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_mine_feedback);

        setBackView(getResources().getString(R.string.mine_feedback));
        // Binding runs after setContentView because the views are looked up in the window's
        // content.
        ButterKnife.bind(this);
        // The one manager sends every request from this screen, and onDestroy cancels calls
        // through it.
        networkManager = new NetworkManager();
    }

    @Override
    protected void initView() {
        super.initView();
        // Category buttons stay hidden until updateViews has a name for them. INVISIBLE, unlike
        // GONE, keeps their space in the layout.
        typebtn1.setVisibility(View.INVISIBLE);
        typebtn2.setVisibility(View.INVISIBLE);
        typebtn3.setVisibility(View.INVISIBLE);
        lstButton.add(typebtn1);
        lstButton.add(typebtn2);
        lstButton.add(typebtn3);
        ivPhoto1.setVisibility(View.GONE);
        ivPhoto2.setVisibility(View.GONE);
        ivPhoto3.setVisibility(View.GONE);
        // Same format the text watcher writes on every edit.
        tvWordCount.setText("0/150");
        tvPhotoCount.setText("0");
        etMsg.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ZMessageManager.getInstance().runOnMainThread(() -> {
                    int len = etMsg.getText().toString().length();
                    tvWordCount.setText(String.format("%s/150", len));
                    // Submit tracks whether the message is non-empty: typing one character enables
                    // it, and deleting that character disables it again.
                    submitBtn.setEnabled(len > 0);
                });
            }
        });
        // Disabled at start because the message is empty.
        submitBtn.setEnabled(false);
        // Asks the server for the category and type lists that updateViews turns into buttons and
        // spinner items.
        networkManager.postFeedbackInit(this);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        typebtn1.setOnClickListener(this::onClick);
        typebtn2.setOnClickListener(this::onClick);
        typebtn3.setOnClickListener(this::onClick);
        ivPhotoAdd.setOnClickListener(this::onClick);
        submitBtn.setOnClickListener(this::onClick);
    }

    /**
     * Each category button marks itself selected in the highlight color and resets the other two
     * to grey. It then sets catID from the category at the same index, so button 2 maps to
     * categoryList index 1. The photo and submit cases start the picker and the upload batch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_feedback_btn_1:
                typebtn1.setSelected(true);
                typebtn1.setTextColor(getResources().getColor(R.color.color_FD6601));
                typebtn2.setSelected(false);
                typebtn2.setTextColor(getResources().getColor(R.color.color_999999));
                typebtn3.setSelected(false);
                typebtn3.setTextColor(getResources().getColor(R.color.color_999999));
                catID = mineFeedbackInitModel.getCategoryList().get(0).getTid();
                break;
            case R.id.mine_feedback_btn_2:
                typebtn1.setSelected(false);
                typebtn1.setTextColor(getResources().getColor(R.color.color_999999));
                typebtn2.setSelected(true);
                typebtn2.setTextColor(getResources().getColor(R.color.color_FD6601));
                typebtn3.setSelected(false);
                typebtn3.setTextColor(getResources().getColor(R.color.color_999999));
                catID = mineFeedbackInitModel.getCategoryList().get(1).getTid();
                break;
            case R.id.mine_feedback_btn_3:
                typebtn1.setSelected(false);
                typebtn1.setTextColor(getResources().getColor(R.color.color_999999));
                typebtn2.setSelected(false);
                typebtn2.setTextColor(getResources().getColor(R.color.color_999999));
                typebtn3.setSelected(true);
                typebtn3.setTextColor(getResources().getColor(R.color.color_FD6601));
                catID = mineFeedbackInitModel.getCategoryList().get(2).getTid();
                break;
            case R.id.mine_feedbac_photo_Add:
                // Opens the gallery picker with the current selection already checked. The picker
                // is capped at three to match the three preview slots, and its result returns to
                // onActivityResult under request code 100.
                PhotoSelector.builder()
                        .setShowCamera(false)
                        .setMaxSelectCount(3)
                        .setSelected(images)
                        .setGridColumnCount(4)
                        .setMaterialDesign(true)
                        .setToolBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .setBottomBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary))
                        .start(this, 100);
                break;
            case R.id.mine_feedback_submit:
                // Starts one upload per photo. Each callback calls feedbackAction, which saves
                // once every upload has answered. With no photos the save goes out at once. Submit
                // stays disabled until the save answers, so a second tap starts no second batch.
                submitBtn.setEnabled(false);
                if (images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        networkManager.postFeedbackUpload(this, images.get(i));
                    }
                } else {
                    feedbackAction();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's request code is handled. A cancelled pick or a result that throws
        // while being read empties the selection, and in every case the previews and count are
        // redrawn.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK) {
                try {
                    // The returned list replaces the old one rather than adding to it, because the
                    // picker was opened with the old selection checked.
                    images = data.getStringArrayListExtra("select_result");
                } catch (Exception e) {
                    images.clear();
                }
            } else {
                images.clear();
            }
            initPhoto();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows one preview per chosen path in slot order and hides the unused slots. For example, two
     * paths fill slots 1 and 2 and hide slot 3, and the count label reads 2.
     */
    private void initPhoto() {
        switch (images.size()) {
            case 3:
                ivPhoto1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBmpImage(ivPhoto1, images.get(0));
                ivPhoto2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBmpImage(ivPhoto2, images.get(1));
                ivPhoto3.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBmpImage(ivPhoto3, images.get(2));
                break;
            case 2:
                ivPhoto1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBmpImage(ivPhoto1, images.get(0));
                ivPhoto2.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBmpImage(ivPhoto2, images.get(1));
                ivPhoto3.setVisibility(View.GONE);
                break;
            case 1:
                ivPhoto1.setVisibility(View.VISIBLE);
                GlideImageLoader.loadBmpImage(ivPhoto1, images.get(0));
                ivPhoto2.setVisibility(View.GONE);
                ivPhoto3.setVisibility(View.GONE);
                break;
            case 0:
                ivPhoto1.setVisibility(View.GONE);
                ivPhoto2.setVisibility(View.GONE);
                ivPhoto3.setVisibility(View.GONE);
                break;
        }
        tvPhotoCount.setText(String.format("%d", images.size()));
        // Rebuilt so its keys are exactly the current paths, each mapped to an empty string.
        mapUrl.clear();
        for (String str : images) {
            mapUrl.put(str, "");
        }
    }

    /**
     * Fills the controls from the init model, using Chinese or English names according to isCn.
     * With five categories only three buttons appear, and with one category only the first button
     * does.
     */
    private void updateViews() {
        if (mineFeedbackInitModel != null) {
            if (mineFeedbackInitModel.getCategoryList().size() > 0) {
                catID = mineFeedbackInitModel.getCategoryList().get(0).getTid();
                for (int i = 0; i < lstButton.size() && i < mineFeedbackInitModel.getCategoryList().size(); i++) {
                    if (isCn) {
                        lstButton.get(i).setText(mineFeedbackInitModel.getCategoryList().get(i).getCategory());
                    } else {
                        lstButton.get(i).setText(mineFeedbackInitModel.getCategoryList().get(i).getCategoryEn());
                    }
                    lstButton.get(i).setVisibility(View.VISIBLE);
                    // The first button is marked selected to match the default catID set above.
                    typebtn1.setSelected(true);
                }
            }

            if (mineFeedbackInitModel.getTypeList().size() > 0) {
                typeID = mineFeedbackInitModel.getTypeList().get(0).getTid();
                typeNames = new String[mineFeedbackInitModel.getTypeList().size()];
                for (int i = 0; i < typeNames.length; i++) {
                    if (isCn) {
                        typeNames[i] = mineFeedbackInitModel.getTypeList().get(i).getType();
                    } else {
                        typeNames[i] = mineFeedbackInitModel.getTypeList().get(i).getTypeEn();
                    }
                }
                // Spinner positions follow typeNames, which follows the type list, so the listener
                // maps a position straight back to that list's tid.
                ArrayAdapter adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, typeNames);
                spinner.setAdapter(adapter);
                spinner.setOnSpinnerItemSelectedListener((parent, view, position, id) -> typeID = mineFeedbackInitModel.getTypeList().get(position).getTid());
            }
        }
    }

    /**
     * Called once directly when there are no photos, and once per upload answer otherwise. With
     * three photos, the first two calls see uploadedCount 1 and 2 and do nothing. The third sees
     * 3, joins the successful uploads' file paths with commas, clears the batch state and posts
     * the save. A failed upload adds no path, so pdetail then lists fewer files than were chosen.
     */
    public void feedbackAction() {
        if (images.size() > 0) {
            if (images.size() == uploadedCount) {
                // Reset before posting so the next submit counts its uploads from zero.
                uploadedCount = 0;
                String strUrl = "";
                for (MineFeedbackUploadModel model : uploadModels) {
                    if (strUrl.length() > 0) {
                        strUrl += ",";
                    }
                    strUrl += model.getFilePath();
                }
                // Emptied so the next batch's pdetail holds only that batch's paths.
                uploadModels.clear();
                // A TreeMap keeps the request fields in sorted key order.
                Map<String, String> map = new TreeMap<>();
                map.put("category", String.valueOf(catID));
                map.put("content", etMsg.getText().toString());
                map.put("pdetail", strUrl);
                map.put("systemOs", "Android");
                map.put("systemVersion", LorvivioApplication.getInstance().appManager.getAndroidOSVer());
                map.put("type", String.valueOf(typeID));
                map.put("account", UMConfigure.getUMIDString(this));
                map.put("version", LorvivioApplication.getInstance().appManager.getVerName());
                networkManager.postFeedbackSave(this, map);
            }
        } else {
            // Without photos the same fields are sent at once, with an empty pdetail.
            Map<String, String> map = new TreeMap<>();
            map.put("category", String.valueOf(catID));
            map.put("content", etMsg.getText().toString());
            map.put("pdetail", "");
            map.put("systemOs", "Android");
            map.put("systemVersion", LorvivioApplication.getInstance().appManager.getAndroidOSVer());
            map.put("type", String.valueOf(typeID));
            map.put("account", UMConfigure.getUMIDString(this));
            map.put("version", LorvivioApplication.getInstance().appManager.getVerName());
            networkManager.postFeedbackSave(this, map);
        }
    }

    public void postFeedbackInitSuccess(MineFeedbackInitModel mineFeedbackInitModel) {
        // Stored in the field before updateViews runs, because updateViews and the later category
        // clicks read it from there.
        this.mineFeedbackInitModel = mineFeedbackInitModel;
        updateViews();
    }

    public void postFeedbackInitFailed(String msg) {
    }

    /**
     * The error "1005" reports failure. Any other non-null error still reports success but keeps
     * the typed text, and submit is enabled again. Only a null error clears the message and
     * leaves submit disabled.
     */
    public void postFeedbackSaveSuccess(MineFeedbackSaveModel mineFeedbackSaveModel) {
        if (mineFeedbackSaveModel.getErrorMsg() != null) {
            submitBtn.setEnabled(etMsg.length() > 0);
            if (mineFeedbackSaveModel.getErrorMsg().equals("1005")) {
                ZToast.showShort(R.string.mine_feedback_failed);
            } else {
                ZToast.showShort(R.string.mine_feedback_success);
            }
        } else {
            etMsg.setText("");
            submitBtn.setEnabled(false);
            ZToast.showShort(R.string.mine_feedback_success);
        }
    }

    /**
     * A failed save keeps the typed message and enables submit again if there is still text to
     * resend.
     */
    public void postFeedbackSaveFailed(String msg) {
        submitBtn.setEnabled(etMsg.length() > 0);
    }

    public void postFeedbackUploadSuccess(MineFeedbackUploadModel model, String url) {
        // Counted before feedbackAction checks the total, so this answer can be the one that
        // completes the batch.
        uploadedCount += 1;
        uploadModels.add(model);
        feedbackAction();
    }

    public void postFeedbackUploadFailed(String msg) {
        // Failures count toward the total too, so the save still goes out once every upload has
        // answered, just without this file's path.
        uploadedCount += 1;
        feedbackAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the init and upload calls held by the shared manager when the activity is
        // destroyed.
        if (networkManager != null) {
            networkManager.cancelFeedbackInitCall();
            networkManager.cancelUploadFeedBackCall();
        }
    }
}
