/*
 * Handles the Retrofit result of RequestManager.download. A failure calls onFail directly. A
 * response goes to a new ResponseThread, which writes it to the file and reports through the same
 * callback, so the write stays off the main thread.
 */
package com.dalrofen.www.app.http;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.dalrofen.www.app.text.TaskCallback;

class FileDownloadCallback implements Callback<ResponseBody> {

    final File file;
    final TaskCallback callback;


    FileDownloadCallback(File file, TaskCallback callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onFail();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        new ResponseThread(this, response).start();
    }
}
