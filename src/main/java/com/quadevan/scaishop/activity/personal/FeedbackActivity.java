/*
 * Collects a feedback text and at most one optional picture, then sends both to the server.
 * Choosing a picture goes through the gallery picker to compressImg, which compresses it with
 * Luban into an upload folder on external storage, shows it in the add-image view and uploads it;
 * the upload callback stores the returned URL in imageUrl. The commit click sends the text and
 * imageUrl through PersonalModel, whose listener parses the reply and closes the screen when the
 * state is "1". addListener relies on the model and uploader that initData creates.
 */
package com.quadevan.scaishop.activity.personal;

import com.quadevan.scaishop.info.Constants;

import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.quadevan.scaishop.R;
import com.quadevan.scaishop.model.PersonalModel;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * @description 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.btn_addImg)
    ImageView btn_addImg;

    /**
     * Sends the feedback request; its reply comes back to the listener set in addListener with the
     * code PersonalModel.FEED_BACK.
     */
    private PersonalModel model;
    /**
     * Handed to the picker configuration as its selection list.
     */
    private List<String> imgs = new ArrayList<>();
    private UploadMultiFile uploadMultiFile;
    /**
     * URL of the uploaded picture. It stays the empty string when no picture was uploaded, and
     * that empty string is then sent as "imgs".
     */
    private String imageUrl = "";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_feedback;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        model = new PersonalModel(this);
        uploadMultiFile = new UploadMultiFile(this);
        setImmerseLayout(baseTitle.layout_title, false);
    }

    @Override
    protected void addListener() {
        model.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int what) {
                // Only the feedback reply is handled; any other request code is ignored.
                if (what == PersonalModel.FEED_BACK) {
                    String json = o.toString();
                    // The anonymous TypeToken subclass keeps the generic type, so Gson can build
                    // an HttpResult<String> instead of a raw map.
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> result = (HttpResult<String>) GsonUtils.getInstance().gsonJson(json, type);
                    // State "1" marks success. Calling equals on the literal gives false, not an
                    // exception, when the state is null.
                    if ("1".equals(result.getState())) {
                        onBackPressed();
                        ToastUtils.showToast("反馈成功！", 100);
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception ex, int what) {
                // Request errors and a missing network both show the same no-network message.
                ToastUtils.showToast(R.string.nonet, 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(R.string.nonet, 100);
            }
        });
        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String resultJson) {
                stopLoading();
                // Deletes the whole upload folder, including the compressed copy, whether or not
                // the server accepted the file.
                DataCleanManager.deleteDir(new File(getFilePath()));
                LogUtil.v("TAG=",resultJson+"====");
                // An empty response leaves imageUrl as it was and shows nothing.
                if (!TextUtils.isEmpty(resultJson)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> httpResult = (HttpResult<String>) GsonUtils.getInstance().gsonJson(resultJson, type);
                    String url = httpResult.getData();
                    if ("1".equals(httpResult.getState())) {
                        // Only a successful upload replaces imageUrl, so a failed upload keeps any
                        // earlier URL.
                        imageUrl = url;
                    } else {
                        ToastUtils.showToast(httpResult.getMsg(), 100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * Of all the picker callbacks, only onSuccess acts: it passes the chosen paths on for
     * compression.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            compressImg(photoList);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };

    /**
     * Starts the spinner, then collects the absolute path of each compressed output in comppaths.
     * The upload starts once that count equals the number of input paths; with one picked picture,
     * the first onSuccess brings the count to 1, which equals 1, so the upload runs.
     */
    private void compressImg(final List<String> paths) {
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        Luban.with(this)
                .load(paths)                                   // 传入要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getFilePath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Accepts a path only if it is non-empty, does not end in ".gif" in any
                        // letter case, and exists on disk; "A.GIF" is lower-cased to "a.gif" and
                        // is rejected.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || !(new File(path).exists()));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("TAG-path", file.getAbsolutePath());
                        comppaths.add(file.getAbsolutePath());
                        // Shows each compressed file as the add-image button's picture, with
                        // ic_stub as the placeholder.
                        ImageLoadUtils.showImageView(FeedbackActivity.this, R.drawable.ic_stub, file.getAbsolutePath(), btn_addImg);
                        if (comppaths.size() == paths.size()) {
                            // Posts the compressed files to SERVERIP + "file/uploadFile" under the
                            // form field "file", with no extra parameters.
                            uploadMultiFile.MultiUploadfile(Constants.SERVERIP + "file/uploadFile", null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression failure stops the spinner and no upload happens.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败", 100);
                    }
                }).launch();    //启动压缩

    }

    /**
     * Returns "/upload/" under the external storage root, with a trailing slash. mkdir creates
     * only that last folder. The same path serves as Luban's target and as the folder deleted
     * after upload.
     */
    private static String getFilePath() {
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
        File files = new File(file);
        if (!files.exists()) {
            files.mkdir();
        }
        return file;
    }

    @OnClick({R.id.btn_title_left, R.id.btn_commit, R.id.btn_addImg})
    public void myClick(View view) {
        HashMap<String, String> maps;
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.btn_commit://提交
                // Concatenating with "" turns the Editable into a String.
                String content = "" + etInput.getText();
                // isEmpty checks only the length, so text made only of spaces is still sent.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast("请输入反馈内容！", 100);
                    return;
                }
                maps = new HashMap<>();
                maps.put("imgs", imageUrl);
                maps.put("content", content);
                model.feedBack(PersonalModel.FEED_BACK, maps);
                break;
            case R.id.btn_addImg:
                // Opens the picker limited to one picture; the selection arrives in callBack.
                GalleryConfig galleryConfig = SelectPicUtils.getInstance(this).initSelectPic(imgs, 1, callBack);
                GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
                break;
        }
    }
}
