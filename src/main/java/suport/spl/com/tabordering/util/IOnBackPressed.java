/*
 * Lets a component answer a back press with a boolean result.
 */
package suport.spl.com.tabordering.util;

public interface IOnBackPressed {

    boolean onBackPressed();
}
