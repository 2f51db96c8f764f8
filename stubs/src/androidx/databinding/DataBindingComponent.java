// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry serves.
package androidx.databinding;

/**
 * Passed to every binding and to DataBindingUtil; the app declares no binding adapters that need
 * one, so it is a marker.
 */
public interface DataBindingComponent {
}
