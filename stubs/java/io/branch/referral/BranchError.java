// Stand-in for the Branch referral SDK, written for this project: the error type of the init
// callback; the stand-in never reports an error.
package io.branch.referral;

public class BranchError {
    private final String message;

    BranchError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
