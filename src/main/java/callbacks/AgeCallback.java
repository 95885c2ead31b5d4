package callbacks;

/**
 * A row of a list was tapped: its adapter position and the item it shows.
 */
public interface AgeCallback<T> {
    void onItemSelected(int position, T item);
}
