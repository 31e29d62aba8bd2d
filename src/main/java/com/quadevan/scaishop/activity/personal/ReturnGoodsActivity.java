/*
 * Lets the user file a return request for one order, made of a typed reason, the order id passed
 * in by the launching screen and an optional picture. Choosing a picture compresses it with Luban
 * into an upload folder on external storage and then uploads it; a successful upload stores the
 * returned string in imageUrl. Pressing commit sends imgs, content and orderId through
 * PersonalModel. When the reply's state is "1", the screen sets result code 101 and closes.
 * imageUrl is the only state shared between the upload callback and the commit click, so a commit
 * made before an upload succeeds sends imgs as "".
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
 * 退货申请
 */
public class ReturnGoodsActivity extends BaseActivity {
	@BindView(R.id.baseTitle)
	BaseTitleBar baseTitle;
	@BindView(R.id.et_input)
	EditText etInput;
	@BindView(R.id.btn_commit)
	Button btnCommit;
	@BindView(R.id.btn_addImg)
	ImageView btn_addImg;

	private PersonalModel model;
	/**
	 * Passed to the picker configuration as its list of selected paths.
	 */
	private List<String> imgs = new ArrayList<>();
	private UploadMultiFile uploadMultiFile;
	/**
	 * Starts as "" and is replaced only when an upload reply has state "1"; whatever it holds at
	 * commit time becomes the imgs parameter.
	 */
	private String imageUrl = "";
	private String orderId="";//订单ID

	@Override
	protected void initView() {

	}

	@Override
    protected void initData() {
		baseTitle.setTitle("退货申请");
		etInput.setHint("请输入退货理由...");
		model = new PersonalModel(this);
		uploadMultiFile = new UploadMultiFile(this);
		setImmerseLayout(baseTitle.layout_title,false);

		// getExtras() must be non-null, so the launching intent has to carry extras; a missing
		// "orderId" key gives "".
		orderId = getIntent().getExtras().getString("orderId","");
	}

	@Override
    protected void addListener() {
		//网络返回
		model.setBackDataLisener(new BaseModel.BackDataLisener() {
			@Override
			public void onSuccess(Object obj, int requestCode) {
				// Replies for any other request code are ignored here.
				if (requestCode == PersonalModel.RETURN_GOODS){
					String s = obj.toString();
					Type type = new TypeToken<HttpResult<String>>(){}.getType();
					HttpResult data = (HttpResult) GsonUtils.getInstance().gsonJson(s,type);
					if ("1".equals(data.getState())){
						// The result is set before onBackPressed so that the caller receives 101
						// when this screen finishes.
						setResult(101);
						onBackPressed();
						ToastUtils.showToast("申请成功,请等待商家联系！",100);
					}else {
						ToastUtils.showToast(data.getMsg(),100);
					}
				}
			}

			@Override
			public void onError(Exception e, int requestCode) {
				ToastUtils.showToast(R.string.nonet,100);
			}

			@Override
			public void onNet() {
				ToastUtils.showToast(R.string.nonet,100);
			}

			
		});

		//文件上传
		uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
			@Override
			public void UploadSuccess(String response) {
				stopLoading();
				// The compressed copies are deleted as soon as the upload returns, before the
				// reply is parsed.
				DataCleanManager.deleteDir(new File(getFilePath()));
				LogUtil.v("TAG=",response+"====");
				// An empty reply leaves imageUrl as it was and shows no message.
				if (!TextUtils.isEmpty(response)){
					Type type = new TypeToken<HttpResult<String>>(){}.getType();
					HttpResult httpResult = (HttpResult) GsonUtils.getInstance().gsonJson(response, type);
					String  data = (String) httpResult.getData();
					if ("1".equals(httpResult.getState())){
						imageUrl = data;
					}else {
						ToastUtils.showToast(httpResult.getMsg(),100);
					}
				}
			}

			@Override
			public void UoloadFail(IOException exception) {
				stopLoading();
				ToastUtils.showToast(getResources().getString(R.string.nonet),100);

			}
		});
	}

	@OnClick({R.id.btn_title_left,R.id.btn_commit,R.id.btn_addImg})
	public void myClick(View view){
		switch (view.getId()){
			case R.id.btn_title_left:
				onBackPressed();
				break;
			case R.id.btn_commit:
				// Appending "" turns the Editable into a String. Only an empty string is rejected,
				// so a reason made only of spaces passes.
				String reason = etInput.getText()+"";
				if (TextUtils.isEmpty(reason)){
					ToastUtils.showToast("请输入退货理由！",100);
					return;
				}
				HashMap<String ,String > params = new HashMap<>();
				params.put("imgs",imageUrl);
				params.put("content",reason);
				params.put("orderId",orderId);
				model.returnGoods(PersonalModel.RETURN_GOODS,params);
				break;
			case R.id.btn_addImg:
				// The picker reports its chosen paths to callBack, which passes them on to
				// compressImg.
				GalleryConfig galleryConfig = SelectPicUtils.getInstance(this).initSelectPic(imgs, 1, callBack);
				GalleryPick.getInstance().setGalleryConfig(galleryConfig).open(this);
				break;
		}
	}

	@Override
    protected int findViewByLayout() {
		return R.layout.activity_personal_feedback;
	}

	IHandlerCallBack callBack = new IHandlerCallBack() {

		@Override
		public void onStart() {

		}

		@Override
		public void onSuccess(List<String> photoList) {//选择图片完成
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
	 * Each picked path is compressed into getFilePath(), and every output path is collected in
	 * comppaths. Luban's ignoreBy(100) leaves files of 100 KB or less uncompressed. The filter
	 * keeps a path only if it is non-empty, does not end in ".gif" (any case) and names an
	 * existing file.
	 */
	private  void compressImg(final List<String> paths){
		startLoading();
		final List<String > comppaths = new ArrayList<>();
		Luban.with(ReturnGoodsActivity.this)
				.load(paths)
				.ignoreBy(100)
				.setTargetDir(getFilePath())
				.filter(new CompressionPredicate() {
					@Override
					public boolean apply(String path) {
						return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif") || !new File(path).exists());
					}
				})
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(File file) {
						LogUtil.e("TAG-path",file.getAbsolutePath());
						comppaths.add(file.getAbsolutePath());
						// The compressed image is shown in the add-image button itself, with
						// ic_stub as the placeholder.
						ImageLoadUtils.showImageView(ReturnGoodsActivity.this,R.drawable.ic_stub,file.getAbsolutePath(),btn_addImg);
						// The upload starts only once every input path has produced an output.
						// With one picked photo, the first onSuccess makes the size 1 == 1 and the
						// upload starts. After a compression error the count never matches, so
						// nothing is uploaded.
						if (comppaths.size() == paths.size()){
							String url = Constants.SERVERIP + "file/uploadFile";
							uploadMultiFile.MultiUploadfile(url,null,"file",comppaths);
						}
					}

					@Override
					public void onError(Throwable e) {
						stopLoading();
						ToastUtils.showToast("图片压缩失败",100);
					}
				}).launch();
	}
	/**
	 * Builds "<external storage root>/upload/" with a trailing slash. mkdir creates only that last
	 * folder, and the path is returned whether or not the creation worked.
	 */
	private static String getFilePath(){
		final String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/upload/";
		File file = new File(dir);
		if (!file.exists()){
			file.mkdir();
		}
		return dir;
	}
}
