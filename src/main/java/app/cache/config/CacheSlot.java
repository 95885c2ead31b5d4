/*
 * Value holder that pairs two ints fixed at construction with a label; the label stays null until
 * setLabel is called.
 */
package app.cache.config;

public final class CacheSlot
{
    private int first;
    private String label;
    private int second;

    public CacheSlot(final int first, final int second) {
        this.first = first;
        this.second = second;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getFirst() {
        return this.first;
    }

    public final void setLabel(final String label) {
        this.label = label;
    }

    public final int getSecond() {
        return this.second;
    }
}
