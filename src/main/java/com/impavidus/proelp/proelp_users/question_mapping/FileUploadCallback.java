/*
 * Completes one attachment upload. When the file save succeeds, it stores the file's URL on the
 * local attachment and sets the file on its FileItem. It then adds that FileItem once to the
 * question details' "fileList" and saves the details in the background. A failed save changes
 * nothing.
 */
package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;
import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

final class FileUploadCallback implements SaveCallback {
    final ParseObject fileObject;
    final ParseFile parseFile;
    final ParseObject questionDetails;
    final UploadFileItem attachment;

    FileUploadCallback(ParseObject fileObject, ParseFile parseFile, ParseObject questionDetails, UploadFileItem attachment) {
        this.fileObject = fileObject;
        this.parseFile = parseFile;
        this.questionDetails = questionDetails;
        this.attachment = attachment;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            // A non-null remote URL is what makes uploadFiles skip this item on later calls, so
            // only items whose save failed are sent again.
            attachment.setRemoteUrl(parseFile.getUrl());
            try {
                AppUtils.putIfNotNull(fileObject, "image", parseFile);
                questionDetails.addUnique("fileList", fileObject);
                questionDetails.saveInBackground();
            } catch (Exception ex) {
            }
        }
    }
}
