package main.java.com.impavidus.proelp.proelp_users.question_mapping;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.SaveCallback;

import main.java.com.impavidus.proelp.proelp_users.utils.AppUtils;

final class FileUploadCallback implements SaveCallback {
    final ParseObject fileObject;
    final ParseFile parseFile;
    final ParseObject questionDetails;

    FileUploadCallback(ParseObject fileObject, ParseFile parseFile, ParseObject questionDetails) {
        this.fileObject = fileObject;
        this.parseFile = parseFile;
        this.questionDetails = questionDetails;
    }

    @Override
    public void done(ParseException e) {
        if (e == null) {
            try {
                AppUtils.putIfNotNull(fileObject, "image", parseFile);
                questionDetails.addUnique("fileList", fileObject);
                questionDetails.saveInBackground();
            } catch (Exception ex) {
            }
        }
    }
}
