/*
 * Builds a multipart form body, with text fields first and then one part per file, and sends it
 * through BaseModel.enqueue. enqueue adds the token and delivers the result to the listener on the
 * main thread. The listener is read when the upload starts, so setOnResultLisener must come before
 * SingleUploadFile or MultiUploadfile.
 */
package com.common.myapplibrary.httpclient;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Multipart upload of one or more files (plus form fields) with the user token; the result
 * arrives on the main thread.
 */
public class UploadMultiFile {
    /**
     * Every file is sent as generic binary, whatever its kind.
     */
    private static final MediaType STREAM = MediaType.parse("application/octet-stream");
    private final Context context;
    private OnResultLisener lisener;

    public UploadMultiFile(Context context) {
        this.context = context;
    }

    public void setOnResultLisener(OnResultLisener lisener) {
        this.lisener = lisener;
    }

    public void SingleUploadFile(String url, Map<String, String> params, File file, String fileKey) {
        MultipartBody.Builder body = form(params);
        addFile(body, fileKey, file);
        upload(url, body);
    }

    public void MultiUploadfile(String url, Map<String, String> params, String fileKey, List<String> filePaths) {
        MultipartBody.Builder body = form(params);
        // All files share fileKey, so the server gets several parts with the same field name; two
        // paths give two parts both named fileKey.
        for (String path : filePaths) addFile(body, fileKey, new File(path));
        upload(url, body);
    }

    private MultipartBody.Builder form(Map<String, String> params) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) body.addFormDataPart(e.getKey(), e.getValue());
        }
        return body;
    }

    private void addFile(MultipartBody.Builder body, String fileKey, File file) {
        // The part's filename is the file's own name without its folder path; the file's content
        // is read when the request is written.
        body.addFormDataPart(fileKey, file.getName(), RequestBody.create(STREAM, file));
    }

    private void upload(String url, MultipartBody.Builder body) {
        BaseModel.enqueue(context, new Request.Builder().url(url).post(body.build()), lisener);
    }

    public interface OnResultLisener {
        void UploadSuccess(String result);

        void UoloadFail(IOException e);
    }
}
