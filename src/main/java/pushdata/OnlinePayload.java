package pushdata;

/**
 * Data of a "come back online" push: shown only when the app was last opened at least
 * daysInterval days ago.
 */
public class OnlinePayload extends OtherPayload {
    private Integer daysInterval;

    public Integer getDaysInterval() {
        return daysInterval;
    }
}
