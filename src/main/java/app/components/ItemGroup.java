/*
 * AutoValue value type holding a title and a list of item strings.
 */
package app.components;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
public abstract class ItemGroup {

  public abstract List<String> getItems();

  public abstract String getTitle();  
}
