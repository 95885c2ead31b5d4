package renderer;

/**
 * Asked by a RendererRecyclerList for the next page of rows, from the given offset (0 when the
 * list is refreshed).
 */
public interface LoadListener<T> {
    void onLoadMore(int offset);
}
