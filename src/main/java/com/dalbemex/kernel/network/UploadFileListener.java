/*
 * Callback contract for one file upload: it started, it succeeded with the server's response, the
 * server returned an error result, or an exception was thrown.
 */
package com.dalbemex.kernel.network;

import com.dalbemex.kernel.data.romte.BaseResult;

public interface UploadFileListener {
  void uploadFileStart();
  void uploadFileSucc(UploadFileResponse uploadFileResponse);
  void uploadFileError(BaseResult baseResult);
  void uploadFileException(Exception e);
}
