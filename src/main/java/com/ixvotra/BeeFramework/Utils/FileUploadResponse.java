package com.ixvotra.BeeFramework.Utils;

/**
 * Outcome of a {@link FileUploadTask}: the server's reply text, or a failure.
 */
public interface FileUploadResponse {

    void onDataReceivedSuccess(String result);

    void onDataReceivedFailed();
}
