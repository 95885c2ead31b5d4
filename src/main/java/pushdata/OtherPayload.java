package pushdata;

/**
 * Data of a push shown as is: the app versions it is meant for, a title and a text. A null
 * version bound means no bound.
 */
public class OtherPayload {
    private Integer versionCode;
    private Integer maxVersionCode;
    private String title;
    private String text;

    public Integer getVersionCode() {
        return versionCode;
    }

    public Integer getMaxVersionCode() {
        return maxVersionCode;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
