/*
 * Saves a download response to its file on its own thread, since Retrofit callbacks here run on
 * the main thread; saveResponse reports to the owner's callback.
 */
package com.dalrofen.www.app.http;

import com.dalrofen.www.app.util.FileUtils;

import retrofit2.Response;

class ResponseThread extends Thread {

    final Response response;
    final FileDownloadCallback owner;

    ResponseThread(FileDownloadCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        FileUtils.saveResponse(response, owner.file, owner.callback);
    }
}
