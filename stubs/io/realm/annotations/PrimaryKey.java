// Stand-in for io.realm.annotations.PrimaryKey (Realm Java): marks the field that the in-memory
// store of this stand-in uses as the object's key. Kept at run time, since the store reads it by reflection.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
