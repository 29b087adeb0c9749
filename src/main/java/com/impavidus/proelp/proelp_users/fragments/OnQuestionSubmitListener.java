/*
 * Host activities of AskQuestionFragment implement this to receive the trimmed question text.
 */
package main.java.com.impavidus.proelp.proelp_users.fragments;

public interface OnQuestionSubmitListener {
	public void onQuestionSubmit(String question);
}
