package renderer;

import java.util.ArrayList;

/**
 * Asked by a RendererRecyclerList for the next page of rows, from the given offset (0 when the
 * list is refreshed), and told when the list has taken in the rows it was given.
 */
public interface LoadListener<T> {
    void onLoadMore(int offset);

    void onItemsLoaded(ArrayList<T> items);
}
