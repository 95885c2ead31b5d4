package renderer;

/**
 * A row of a RecyclerViewHelper list. The type is the layout of its ItemRenderer; the id tells
 * rows apart when the list is updated.
 */
public interface ListItem {
    int getType();

    String getId();
}
