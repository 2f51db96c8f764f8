package com.dalrofen.www.app.text;

/**
 * 任务回调接口。
 */
public interface TaskCallback {
    /**
     * 开始时调用。
     */
    void onStart();

    /**
     * 完成时调用。
     *
     * @param result 任务结果。
     */
    void onFinish(String result);

    /**
     * 任务失败。
     */
    void onFail();

    /**
     * 处理进度。
     *
     * @param percent 进度。
     */
    void onProgress(int percent);
}
