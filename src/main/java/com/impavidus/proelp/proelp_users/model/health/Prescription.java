/*
 * Adds nothing to UploadFileItem and only gives prescription files their own type.
 */
package main.java.com.impavidus.proelp.proelp_users.model.health;

import main.java.com.impavidus.proelp.proelp_users.model.question.UploadFileItem;

public class Prescription extends UploadFileItem {
}
