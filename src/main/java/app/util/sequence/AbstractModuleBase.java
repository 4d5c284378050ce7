/*
 * Declares an empty abstract base class that adds nothing to its superclass.
 */
package app.util.sequence;

public abstract class AbstractModuleBase extends com.bumptech.glide.c_2 {
}
