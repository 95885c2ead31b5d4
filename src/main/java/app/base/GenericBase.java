/*
 * Abstract generic type combining GenericParent with the GenericContract interface.
 */
package app.base;

import generic.GenericContract;
import generic.GenericParent;

public abstract class GenericBase<T> extends GenericParent<T> implements GenericContract<T> {
}
