/*
 * Fixed user-facing text for the image-delete and discard-changes dialogs and for password and
 * empty-field validation messages. It is kept as static constants so every screen that shows these
 * messages uses the same wording.
 */
package in.selredex.vodafonecaf.common.constants;

public class Messages {
    public static final String IMAGE_DELETE = "Image Delete";
    public static final String IMAGE_DELETE_MESSAGE = "Do you want to delete this image";
    public static final String CONFIRM_MESSAGE = "";
    public static final String CANCEL = "Discard changes?";
    public static final String CANCEL_MESSAGE = "All unsaved data will be lost, do you want to continue?";
    public static final String PASSWORD_VALIDATION = "Password should be 8 to 20 characters, contain at-least one number and one symbol.";
    public static final String DOES_NOT_MATCH_WITH_NEW_PASSWORD = "Does not match with the new password.";
    public static final String CAN_NOT_EMPTY="Can't be empty.";
}
