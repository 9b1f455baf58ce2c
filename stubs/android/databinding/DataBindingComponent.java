/*
 * Stand-in for the data binding library's runtime (android.databinding; only its annotations and
 * Observable are served): the component interface the generated bindings pass around. The app
 * sets no binding adapters of its own, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
