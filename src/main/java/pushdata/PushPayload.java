package pushdata;

/**
 * Data of an update (and a message) push: besides the versions, title and text, the update level
 * ("CRITICAL" or other) and the package to open in the store (null means this app).
 */
public class PushPayload extends OtherPayload {
    private String level;
    private String appPackage;

    public String getLevel() {
        return level;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
